/*
 * Listener base for general setting changes. Subclasses receive the TimeShift object carried by a
 * dispatched TimeShiftEvent.
 */
package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;

import java.util.EventListener;

public abstract class GeneralitiesEventListener extends
		AbstractDispatchableEventListener implements EventListener {
	public abstract void timeShiftChanged(TimeShift timeShift);
}
