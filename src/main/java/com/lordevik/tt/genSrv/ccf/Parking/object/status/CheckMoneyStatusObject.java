/*
 * Money status object for takings by check; it only reports the CHECK status type, and everything
 * else comes from MoneyStatusObject.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Money is taken from check
 * 
 *      
 */

public class CheckMoneyStatusObject extends MoneyStatusObject {
	private static final long serialVersionUID = -3180024545515108015L;

	/**
	 * Default constructor
	 */
	public CheckMoneyStatusObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	/**
	 * {@inheritDoc}
	 */
	public StatusObjectType getStatusType() {
		// This value alone tells this class apart from the coin variant.
		return StatusObjectType.CHECK;
	}


}
