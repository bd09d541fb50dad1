/*
 * Holds one retry of a configuration on an element. The element id, last config id and application
 * date are fixed when the object is built, while the config id (0 until set) and the retry count
 * (starting at 0) are set through setters. equals and hashCode compare all five fields, including
 * the two mutable ones, so changing them after using an instance as a hash key changes its hash
 * and can make it unfindable.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import java.util.Date;

public class ConfigRetry
{
	private int m_elementId;
	
	private int m_lastConfigId;
	
	private int m_configId;
	
	private Date m_applicationDate;
	
	private int m_numberOfRetries;
	
	public ConfigRetry(int elementId,
						int lastConfigId,
						Date applicationDate)
	{
		m_elementId = elementId;
		m_lastConfigId = lastConfigId;
		m_applicationDate = applicationDate;
		m_numberOfRetries = 0;
	}
	
	public void setConfigId(int configId)
	{
		m_configId = configId;
	}
	
	public void setNumberOfRetries(int numberOfRetries)
	{
		m_numberOfRetries = numberOfRetries;
	}

	public int getLastConfigId()
	{
		return m_lastConfigId;
	}
	
	public int getConfigId()
	{
		return m_configId;
	}


	public Date getApplicationDate()
	{
		return m_applicationDate;
	}

	public int getNumberOfRetries()
	{
		return m_numberOfRetries;
	}

	public int getElementId()
	{
		return m_elementId;
	}

	/**
	 * Combines the fields with the usual prime 31; a null application date contributes 0.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((m_applicationDate == null) ? 0 : m_applicationDate.hashCode());
		result = prime * result + m_configId;
		result = prime * result + m_elementId;
		result = prime * result + m_lastConfigId;
		result = prime * result + m_numberOfRetries;
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ConfigRetry other = (ConfigRetry) obj;
		// Two null application dates count as equal.
		if (m_applicationDate == null)
		{
			if (other.m_applicationDate != null)
				return false;
		}
		else if (!m_applicationDate.equals(other.m_applicationDate))
			return false;
		if (m_configId != other.m_configId)
			return false;
		if (m_elementId != other.m_elementId)
			return false;
		if (m_lastConfigId != other.m_lastConfigId)
			return false;
		if (m_numberOfRetries != other.m_numberOfRetries)
			return false;
		return true;
	}
}
