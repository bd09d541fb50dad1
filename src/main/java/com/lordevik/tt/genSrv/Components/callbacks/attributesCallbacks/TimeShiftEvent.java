package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.AttributeManager.AbstractGeneralitiesEvent;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;

/**
 * This event is to give information about time shift changed.
 */
public class TimeShiftEvent extends AbstractGeneralitiesEvent {

	/** SerialID. */
	private static final long serialVersionUID = 3256728381247861045L;
	
	/** the time shift object. */
	private TimeShift m_timeShift;

	/** constructor. */
	public TimeShiftEvent(TimeShift timeShift) {
		// Requires a non-null time shift, since its park id is read before the field is set.
		super(timeShift.getParkId());
		this.m_timeShift = timeShift;
	}

	/**
	 * To dispatch the attribute modification event. <br>
	 * Conplain to <code>DispatchableEvent</code> Class
	 */
	protected void implDispatch(DispatchableEventListener listener) {
		// Passes the TimeShift itself, not the event, to the listener.
		if (listener instanceof GeneralitiesEventListener) {
			((GeneralitiesEventListener) listener).timeShiftChanged(m_timeShift);
		}
	}

	/** {@inheritDoc} */
	public boolean isRelatedTo(Object object) {
		boolean related = false;
		// Related only to another TimeShift with the same park id; a null park id on the argument
		// throws.
		if (object instanceof TimeShift) {
			final TimeShift timeShiftFromEvent = (TimeShift) object;
			related = timeShiftFromEvent.getParkId().equals(m_timeShift.getParkId());
		}
		return related;
	}
}
