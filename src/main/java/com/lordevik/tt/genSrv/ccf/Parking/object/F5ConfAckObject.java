package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Classe gérant les accusés de réception de configurations F5.
 *
 */
public class F5ConfAckObject extends PkgExchangedObject
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 2273287598455279179L;

	private byte[] m_checksum = null;

	/**
	 * Constructeur
	 * 
	 * @param deviceId
	 */
	public F5ConfAckObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

	/**
	 * @param byteTab
	 */
	public void setChecksum(byte[] byteTab)
	{
		m_checksum = byteTab;

	}

	/**
	 * @return byteTab Returns the byteTab.
	 */
	public byte[] getChecksum()
	{
		return m_checksum;
	}

	/**
	 * @return Description
	 */
	@Override
	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
		str.append("F5 Configuration acknowledgment object - checksum = ");
		str.append("Ox");
		// Throws NullPointerException if no checksum was set.
		for (int i = 0; i < m_checksum.length; i++)
		{
			str.append(MiscMethods.getHexString(m_checksum[i]));
		}
		return str.toString();
	}

}
