package com.lordevik.tt.genSrv.Services.StatusService.objects.status;

import java.sql.SQLException;

/**
 * Class maintenance status.
 */
public class MaintenanceStatus extends AbstractStatus {
	
	/**
	 * Changing this value breaks reading serialized instances written with the old value.
	 */
	private static final long serialVersionUID = -932913436619685929L;
	/**
	 * Unique identifier of the category for this status.
	 */
	private static final int m_iCatId = 6;
	/**
	 * Get the unique type identifier.
	 * @return the type identifier.
	 */
	public Integer getCatId(){
		// Category 6; it must stay distinct from the ids of the other status types.
		return m_iCatId;
	}
	/**
	 * Get the default type description
	 * @return the type default description.
	 */
	public String getDefaultTypeDescription() {
		return "maintenance status";
	}
	/**
	 * Get the type description
	 * @return the type description.
	 */
	public String getTypeDescription() {
		return "maintenance status";
	}
	
	/**
	 * Purges the status.
	 * @throws SQLException if purge not successful.
	 */
	public void purge()
		throws SQLException{
		debug(" Maintenance Status purge.");
		// The debug lines bracket the shared purge, so a missing "purged" line means the purge
		// threw an SQLException.
		super.purge();
		debug(" Maintenance Status purged.");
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
	 * Determines if the status is created by the system, alarm or user.
	 */
	public boolean isSystemCreation(){
		// Maintenance statuses are never reported as system-created.
		return false;
	}

}
