package com.lordevik.tt.genSrv.Services.messageService.tm.sms;

import com.lordevik.tt.atf.AtFramework;
import com.lordevik.tt.atf.IncomingShortMessage;
import com.lordevik.tt.atf.LoggerInterface;
import com.lordevik.tt.atf.OutgoingTextShortMessage;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.IExternalSource;
import com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class SmsTransportMode extends AbstractSmsTransportMode
{

   /** "Silence" delay config key. Defines how many minutes of silence the modem handler can accept to wham the modem driver is reset */
   public static final String IDINI_MAXIMUM_INACTIVITY_DELAY = "maximumInactivityDelay";
   /** Default : 30 mn */
   private static final int DEFAULT_MAXIMUM_INACTIVITY_DELAY = 30;

   /** ATF configuration file config key, relative to the configuration root */
   public static final String IDINI_ATF_FILE = "atfFile";
   /** ATF configuration default : atf.ini */
   protected static final String ATF_FILE_DEFAULT = "atf.ini";

   /** Modem port config key. Set the modem's serial port used by the ATF Framework */
   public static final String IDINI_MODEM_PORT = "modemPort";
   /** Modem serial port used if not set. */
   protected static final long MODEM_PORT_DEFAULT = 1;

   /** ATF logger mask config key. When active ATF messages are maaped as debug messages that can be filtered out easily given their level */
   private static final String IDINI_ATF_LOGGER_MASK = "atfLogger.mask";

   /** ATF Logger implementation.<br>
    * Note that the mask allows or prevents the storage of a message depending of its <i>level</i>.
    * A message is stored only if :<br>
    * <code>
    * <code>(m_lMask & level) == level</code>
    * </code> */
   private class AtfLogger implements LoggerInterface
   {
      /** Used by ATF */
      private long _lMask = 255;

      /** Log host */
      private HostContext _host;

      /**
       * A mask value that cannot be read is logged and replaced by 255, letting all levels 0 to
       * 255 through.
       */
      public AtfLogger(PropertyReader rdr, HostContext host)
      {
         _host = host;
         try
         {
            _lMask = rdr.getAsLong(IDINI_ATF_LOGGER_MASK, _lMask);
         }
         catch (InvalidPropertyException e)
         {
            SmsTransportMode.this.debug("!! Unreadable key:" + IDINI_ATF_LOGGER_MASK + "; set mask to default (ff)");
            host.logEvent(e);
            _lMask = 255;
         }
      }

      /** Store message if required */
      public void log(int level, String log)
      {
         // Every bit of the level must be in the mask; e.g. mask 0x0F lets level 5 pass but not
         // level 16.
         if ((_lMask & level) == level)
         {
            _host.debug(level, "ATF> " + log);
         }
      }
   }

   @Override
   protected void implInit0(PropertyReader prp, ITransportModeHost host) throws Exception
   {
      debug("SMS transportmode init:");

      // First, init ATF :
      String atfFile = host.getConfigRoot().getAbsolutePath() + "/" + prp.getAsString(IDINI_ATF_FILE, ATF_FILE_DEFAULT);

      debug("ATFramework file =" + atfFile);
      // ATF is set up before the modem manager, which opens the modem straight away in its thread.
      AtFramework.init(atfFile, null, new AtfLogger(prp, host));

      // Then, create modem manager
      m_nPortModem = (int) prp.getAsLong(IDINI_MODEM_PORT, MODEM_PORT_DEFAULT);
      debug(IDINI_MODEM_PORT + ": using port " + m_nPortModem);
      // The config value is in minutes; e.g. the default 30 becomes 1800000 ms.
      long maxInactivity = 60000 * prp.getAsLong(IDINI_MAXIMUM_INACTIVITY_DELAY, DEFAULT_MAXIMUM_INACTIVITY_DELAY);

      m_modemMgr = new ModemManager(m_nPortModem, maxInactivity, host);
   }

   /** Called after init */
   @Override
   public boolean startCheckMsgProcess()
   {
      // The modem manager works in a separate thread. Thus the "service thread" is not used.
      new Thread()
      {
         // Runs the blocking receive loop in its own thread, apart from the service thread.
         public void run()
         {
            checkMessages();
         }
      }.start();
      return true;
   }

   @Override
   protected void checkMessages()
   {
      IncomingShortMessage msg = null;
      // Loops until the modem manager is deactivated and accept returns null.
      while ((msg = m_modemMgr.acceptShortMessage()) != null)
      {
         IExternalSource es = getExternalSourceAccepting(msg);
         if (es == null)
         {
            String info = "No external source for received message : address=" + msg.getSender().getAddress() + ", byte[]=" + msg.getUserData();
            // Messages from unknown senders are logged and dropped.
            m_iTransModeHost.logEvent(0, 1, info);
            continue;
         }

         InputStream in = new ByteArrayInputStream(msg.getUserData());
         try
         {
            notifyNewMsg(decodeMessage(in, es, null));
         }
         catch (Exception e)
         {
            // A decoding failure is logged and does not stop the receive loop.
            logEvent(e);
         }
      }
   }

   @Override
   protected void doSending(SmsContactAddress smsAddr, OutgoingTextShortMessage message, String text, long timeout) throws Exception
   {
      m_modemMgr.sendShortMessage(message, timeout);
   }

   /** Stops the modem manager */
   @Override
   protected void implEnd()
   {
      m_modemMgr.deactivate();
   }

   /** Port used for connection with modem */
   private int m_nPortModem;

   /** The modem's manager for sending message */
   private ModemManager m_modemMgr;

}
