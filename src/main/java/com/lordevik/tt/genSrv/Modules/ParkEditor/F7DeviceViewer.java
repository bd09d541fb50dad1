package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;

import javax.swing.JTextField;

/**
 * Component in charge of F7Device view.
 */
public class F7DeviceViewer extends DeviceViewer {

	/**
	 * Viewer for F7 devices; the code field is alphanumeric instead of numeric.
	 */
	private final static Class<F7Device> ID_CLASS = F7Device.class;

	/**
	 * Returns class.
	 */
	public Class<F7Device> getMemberClass() {
		return ID_CLASS;
	}

	/**
	 * Gets a specific textfield for code.
	 * 
	 * @return the textfield for code.
	 */
	protected JTextField getTextFieldForCode() {

		// At most 8 letters or digits.
		return new SizeAndCharLimitedTextField(8, SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES, true);
	}

}
