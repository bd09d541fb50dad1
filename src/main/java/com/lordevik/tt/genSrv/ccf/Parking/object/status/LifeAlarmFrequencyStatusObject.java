/*
 * Stores one life alarm frequency value for a device under status type LIFE_ALARM_FREQUENCY.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

/** Frequency of the life alarm of a device. */
public class LifeAlarmFrequencyStatusObject extends StatusObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Integer with no unit or range check; it stays null until the setter runs.
     */
    private Integer m_lifeAlarmFrequency;

    public LifeAlarmFrequencyStatusObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public StatusObjectType getStatusType()
    {
        return StatusObjectType.LIFE_ALARM_FREQUENCY;
    }

    public Integer getLifeAlarmFrequency()
    {
        return m_lifeAlarmFrequency;
    }

    public void setLifeAlarmFrequency(Integer lifeAlarmFrequency)
    {
        m_lifeAlarmFrequency = lifeAlarmFrequency;
    }

    public String getDescription()
    {
        // A fixed label with no value in it; toString is the method that shows the frequency.
        return "LifeAlarmFrequencyStatusObject";
    }

    public String toString()
    {
        // A frequency of 60 adds " lifeAlarmFrequency=60" to the superclass text.
        return super.toString() + " lifeAlarmFrequency=" + m_lifeAlarmFrequency;
    }
}
