/*
 * Keeps the special-days storage of SpecialDaysPreparedConfig and changes only copying, placement
 * and validation. The days are placed in the SPECIAL_PERIODS misc slot of the ConfigObject.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

public class CommercialDaysPreparedConfig extends SpecialDaysPreparedConfig
{

	private static final long serialVersionUID = 546613167034778745L;

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#getCopyImpl()
	 */
	@Override
	public PreparedConfig getCopyImpl()
	{
		CommercialDaysPreparedConfig result = new CommercialDaysPreparedConfig();
		// Passes getSpecialDays().getCopy(), not the object itself, to the new config.
		result.setSpecialDays( getSpecialDays().getCopy());
		return result;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#insertIntoConfigObject(com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject, com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider)
	 */
	@Override
	public void insertIntoConfigObject( ConfigObject configObject, IConfigsProvider configsProvider)
	{
		configObject.getOrCreateMiscConfigObject().setValue( MiscConfigObject.SPECIAL_PERIODS, getSpecialDays());
	}

    /**
     * The body is empty, so this class adds no checks of its own.
     */
    @Override
    protected void CheckValidityForSoap( ) throws Exception
	{
	}

}
