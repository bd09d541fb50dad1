/*
 * Accepts an incoming short message when its sender number equals the configured phone number,
 * comparing both without a leading '+'.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.sms;

import com.lordevik.tt.atf.IncomingShortMessage;
import com.lordevik.tt.atf.ShortMessageAddress;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.AbstractExternalSourceAcceptor;

/** SMS External source. */
public class SmsExternalSourceAcceptor extends AbstractExternalSourceAcceptor
{

   /** Config key : phone number of the accepted SMS sender */
   public static final String IDINI_PHONE = "phone";

   /** Phone dialed in SMS sender, without any leading + symbol */
   private String m_strPhone = "";

   /**
    * Strips one leading '+', so "+123" and "123" configure the same sender; an empty value makes
    * charAt(0) throw.
    */
   protected void implInit(PropertyReader rdr) throws PropertyException
   {

      m_strPhone = rdr.getAsString(IDINI_PHONE);
      if (m_strPhone.charAt(0) == '+')
      {
         m_strPhone = m_strPhone.substring(1);
      }
   }

   @Override
   public String accept(Object message)
   {

      if (message instanceof IncomingShortMessage)
      {
         IncomingShortMessage msg = (IncomingShortMessage) message;
         ShortMessageAddress addr = msg.getSender();
         String addrPh = addr.getAddress();

         System.out.println("address of msg is " + addrPh + " type = " + addr.getTypeOfNumbers());
         // Normalized the same way as the configured number, so sender "+123" matches configured
         // "123".
         if (addrPh.charAt(0) == '+')
         {
            addrPh = addrPh.substring(1);
         }

         // A match yields this acceptor's codec alias; any other sender or message type yields
         // null, meaning not accepted.
         if (addrPh.equals(m_strPhone)) return getCodecAlias();
      }
      return null;

   }

}
