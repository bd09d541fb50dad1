package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Services.filterService.Job;

import java.io.Serializable;
import java.util.Collection;

/**
 * This event is generated when jobs are removed from the Filter Service.
 * It keeps the removed jobs and their oids
 * 
 * 
 */
public class JobRemovedEvent extends FilterServiceEvent {

	private int[] m_oids;
	
	/**
	 * Creates a new instance of a Job removed Event
	 * @param colJob A Collection of <code>Job</code> being removed
	 * @param oids The oid's of removed Jobs
	 */
	public JobRemovedEvent(Collection colJob, int[] oids) {
		// The collection must also be Serializable, or this cast throws ClassCastException.
		super((Serializable) colJob);
		m_oids = oids;
	}

	/**
	 * Gets a collection of Jobs contained in this event
	 * @return A Collection of Jobs attached to this job removed event
	 */
	public Collection getJobs() {
		return (Collection) getObject();
	}

	/**
	 * Gets the oids of the removed Jobs
	 * @return An int array of Job oids attached to this job removed event
	 */
	public int[] getOids() {
		return m_oids;
	}

	/**
	 * Method to implement method define in
	 * @see FilterServiceEvent 
	 * @see visitListener
	 */
	protected void visitListener(FilterServiceListener listener) {
		listener.jobRemoved(this);
	}

	/**
	 * Checks if this event is related to another object
	 * Implements method define in
	 * @see DispatchableEvent
	 * @return <code>true</code> if this event is related to the given object <code>false</code> otherwise
	 */
	public boolean isRelatedTo(Object object) {
		// Only Job objects can match, and only by OID membership in the removed array; objects of
		// any other type, or an empty array, give false.
		boolean isRelatedTo = false;
		if (object instanceof Job) {
			Job obj = (Job) object;
			for(int id:m_oids){
				if(id == obj.getOID()){
					isRelatedTo = true;
					break;
				}
			}
		}
		return isRelatedTo;
	}

}
