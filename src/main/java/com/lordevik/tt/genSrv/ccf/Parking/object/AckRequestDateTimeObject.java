/*
 * Adds only a fixed description to EmptyDateTimeObject, giving this acknowledgement its own type
 * for the given device.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

public class AckRequestDateTimeObject extends EmptyDateTimeObject {

	private static final long serialVersionUID = -6015962241799576892L;
	
	public AckRequestDateTimeObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Object AckRequestDateTimeObject");
		return str.toString();
	}
}
