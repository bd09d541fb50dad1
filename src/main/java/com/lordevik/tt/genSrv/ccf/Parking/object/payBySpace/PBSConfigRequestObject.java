package com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.List;

/**
 * Object representing a PBS configuration request.
 */
public class PBSConfigRequestObject extends PkgExchangedObject {

	private final static long serialVersionUID = 1L;
	/**
	 * Stays null until setConfigRequests is called; the list is kept as given, not copied.
	 */
	private List<Integer> configRequests;

	public PBSConfigRequestObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	/**
	 * @return the configRequests
	 */
	public List<Integer> getConfigRequests() {
		return configRequests;
	}

	/**
	 * @param requests the configRequests to set
	 */
	public void setConfigRequests(List<Integer> requests) {
		configRequests = requests;
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
	 */
	@Override
	public String getDescription() {
		return "";
	}

}
