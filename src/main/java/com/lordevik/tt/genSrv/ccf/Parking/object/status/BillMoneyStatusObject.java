/*
 * Money status for bills; it adds nothing to MoneyStatusObject except reporting its status type as
 * BILL.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

public class BillMoneyStatusObject extends MoneyStatusObject {

	private static final long serialVersionUID = 4705082767396429459L;

	public BillMoneyStatusObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	public StatusObjectType getStatusType() {
		return StatusObjectType.BILL;
	}

}
