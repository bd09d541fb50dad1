/*
 * Supplies the out-of-order message as a misc setting of a configuration object, and copies itself
 * with the same message text.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

/**
 * Prepared "Out of order messages"
 *
 */
public class OutOfOrderMessagePreparedConfig extends MessagePreparedConfig
{

	/** Serial ID */
	private static final long serialVersionUID = -4777469989165054350L;
	/** Parameter Type ID */	
    public static final int PARAM_TYPE_ID = 4;
    
    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#getCopyImpl()
     */
    public PreparedConfig getCopyImpl()
    {
    	MessagePreparedConfig result = new OutOfOrderMessagePreparedConfig();
        result.setMessage(getMessage());
        return result;
    }
    
    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#insertIntoConfigObject(com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject)
     */
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
    {
        // Unlike the logo configs, no F7 check is made, so any ConfigObject gets the value; the
        // message is first encoded so that each character found in a special-character definition
        // line becomes the char whose code is its position in that line plus one, while other
        // characters pass through.
        configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE, getMessageWithIndexOfSpecialCharacters());
    }
}
