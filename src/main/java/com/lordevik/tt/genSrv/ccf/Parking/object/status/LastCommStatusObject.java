/*
 * Marks the last communication of a device, reported as LAST_COMM through ICcfLastCommStatus, with
 * the communication time taken from StatusObject.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfLastCommStatus;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

import java.sql.Timestamp;

/** Last communication of a device: made when the device communicates, dated then. */
public class LastCommStatusObject extends StatusObject implements ICcfLastCommStatus
{
    private static final long serialVersionUID = 1L;

    private String m_comment;

    public LastCommStatusObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public StatusObjectType getStatusType()
    {
        return StatusObjectType.LAST_COMM;
    }

    public Timestamp getCommDate()
    {
        // Reuses the getDatePC value of the superclass instead of a field of its own, so the
        // communication date is whatever StatusObject holds.
        return getDatePC();
    }

    public String getComment()
    {
        return m_comment;
    }

    public String getDescription()
    {
        // The label carries the date. This class has no toString override, so printing uses the
        // one in StatusObject.
        return "LastCommStatusObject " + getCommDate();
    }
}
