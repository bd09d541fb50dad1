/*
 * Summarizes an SMS address as a label showing its phone number; each context reuses one label,
 * resetting its text on every call, and recreates it if null.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.sms;

import com.lordevik.tt.genSrv.Services.messageService.ContactAddressGuiContext;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class SmsContactAddressGuiContext extends ContactAddressGuiContext<SmsContactAddress>
{
   private JLabel m_jl = new JLabel(); // Don't make it static ...

   @Override
   public JComponent getSummaryComponent(SmsContactAddress addr)
   {
      if (m_jl == null)
      {
         m_jl = new JLabel();
      }
      m_jl.setText(addr.getPhoneNumber());
      return m_jl;
   }

}
