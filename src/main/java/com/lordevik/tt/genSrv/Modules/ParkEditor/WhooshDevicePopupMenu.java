/*
 * Ties the shared device popup menu to WhooshDevice entries by returning that class from
 * getMemberClass, and inherits all other behaviour.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.WhooshDevice;

public class WhooshDevicePopupMenu extends DevicePopupMenu {

    private static final Class<WhooshDevice> ID_CLASS = WhooshDevice.class;


    @Override
    public Class<WhooshDevice> getMemberClass() {
        return ID_CLASS;
    }
}
