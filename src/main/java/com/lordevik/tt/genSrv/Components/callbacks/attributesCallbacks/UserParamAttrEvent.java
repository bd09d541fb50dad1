/*
 * Carries a park member, through DeviceAttributeEvent, together with its new UserParamAttr.
 * Dispatch calls userParamAttrChanged only on listeners that are DeviceAttributeEventListener.
 */
package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

/**
 * Event sent when the UserParamAttr of a park member changes.
 */
public class UserParamAttrEvent extends DeviceAttributeEvent {
	private static final long serialVersionUID = 1;
	private UserParamAttr m_userParamAttr;

	public UserParamAttrEvent(DefaultParkMember member,
			UserParamAttr attr) {
		super(member);
		this.m_userParamAttr = attr;
	}

	protected void implDispatch(DispatchableEventListener listener) {
		// The type check lets this event be sent to a mixed set of listeners; a listener of
		// another kind is skipped without error.
		if ((listener instanceof DeviceAttributeEventListener)) {
			((DeviceAttributeEventListener) listener).userParamAttrChanged(this);
		}
	}

	public UserParamAttr getUserParamAttr() {
		return this.m_userParamAttr;
	}
}
