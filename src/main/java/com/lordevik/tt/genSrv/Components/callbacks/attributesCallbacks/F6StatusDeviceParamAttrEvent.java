/*
 * Carries a changed F6 status device parameter attribute with its park member and delivers it to
 * DeviceAttributeEventListener implementations through f6ParamAttrChanged. Member data and
 * relation checks are inherited from DeviceAttributeEvent.
 */
package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

public class F6StatusDeviceParamAttrEvent extends DeviceAttributeEvent {
	private static final long serialVersionUID = 1;
	private F6StatusDeviceParamAttr m_f6StatusDeviceParamAttr;

	public F6StatusDeviceParamAttrEvent(
			DefaultParkMember member,
			F6StatusDeviceParamAttr f6StatusDeviceParamAttr) {
		super(member);
		this.m_f6StatusDeviceParamAttr = f6StatusDeviceParamAttr;
	}

	/**
	 * The listener receives this event rather than the bare attribute, and reads the attribute
	 * back through getF6StatusDeviceParamAttr. Other listener types are skipped without error.
	 */
	protected void implDispatch(DispatchableEventListener listener) {
		if ((listener instanceof DeviceAttributeEventListener)) {
			((DeviceAttributeEventListener) listener)
					.f6ParamAttrChanged(this);
		}
	}

	public F6StatusDeviceParamAttr getF6StatusDeviceParamAttr() {
		return this.m_f6StatusDeviceParamAttr;
	}
}
