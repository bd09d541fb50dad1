/*
 * Wraps one alphanumeric code for a device.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

public class AlphanumericCodeObject extends PkgExchangedObject {

	private static final long serialVersionUID = 4367248003193665073L;
	private String m_alphanumericCode;

	public AlphanumericCodeObject(PkgDeviceId deviceId) {
		super(deviceId);
	}
	
	/**
	 * The description is the code itself, so it stays null until setAlphanumericCode is called.
	 */
	public String getDescription() {
		return m_alphanumericCode;
	}
	

	/**
	 * @return the alphanumericCode
	 */
	public String getAlphanumericCode() {
		return m_alphanumericCode;
	}

	/**
	 * @param alphanumericCode the alphanumericCode to set
	 */
	public void setAlphanumericCode(String alphanumericCode) {
		m_alphanumericCode = alphanumericCode;
	}


}
