/*
 * Binds the shared device viewer to EVITerminal members and replaces its code field;
 * DeviceViewer.init obtains the code field through getTextFieldForCode, so this override decides
 * what users may type as the terminal code.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.EVITerminal;

import javax.swing.JTextField;

public class EVITerminalViewer extends DeviceViewer {

	private final static Class<EVITerminal> ID_CLASS = EVITerminal.class;

	/**
	 * Returns class.
	 */
	public Class<EVITerminal> getMemberClass() {
		return ID_CLASS;
	}
	
	/**
	 * Gets a specific textfield for code.
	 * 
	 * @return the textfield for code.
	 */
	protected JTextField getTextFieldForCode() {

		// Same first argument 8 as the base DeviceViewer field; only the character set changes,
		// from NUMERIC_VALUES to ALPHANUMERIC_VALUES.
		return new SizeAndCharLimitedTextField(8, SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES, true);
	}

}
