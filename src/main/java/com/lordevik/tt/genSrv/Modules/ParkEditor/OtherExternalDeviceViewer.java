/*
 * Viewer for other external device members that reuses the inherited device viewer and supplies
 * both its member class and the text field used to edit the device code.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.OtherExternalDevice;

import javax.swing.JTextField;

public class OtherExternalDeviceViewer
    extends DeviceViewer
{
    private static final Class<OtherExternalDevice>         ID_CLASS              = OtherExternalDevice.class;

    public Class<OtherExternalDevice> getMemberClass()
    {
        return ID_CLASS;
    }

    protected JTextField getTextFieldForCode()
    {
        // The code input holds up to 20 alphanumeric characters.
        return new SizeAndCharLimitedTextField(20, SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES, true);
    }
}
