/*
 * Fits tree manager events into FDPEventFilter. Only TreeManagerEvent instances pass its class
 * check, and the event itself, not an object inside it, is handed to the descriptor's resolved
 * filter.
 */
package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.callbacks.FDPEventFilter;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

/**
 * Filters the tree manager events, testing the event object itself.
 */
public class TreeManagerEventFilter extends FDPEventFilter {
	private static final long serialVersionUID = 1L;

	public TreeManagerEventFilter(IFdp fdp) {
		super(fdp);
	}

	protected Class getEventClass() {
		return TreeManagerEvent.class;
	}

	protected Object getObject(DispatchableEvent evt) {
		return evt;
	}
}
