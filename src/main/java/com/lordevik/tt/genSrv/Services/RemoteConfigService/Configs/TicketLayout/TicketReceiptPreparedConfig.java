package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

/**
 * Prepared config for TicketReceiptLayout
 */
public class TicketReceiptPreparedConfig extends TicketParkingPreparedConfig {

	private static final long serialVersionUID = 1L;
	
	/** SimpleConfig param type id for a file */
	public static final int PARAM_TYPE_ID = 609;
	
	/** Copy implementation.
	 * Copy configuration data i.e. everything except DBid in destination PreparedConfig */
	@Override
	public PreparedConfig getCopyImpl() {
		TicketReceiptPreparedConfig result = new TicketReceiptPreparedConfig();
		result.m_configTypes.putAll(this.m_configTypes);
		return result;
	}

}
