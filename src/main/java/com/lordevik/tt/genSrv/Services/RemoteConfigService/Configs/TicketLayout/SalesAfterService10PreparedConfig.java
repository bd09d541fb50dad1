package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

/**
 * Prepared config for SalesAfterService10Layout
 */
public class SalesAfterService10PreparedConfig extends TicketParkingPreparedConfig {

	private static final long serialVersionUID = 1L;
	
	/** SimpleConfig param type id for a file */
	public static final int PARAM_TYPE_ID = 135;
	
	/** Copy implementation.
	 * Copy configuration data i.e. everything except DBid in destination PreparedConfig */
	@Override
	public PreparedConfig getCopyImpl() {
		// The copy gets its own table with the same type-to-id entries; the Integer keys and
		// values are immutable, so edits to either table do not reach the other.
		SalesAfterService10PreparedConfig result = new SalesAfterService10PreparedConfig();
		result.m_configTypes.putAll(this.m_configTypes);
		return result;
	}

}
