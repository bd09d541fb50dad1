/*
 * Carries a park member, through DeviceAttributeEvent, together with its new
 * GenericDeviceParamAttr. Dispatch calls genericDeviceParamAttrChanged only on listeners that are
 * DeviceAttributeEventListener.
 */
package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

/**
 * Event sent when the GenericDeviceParamAttr of a park member changes.
 */
public class GenericDeviceParamAttrEvent extends DeviceAttributeEvent {
	private static final long serialVersionUID = 1;
	private GenericDeviceParamAttr m_genericDeviceParamAttr;

	public GenericDeviceParamAttrEvent(DefaultParkMember member,
			GenericDeviceParamAttr attr) {
		super(member);
		this.m_genericDeviceParamAttr = attr;
	}

	protected void implDispatch(DispatchableEventListener listener) {
		// The type check lets this event be sent to a mixed set of listeners; a listener of
		// another kind is skipped without error.
		if ((listener instanceof DeviceAttributeEventListener)) {
			((DeviceAttributeEventListener) listener).genericDeviceParamAttrChanged(this);
		}
	}

	/**
	 * Returns the attribute given at construction, which the constructor stores without a null
	 * check.
	 */
	public GenericDeviceParamAttr getGenericDeviceParamAttr() {
		return this.m_genericDeviceParamAttr;
	}
}
