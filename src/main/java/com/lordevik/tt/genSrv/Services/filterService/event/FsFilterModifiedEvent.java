package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Services.filterService.FsFilter;

/**
 * This event is generated when a filter is modified
 * It keeps a reference to modified filter 
 * 
 * 
 */
public class FsFilterModifiedEvent extends FsFilterEvent {

	/**
	 * Creates a new instance of a Filter modified event
	 * @param f The modified filter
	 */
	public FsFilterModifiedEvent(FsFilter f) {
		super(f);
	}

	/**
	 * Method to implement method define in
	 * @see FilterServiceEvent 
	 * @see visitListener
	 */
	protected void visitListener(FilterServiceListener listener) {
		// Matching by OID comes from FsFilterEvent, since this class does not override
		// isRelatedTo.
		listener.filterModified(this);
	}

}
