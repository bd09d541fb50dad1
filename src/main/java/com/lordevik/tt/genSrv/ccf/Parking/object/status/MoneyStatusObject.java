/*
 * Shared base for money counts. It stores a count, a total value and a box RFID, and exposes them
 * through ICcfMoneyStatus.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfMoneyStatus;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

/** Money counted by a device (coins, notes or cheques): number, value in cents and RFID of the box. */
public abstract class MoneyStatusObject extends StatusObject implements ICcfMoneyStatus
{
    private static final long serialVersionUID = 1L;

    /**
     * The count is an Integer while the total is a Long, so the total can exceed the Integer
     * range.
     */
    private Integer m_number;

    private Long m_value;

    private String m_rfid;

    /**
     * This class defines no getStatusType, which leaves the status type to its subclasses or to
     * StatusObject.
     */
    public MoneyStatusObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public Integer getNumber()
    {
        return m_number;
    }

    public void setNumber(Integer number)
    {
        m_number = number;
    }

    public Long getValue()
    {
        return m_value;
    }

    public void setValue(Long value)
    {
        m_value = value;
    }

    public String getRfid()
    {
        return m_rfid;
    }

    public void setRfid(String rfid)
    {
        m_rfid = rfid;
    }

    public String getDescription()
    {
        return "MoneyStatusObject";
    }

    public String toString()
    {
        // A value of 1250 with 5 items and no RFID set prints number=5 value=1250 rfid=null.
        return super.toString() + " number=" + m_number + " value=" + m_value + " rfid=" + m_rfid;
    }
}
