package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.sql.Timestamp;

/**
 * Classe gérant les accusés de réception de transfert de configurations F6b v1 et v6b.
 *
 */
public class F6ConfTfrAckObject extends AbstractF6ConfAckObject
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -8131996807210499951L;

	//
	// Attributes
	//
	/**
	 * m_configSubsetId
	 */
	private Integer m_configSubsetId = null;

	/**
	 * m_transferDate
	 */
	private Timestamp m_transferDate = null;

	/**
	 * Constructeur
	 * @param deviceId
	 */
	public F6ConfTfrAckObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

	/**
	 * Getter
	 * 
	 * @return Returns the m_configSubsetId.
	 */
	public Integer getConfigSubsetId()
	{
		return m_configSubsetId;
	}

	/**
	 * Getter
	 * 
	 * @return Returns the m_transferDate.
	 */
	public Timestamp getTransferDate()
	{
		return m_transferDate;
	}

	/**
	 * Setter
	 * 
	 * @param configSubsetId
	 *            The m_configSubsetId to set.
	 */
	public void setConfigSubsetId(Integer configSubsetId)
	{
		m_configSubsetId = configSubsetId;
	}

	/**
	 * Setter
	 * 
	 * @param transferDate
	 *            The m_transferDate to set.
	 */
	public void setTransferDate(Timestamp transferDate)
	{
		m_transferDate = transferDate;
	}

	/**
	 * @return Description
	 */
	@Override
	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
		str.append("F6 configuration acknowledgment transfer object");
		return str.toString();
	}

	/**
	 * @return string
	 */
	@Override
	public String toString()
	{
		// Null subset id or date print as "null".
		StringBuffer str = new StringBuffer(super.toString());

		str.append(" / configSubsetId=" + m_configSubsetId);
		str.append(" / transferDate=" + m_transferDate);

		return str.toString();
	}

}
