package com.lordevik.tt.genSrv.ccf.Parking.exporter;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.io.Serializable;

/**
 * Key for the object spooler for export 
 */
public class DownloadManagerSpoolerKey implements Serializable
{
	/**
	 * serial version UID 
	 */
	private static final long serialVersionUID = -4331046103149170482L;

	/**
	 * Linked deviceId
	 */
	private PkgDeviceId m_deviceId;
	
	/**
	 * Class of the linked objects 
	 */
	private Class<? extends PkgObject> m_objectClass;
	
	/**
	 * Constructor
	 * @param deviceId Linked deviceId
	 * @param pkgObjectClass Class of the linked objects
	 */
	protected DownloadManagerSpoolerKey(PkgDeviceId deviceId,Class<? extends PkgObject> pkgObjectClass)
	{
		m_deviceId = deviceId;
		m_objectClass = pkgObjectClass;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// Casts without a type check, so comparing with an object of another type throws
		// ClassCastException rather than returning false.
		DownloadManagerSpoolerKey key = (DownloadManagerSpoolerKey)obj;
		return m_deviceId.equals(key.getDeviceId()) && m_objectClass.equals(key.getObjectClass());
	}
	
	@Override
	public int hashCode()
	{
		// Only the device id is hashed, which stays consistent with equals since equal keys share
		// a device id.
		return m_deviceId.hashCode();
	}

	/**
	 * @return the deviceId
	 */
	public PkgDeviceId getDeviceId() 
	{
		return m_deviceId;
	}

	/**
	 * @return the object class
	 */
	public Class<? extends PkgObject> getObjectClass() 
	{
		return m_objectClass;
	}
	
	@Override
	public String toString() 
	{
		return new StringBuilder().append("dev=").append(m_deviceId).append("objClass=").append(m_objectClass).toString();
	}
	
	
}
