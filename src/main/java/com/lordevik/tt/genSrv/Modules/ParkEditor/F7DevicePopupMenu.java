package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;

/**
 * Component manage popup action in tree in charge of F7Device
 */
public class F7DevicePopupMenu extends DevicePopupMenu {

	private final static Class<F7Device> ID_CLASS = F7Device.class;

	/**
	 * Returns class.
	 */
	public Class<F7Device> getMemberClass() {
		return ID_CLASS;
	}

	/**
	 * Allow migration.
	 * 
	 * @return flag to allow/forbid migration.
	 */
	protected boolean migrationAvailable() {
		// F7 devices offer the Frib and NSquare targets and the "no migration" item, but not
		// Neops.
		return true;
	}

	/**
	 * Allow migration to Frib.
	 * 
	 * @return flag to allow/forbid migration to Frib.
	 */
	protected boolean migrationToFribAvailable() {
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
