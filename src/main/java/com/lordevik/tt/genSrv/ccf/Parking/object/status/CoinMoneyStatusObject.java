/*
 * Money status object for takings in coins; it only reports the COIN status type, and everything
 * else comes from MoneyStatusObject.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Money is taken from coins
 * 
 *      
 */
public class CoinMoneyStatusObject extends MoneyStatusObject {
	private static final long serialVersionUID = 1298329557419931569L;

	/**
	 * Default constructor
	 */
	public CoinMoneyStatusObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	/**
	 * {@inheritDoc}
	 */
	public StatusObjectType getStatusType() {
		// This value alone tells this class apart from the check variant.
		return StatusObjectType.COIN;
	}

}
