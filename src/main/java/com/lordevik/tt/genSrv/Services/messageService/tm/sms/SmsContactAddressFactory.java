/*
 * Ties SMS contact addresses to their Swing editor, their summary GUI context and a translation
 * bundle keyed by this class and the locale.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.sms;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.tm.sms.ui.SmsContactAddressSwing;
import com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost;

import java.util.Locale;

public class SmsContactAddressFactory extends AbstractContactAddressFactory<SmsContactAddress>
{

   @Override
   public SmsContactAddress getNewContactAddress()
   {
      // The address constructor is package-private, so code outside this package gets new SMS
      // addresses from here.
      return new SmsContactAddress();
   }

   @Override
   protected SmsContactAddressSwing getSwingGUIComponent(IContactAddressFactoryHost host)
   {
      return new SmsContactAddressSwing(host);
   }

   @Override
   public Class getObjectEditionClass()
   {
      return SmsContactAddress.class;
   }

   @Override
   protected TranslatableBundle buildBundle(Locale locale)
   {
      return new TranslatableBundle(getClass(), locale);
   }

   @Override
   public String getPrefixStorageDelegate()
   {
      // A constant name, not one derived from the address class.
      return "Phone";
   }

   @Override
   protected SmsContactAddressGuiContext buildGuiContext()
   {
      return new SmsContactAddressGuiContext();
   }

}
