package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.Utilities.IMediator;

/**
 * A simple implementation of IMediator that always return oldObj
 *
 */
public class SimpleMediator implements IMediator {

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.Utilities.IMediator#resolveConflict(java.lang.Object, java.lang.Object)
	 */
	public Object resolveConflict(Object oldObj, Object newObj) {
		// The existing value always wins, so a conflicting new value is dropped.
		return oldObj;
	}

}
