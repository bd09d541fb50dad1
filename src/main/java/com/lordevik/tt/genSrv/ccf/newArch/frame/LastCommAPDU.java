package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;

/**
 * Represents the last comm APDU from the field unit to the simulator.
 */
public class LastCommAPDU
                extends PkgAPDU
{

    private static final long serialVersionUID = 1L;

    @Override
    public String toString()
    {
        // Fixed text only; this APDU carries no content.
        return "Last comm APDU";
    }
}
