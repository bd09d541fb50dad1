/*
 * Holds a CRC16 value for one device as a status object, reported under the CRC_ONLY_SERVER_MODIF
 * status type. The value is stored and returned as given, with no computation or range check in
 * this class.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

/**
 * CRC16 status object covering server modifications only
 * 
 *		
 */
public class CrcOnlyServerModifStatusObject extends StatusObject {

	private static final long serialVersionUID = -4192759328504803239L;
	/**
	 * Null until setCrc16 runs, since the constructor leaves it unset, so getCrc16 and toString
	 * can yield null.
	 */
	private Integer m_crc16;

	/**
	 * Default constructor
	 */
	public CrcOnlyServerModifStatusObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	/**
	 * {@inheritDoc}
	 */
	public StatusObjectType getStatusType() {
		return StatusObjectType.CRC_ONLY_SERVER_MODIF;
	}

	/**
	 * @param crc
	 *            The m_crc16 to set.
	 */
	public void setCrc16(Integer crc) {
		this.m_crc16 = crc;
	}

	/**
	 * @return Returns the m_crc16.
	 */
	public Integer getCrc16() {
		return m_crc16;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Objet CRC16-onlyServerModif");
		return str.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuffer str = new StringBuffer(super.toString());
		str.append(" m_crc16-onlyServerModif=" + m_crc16);
		return str.toString();
	}

}
