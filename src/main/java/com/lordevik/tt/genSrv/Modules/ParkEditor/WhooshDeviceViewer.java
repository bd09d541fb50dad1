/*
 * Shows WhooshDevice entries in the shared device viewer without letting them be edited. It names
 * WhooshDevice as its member class and supplies description and code fields that are made
 * non-editable, so applyChanges has nothing to save.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.MaxLenTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.WhooshDevice;

import javax.swing.JTextField;

public class WhooshDeviceViewer extends DeviceViewer {
    private static final Class<WhooshDevice> ID_CLASS = WhooshDevice.class;


    public Class<WhooshDevice> getMemberClass() { return ID_CLASS; }


    public void applyChanges() {
        // The fields are read-only, so there is nothing to apply.
    }

    protected JTextField getElementDescTextField() {
        MaxLenTextField elementDescTField = new MaxLenTextField(50, 20);
        elementDescTField.setEditable(false);
        return elementDescTField;
    }


    protected JTextField getTextFieldForCode() {
        // The code field is limited to the ALPHANUMERIC_VALUES character set.
        SizeAndCharLimitedTextField idTField = new SizeAndCharLimitedTextField(20,
                SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES, true);
        // Editing must stay off here, because the empty applyChanges would silently drop anything
        // typed in.
        idTField.setEditable(false);
        return idTField;
    }

}
