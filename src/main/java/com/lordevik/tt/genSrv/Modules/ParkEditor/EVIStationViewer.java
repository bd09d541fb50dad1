package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.EVIStation;

/**
 *	Component in charge of eviStation topo view.
 */
public class EVIStationViewer extends AbstractGroupViewer {

	/**
	 * Member class this viewer is registered for.
	 */
	private final static Class<EVIStation> ID_CLASS = EVIStation.class;

	/**
	 * Returns class.
	 */
	public Class<EVIStation> getMemberClass() {
		return ID_CLASS;
	}

}
