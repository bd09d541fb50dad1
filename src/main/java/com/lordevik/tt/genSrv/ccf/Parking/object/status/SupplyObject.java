/*
 * Tags a device with a one-byte supply code under status type SUPPLY, using the four constants
 * below.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

/** Type of power supply of a device (CELL, AC or SOLAR, battery otherwise). */
public class SupplyObject extends StatusObject
{
    private static final long serialVersionUID = 1L;

    public static final byte BATTERY = 0;

    public static final byte CELL = 1;

    public static final byte AC = 2;

    public static final byte SOLAR = 3;

    /**
     * A primitive byte, so it holds 0, equal to BATTERY, until setSupplyType runs.
     */
    private byte m_supplyType;

    public SupplyObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public StatusObjectType getStatusType()
    {
        return StatusObjectType.SUPPLY;
    }

    public byte getSupplyType()
    {
        return m_supplyType;
    }

    public void setSupplyType(byte supplyType)
    {
        // Stores any byte as given; values other than 0 to 3 match none of the constants.
        m_supplyType = supplyType;
    }

    public String getDescription()
    {
        return "SupplyObject";
    }

    public String toString()
    {
        // Prints the number, not a name, so AC shows as supplyType=2.
        return super.toString() + " supplyType=" + m_supplyType;
    }
}
