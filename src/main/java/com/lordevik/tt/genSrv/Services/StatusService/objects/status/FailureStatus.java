package com.lordevik.tt.genSrv.Services.StatusService.objects.status;

import java.sql.SQLException;

/*
 * Class failure status.
 */
public class FailureStatus extends AbstractStatus {
	
	/**
	 * Changing this value breaks reading serialized instances written with the old value.
	 */
	private static final long serialVersionUID = -7099514336758217536L;
	
	/**
	 * Unique Identifier of the category for this type.
	 */
	private static final int m_iCatId = 1;
	/**
	 * Get the unique type identifier of the category for this status.
	 * @return the category of the status.
	 */
	public Integer getCatId(){
		// Category 1; it must stay distinct from the ids of the other status types.
		return m_iCatId;
	}
	/**
	 * Get the default type description.
	 * @return the type default description.
	 */
	public String getDefaultTypeDescription() {
		return "failure status";
	}
	/**
	 * Get the type description.
	 * @return the type description.
	 */
	public String getTypeDescription() {
		return "failure status";
	}
	
	/**
	 * Purges the status.
	 * @throws SQLException if purge not successful.
	 */
	public void purge()
		throws SQLException{
		debug(" Failure Status purge.");
		// The debug lines bracket the shared purge, so a missing "purged" line means the purge
		// threw an SQLException.
		super.purge();
		debug(" Failure Status purged.");
	}
	
	/**
	 * Start time correction; no correction is applied for this status.
	 */
	public void correctStartTime() {
		debug(" correctStartTime() begins.");
		//
		// empty
		//
		debug(" correctStartTime() ends.");
	}
	
	/**
	 * End time correction; no correction is applied for this status.
	 */
	public void correctEndTime() {
		debug(" correctEndTime() begins.");
		//
		// empty
		//
		debug(" correctEndTime() ends.");
	}
	
	/**
	 * Determines if the status is created by the system.
	 */
	public boolean isSystemCreation(){
		// Failure statuses are never reported as system-created.
		return false;
	}
	

}
