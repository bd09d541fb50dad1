package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.pkf.IReceivedObject;

import java.util.List;

/**
 * interface for received and exportable data
 * 
 */
public interface IReceivedAndExportable extends Exportable, IReceivedObject
{
	/**
	 * Generate St4 alarm
	 * 
	 * @return true if needed
	 */
	public boolean isGenerateInternalAlarm();

	/**
	 * Get internal event codes for St4 alarm
	 * 
	 * @return event codes
	 */
	public List<Integer> getEventCodes();
}
