package com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class LpwArchiveManager implements Serializable{

	private static final long serialVersionUID = 7795156509765882902L;
	
	/** The last restore date. */
	private Calendar m_calendar;
	
	/**
	 * The last restore date starts at the moment of construction.
	 */
	public LpwArchiveManager() {
		m_calendar = Calendar.getInstance();
		m_calendar.setTime(new Date());
	}


	/**
	 * Gets the last restore date.
	 * 
	 * @return the last restore date
	 */
	public Calendar getLastRestoreDate() {
		// Returns the live Calendar, so a caller changing it changes this manager's date.
		return m_calendar;
	}
}
