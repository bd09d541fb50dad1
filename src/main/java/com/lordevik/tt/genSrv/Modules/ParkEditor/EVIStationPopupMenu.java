package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.EVIStation;
import com.lordevik.tt.genSrv.Skeleton.IModule;

/**
 * Component manage popup action in tree in charge of EviStation
 */
public class EVIStationPopupMenu extends AbstractGroupPopupMenu {

	private final static Class<EVIStation> ID_CLASS = EVIStation.class;

	/**
	 * Initialises the menu.
	 * 
	 * @param messagebundle
	 *            holds internationalised strings.
	 * @param module
	 *            hosting this component for getting components access status
	 */
	public void init(TranslatableBundle messagebundle, IModule module) {
		
		super.init(messagebundle, module);
		
		// Add and delete items follow access right 8, after the parent init has built the menu.
		enableItemAdd(module.checkAccessFor(8));
		enableItemDelete(module.checkAccessFor(8));
	}
		
	/**
	 * Returns class.
	 */
	public Class<EVIStation> getMemberClass() {
		return ID_CLASS;
	}
	
}
