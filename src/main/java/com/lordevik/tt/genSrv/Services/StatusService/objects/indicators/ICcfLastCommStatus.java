package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import java.sql.Timestamp;

/**
 * This holds the last communication date and comment received from a device.
 */
public interface ICcfLastCommStatus extends ICcfStatus {

	/**
	 * Return the last comment from the device.
	 * 
	 * @return comment
	 */
	public String getComment();
	
	/**
	 * Get the last communication date.
	 * 
	 * @return last communication date
	 */
	public Timestamp getCommDate();
	
	
}
