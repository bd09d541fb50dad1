/*
 * Abstract base for events dispatched to IFinancialEventListener, holding a business object of
 * type T and an Integer id that subclasses can read.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.entities.IBusinessObject;

public abstract class FinancialEvent <T extends IBusinessObject> extends DispatchableEvent<IFinancialEventListener> {
	protected T obj;
    protected Integer m_id;
    
	public FinancialEvent(T bo, Integer id) {
		super();
    	obj = bo;
    	m_id = id;
	}
}
