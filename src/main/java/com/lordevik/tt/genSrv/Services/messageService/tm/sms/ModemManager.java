/*
 * Owns one modem on a serial port from a background thread and lets callers send and receive short
 * messages through it. The run loop opens the modem, keeps it until a re-initialization date
 * passes, then closes and reopens it; an open that fails with an ATF exception is retried after 3
 * seconds. Each successful send or receive moves that date forward by the inactivity delay, so the
 * modem is recycled only after a quiet period. Senders and acceptors copy the current modem into a
 * local variable and sleep 10 seconds while it is null. deactivate sets the terminated flag and
 * wakes the loop, which stops the run loop and the callers' retry loops.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.sms;

import com.lordevik.tt.atf.AtFrameworkException;
import com.lordevik.tt.atf.IncomingShortMessage;
import com.lordevik.tt.atf.OutgoingShortMessage;
import com.lordevik.tt.atf.ShortMessageService;
import com.lordevik.tt.atf.SingleModemManager;
import com.lordevik.tt.atf.TimeoutException;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.util.Date;

class ModemManager extends Thread
{

   /**
    * Constructor
    * 
    * @param serialPortParam
    *           ModemManager serial port
    * @param maximumInactivityDelay
    *           delay of inactivity after which the modem is re-initialized
    * @param host
    *           host context used for logging
    * @throws Exception
    */

   public ModemManager(int serialPortParam, long maximumInactivityDelay, HostContext host) throws Exception
   {
      m_nSerialPort = serialPortParam;
      m_nMaximumInactivityDelay = maximumInactivityDelay;
      m_reInitDate = new Date();
      // Starts as terminated so the check in activate passes; the constructor thereby starts the
      // thread itself.
      m_bTerminated = true;
      m_Modem = null;
      m_host = host;
      activate();
   }

   /**
    * Activates the modem manager
    */

   public void activate()
   {
      if (false == m_bTerminated)
         throw new IllegalStateException("manager not started");
      m_bTerminated = false;
      super.start();
   }

   /**
    * Switches off the modem manager
    */

   public synchronized void deactivate()
   {
      if (true == m_bTerminated)
         throw new IllegalStateException("manager not running");
      try
      {
         m_bTerminated = true;
         notifyAll();
         // Waits at most 80 seconds for the run loop to close the modem and return.
         join(80000);
      }
      catch (InterruptedException e)
      {}
   }

   /**
    * Sends a ShortMsg
    * 
    * @param sm
    *           the message to be sent
    * @param timeout
    *           the maximum time allotted to sending the message
    * @throws AtFrameworkException
    *            if an error occurs
    */

   public void sendShortMessage(OutgoingShortMessage sm, long timeout) throws AtFrameworkException
   {
      if (true == m_bTerminated)
         throw new IllegalStateException("manager not started");
      boolean bRes = false;
      Date endDate = new Date();
      endDate.setTime(endDate.getTime() + timeout);
      // Thrown if the deadline passes without any attempt raising an exception, e.g. while the
      // modem stays null.
      AtFrameworkException lastExcept = new TimeoutException();
      debug("sending msg: Begin");
      // Retries until the send succeeds, the manager terminates or the deadline passes; with
      // timeout 120000 the deadline is now plus 120 s, and each attempt gets only the milliseconds
      // still remaining.
      while (!m_bTerminated && endDate.after(new Date()))
      {
         try
         {
            SingleModemManager modem = m_Modem;
            debug("Creating service ShortMessageService");
            if (modem == null)
            {
               customizedSleep(10000);
               continue;
            }
            ShortMessageService sms = ShortMessageService.createService(modem);
            debug("Try sending with timeout=" + timeout);
            bRes = sms.sendShortMessage(sm, (int) (endDate.getTime() - new Date().getTime()));
            if (bRes)
            {
               debug("msg sent with SUCCESS");
               break;
            }
         }
         catch (AtFrameworkException except)
         {
            debug("msg sending FAILURE, retry");
            m_host.logEvent(except);
            lastExcept = except;
            // Waits at most 10 s before retrying, never past the deadline and at least 1 ms; with
            // 4 s left it waits 4000 ms.
            customizedSleep(Math.min(10000, Math.max(1, endDate.getTime() - new Date().getTime())));
         }
      }

      if (false == bRes)
      {
         debug("msg sending FAILURE, exit (Exception logged : " + lastExcept.toString() + ")");
         throw lastExcept;
      }
      // A successful send postpones the next modem re-initialization.
      notifyActivity();
   }

   public IncomingShortMessage acceptShortMessage()
   {
      IncomingShortMessage im = null;
      while (im == null && !m_bTerminated)
      {
         try
         {
            SingleModemManager modem = m_Modem;
            if (modem == null)
            {
               customizedSleep(10000);
               continue;
            }
            ShortMessageService sms = ShortMessageService.createService(modem);
            debug("msg accepting started");
            // Blocks with the largest int timeout; this method returns null only once the manager
            // is terminated.
            im = sms.acceptShortMessage(Integer.MAX_VALUE);
            debug("msg accepting SUCCESS");
            notifyActivity();
            return im;
         }
         catch (AtFrameworkException except)
         {
            debug("msg accepting FAILURE, retry");
            customizedSleep(10000);
         }
      }
      debug("msg accepting TERMINATED, exit");
      return null;
   }

   /**
    * Adjust the tempo of automatic re-initialization
    */

   private synchronized void notifyActivity()
   {
      // run waits until this date, so the modem is reopened only after this many milliseconds
      // without a successful send or receive; a delay of 1800000 gives 30 minutes.
      m_reInitDate.setTime(new Date().getTime() + m_nMaximumInactivityDelay);
   }

   /**
    * Holds the monitor except inside wait, so notifyActivity and deactivate only get in while the
    * loop is waiting.
    */
   public synchronized void run()
   {
      final int REINITIALIZATION_INTERVAL = 3000;

      do
      {
         // Cleared first so callers stop using a closed modem, and so the finally block closes
         // nothing when the loop returns.
         m_Modem = null;
         try
         {

            if (true == m_bTerminated)
            {
               debug("ModemManager terminated");
               return;
            }

            debug("CREATING modem on port " + m_nSerialPort);
            m_Modem = new SingleModemManager(m_nSerialPort, 120000);
            debug("modem CREATED on port " + m_nSerialPort);
            notifyActivity();

            Date date = new Date();
            // Rereads m_reInitDate on each pass, so activity that moved it forward extends the
            // wait; notifyAll from deactivate ends it early.
            while (date.before(m_reInitDate) && false == m_bTerminated)
            {
               wait(Math.max(m_reInitDate.getTime() - date.getTime(), 1));
               date = new Date();
            }
         }
         catch (AtFrameworkException except)
         {
            try
            {
               // Opening failed: pause 3 s, then the outer loop tries again.
               wait(REINITIALIZATION_INTERVAL);
            }
            catch (InterruptedException e1)
            {}
         }
         catch (InterruptedException e2)
         {}
         finally
         {

            if (null != m_Modem)
            {
               m_Modem.closeModem(30000);
               debug("modem CLOSED on port " + m_nSerialPort);
            }
         }
      }
      while (true);
   }

   private SingleModemManager m_Modem;

   private boolean m_bTerminated;

   private int m_nSerialPort;

   private long m_nMaximumInactivityDelay;

   private Date m_reInitDate;

   private HostContext m_host;

   private static final String DBG_PFX = "ModemMgr> ";
   private static final int DBG_PFX_LGTH = DBG_PFX.length();
   private StringBuffer m_sb = new StringBuffer(DBG_PFX);

   private void customizedSleep(long timeoutParam)
   {
      try
      {
         Thread.sleep(timeoutParam);
      }
      catch (InterruptedException e)
      {}
   }

   private void debug(String str)
   {
      // Cuts the buffer back to the prefix before each message, so one buffer serves every debug
      // line.
      m_sb.setLength(DBG_PFX_LGTH);
      if (m_host != null)
      {
         m_host.debug(
               1L, m_sb.append(str).toString());
      }
      else
      {
         System.out.println(m_sb.append(str).toString());
      }
   }

}
