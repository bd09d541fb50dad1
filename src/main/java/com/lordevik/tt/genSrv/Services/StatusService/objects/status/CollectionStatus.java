package com.lordevik.tt.genSrv.Services.StatusService.objects.status;

import java.sql.SQLException;

/**
 * Class collection status.<br>
 */
public class CollectionStatus extends AbstractStatus {
	
	/**
	 * Changing this value breaks reading serialized instances written with the old value.
	 */
	private static final long serialVersionUID = 7239102099746875247L;
	/**
	 * Unique identifier of the category for this type.
	 */
	private static final int m_iCatId = 5;
	
	/**
	 * Get the unique type identifier of the category for this status.
	 * @return the category of the type status.
	 */
	public Integer getCatId(){
		// Category ids of the status types shown here: failure 1, defect 2, system 3, high
		// enforcement 4, collection 5, maintenance 6.
		return m_iCatId;
	}
	
	/**
	 * Get the default type description
	 * @return the type default description.
	 */
	public String getDefaultTypeDescription() {
		return "collection status";
	}
	
	/**
	 * Get the type description
	 * @return the type description.
	 */
	public String getTypeDescription() {
		return "collection status";
	}
	
	/**
	 * Purges the status.
	 * @throws SQLException if purge not successful.
	 */
	public void purge()
		throws SQLException{
		debug(" Collection Status purge.");
		// The debug lines bracket the shared purge, so a missing "purged" line means the purge
		// threw an SQLException.
		super.purge();
		debug(" Collection Status purged.");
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
	 * @return true, this status is created by the system.
	 */
	public boolean isSystemCreation(){
		// Collection statuses are flagged as system-created, like SystemStatus; the other types
		// shown return false.
		return true;
	}

}
