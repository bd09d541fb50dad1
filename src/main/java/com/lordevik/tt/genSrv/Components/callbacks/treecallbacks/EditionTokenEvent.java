package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;

/**
 * Base for edition token events; each subclass defines which object identifies its resource.
 */
public abstract class EditionTokenEvent extends DispatchableEvent {

	/**
	 * SerialID.
	 */
	private static final long serialVersionUID = 7736403971026672044L;

	/**
	 * Empty constructor.
	 */
	public EditionTokenEvent() {
		super();
	}
	
	/**
	 * Check if related to given object
	 * @param object the object to check relation with
	 * @return true if obj related
	 */
	public abstract boolean isRelatedTo(Object object);
}
