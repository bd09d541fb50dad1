package com.lordevik.tt.genSrv.Services.StatusService.objects.status;

import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.io.Serializable;
import java.sql.Timestamp;

/*
 * User interface of a status. Status cannot be modified from the outside,
 * the user can just read their content.
 *  
 */

public interface IExtStatus extends DeviceRetrievable, Serializable {
	
	/**
	 * Get the unique identifier of the device.
	 * @return the unique id of the device to which the status refers. 
	 */
	public Integer getUniqueDeviceId();
	
	/**
	 * Return the status type id of the status object.
	 * @return the status type identifier.
	 */
	public int getStatusTypeId();
	/**
	 * Return the status category id of the status object.
	 * @return the status category identifier.
	 */
	public int getStatusCategoryId();
	
	/**
	 * Get the start date reported by the embedded device.
	 * @return the creation time of the status into the embedded device.
	 */
	public Timestamp getDeviceStartDate();
	/**
	 * Get the end date reported by the embedded device.
	 * @return the end date of the status into the embedded device.
	 */
	public Timestamp getDeviceEndDate();
	
	/**
	 * Get the start date reported by the server host which contains the device.
	 * @return the creation time of the status into the server.
	 */
	public Timestamp getServerStartDate();
	/**
	 * Get the end date reported by the server host which contains the device.
	 * @return the end date of the status into the server.
	 */
	public Timestamp getServerEndDate();
	
	/**
	 * Get the status comment.
	 * @return the comment.
	 */
	public String getComment();
	
	/**
	 * Tells whether or not the status is active in database or not.
	 */
	public boolean isActive();
	
	/**
	 * Tells whether or not the status is created by an event raised from the system, 
	 * alarm or user.
	 */
	public boolean isSystemCreation();
}
