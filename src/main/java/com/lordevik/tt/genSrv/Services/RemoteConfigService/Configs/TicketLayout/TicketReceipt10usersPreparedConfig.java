package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

/**
 * Prepared config for TicketReceipt10usersLayout
 */
public class TicketReceipt10usersPreparedConfig extends TicketParkingPreparedConfig {

	private static final long serialVersionUID = 1L;
	
	/** SimpleConfig param type id for a file */
	public static final int PARAM_TYPE_ID = 659;
	
	/** Copy implementation.
	 * Copy configuration data i.e. everything except DBid in destination PreparedConfig */
	@Override
	public PreparedConfig getCopyImpl() {
		TicketReceipt10usersPreparedConfig result = new TicketReceipt10usersPreparedConfig();
		result.m_configTypes.putAll(this.m_configTypes);
		return result;
	}

}
