package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Services.filterService.FsFilter;

/**
 * This is the abstract root class for FsFilter Added, Modified Events
 * 
 */
public abstract class FsFilterEvent extends FilterServiceEvent {
	
	/**
	 * Creates a new instance of Fs Filter Event
	 * @param f The Fs Filter to be included in this event
	 */
	public FsFilterEvent(FsFilter f) {
		super(f);
	}

	/**
	 * Gets the filter contained in this event
	 * @return A fs filter attached to this event
	 */
	public FsFilter getFsFilter() {
		// The cast holds because the only constructor accepts an FsFilter.
		return (FsFilter) getObject();
	}

	/**
	 * Checks if this event is related to another object
	 * Implements method define in
	 * @see DispatchableEvent
	 * @return <code>true</code> if this event is related to the given object <code>false</code> otherwise
	 */
	public boolean isRelatedTo(Object object) {
		if (object instanceof FsFilter) {
			FsFilter obj = (FsFilter) object;
			// Two filters are related when their OIDs are equal; the names are not compared.
			return getFsFilter().getOID() == obj.getOID();
		}
		return false;
	}
  }
