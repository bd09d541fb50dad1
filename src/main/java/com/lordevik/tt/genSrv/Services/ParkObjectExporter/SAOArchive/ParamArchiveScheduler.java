/*
 * Holds the settings for one archiving run: the directory to archive and the calendar whose year,
 * month and day name the archive, both set by the constructor and replaceable through setters,
 * plus the hourTaskArchive flag, which defaults to false and is only stored and returned here.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive;

import java.util.Calendar;

public class ParamArchiveScheduler {

	private String directory;
	private Calendar lastRestoreDate;
	private boolean hourTaskArchive;
	
	public ParamArchiveScheduler(String directory, Calendar lastRestoreDate) {
		super();
		this.directory = directory;
		this.lastRestoreDate = lastRestoreDate;
	}
	
	public String getDirectory() {
		return directory;
	}
	public void setDirectory(String directory) {
		this.directory = directory;
	}
	public Calendar getLastRestoreDate() {
		return lastRestoreDate;
	}
	public void setLastRestoreDate(Calendar lastRestoreDate) {
		this.lastRestoreDate = lastRestoreDate;
	}

	public boolean isHourTaskArchive() {
		return hourTaskArchive;
	}

	public void setHourTaskArchive(boolean hourTaskArchive) {
		this.hourTaskArchive = hourTaskArchive;
	}
	
	
	
}
