/*
 * Runs a background worker that turns queued connection requests into PocketPC objects and
 * registers them with the manager. Callers queue one of two items and then notify the thread:
 * connection info carrying a device's raw hello XML and IP, or a marker asking to reload pockets
 * saved as XML files under ini/connectedPockets. run drains the queue in FIFO order and waits on
 * this object's monitor while it is empty. Each hello XML becomes a HelloMessage, whose version
 * picks a virtual or remote pocket and whose directory list becomes a content overview. stopIt
 * clears the keep-running flag and interrupts the worker to end the loop.
 */
package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.dictionary.hello.HelloMessageXmlToJava;
import com.lordevik.tt.cmmtool.translator.XmlToJavaTranslator;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

class PPcConnectorThread extends Thread
{
   static final Logger LOG = Logger.getLogger("com.lordevik.tt.cmmtool.pocketpc.PPcConnectorThread");

   /**
    * Guarded by this object's monitor: stopIt clears it, and run reads it under the same lock
    * before deciding to wait or exit.
    */
   private boolean m_keepConnecting = true;
   /**
    * FIFO queue of PpcConnectionInf and ReadXmlPpcFiles items. Every access synchronizes on the
    * list itself, which is a different lock from the monitor on this that is used for wait and
    * notify.
    */
   private LinkedList m_connectionList = new LinkedList();
   /**
    * One translator serves all hello messages and is used only from the worker thread once it has
    * started; the dictionary set in the constructor maps hello XML to HelloMessage.
    */
   private XmlToJavaTranslator m_Xmlmessage = new XmlToJavaTranslator();

   public PPcConnectorThread()
   {
      super("PPcConnectorThread");
      try
      {
         m_Xmlmessage.setDictionary(new HelloMessageXmlToJava());
      }
      catch (InvalidDictionaryException e)
      {
         // A failed dictionary setup is only logged, and the constructor still completes.
         LOG.log(Level.SEVERE, "Bad code modification", e);
      }
   }

   /**
    * <p>This is the thread main loop : it wait for at least one connection</p>
    */
   public void run()
   {
      LOG.info("PPcConnectorThread started");

      boolean keepRun = true;

      int listSize = 0;
      try
      {
         while (keepRun)
         {
            // The size is read under the list lock, and the lock is released before handling, so
            // producers can keep adding while an item is processed.
            synchronized (m_connectionList)
            {
               listSize = m_connectionList.size();
            }
            
            while (listSize != 0)
            {
               try
               {
                  PocketPC ppc = null;
                  Object item;
                  synchronized (m_connectionList)
                  {
                     // Items are taken from the head, so requests are handled in the order they
                     // were added.
                     item = m_connectionList.remove(0);
                  }
                  if (item instanceof PpcConnectionInf)
                  {
                     PpcConnectionInf conn = (PpcConnectionInf) item;
                     // Without a virtual pocket, a new instance is built from the hello message.
                     // With one, the existing object is kept and only its content overview is
                     // refreshed from the message, without firing an event.
                     if (conn.virtualPocket == null)
                     {
                        ppc = getPPcFromConnectionInf(conn);
                     }
                     else
                     {
                        ppc = conn.virtualPocket;
                        
                        ByteArrayInputStream stream = new ByteArrayInputStream(conn.messageBuffer);
                        HelloMessage ppcMsg = (HelloMessage) m_Xmlmessage.translateInputStream(stream);
                        
                        conn.virtualPocket.setContentOverviewWithoutEvent(getPPcContentFromHelloMsg(ppcMsg));
                     }
                     
                     // ppc is null when the hello XML could not be read or a virtual pocket could
                     // not be created; such requests are dropped without registration.
                     if (ppc != null)
                     {
                        LOG.info("registring new connected PPC: " + ppc);
                        PocketPCManagerImpl.getManagerImpl().addConnectedPPC(ppc);
                     }
                  }
                  else if (item instanceof ReadXmlPpcFiles)
                  {
                     connectSavedXmlPockets();
                  }
               }
               catch(Exception e)
               {
                  // A failure on one item is logged and the loop moves on to the next, so one bad
                  // message does not stop the worker.
                  LOG.log(Level.SEVERE, "Exception in PPcConnectorThread", e);
               }
               
               synchronized (m_connectionList)
               {
                  listSize = m_connectionList.size();
               }
            }
            
            try
            {
               synchronized (this)
               {
                  // dont wait if stopIT has been called...
                  if (keepRun = m_keepConnecting)
                  {
                     synchronized (m_connectionList)
                     {
                        listSize = m_connectionList.size();
                     }
                     if (listSize == 0)
                     {
                        wait();
                     }
                  }
               }
            }
            catch (InterruptedException e)
            {
               // An interrupt, as sent by stopIt, clears the flag that is read just below and so
               // ends the loop.
               m_keepConnecting = false;
               LOG.log(Level.SEVERE, "PPcConnectorThread Interrupted", e);
            }
            
            
            synchronized (this)
            {
               keepRun =  m_keepConnecting;
            }
         }
      }
      catch (Exception e)
      {
         // Only errors outside the per-item handler reach here, and they end the thread.
         LOG.log(Level.SEVERE, "PPcConnectorThread Interrupted", e);
      }
   }

   /**
    * <p>This add the new connection to the queue, and notifies this thread</p>
    */
   public void addConnecction(PpcConnectionInf conn)
   {
      LOG.fine("new PpcConnectionInf added");
      synchronized (m_connectionList)
      {
         m_connectionList.add(conn);
      }

      synchronized (this)
      {
         // The notify comes after the item is queued and is sent under this monitor, which the
         // waiting loop also holds while rechecking the size.
         notify();
      }
   }
   
   /**
    * <p>This initialize the connection to saved Remote Pockets, and notifies this thread</p>
    */
   public void connecPocketsFromXmlFiles()
   {
      LOG.fine("new ReadXmlPpcFiles added");
      synchronized (m_connectionList)
      {
         // This is a marker item. The worker runs connectSavedXmlPockets when it dequeues it, so
         // the file scan happens on the worker thread.
         m_connectionList.add(new ReadXmlPpcFiles());
      }

      synchronized (this)
      {
         notify();
      }
   }

   /**
    * <p>Stops this thread</p>
    */
   synchronized void stopIt()
   {
      // The flag is set before the interrupt, so the worker sees it cleared whether it is waiting
      // or between items, and then leaves the loop.
      m_keepConnecting = false;
      interrupt();
   }

   private void connectSavedXmlPockets()
   {
      // The path is relative, so it resolves against the process working directory. listFiles
      // returns null if the directory is missing, and the check below treats that like an empty
      // directory.
      File[] ppcXmlF = new File("ini/connectedPockets/").listFiles(new XmlPpcFileFilter());
      if ((ppcXmlF != null) && (ppcXmlF.length > 0))
      {
         HelloMessage ppcMsg = null;
         int i = ppcXmlF.length;
         // Files are processed from the last array entry to the first.
         while (i-- > 0)
         {
            String ip = ppcXmlF[i].getName();
            ip = ip.substring(0, ip.lastIndexOf('.'));
            try
            {
               ppcMsg = (HelloMessage) m_Xmlmessage.translateFile(ppcXmlF[i]);
               if (ppcMsg != null)
               {
                  PocketPC ppc = getPPcFromHelloMsg(ppcMsg, ip);
                  
                  if (ppc instanceof RemotePocketPC)
                  {
                     // A remote pocket whose FTP setup fails is treated as gone: its saved file is
                     // deleted and it is not registered.
                     try
                     {
                        ((RemotePocketPC) ppc).initFTP(false);
                     }
                     catch (IOException ioex)
                     {
                        ppcXmlF[i].delete();
                        LOG.log(Level.INFO, ppc.toString() + " NOT connected any more", ioex);
                        
                        ppc = null;
                     }
                  }
                  else if (ppc instanceof VirtualPocketPC)
                  {
                     // A virtual pocket is dropped and its file deleted when its path no longer
                     // exists or when Common.DEBUG is false. It is kept only with DEBUG on and the
                     // path present.
                     if (!new File(((VirtualPocketPC) ppc).getPath()).exists() ||
                        !Common.DEBUG)
                     {
                        ppcXmlF[i].delete();
                        LOG.log(Level.INFO, ppc.toString() + " NOT connected any more");
                        
                        ppc = null;
                     }
                  }
                  
                  if (ppc != null)
                  {
                     LOG.info("registring new connected PPC:" + ppc);
                     PocketPCManagerImpl.getManagerImpl().addConnectedPPC(ppc);
                  }
               }
               else 
               {
                  LOG.warning("Error Instanciating ppc from " + ppcXmlF[i]);
               }
            }
            catch (Exception e)
            {
               // Errors are handled per file, so one unreadable file does not stop the rest of the
               // scan.
               LOG.log(Level.WARNING, "Error Instanciating ppc from " + ppcXmlF[i], e);
            }
         }
      }
   }

   private PocketPC getPPcFromConnectionInf(PpcConnectionInf conn)
   {
      LOG.fine("creating PocketPc From ConnectionInf");
      ByteArrayInputStream stream = new ByteArrayInputStream(conn.messageBuffer);
      HelloMessage ppcMsg = null;

      try
      {
         LOG.fine("reading xml HelloMessage From ConnectionInf");
         // A translation failure is logged and leaves ppcMsg null, so the method returns null
         // instead of throwing.
         ppcMsg = (HelloMessage) m_Xmlmessage.translateInputStream(stream);
      }
      catch (InvalidDataException e)
      {
         LOG.log(Level.SEVERE, "Error reading xml HelloMessage", e);
      }

      PocketPC ppc = null;
      if (ppcMsg != null)
      {
         ppc = getPPcFromHelloMsg(ppcMsg, conn.ipAdress);
      }

      return ppc;
   }

   private PocketPC getPPcFromHelloMsg(HelloMessage ppcMsg, String ip)
   {
      PPCContentOverview ppcview = getPPcContentFromHelloMsg(ppcMsg);

      if (LOG.isLoggable(Level.FINE))
      {
         // The overview is null when no working, download or upload directory held files, so in
         // that case the name from the message is logged instead.
         LOG.fine("connecting PocketPC : " + (ppcview == null ? ppcMsg.ppcName : ppcview.toString()));
      }
      
      PocketPC ppc;
      // Only the exact version string VirtualPocketVersion yields a virtual pocket; any other
      // value yields a remote one. A null ppcVersion throws here, and each caller's own handler
      // catches it.
      if (ppcMsg.ppcVersion.equals("VirtualPocketVersion"))
      {
         try
         {
            ppc = new VirtualPocketPC(ppcMsg.ppcName, ip, ppcview);
         }
         catch (IOException e)
         {
            // If creating the virtual pocket fails with an IOException, the method returns null
            // and callers skip registration.
            ppc = null;
         }
      }
      else
      {
         ppc = new RemotePocketPC(ppcMsg.ppcName, ip, ppcview);
      }

      return ppc;
   }

   private PPCContentOverview getPPcContentFromHelloMsg(HelloMessage ppcMsg)
   {
      LOG.fine("building PPCContentOverview from HelloMessage");
      boolean notEmpty = false;
      PPCContentOverview ppcview = null;
      HelloMessage.Dir[] ppcDirs = ppcMsg.directories;
      // A message with no directories gives no overview.
      if ((ppcDirs != null) && (ppcDirs.length != 0))
      {
         ppcview = new PPCContentOverview(ppcMsg.ppcName);

         ppcview.setTourName(ppcMsg.tourName);
         ppcview.setArchiveName(ppcMsg.archiveFile);
         for (int i = 0; i < ppcDirs.length; i++)
         {
            String dirName = ppcDirs[i].dirName;

            // A directory with files fills its matching slot in the overview; the download and
            // upload names are matched ignoring case, and the unnamed directory is the working
            // dir.
            if ((ppcDirs[i].files != null) && (ppcDirs[i].files.length != 0))
            {
               if (dirName.equals(""))
               {
                  notEmpty = true;
                  ppcview.setWorkingDir(ppcDirs[i].files);
               }
               else if (dirName.equalsIgnoreCase(PocketPC.DOWNLOAD_DIR))
               {
                  notEmpty = true;
                  ppcview.setDownloadDir(ppcDirs[i].files);
               }
               else if (dirName.equalsIgnoreCase(PocketPC.UPLOAD_DIR))
               {
                  notEmpty = true;
                  ppcview.setUploadDir(ppcDirs[i].files);
               }
               else
               {
                  // Files of all unrecognized directories are merged into one unknown list. For
                  // example, X with 2 files followed by Y with 3 gives a 5-entry array, with X's
                  // files first.
                  String[] files = ppcview.getUnknownDir();
                  if (files == null)
                  {
                     ppcview.setUnknownDir(ppcDirs[i].files);
                  }
                  else
                  {
                     int length1 = files.length;
                     int length2 = ppcDirs[i].files.length;
                     String[] files2 = new String[length1 + length2];
                     System.arraycopy(files, 0, files2, 0, length1);
                     System.arraycopy(ppcDirs[i].files, 0, files2, length1, length2);
                     ppcview.setUnknownDir(files2);
                  }
               }
            }
            else
            // 0 length dir or file
            {
               // An empty directory still sets its slot to an empty array, replacing any earlier
               // value, but does not set notEmpty. For an unknown name, this also replaces files
               // merged from earlier unknown directories.
               if (dirName.equals(""))
               {
                  ppcview.setWorkingDir(new String[0]);
               }
               else if (dirName.equalsIgnoreCase(PocketPC.DOWNLOAD_DIR))
               {
                  ppcview.setDownloadDir(new String[0]);
               }
               else if (dirName.equalsIgnoreCase(PocketPC.UPLOAD_DIR))
               {
                  ppcview.setUploadDir(new String[0]);
               }
               else
               {
                  ppcview.setUnknownDir(new String[0]);
               }
            }
         }
      }
      
      if (!notEmpty)
      {
         // no overview when the known dirs hold no files
         ppcview = null;
      }
      
      return ppcview;
   }

   /**
    * Accepts only files whose name is a dotted four-part IPv4 address followed by .xml; every
    * refused name is logged at INFO.
    */
   static class XmlPpcFileFilter implements FileFilter
   {
      public boolean accept(File pathname)
      {
         String name = pathname.getName();
         
         char dot = '.';
         String xmlEnd = ".xml";
         boolean isOk = true;
         if (name.endsWith(xmlEnd))
         {
            // Keeps the name up to and including the last dot, so 192.168.0.12.xml becomes
            // 192.168.0.12. and each of the four numbers ends with a dot.
            name = name.substring(0, name.lastIndexOf(dot) + 1);
            
            // check ipadr
            int lastPos = 0;
            int i = 4;
            // There is one pass per octet. Each pass finds the next dot, parses the text before it
            // and requires a value from 0 to 255. A missing dot, a dot at position 0, or an empty
            // or non-numeric part refuses the name. For 192.168.0.12. lastPos goes 4, 8, 10, 13.
            while (i-- > 0)
            {
               int dotPos = name.indexOf(dot, lastPos);
               if (dotPos <= 0)
               {
                  isOk = false;
                  break;
               }
               
               try
               {
                  int val = Integer.parseInt(name.substring(lastPos, dotPos));
                  if (val < 0 || val > 255)
                  {
                     isOk = false;
                     break;
                  }
               }
               catch (NumberFormatException ex)
               {
                  isOk = false;
                  break;
               }
               
               lastPos = dotPos + 1;
            }
            
            if (isOk)
            {
               // Rejects extra parts: 1.2.3.4.5.xml trims to 1.2.3.4.5. of length 10, but lastPos
               // stops at 8.
               isOk = name.length() == lastPos;
            }
         }
         else
         {
            isOk = false;
         }
         
         if (LOG.isLoggable(Level.INFO) && !isOk)
         {
            LOG.info("XmlPpcFileFilter refused : " + pathname);
         }
         
         return isOk;
      }
   }

   /**
    * Only here to allow addition of a ReadXmlPpcFiles to m_connectionList  
    */
   static class ReadXmlPpcFiles
   {
   }

   /**
    * <p>This class is only for connection info (volatile persistence)</p>
    */
   static class PpcConnectionInf
   {
      /**
       * Non-null only for requests about an existing virtual pocket; run then refreshes that
       * pocket instead of building a new one.
       */
      VirtualPocketPC virtualPocket = null;
      /**
       * Used as the pocket address only when a new pocket is built.
       */
      String ipAdress;
      /**
       * Raw hello XML, translated with the shared dictionary.
       */
      byte[] messageBuffer;
   }
}
