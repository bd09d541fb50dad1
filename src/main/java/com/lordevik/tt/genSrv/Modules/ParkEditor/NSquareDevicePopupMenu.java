package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;

/**
 * Component manage popup action in tree in charge of NSquare device.
 *
 */
public class NSquareDevicePopupMenu extends DevicePopupMenu {

	private final static Class<NSquareDevice> ID_CLASS = NSquareDevice.class;

	/**
	 * Returns class.
	 */
	public Class<NSquareDevice> getMemberClass() {
		return ID_CLASS;
	}
	
	/**
	 * Allow migration.
	 * 
	 * @return flag to allow/forbid migration.
	 */
	protected boolean migrationAvailable() {
		// NSquare devices offer the Frib and Neops targets and the "no migration" item, but never
		// migration to NSquare itself.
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
	 * Allow migration to Neops.
	 * 
	 * @return flag to allow/forbid migration to Neops.
	 */
	protected boolean migrationToNeopsAvailable() {
		return true;
	}
}
