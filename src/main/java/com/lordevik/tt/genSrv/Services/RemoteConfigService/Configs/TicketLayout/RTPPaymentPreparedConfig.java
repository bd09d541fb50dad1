package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

/**
 * Prepared config for RTPPaymentLayout
 */
public class RTPPaymentPreparedConfig extends TicketParkingPreparedConfig {

	private static final long serialVersionUID = 1L;
	
	/** SimpleConfig param type id for a file */
	public static final int PARAM_TYPE_ID = 61;
	
	/** Copy implementation.
	 * Copy configuration data i.e. everything except DBid in destination PreparedConfig */
	@Override
	public PreparedConfig getCopyImpl() {
		// The copy gets its own table with the same type-to-id entries; edits to either table
		// afterwards do not reach the other.
		RTPPaymentPreparedConfig result = new RTPPaymentPreparedConfig();
		result.m_configTypes.putAll(this.m_configTypes);
		return result;
	}

}
