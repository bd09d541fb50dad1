package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Services.filterService.FsFilter;

/**
 * This event is generated when a new filter is added
 * It keeps a reference to added filter 
 * 
 * 
 */
public class FsFilterAddedEvent extends FsFilterEvent {

	/**
	 * Creates a new instance of a Filter added event
	 * @param f The newly added filter
	 */
	public FsFilterAddedEvent(FsFilter f) {
		super(f);
	}

	/**
	 * Method to implement method define in
	 * @see FilterServiceEvent 
	 * @see visitListener
	 */
	protected void visitListener(FilterServiceListener listener) {
		listener.filterAdded(this);
	}

	/**
	 * Checks if this event is related to another object
	 * Implements method define in
	 * @see DispatchableEvent
	 * @return <code>true</code> if this event is related to the given object <code>false</code> otherwise
	 */
	public boolean isRelatedTo(Object object) {
		// Unlike the parent, which compares OIDs, this matches by name, since a newly added filter
		// is compared by its name instead.
		if (object instanceof FsFilter) {
			FsFilter obj = (FsFilter) object;
			// With a null name the event relates to nothing; a null name on the other filter
			// simply gives false.
			if (getFsFilter().getName() != null)
				return getFsFilter().getName().equals(obj.getName());
		}
		return false;
	}
}
