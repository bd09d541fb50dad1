/*
 * Holds a version string, fixed at construction, for a device and reports it under status type
 * F6VERSION.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

/** Software version read from an F6 device. */
public class F6VersionObject extends StatusObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Final and without a setter, so a new version needs a new object.
     */
    private final String m_version;

    public F6VersionObject(PkgDeviceId deviceId, String version)
    {
        super(deviceId);
        m_version = version;
    }

    public StatusObjectType getStatusType()
    {
        return StatusObjectType.F6VERSION;
    }

    public String getVersion()
    {
        return m_version;
    }

    public String getDescription()
    {
        // Puts the version into the label; version "2.1" gives "F6VersionObject 2.1", and a null
        // version prints as null.
        return "F6VersionObject " + m_version;
    }

    public String toString()
    {
        return super.toString() + " version=" + m_version;
    }
}
