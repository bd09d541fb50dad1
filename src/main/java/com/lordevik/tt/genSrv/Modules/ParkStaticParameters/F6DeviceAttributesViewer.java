/*
 * Ties the device attribute viewer to F6Device as its member class and returns true from
 * checkInputChanges without checking anything.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;

public class F6DeviceAttributesViewer extends DeviceAttributesViewer {

    private static final Class<F6Device> ID_DEVICE_CLASS = F6Device.class;

    @Override
    public Class<F6Device> getMemberClass() {
        return ID_DEVICE_CLASS;
    }

    @Override
    public boolean checkInputChanges() {
        return true;
    }

}
