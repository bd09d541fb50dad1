/*
 * Builds IEM package identifiers for a device from a park code and the device's own code, and
 * copies the device when it is cloned.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.IemDeviceId;

public class IemDevice extends OtherExternalDevice {

	private static final long serialVersionUID = 1L;

	@Override
	public PkgDeviceId getPkgDeviceId(AttributeManagerConnection attMgrCnx, ParkFinder parkfinder) throws Exception {
		// The park code must parse as an integer, or parseInt throws NumberFormatException; the
		// third constructor argument is always passed as null.
		return new IemDeviceId(Integer.parseInt(parkfinder.getParkOfDevice(this).getCode()), getCode(), null);
	}

	@Override
	public PkgDeviceId getPkgDeviceId(String parkCode) throws Exception {
		return new IemDeviceId(Integer.parseInt(parkCode), getCode(), null);
	}

	@Override
	public Object clone() {
		// Builds a fresh instance instead of calling super.clone, so only the code, id and label
		// are copied.
		OtherExternalDevice iem = new IemDevice();
		iem.setCode(this.getCode());
		iem.setId(this.getId());
		iem.setLabel(this.getLabel());
		return iem;
	}

}
