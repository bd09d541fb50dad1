package com.lordevik.tt.genSrv.Components.Utilities.WeekMap;

import java.io.Serializable;

/**
 * class that represent the element of ExtendedWeekMap for the mask config service
 */
public class DayConfig implements Serializable
{
	private static final long serialVersionUID = 3833183618712417842L;
	/** the id of the current day */
	private Integer m_dayID;
	/**the configuration of the day*/
	private HENConfigDay m_configDay;
	/**should the version be activate on this day <=> no mask on this day*/
	private Boolean m_isActivate;
	/**the rate of the mask in the season */
	private Integer m_rate;
	/** this fild is always equals to m_isActivate except when the user clic on the checkbox to save before click on save */ 
	private boolean m_isActveForWiew ;
	
	/**
	 * ctor
	 * @param Day_id 
	 * @param configDay 
	 * @param isactivate 
	 * @param rate 
	 */
	public DayConfig(Integer Day_id, HENConfigDay configDay, Boolean isactivate, Integer rate)
	{
		m_dayID = Day_id;
		m_configDay = configDay;
		m_isActivate = isactivate;
		m_rate = rate;
		// The view flag starts equal to the active flag, and setIsActivate keeps the two equal;
		// only setActveForWiew makes them differ.
		m_isActveForWiew = m_isActivate;
	}

	/**
	 * @return the configuration of the day
	 */
	public HENConfigDay getConfigDay() {
		return m_configDay;
	}

	/**
	 * @param configDay the configuration of the day
	 */
	public void setConfigDay(HENConfigDay configDay) {
		this.m_configDay = configDay;
	}
	/**
	 * @return the id of the day
	 */
	public Integer getDayID() {
		return m_dayID;
	}
	/**
	 * @param dayID the id of the day to set
	 */
	public void setDayID(Integer dayID) {
		m_dayID = dayID;
	}

	/**
	 * @return is active
	 */
	public Boolean getIsActivate() {
		return m_isActivate;
	}

	/**
	 * @param isActivate boolean 
	 */
	public void setIsActivate(Boolean isActivate) {
		m_isActivate = isActivate;
		// Setting the active flag drops any earlier view-only change. A null isActivate throws
		// NullPointerException here when it is unboxed, and so does the constructor.
		m_isActveForWiew = m_isActivate;
	}

	/**
	 * @return rate
	 */
	public Integer getRate() {
		return m_rate;
	}

	/**
	 * @param rate set rate (of type Integer)
	 */
	public void setRate(Integer rate) {
		m_rate = rate;
	}

	/**
	 * @return the m_isActveForWiew
	 */
	public boolean isActveForWiew() {
		return m_isActveForWiew;
	}

	/**
	 * @param actveForWiew the m_isActveForWiew to set
	 */
	public void setActveForWiew(boolean actveForWiew) {
		// Changes only the view flag; getIsActivate still returns the last value set through the
		// constructor or setIsActivate.
		this.m_isActveForWiew = actveForWiew;
	}

}
