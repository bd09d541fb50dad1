/*
 * Collect acknowledgement that adds a RAM reset date to what CollectAckObject already carries; the
 * date stays null until setResetDate is called.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.sql.Timestamp;

public class RequestCollectAckObject extends CollectAckObject
{
    private static final long serialVersionUID = 3257281414155416882L;
    
    // Date de la dernière remise à zero RAM
    private Timestamp m_resetDate;
    
    public RequestCollectAckObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public Timestamp getResetDate()
    {
        return m_resetDate;
    }

    public void setResetDate(Timestamp resetDate)
    {
        m_resetDate = resetDate;
    }
    
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
 
        str.append("Request Collect Ack Objet - reset ram date=");
        // A null date prints "No date" instead of "null"; the parent's description follows on the
        // next line.
        str.append(m_resetDate == null ? "No date" : m_resetDate.toString());
        str.append("\n");
        str.append(super.getDescription());
        
        return str.toString();
    }
}
