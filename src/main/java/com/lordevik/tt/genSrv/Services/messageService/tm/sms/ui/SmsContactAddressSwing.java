package com.lordevik.tt.genSrv.Services.messageService.tm.sms.ui;

import com.lordevik.tt.genSrv.Services.messageService.tm.sms.SmsContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.ui.AbstractPhoneContactAddressSwing;
import com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost;

/**
 * The GUI representation of a SMS address end point.
 */
public class SmsContactAddressSwing extends AbstractPhoneContactAddressSwing<SmsContactAddress> {
   /**
    * Instantiates a new sms contact address swing.
    * 
    * @param host the host for the new contact address 
    */
   public SmsContactAddressSwing(IContactAddressFactoryHost host) {
      // init builds the whole panel, so the host must be ready to answer its display questions
      // before this constructor runs. The phone field, bundle and errors all come from the
      // phone-level superclass.
      init(host);
   }
}
