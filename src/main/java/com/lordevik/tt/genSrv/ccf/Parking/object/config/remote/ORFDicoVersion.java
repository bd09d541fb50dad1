/*
 * Carries the ORF dictionary version string of one device as an exchanged object; the version
 * stays null until setVersion is called.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.remote;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

/**
 * Version of the ORF dictionary of a device.
 */
public class ORFDicoVersion extends PkgExchangedObject
{
    private static final long serialVersionUID = 1L;

    private String m_version;

    public ORFDicoVersion(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public String getVersion()
    {
        return m_version;
    }

    public void setVersion(String version)
    {
        m_version = version;
    }

    public String getDescription()
    {
        // An unset version prints as "ORFDicoVersion null".
        return "ORFDicoVersion " + m_version;
    }
}
