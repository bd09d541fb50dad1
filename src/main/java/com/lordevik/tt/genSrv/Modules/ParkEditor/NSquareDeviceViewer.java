/*
 * Binds the shared device viewer to NSquareDevice members and overrides getTextFieldForCode, which
 * DeviceViewer.init calls, so NSquare device codes use a different character set than the base
 * field allows.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;

import javax.swing.JTextField;

public class NSquareDeviceViewer extends DeviceViewer {

	private final static Class<NSquareDevice> ID_CLASS = NSquareDevice.class;

	/**
	 * Returns class.
	 */
	public Class<NSquareDevice> getMemberClass() {
		return ID_CLASS;
	}
	
	/**
	 * Gets a specific textfield for code.
	 * 
	 * @return the textfield for code.
	 */
	protected JTextField getTextFieldForCode() {

		// Keeps the base field's first argument 8 but passes ALPHANUMERIC_VALUES instead of
		// NUMERIC_VALUES.
		return new SizeAndCharLimitedTextField(8, SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES, true);
	}
}
