/*
 * Ties the DeviceAttributesViewer base to OtherExternalDevice members, supplies its translation
 * bundle, and answers every input-change check with true.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.OtherExternalDevice;

/**
 * Attributes viewer for other external devices.
 */
public class OtherExternalDeviceAttributesViewer extends DeviceAttributesViewer
{

    private static final Class<OtherExternalDevice> ID_DEVICE_CLASS = OtherExternalDevice.class;

    public Class<OtherExternalDevice> getMemberClass()
    {
        return ID_DEVICE_CLASS;
    }

	/**
	 * Translations are looked up through a bundle built on F6DeviceAttributesViewer's class, not
	 * this class.
	 */
	protected TranslatableBundle initTranslatableBundle() {
		return new TranslatableBundle(F6DeviceAttributesViewer.class);
	}

    /**
     * No field is inspected; the result is true every time.
     */
    public boolean checkInputChanges()
    {
        return true;
    }
}
