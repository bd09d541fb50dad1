package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;

/**
 * Component manage popup action in tree in charge of F6Device
 */
public class F6DevicePopupMenu extends DevicePopupMenu {

	private final static Class<F6Device> ID_CLASS = F6Device.class;

	/**
	 * Returns class.
	 */
	public Class<F6Device> getMemberClass() {
		return ID_CLASS;
	}

	/**
	 * Allow migration.
	 * 
	 * @return flag to allow/forbid migration.
	 */
	protected boolean migrationAvailable() {
		// F6 devices offer the Neops and NSquare targets and the "no migration" item, but not
		// Frib.
		return true;
	}

	/**
	 * Allow migration to Neops.
	 * 
	 * @return flag to allow/forbid migration to Neops.
	 */
	protected boolean migrationToNeopsAvailable() {
		return true;
	}

	/**
	 * Allow migration to Nsquare.
	 * 
	 * @return flag to allow/forbid migration to Nsquare.
	 */
	protected boolean migrationToNsquareAvailable() {
		return true;
	}
}
