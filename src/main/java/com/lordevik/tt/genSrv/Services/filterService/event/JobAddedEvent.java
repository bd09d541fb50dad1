package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Services.filterService.Job;

/**
 * This event is generated when a job is added
 * It keeps a reference to added job 
 * 
 * 
 */
public class JobAddedEvent extends JobEvent {

	/**
	 * Creates a new instance of a job added event
	 * @param j The newly added job
	 */
	public JobAddedEvent(Job j) {
		super(j);
	}

	/**
	 * Method to implement method define in
	 * @see FilterServiceEvent 
	 * @see visitListener
	 */
	protected void visitListener(FilterServiceListener listener) {
		listener.jobAdded(this);
	}

	/**
	 * Checks if this event is related to another object
	 * Implements method define in
	 * @see DispatchableEvent
	 * @return <code>true</code> if this event is related to the given object <code>false</code> otherwise
	 */
	public boolean isRelatedTo(Object object) {
		// A newly added job is matched by name instead of by OID, overriding JobEvent.
		if (object instanceof Job) {
			Job obj = (Job) object;
			// With a null name the event relates to nothing.
			if (getJob().getName() != null)
				return getJob().getName().equals(obj.getName());
		}
		return false;
	}
}
