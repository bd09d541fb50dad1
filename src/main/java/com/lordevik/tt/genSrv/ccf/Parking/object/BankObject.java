/*
 * Byte container exchanged with a device that always asks for an internal alarm and reports one
 * fixed event code.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.List;

public class BankObject extends ByteContainerObject implements IReceivedAndExportable {

	private static final long serialVersionUID = -8724737114916741687L;
	private static final int m_codeEvent = 2024;
	
	public BankObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Objet BankObject");
		return str.toString();
	}

	public boolean isGenerateInternalAlarm() {
		return true;
	}

	/**
	 * Builds a new one-element list on each call, so a caller changing it does not affect later
	 * calls.
	 */
	public List<Integer> getEventCodes() {
		List<Integer> eventCodes = new ArrayList<Integer>();
		eventCodes.add(m_codeEvent);
		return eventCodes;
	}
}
