package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

/**
 * Prepared config for CollectionLayout
 */
public class CollectionPreparedConfig extends TicketParkingPreparedConfig {

	private static final long serialVersionUID = 1L;
	
	// No validity check for soap
	@Override
	protected void CheckValidityForSoap() throws Exception {
	}
	
	/** Copy implementation.
	 * Copy configuration data i.e. everything except DBid in destination PreparedConfig */
	@Override
	public PreparedConfig getCopyImpl() {
		// The copy gets its own table with the same type-to-id entries; edits to either table
		// afterwards do not reach the other.
		CollectionPreparedConfig result = new CollectionPreparedConfig();
		result.m_configTypes.putAll(this.m_configTypes);
		return result;
	}

}
