package com.lordevik.tt.genSrv.Services.AttributeManager;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * 		  TimeShift associates a park identifier with a time zone identifier
 * 
 */
public class TimeShift implements Serializable
{
	private static final long serialVersionUID = 3257004362860475704L;

	private Integer m_parkId;

	private String m_tzId;

	/**
	 * Constructor using the default time zone
	 * @param parkId - Park identifier
	 */
	public TimeShift(Integer parkId)
	{
		// The default zone is read when the object is built, so a later change to the JVM default
		// does not affect it.
		this(parkId, TimeZone.getDefault().getID());
	}

	/**
	 * Constructor
	 * @param parkId - Park identifier
	 * @param tzId - Time Zone identifier
	 */
	public TimeShift(Integer parkId, String tzId)
	{
		m_parkId = parkId;
		m_tzId = tzId;
	}


	/**
	 * Get park identifier 
	 * @return park identifier
	 */
	public Integer getParkId()
	{
		return m_parkId;
	}


	/**
	 * Set park identifier 
	 * @param parkId - park identifier 
	 */
	public void setParkId(Integer parkId)
	{
		m_parkId = parkId;
	}

	/**
	 * Get time zone identifier
	 * @return time zone identifier
	 */
	public String getTimeZoneId()
	{
		return m_tzId;
	}

	/**
	 * Set time zone identifier
	 * @param tzId - time zone identifier
	 */
	public void setTimeZoneId(String tzId)
	{
		m_tzId = tzId;
	}

	/**
	 * Create a copy of this object
	 * @return a clone object
	 */
	public TimeShift cloneTimeShift()
	{
		// The cast is always valid because clone builds a new TimeShift.
		return (TimeShift)clone();
	}

	@Override
	protected Object clone()
	{
		// Only the references are copied into the new object; both fields are immutable types.
		return new TimeShift(m_parkId, m_tzId);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof TimeShift))
		{
			return false;
		} else
		{
			TimeShift _ts = (TimeShift)obj;
			// Throws NullPointerException if either object's park id is null or this object's zone
			// id is null.
			return (_ts.getParkId().equals(m_parkId) && m_tzId.equals(_ts.getTimeZoneId()));
		}
	}

	@Override
	public int hashCode()
	{
		// Throws NullPointerException when the park id or the zone id is null. The sum may
		// overflow, which only wraps the result and stays consistent with equals.
		return m_parkId + m_tzId.hashCode();
	}

	/**
	 * @return string representing <tt>this object</tt>.
	 */
	@Override
	public String toString()
	{
		return m_parkId + ": " + m_tzId;
	}
}
