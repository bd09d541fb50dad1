/*
 * Base for objects exchanged with a device: each instance keeps the device id it belongs to and
 * the local time at which it was built.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.pkf.IReceivedObject;

import java.sql.Timestamp;
import java.util.Date;

public abstract class PkgExchangedObject extends PkgObject implements IReceivedObject
{
	protected Timestamp m_datePc;
	protected PkgDeviceId m_deviceId;
	
	public PkgExchangedObject(PkgDeviceId deviceId)
	{
		// Captured once at construction with millisecond precision and never updated afterwards.
		m_datePc = new Timestamp(new Date().getTime());
		m_deviceId = deviceId;
	}

	public PkgDeviceId getDeviceId()
	{
		return m_deviceId;
	}
	
	public Timestamp getDatePC()
	{
		return m_datePc;
	}

	public String toString()
	{
		StringBuffer str = new StringBuffer();
		// Subclasses build their own toString on this "deviceId=... datePC=..." prefix.
		str.append("deviceId=" + m_deviceId);
		str.append(" datePC=" + m_datePc);
		return str.toString();
	}	
}
