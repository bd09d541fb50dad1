/*
 * Records a coverage value and the time it was measured for a device, reported as GSM_COVERAGE and
 * exposed through ICcfGsmStatus.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfGsmStatus;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;
import java.sql.Timestamp;

/** GSM coverage of a device at the date of the measure. */
public class GsmStatusObject extends StatusObject implements ICcfGsmStatus
{
    private static final long serialVersionUID = 1L;

    /**
     * Integer, so null stands for a coverage that was never set.
     */
    private Integer m_coverage;

    /**
     * A measurement time of its own, kept apart from the getDatePC date of StatusObject; it is
     * stored as given, not copied.
     */
    private Timestamp m_measurementDate;

    public GsmStatusObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public StatusObjectType getStatusType()
    {
        return StatusObjectType.GSM_COVERAGE;
    }

    public Integer getCoverage()
    {
        return m_coverage;
    }

    public void setCoverage(Integer coverage)
    {
        m_coverage = coverage;
    }

    public Timestamp getMeasurementDate()
    {
        return m_measurementDate;
    }

    public void setMeasurementDate(Timestamp measurementDate)
    {
        m_measurementDate = measurementDate;
    }

    public String getDescription()
    {
        return "GsmStatusObject";
    }

    public String toString()
    {
        // Both values are appended after the superclass text, and unset ones print as null.
        return super.toString() + " coverage=" + m_coverage + " measurementDate=" + m_measurementDate;
    }
}
