/*
 * Carries one CRC16 value as a status object of type CRC_SERVER_AND_DEVICE_MODIF. The device
 * identity is handed to StatusObject through the constructor.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

/** CRC16 of the configuration modified on both the server and the device. */
public class CrcServerAndDeviceModifStatusObject extends StatusObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Null until setCrc16 is called; toString then prints crc16=null.
     */
    private Integer m_crc16;

    public CrcServerAndDeviceModifStatusObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public StatusObjectType getStatusType()
    {
        return StatusObjectType.CRC_SERVER_AND_DEVICE_MODIF;
    }

    public Integer getCrc16()
    {
        return m_crc16;
    }

    public void setCrc16(Integer crc16)
    {
        m_crc16 = crc16;
    }

    public String getDescription()
    {
        return "CrcServerAndDeviceModifStatusObject";
    }

    public String toString()
    {
        // Appends the CRC to the superclass text, so a CRC of 4660 adds " crc16=4660".
        return super.toString() + " crc16=" + m_crc16;
    }
}
