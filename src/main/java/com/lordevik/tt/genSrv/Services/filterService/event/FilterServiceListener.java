package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

import java.util.EventListener;

/**
 * This is the listener interface for receiving FilterService events.
 * 
 * 
 */

public interface FilterServiceListener extends DispatchableEventListener, EventListener {

	/**
	 * Methods invoked when job added events occur.
	 */
	public void jobAdded(JobAddedEvent event);

	/**
	 * Methods invoked when job removed events occur.
	 */
	public void jobRemoved(JobRemovedEvent event);

	/**
	 * Methods invoked when job modified events occur.
	 */
	public void jobModified(JobModifiedEvent event);

	/**
	 * Methods invoked when filter added events occur.
	 */
	public void filterAdded(FsFilterAddedEvent event);

	/**
	 * Methods invoked when filter removed events occur.
	 */
	public void filterRemoved(FsFilterRemovedEvent event);

	/**
	 * Methods invoked when filter modified events occur.
	 */
	public void filterModified(FsFilterModifiedEvent event);
}
