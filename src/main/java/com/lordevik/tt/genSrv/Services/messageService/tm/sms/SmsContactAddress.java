/*
 * Phone-number contact address for SMS; each instance is marked external when constructed.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.sms;

import com.lordevik.tt.genSrv.Services.messageService.AbstractPhoneContactAddress;

public class SmsContactAddress extends AbstractPhoneContactAddress
{
   SmsContactAddress()
   {
      setExternal(true);
   }
}
