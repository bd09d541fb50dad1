package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device;

/**
 * Component manage popup action in tree in charge of F5Device
 */
public class F5DevicePopupMenu extends DevicePopupMenu {

	/**
	 * Member class this menu is registered for; no migration items are shown.
	 */
	private final static Class<F5Device> ID_CLASS = F5Device.class;
	
	/**
	 * Returns class.
	 */
	public Class<F5Device> getMemberClass() {
		return ID_CLASS;
	}
	
}
