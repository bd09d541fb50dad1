package com.lordevik.tt.genSrv.Services.messageService.tm.sms;

import com.lordevik.tt.atf.OutgoingTextShortMessage;
import com.lordevik.tt.atf.ShortMessageAddress;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.AbstractTransportMode;
import com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost;
import com.lordevik.tt.genSrv.Services.messageService.MSMessage;
import com.lordevik.tt.genSrv.Services.messageService.MSMessageHeader;

import java.io.ByteArrayOutputStream;

/**
 * Abstract SMS tranport mode.
 * 
 */
public abstract class AbstractSmsTransportMode extends AbstractTransportMode
{
   /** Backup hook for future use ... */
   @Override
   protected void checkMessages() throws Exception
   {}

   /** SMS sending: */
   @Override
   protected void unqueueMessage(MSMessage msg) throws Exception
   {
      // The header's contact address is cast straight to SmsContactAddress, so only SMS addresses
      // may be queued on this mode.
      MSMessageHeader header = msg.getHeader();
      SmsContactAddress smsAddr = (SmsContactAddress) header.getContactAddress();

      // 256 bytes covers the 160-character limit below without growing in the common case.
      ByteArrayOutputStream out = new ByteArrayOutputStream(256); // keep the budget down !
      encodeMessageBody(msg, out, smsAddr);

      // The limit is checked on decoded characters, not bytes, so multi-byte UTF-8 text can be up
      // to 160 characters yet longer in bytes.
      String text = out.toString("UTF-8");
      if (text.length() > 160)
      {
         // Too-long bodies are reported through encodingError and never sent; nothing is
         // truncated.
         encodingError(msg, new Exception("Body encoded too long for SMS (max size is 160)"));
         return;
      }

      OutgoingTextShortMessage message = new OutgoingTextShortMessage(new ShortMessageAddress(smsAddr.getPhoneNumber()), text);

      // Use the message's expiration value, or the default sending TTL if not set:
      long ttl = header.getDeliveryOptions().getExpiration();
      // An expiration of 0 means "not set"; e.g. 0 becomes the configured TTL, 120000 ms by
      // default.
      ttl = 0 == ttl ? m_lSmsSendingTtl : ttl;

      doSending(smsAddr, message, text, ttl);
   }

   /** Sub classes must implement this method <p>
    * Note : before this method is called the <code>message</code>'s payload has been encoded as UTF-8 and stored in <code>text</code> for future use.
    * No more encoding is needed.
    * 
    * @param smsAddr Target's address straemed for future use 
    * @param message Prebuilt message ready to be sent ( usualle there is no need for this parameter) 
    * @param text The encoded text, as set in <code>message</code>. Usually <code>message</code> is ignored and <code>text</code> is used
    * @param timeout Sending timeout, either default sending timeout or the message expiraiton if set in the message delivery options
    * @throws Exception thrown by implementation */
   abstract protected void doSending(SmsContactAddress smsAddr, OutgoingTextShortMessage message, String text, long timeout) throws Exception;

   /** Backup hook for future use ... */
   @Override
   protected void postUnqueue() throws Exception
   {}

   /** Config key : SMS sending TTL */
   public static final String IDINI_SMS_SENDING_TIMEOUT = "smsSendingTimeout";
   /** Default SMS sending TTL : 2 mn. */
   private static final long SMS_SENDING_TIMEOUT_DEFAULT = 120000;
   /** SMS sending TTL : could be overriden by <code>IDINI_SMS_SENDING_TIMEOUT</code> of configuration file */
   private long m_lSmsSendingTtl;

   @Override
   final protected void implInit(PropertyReader prp, ITransportModeHost host) throws Exception
   {
      // The TTL is read before subclass init so it is set before any message can be unqueued.
      m_lSmsSendingTtl = prp.getAsLong(IDINI_SMS_SENDING_TIMEOUT, SMS_SENDING_TIMEOUT_DEFAULT);
      implInit0(prp, host);
   }

   /**
    * Subclass initialisation, called after the sending TTL is loaded.
    */
   abstract protected void implInit0(PropertyReader prp, ITransportModeHost host) throws Exception;

   @Override
   protected AbstractContactAddressFactory buildContactAddressFactory()
   {
      return new SmsContactAddressFactory();
   }

   @Override
   public Class getDefaultAcceptorClass()
   {
      return SmsExternalSourceAcceptor.class;
   }

   @Override
   public boolean replyMechanismAvailable()
   {
      // SMS sent here carry no reply path.
      return false;
   }

}
