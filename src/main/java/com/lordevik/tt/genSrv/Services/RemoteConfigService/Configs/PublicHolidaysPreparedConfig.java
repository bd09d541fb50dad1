/*
 * Public-holiday days set on this config are written into the misc config object under the
 * holiday-periods key, and a copy is a fresh instance carrying the result of getCopy() on those
 * days.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

public class PublicHolidaysPreparedConfig extends SpecialDaysPreparedConfig {

	private static final long serialVersionUID = 4026380635734737793L;
	
	/**
	 * Empty body, so this config passes the SOAP validity check with any value.
	 */
	@Override
	protected void CheckValidityForSoap() throws Exception
	{
		// No validation yet
	}
	
	public PreparedConfig getCopyImpl()
	{
		PublicHolidaysPreparedConfig result = new PublicHolidaysPreparedConfig();
		// If getSpecialDays() returns null, calling getCopy() on it throws a NullPointerException.
		result.setSpecialDays(this.getSpecialDays().getCopy());
		return result;
	}
	
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider m_server)
	{
		configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.HOLIDAY_PERIODS, getSpecialDays());
	}
}
