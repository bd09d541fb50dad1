package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;

import java.io.Serializable;

/**
 * Wraps in idl object
 */
public class IdlObjectWrapper implements Serializable
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private byte[] m_idlbinary;

	private String m_idlId;

	private IDeviceId m_deviceId;

	/**
	 * @param idl
	 * @param idlId
	 */
	public IdlObjectWrapper(byte[] idl, String idlId)
	{
		// The array is kept by reference, not copied.
		m_idlbinary = idl;
		m_idlId = idlId;
	}
	
	/**
	 * @param idl
	 * @param idlId
	 * @param deviceId
	 */
	public IdlObjectWrapper(byte[] idl, String idlId, IDeviceId deviceId)
	{
		// The device id stays null with the two-argument constructor, which makes ExportSeqObject
		// pass a null id to its parent.
		this(idl, idlId);
		m_deviceId = deviceId;
	}

	public String getIdlId()
	{
		return m_idlId;
	}

	public void setIdlId(String idlId)
	{
		m_idlId = idlId;
	}

	/**
	 * @return the idl object as byte array
	 */
	public byte[] getIdlbinary()
	{
		return m_idlbinary;
	}

	public void setIdlbinary(byte[] idlbinary)
	{
		m_idlbinary = idlbinary;
	}

	public IDeviceId getDeviceId()
	{
		return m_deviceId;
	}

	public void setDeviceId(IDeviceId deviceId)
	{
		m_deviceId = deviceId;
	}

}
