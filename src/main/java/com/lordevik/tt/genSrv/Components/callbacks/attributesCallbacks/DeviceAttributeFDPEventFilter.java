/*
 * Plugs device attribute events into the FDPEventFilter mechanism by naming DeviceAttributeEvent
 * as the event class and passing each event itself, unchanged, as the object to be matched.
 */
package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.callbacks.FDPEventFilter;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

public class DeviceAttributeFDPEventFilter extends FDPEventFilter {
	private static final long serialVersionUID = 1;

	public DeviceAttributeFDPEventFilter(IFdp iFdp) {
		super(iFdp);
	}

	protected Class getEventClass() {
		return DeviceAttributeEvent.class;
	}

	protected Object getObject(DispatchableEvent evt) {
		return evt;
	}
}
