/*
 * Holds a device's current date and time as a Calendar, filled in after construction through
 * setDateAndTime and printed by toString after the base class text.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.Calendar;

public abstract class CurrentDateTimeObject extends PkgExchangedObject
{
	/**
	 * Null until setDateAndTime is called.
	 */
	private Calendar m_dateAndTime = null;

	// --------------------------------------------------------------------------
	/**
	 * Constructeur de la classe.
	 * 
	 * @param deviceId
	 *            ID de l'equipement
	 */

	public CurrentDateTimeObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

	public void setDateAndTime(Calendar data)
	{
		m_dateAndTime = data;
	}

	public Calendar getDateAndTime()
	{
		return m_dateAndTime;
	}

	/**
	 * toString object.
	 */

	public String toString()
	{
		StringBuffer str = new StringBuffer(super.toString());
		str.append("date = \n" + m_dateAndTime.getTime());

		return str.toString();
	}
}
