/*
 * Runs as a timer task that archives one configured directory. Each run creates a ZIPManager
 * without a logger and asks it to zip the directory's files under the date held by the
 * ParamArchiveScheduler. Any exception from archiving is caught and passed to debug, so a failure
 * never leaves run, where it would stop the Timer thread that schedules this task.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;

import java.util.TimerTask;

public class ArchiveScheduler extends TimerTask implements IDebug
{
	private ParamArchiveScheduler paramArchiveScheduler;
	private  IDebug     debug;

	public ArchiveScheduler(ParamArchiveScheduler paramScheduler) {
		this.paramArchiveScheduler = paramScheduler;
	}

	@Override
	public void run() {
		// Passing null means ZIPManager's own packing messages are dropped, so only this task's
		// debug calls can report.
		ZIPManager zipmanager = new ZIPManager(null);
		try {
			debug("Archiving files in directory: "+paramArchiveScheduler.getDirectory(), Log.DEBUG, this);
			zipmanager.deflateDirectory(paramArchiveScheduler.getDirectory(),paramArchiveScheduler.getLastRestoreDate());
		} catch (Exception ex) {
			debug("Scheduler error occured while archiving files from directory: "+paramArchiveScheduler.getDirectory()+". Exception is : "+ex.getMessage(), Log.DEBUG, this);
		}
		
	}

	/**
	 * Forwards only when a delegate is present; otherwise the message is discarded.
	 */
	public void debug(String message, LogLevel gravity, Object caller) {
		if (debug!=null)
			debug.debug(message, gravity, caller);
	}
	
	public void debug(Exception e, LogLevel gravity, Object caller) {
		if (debug!=null)
			debug.debug(e, gravity, caller);
	}
	
}
