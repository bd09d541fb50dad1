/*
 * Carries a changed application device parameter attribute together with the park member it
 * belongs to, and hands it to DeviceAttributeEventListener implementations through
 * appliDeviceParamAttrChanged. Member data and relation checks come from DeviceAttributeEvent.
 */
package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.AttributeManager.AppliDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

public class AppliDeviceParamAttrEvent extends DeviceAttributeEvent {
	private static final long serialVersionUID = 1;
	private AppliDeviceParamAttr m_appliDeviceParamAttr;

	public AppliDeviceParamAttrEvent(DefaultParkMember member,
			AppliDeviceParamAttr appliDeviceParamAttr) {
		super(member);
		this.m_appliDeviceParamAttr = appliDeviceParamAttr;
	}

	/**
	 * Listeners of any other type are skipped silently, so this event reaches only device
	 * attribute listeners.
	 */
	protected void implDispatch(DispatchableEventListener listener) {
		if ((listener instanceof DeviceAttributeEventListener)) {
			((DeviceAttributeEventListener) listener)
					.appliDeviceParamAttrChanged(this);
		}
	}

	public AppliDeviceParamAttr getAppliDeviceParamAttr() {
		return this.m_appliDeviceParamAttr;
	}
}
