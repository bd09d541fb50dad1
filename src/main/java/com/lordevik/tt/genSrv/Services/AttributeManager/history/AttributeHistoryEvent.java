package com.lordevik.tt.genSrv.Services.AttributeManager.history;

import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.io.Serializable;
import java.util.Date;

public class AttributeHistoryEvent implements Datable, DeviceRetrievable, Serializable
{
	private static final long serialVersionUID = -607630174837542942L;

	/**
	 * String fields start empty rather than null, but the setters accept null and store it
	 * unchanged.
	 */
	private static final String DEFAULT_VALUE = "";
	
	/**
	 * Unique device identifier 
	 */
	private int m_deviceId;

	/**
	 * When the Attribute has been changed
	 */
	private Date m_startDate;
	
	/**
	 * Device Address at the moment of identified cluster
	 */
	private String m_deviceAddress = DEFAULT_VALUE;
	
	/**
	 * Device Slot number at the moment of identified cluster
	 */
	private int m_spaceNumber;
	
	/**
	 * Device started service date at the moment of identified cluster
	 */
	private Date m_startServiceDate;
	
	/**
	 * Comments1
	 */
	private String m_comments1 = DEFAULT_VALUE;
	
	/**
	 * Comments2
	 */
	private String m_comments2 = DEFAULT_VALUE;
	
	/**
	 * Comments3
	 */
	private String m_comments3 = DEFAULT_VALUE;
	
	/**
	 * Comments4
	 */
	private String m_comments4 = DEFAULT_VALUE;
	
	/**
	 * The device longitude.
	 */
	private double m_deviceLongitude;

	/**
	 * The device latitude.
	 */
	private double m_deviceLatitude;

	/**
	 * @return the comments1
	 */
	public String getComments1()
	{
		return m_comments1;
	}

	/**
	 * @param comments1 the comments1 to set
	 */
	public void setComments1(String comments1)
	{
		m_comments1 = comments1;
	}

	/**
	 * @return the comments2
	 */
	public String getComments2()
	{
		return m_comments2;
	}

	/**
	 * @param comments2 the comments2 to set
	 */
	public void setComments2(String comments2)
	{
		m_comments2 = comments2;
	}

	/**
	 * @return the comments3
	 */
	public String getComments3()
	{
		return m_comments3;
	}

	/**
	 * @param comments3 the comments3 to set
	 */
	public void setComments3(String comments3)
	{
		m_comments3 = comments3;
	}

	/**
	 * @return the comments4
	 */
	public String getComments4()
	{
		return m_comments4;
	}

	/**
	 * @param comments4 the comments4 to set
	 */
	public void setComments4(String comments4)
	{
		m_comments4 = comments4;
	}
	
	/**
	 * @return the deviceId
	 */
	public int getDeviceId()
	{
		return m_deviceId;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(int deviceId)
	{
		m_deviceId = deviceId;
	}

	/**
	 * @return the spaceNumber
	 */
	public int getSpaceNumber()
	{
		return m_spaceNumber;
	}

	/**
	 * @param spaceNumber the spaceNumber to set
	 */
	public void setSpaceNumber(int spaceNumber)
	{
		m_spaceNumber = spaceNumber;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate()
	{
		return m_startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate)
	{
		m_startDate = startDate;
	}

	/**
	 * @return the startServiceDate
	 */
	public Date getStartServiceDate()
	{
		return m_startServiceDate;
	}

	/**
	 * @param startServiceDate the startServiceDate to set
	 */
	public void setStartServiceDate(Date startServiceDate)
	{
		m_startServiceDate = startServiceDate;
	}

	/**
	 * @return the deviceAddress
	 */
	public String getDeviceAddress()
	{
		return m_deviceAddress;
	}

	/**
	 * @param deviceAddress the deviceAddress to set
	 */
	public void setDeviceAddress(String deviceAddress)
	{
		m_deviceAddress = deviceAddress;
	}

	/**
	 * @return the deviceLatitude
	 */
	public double getDeviceLatitude()
	{
		return m_deviceLatitude;
	}

	/**
	 * @param deviceLatitude the deviceLatitude to set
	 */
	public void setDeviceLatitude(double deviceLatitude)
	{
		m_deviceLatitude = deviceLatitude;
	}

	/**
	 * @return the deviceLongitude
	 */
	public double getDeviceLongitude()
	{
		return m_deviceLongitude;
	}

	/**
	 * @param deviceLongitude the deviceLongitude to set
	 */
	public void setDeviceLongitude(double deviceLongitude)
	{
		m_deviceLongitude = deviceLongitude;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getDate()
	{
		// Datable's date for an event is the time the change was recorded (the start date), not
		// the start service date.
		return getStartDate();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Integer getUniqueDeviceId()
	{
		// The int id is autoboxed, so this method never returns null.
		return getDeviceId();
	}
}
