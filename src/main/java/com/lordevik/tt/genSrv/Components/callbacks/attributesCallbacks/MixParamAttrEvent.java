/*
 * Carries a changed mix parameter attribute with its park member and dispatches it to
 * DeviceAttributeEventListener implementations via mixParamAttrChanged. It reuses
 * DeviceAttributeEvent for the device id, the new-member flag and relation checks.
 */
package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

public class MixParamAttrEvent extends DeviceAttributeEvent {
	private static final long serialVersionUID = 1;
	private MixParamAttr m_mixParamAttr;

	public MixParamAttrEvent(DefaultParkMember member,
			MixParamAttr mixParamAttr) {
		super(member);
		this.m_mixParamAttr = mixParamAttr;
	}

	/**
	 * Any listener that is not a DeviceAttributeEventListener is ignored.
	 */
	protected void implDispatch(DispatchableEventListener listener) {
		if ((listener instanceof DeviceAttributeEventListener)) {
			((DeviceAttributeEventListener) listener).mixParamAttrChanged(this);
		}
	}

	public MixParamAttr getMixParamAttr() {
		return this.m_mixParamAttr;
	}
}
