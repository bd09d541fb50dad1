package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;

/**
 * Component in charge of F6Device view.
 */
public class F6DeviceViewer extends DeviceViewer {

	/**
	 * Viewer for F6 devices, with the default numeric code field.
	 */
	private final static Class<F6Device> ID_CLASS = F6Device.class;

	/**
	 * Returns class.
	 */
	public Class<F6Device> getMemberClass() {
		return ID_CLASS;
	}

}
