package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.EVITerminal;

/**
 * Component manage popup action in tree in charge of EviTerminal
 */
public class EVITerminalPopupMenu extends DevicePopupMenu {

	/**
	 * Uses the base device menu unchanged, so no migration items are shown.
	 */
	private final static Class<EVITerminal> ID_CLASS = EVITerminal.class;
	
	/**
	 * Returns class.
	 */
	public Class<EVITerminal> getMemberClass() {
		return ID_CLASS;
	}
	
}
