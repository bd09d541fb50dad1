/*
 * Group viewer for park members whose code field is numeric and bounded.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import javax.swing.JTextField;

public class ParkViewer
    extends AbstractGroupViewer
{
    private static final Class<Park>                ID_CLASS              = Park.class;

    public Class<Park> getMemberClass()
    {
        return ID_CLASS;
    }
    
    protected JTextField getTextField()
    {
        BoundedNumericJTextField codeTextField = new BoundedNumericJTextField();
        // Valid codes run from 1 to 65535, so 0 falls outside the range.
        codeTextField.setValidityRange(1, 65535);
        return codeTextField;
    }
}
