/*
 * Popup menu for other external device tree nodes; it only supplies its member class to the
 * inherited device menu.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.OtherExternalDevice;

public class OtherExternalDevicePopupMenu
    extends DevicePopupMenu
{
    private static final Class<OtherExternalDevice> ID_CLASS      = OtherExternalDevice.class;

    public Class<OtherExternalDevice> getMemberClass()
    {
        return ID_CLASS;
    }
}
