/*
 * Ties the DeviceAttributesViewer base to NSquareDevice members, gives it a translation bundle,
 * and reports input changes as true on every call.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;

/**
 * Attributes viewer for NSquare devices.
 */
public class NSquareDeviceAttributesViewer extends DeviceAttributesViewer
{

    private static final Class<NSquareDevice> ID_DEVICE_CLASS = NSquareDevice.class;

    public Class<NSquareDevice> getMemberClass()
    {
        return ID_DEVICE_CLASS;
    }

	/**
	 * The bundle is built on F6DeviceAttributesViewer's class, not on this one.
	 */
	protected TranslatableBundle initTranslatableBundle() {
		return new TranslatableBundle(F6DeviceAttributesViewer.class);
	}

    /**
     * Returns true without checking any field.
     */
    public boolean checkInputChanges()
    {
        return true;
    }
}
