/*
 * Supplies empty bodies for all six FilterServiceListener callbacks, so a subclass overrides only
 * the job or filter events it needs, with dispatch support inherited from
 * AbstractDispatchableEventListener.
 */
package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;

/**
 *	An adapter class for receiving filter service events.
 */
public class FilterServiceAdapter extends AbstractDispatchableEventListener implements FilterServiceListener {
	
	public void jobAdded(JobAddedEvent je){}
	public void jobModified(JobModifiedEvent je){}
	public void jobRemoved(JobRemovedEvent je){}
	public void filterAdded(FsFilterAddedEvent fe) {}
	public void filterModified(FsFilterModifiedEvent fe) {}
	public void filterRemoved(FsFilterRemovedEvent fe) {}
	
}
