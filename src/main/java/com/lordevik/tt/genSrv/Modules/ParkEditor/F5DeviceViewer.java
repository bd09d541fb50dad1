/*
 * Binds the shared device viewer to F5Device members, keeping the base class's numeric code field.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device;

public class F5DeviceViewer extends DeviceViewer {

	private final static Class<F5Device> ID_CLASS = F5Device.class;

	/**
	 * Returns class.
	 */
	public Class<F5Device> getMemberClass() {
		return ID_CLASS;
	}

}
