package com.lordevik.tt.genSrv.ccf.newArch.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;

/**
 * Request of a device for a file: its type and its name (a "source:destination" name fetches
 * source and sends it as destination).
 */
public class F7FileRequestObject extends F7FileHashObject
{
    private static final long serialVersionUID = 1L;

    public F7FileRequestObject(NewArchFileEnum newArchFileType, String name, Integer hash, PkgDeviceId deviceId)
    {
        // Adds no fields. Only the class tells a request apart from a reported hash, and
        // getDescription prints this class's name.
        super(newArchFileType, name, hash, deviceId);
    }
}
