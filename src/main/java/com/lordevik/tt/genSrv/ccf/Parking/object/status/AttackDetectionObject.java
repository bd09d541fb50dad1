/*
 * Status object carrying an attack detection sensibility value for a device, reported as type
 * ATTACK_DETECTION; toString appends the stored value after the parent's text.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

public class AttackDetectionObject extends StatusObject {

	private static final long serialVersionUID = -8920198687338468393L;

	/**
	 * Stays -1 until setSensibility is called; the NO to HIGH constants are 0 to 3, but the setter
	 * stores any byte without checking it against them.
	 */
	private byte m_sensibility = -1;

	public static final Integer NO = 0;

	public static final Integer LOW = 1;

	public static final Integer MEDIUM = 2;

	public static final Integer HIGH = 3;

	public AttackDetectionObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	public StatusObjectType getStatusType() {
		return StatusObjectType.ATTACK_DETECTION;
	}

	public void setSensibility(byte sensibility) {
		m_sensibility = sensibility;
	}

	public byte getSensibility() {
		return m_sensibility;
	}

	public String getDescription() {
		StringBuffer str = new StringBuffer();

		str.append("Object AttackDetection");

		return str.toString();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(super.toString());

		str.append(" Sensibility: " + m_sensibility);

		return str.toString();
	}

}
