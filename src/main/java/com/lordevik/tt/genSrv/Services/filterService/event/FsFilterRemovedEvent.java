package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Components.filters.Composite;
import com.lordevik.tt.genSrv.Components.identifiable.AbstractIdentComposite;
import com.lordevik.tt.genSrv.Services.filterService.FsFilter;
import com.lordevik.tt.genSrv.Services.filterService.Job;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * This event is generated when filters are removed
 * It keeps the removed filters and their oids
 * 
 * 
 */

public class FsFilterRemovedEvent extends FilterServiceEvent {

	private int[] m_oids;

	/**
	 * Creates a new instance of a Filter removed event
	 * @param colFilter Collection of filters being removed
	 * @param oids The oids of the fs filters being removed
	 */
	public FsFilterRemovedEvent(Collection colFilter, int[] oids) {
		// The collection must also be Serializable, or this cast throws ClassCastException when
		// the event is built.
		super((Serializable) colFilter);
		// The array is stored as given, not copied, and is used only to match FsFilter objects.
		m_oids = oids;
	}

	/**
	 * Gets the collection of filters being removed
	 * @return a collection of filters being removed
	 */
	public Collection getFsFilters() {
		return (Collection) getObject();
	}

	/**
	 * Returns the  OID's that notified this event
	 * @return an int array of filter OID's that notified this event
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
		listener.filterRemoved(this);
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
			// A filter matches when its OID appears anywhere in the removed OIDs; an empty array
			// matches nothing.
			for(int id:m_oids){
				if(id == obj.getOID()) return true;
			}
		}else if(object instanceof Job){
			Job job = (Job) object;
			Collection<FsFilter> filters = getFsFilters();
			// A job matches when its fdp is a Composite that contains the fdp of any removed
			// filter; here a job's fdp is assumed to be a Composite.
			List<AbstractIdentComposite> fdps = ((Composite) job.getFdp()).getMembers();
			for(FsFilter filter : filters){
				if(fdps.contains(filter.getFdp()))return true;
			}
		}
		return false;
	}

}
