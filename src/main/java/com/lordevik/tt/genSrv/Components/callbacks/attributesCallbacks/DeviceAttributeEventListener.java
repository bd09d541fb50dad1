/*
 * Callback contract for device attribute changes. Each event class shown here calls one of these
 * methods from its implDispatch and passes itself, so the listener can read back the member and
 * the attribute.
 */
package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

import java.util.EventListener;

public interface DeviceAttributeEventListener extends DispatchableEventListener, EventListener {
	public abstract void userParamAttrChanged(UserParamAttrEvent evt);

	public abstract void f6ParamAttrChanged(F6StatusDeviceParamAttrEvent evt);

	public abstract void mixParamAttrChanged(MixParamAttrEvent evt);

	public abstract void genericDeviceParamAttrChanged(GenericDeviceParamAttrEvent evt);

	public abstract void appliDeviceParamAttrChanged(AppliDeviceParamAttrEvent evt);
}
