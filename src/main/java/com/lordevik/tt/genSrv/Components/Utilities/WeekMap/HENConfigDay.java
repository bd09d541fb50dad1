package com.lordevik.tt.genSrv.Components.Utilities.WeekMap;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * class that reprensent the configuration of the day
 */

public class HENConfigDay implements Serializable
{
	private static final long serialVersionUID = 3761687909576618801L;
	/**the id of configuration of the day  */
	private  Integer m_configDayID;
	private List<Date> m_referencesDate;
	
	
	/**
	 * @return the id of Day Configuration
	 */
	public Integer getConfigDayID() {
		return m_configDayID;
	}
	/**
	 * @return the list of the dates referring to the IdConfDay
	 */
	public List<Date> getReferencesDate() {
		// Returns the stored list itself, so changes made through it change this object.
		return m_referencesDate;
	}
	/**
	 * @param referencesDate the list of reference dates
	 */
	public void setReferencesDate(List<Date> referencesDate) {
		m_referencesDate = referencesDate;
	}
}
