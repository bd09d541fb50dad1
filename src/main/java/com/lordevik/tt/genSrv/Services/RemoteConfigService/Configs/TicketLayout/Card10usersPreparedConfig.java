package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

/**
 * Prepared config for Card10usersLayout
 */
public class Card10usersPreparedConfig extends TicketParkingPreparedConfig {

	private static final long serialVersionUID = 1L;
	
	/** SimpleConfig param type id for a file */
	public static final int PARAM_TYPE_ID = 657;
	
	/** Copy implementation.
	 * Copy configuration data i.e. everything except DBid in destination PreparedConfig */
	@Override
	public PreparedConfig getCopyImpl() {
		// The copy gets its own table with the same type-to-id entries; the Integer keys and
		// values are immutable, so later edits to either table do not reach the other.
		Card10usersPreparedConfig result = new Card10usersPreparedConfig();
		result.m_configTypes.putAll(this.m_configTypes);
		return result;
	}

}
