/*
 * A SAO transfer config whose copy gets both the SAO config and the transaction config through
 * getCopy. When it fills a device config object, it writes only the SAO config, under the misc key
 * SAO_SPECIAL.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

public class SaoTransferExceptionalPreparedConfig extends SaoTransferPreparedConfig
{
	private static final long serialVersionUID = -3445813743352583877L;

	@Override
	public PreparedConfig getCopyImpl()
	{
		SaoTransferExceptionalPreparedConfig result = new SaoTransferExceptionalPreparedConfig();
		
		result.setSaoConfig(getSaoConfig().getCopy());
		result.setSaoConfigTransac(getSaoConfigTransac().getCopy());
		
		return result;
	}

	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
	{
	    // Only getSaoConfig is written here; the transaction config is carried in copies but not
	    // sent by this method.
	    configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.SAO_SPECIAL, getSaoConfig());
	}
};
