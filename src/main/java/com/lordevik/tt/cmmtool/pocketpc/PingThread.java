/*
 * Periodically pings connected remote pockets and marks unreachable ones as disconnected. Each
 * round sleeps for the interval, takes the manager's connected pockets and keys the RemotePocketPC
 * ones by address. It then sends one ping batch to those addresses on the configured port and
 * calls disconnected on each pocket whose reply state is KO. The loop ends when the keep flag
 * reads false after a round, or when any exception escapes, including an interrupt during sleep.
 */
package com.lordevik.tt.cmmtool.pocketpc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

class PingThread extends Thread
{
   private static final Logger LOG = Logger.getLogger("com.lordevik.tt.cmmtool.pocketpc.PingThread");
   
   private int m_pingInterval;
   private int m_pingPort;
   private boolean m_keepPinging = true;
   
   /**
    * Address-to-pocket map rebuilt each round and touched only from this thread.
    */
   private HashMap m_ppcsToPing = new HashMap();
   
   PingThread(int pingInterval, int pingPort)
   {
      super("PingThread");
      // The interval is given in seconds: 30 becomes 30000 ms for Thread.sleep.
      m_pingInterval = pingInterval *1000; // convert to ms
      m_pingPort = pingPort;
   }
   
   public void run()
   {
      LOG.info("PingThread started");

      boolean keepOn = true;
      try
      {
         PocketPCManagerImpl ppcMan = PocketPCManagerImpl.getManagerImpl();

         while (keepOn)
         {
            // Sleep comes first, so the first ping goes out one interval after start.
            Thread.sleep(m_pingInterval);

            PocketPC[] ppcs = ppcMan.getConnectedPPCs();
            pingPockets(ppcs);

            synchronized (this)
            {
               keepOn = m_keepPinging;
            }
         }
      }
      catch (Exception e)
      {
         LOG.log(Level.SEVERE, "Ping Thread stopping because of Error", e);
      }
      LOG.info("PingThread stopped");
   }
   
   private void pingPockets(PocketPC[] ppcs)
   {
      String KO = "KO";
      
      int i = ppcs.length;
      while (i-- > 0)
      {
         if (ppcs[i] instanceof RemotePocketPC)
         {
            // If two pockets share an address, the later one in the array overwrites the earlier.
            m_ppcsToPing.put(ppcs[i].getAddress(), ppcs[i]);
         }
      }
      
      Set addSet = m_ppcsToPing.keySet();
      String[] addrs = (String[]) addSet.toArray(new String[addSet.size()]);

      if (addrs != null && addrs.length != 0)
      {
         LOG.finest("Sending Pings");
         Map resultsMap = Ping.sendPing(m_pingPort, addrs);

         if (resultsMap != null)
         {
            Iterator it = resultsMap.entrySet().iterator();

            boolean log = LOG.isLoggable(Level.FINEST);
            while (it.hasNext())
            {
               Map.Entry entry = (Map.Entry) it.next();
               // The reply host is trimmed and lower-cased before lookup. A pocket is found only
               // when its getAddress key already has that form; otherwise a severe log is written.
               String host = ((String) entry.getKey()).trim().toLowerCase();
               String state = (String) entry.getValue();

               if (log)
               {
                  LOG.finest(host + " : " + state);
               }

               if (state != null && state.trim().length() != 0)
               {
                  // Only an exact KO disconnects a pocket; null, blank or other states leave it as
                  // is.
                  if (state.equals(KO))
                  {
                     PocketPC ppc = (PocketPC) m_ppcsToPing.get(host);
                     if (ppc != null)
                     {
                        ppc.disconnected();
                     }
                     else
                     {
                        LOG.severe(new StringBuilder("Missing PPC instance on Ping KO at ").append(host).toString());
                     }
                  }
               }
            }
            
            // The map is cleared only after a non-null result. If sendPing returns null, the
            // entries stay and are overwritten by put next round.
            m_ppcsToPing.clear();
         }
      }
      else
      {
         LOG.finest("No connected PPC to Ping");
      }
   }
}
