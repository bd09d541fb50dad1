/*
 * Binds the device attribute viewer to F7Device and, like the F6 viewer, returns true from
 * checkInputChanges.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;

public class F7DeviceAttributesViewer extends DeviceAttributesViewer {

    private static final Class<F7Device> ID_DEVICE_CLASS = F7Device.class;

    @Override
    public Class<F7Device> getMemberClass() {
        return ID_DEVICE_CLASS;
    }

    @Override
    protected TranslatableBundle initTranslatableBundle() {
        // Builds the bundle from F6DeviceAttributesViewer.class instead of this class, so F7
        // lookups go through the F6 viewer's bundle.
        return new TranslatableBundle(F6DeviceAttributesViewer.class);
    }

    @Override
    public boolean checkInputChanges() {
        return true;
    }

}
