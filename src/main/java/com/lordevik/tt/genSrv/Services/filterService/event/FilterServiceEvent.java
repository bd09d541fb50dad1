package com.lordevik.tt.genSrv.Services.filterService.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

import java.io.Serializable;

/**
 * This is the abstract root class for all Filter Service Events.
 * 
 * 
 */
public abstract class FilterServiceEvent extends DispatchableEvent implements
		Serializable {
	private Serializable m_obj;

	/**
	 * The payload is a single filter or job, or a collection of them for removal events;
	 * subclasses cast it back to that type.
	 */
	public FilterServiceEvent(Serializable obj) {
		m_obj = obj;
	}

	// Return the object connected with the event
	protected Object getObject() {
		return m_obj;
	}

	// Callback from dispatch method to forward the call and type of the event
	protected abstract void visitListener(FilterServiceListener listener);

	// Dispatch events to registered filter service listeners.
	protected void implDispatch(DispatchableEventListener listener) {
		// Listeners of other types are skipped silently, so a dispatcher can hand every event to
		// every registered listener.
		if (listener instanceof FilterServiceListener) {
			FilterServiceListener l = (FilterServiceListener) listener;
			visitListener(l);
		}
	}

}
