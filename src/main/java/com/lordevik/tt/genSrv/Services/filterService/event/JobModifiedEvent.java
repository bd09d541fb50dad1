package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Services.filterService.Job;

/**
 * This event is generated when a job is modified
 * It keeps a reference to modified job 
 * 
 * 
 */
public class JobModifiedEvent extends JobEvent {

	/**
	 * Creates a new instance of a job modified event
	 * @param j The job being modified
	 */
	public JobModifiedEvent(Job j) {
		super(j);
	}

	/**
	 * Method to implement method define in
	 * @see FilterServiceEvent 
	 * @see visitListener
	 */
	protected void visitListener(FilterServiceListener listener) {
		// Matching by OID comes from JobEvent.
		listener.jobModified(this);
	}

}
