/*
 * A message configuration whose text is written into the config object's misc settings as the
 * welcome message value.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

public class WelcomeMessagePreparedConfig extends MessagePreparedConfig {   
  
   private static final long serialVersionUID = -173442653967638658L;
   
   public static final int PARAM_TYPE_ID = 1;

   public WelcomeMessagePreparedConfig() {
      super();
   }

   public PreparedConfig getCopyImpl() {
      // The copy carries only the message text, the one piece of state this class sets.
      MessagePreparedConfig result =  new WelcomeMessagePreparedConfig();
      result.setMessage(getMessage());
      return  result;
   }
   
   public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) {
      // Creates the misc config object if it is absent and stores the form of the message that
      // indexes its special characters, not the raw text.
      configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.WELCOME_MESSAGE, getMessageWithIndexOfSpecialCharacters());
   }
}
