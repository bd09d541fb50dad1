/*
 * Carries a single time value for one device, set through setHour after construction.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.sql.Timestamp;

public class RegularTimeObject extends PkgExchangedObject
{
    private static final long serialVersionUID = -2278512849586007017L;
    
    /**
     * Null until setHour is called; until then getDescription and toString print "null".
     */
    private Timestamp m_hour;
    
    public RegularTimeObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public void setHour(Timestamp hour)
    {
        m_hour = hour;
    }
    
    public Timestamp getHour()
    {
        return m_hour;
    }
    
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
        
        str.append("Objet Heure courante - Heure=");
        str.append(m_hour);
        
        return str.toString();
    }
    
    public String toString()
    {
        StringBuffer str = new StringBuffer(super.toString());
        // Appended after the parent's device id and creation date.
        str.append(" hour="+m_hour);
        return str.toString();
    }

}
