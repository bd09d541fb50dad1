/*
 * Routes tree node events through FDPEventFilter by naming NodeEvent as the accepted event class
 * and handing each event itself over as the object to match.
 */
package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.callbacks.FDPEventFilter;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

public class NodeEventFilter extends FDPEventFilter {
	private static final long serialVersionUID = 4438588283283515455L;

	public NodeEventFilter(IFdp iFdp) {
		super(iFdp);
	}

	public Class getEventClass() {
		return NodeEvent.class;
	}

	public Object getObject(DispatchableEvent evt) {
		return evt;
	}
}
