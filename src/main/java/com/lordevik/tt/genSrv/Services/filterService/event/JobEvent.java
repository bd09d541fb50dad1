package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Services.filterService.Job;

/**
 * This is the abstract root class for job Added, Modified Events
 * 
 * 
 */
public abstract class JobEvent extends FilterServiceEvent {

	/**
	 * Creates a new instance of a Job event
	 * @param j The job to be included in this event
	 */
	public JobEvent(Job j) {
		super(j);
	}

	/**
	 * Gets the job contained in this event
	 * @return A job attached to this event
	 */
	public Job getJob() {
		return (Job) getObject();
	}

	/**
	 * Checks if this event is related to another object
	 * Implements method define in
	 * @see DispatchableEvent
	 * @return <code>true</code> if this event is related to the given object <code>false</code> otherwise
	 */
	public boolean isRelatedTo(Object object) {
		if (object instanceof Job) {
			Job obj = (Job) object;
			// Two jobs are related when their OIDs are equal; the names are not compared.
			return getJob().getOID() == obj.getOID();
		}
		return false;
	}
}
