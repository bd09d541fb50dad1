package com.lordevik.tt.genSrv.Services.StatusService.objects.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusService;

import java.sql.SQLException;
import java.sql.Timestamp;

/*
 * Internal interface of a status.
 */

public interface IIntStatus extends IExtStatus {
	
	/**
	 * Commit in the database pending message content update.
	 * @return true if the status has been modified and need to be updated.
	 * @throws SQLException if commit not successful.
	 */
	public boolean commitInDatabase()
	throws SQLException;
	
	/**
	 * Purges the status.
	 * @throws SQLException if purge not successful.
	 */
	public void purge()
	throws SQLException;
	
	/**
	 * Status initialisation.
	 * @param uniqueDeviceId Unique Device identifier the status relates on. 
	 * @param statusTypeId The Status Type unique identifier.
	 * @param deviceTime The status timestamp in the device.
	 * @param serverTime The current time as kept by the server.
	 * @param comment The status comment.
	 * @param server The common service server host for status.
	 */
	public void init(
			Integer uniqueDeviceId, 
			int statusTypeId, 
			Timestamp deviceTime, 
			Timestamp serverTime, 
			String comment, 
			StatusService server);
	
	
	/**
	 * Close the status.
	 * @param deviceTime The closing time in the device.
	 * @param serverTime The current time as kept by the server.
	 */
	public void close(
				   Timestamp deviceTime,
				   Timestamp serverTime);
	
	/**
	 * Set the Status Service on the status.
	 * @param server the Status Service object 
	 *  
	 */
	public void setServer(StatusService server);
	
}
