/*
 * Holds one debug record from a device: a 16-bit code, a date counted in seconds and a count.
 * toString shows the code as unsigned hex, the formatted date and the count. dump puts a device
 * header line before the first record of a sequence.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.Date;

/**
 * Exchanged object - Debug info object.
 */

public class DbgInfoObject extends PkgExchangedObject implements IDbgInfoObject
{
    /** Long serial. */
    private static final long   serialVersionUID = -5495887235344186874L;

    /** Code. */
    private short m_code;

    /** Date. */
    private int m_date;

    /** Number. */
    private short m_number;
    
    public DbgInfoObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }
    
    /**
     * {@inheritDoc}
     */
    public String getDescription()
    {
        return "Debug info object";
    }
    
    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        if(m_code >= 0)
        {
            buf.append("Code: " + Integer.toHexString(m_code).toUpperCase());    
        }
        else
        {
            // A negative short gets 65536 added so it prints as unsigned 16-bit, e.g. -1 becomes
            // 65535, shown "FFFF".
            buf.append("Code: " + Integer.toHexString(m_code+65536).toUpperCase());				
        }        
        buf.append(" ; ");
        // m_date is read as seconds since the epoch; multiplying by the long 1000L keeps the
        // millisecond value from overflowing int.
        buf.append("Date: " + DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(new Date(1000L*m_date)));
        buf.append(" ; ");
        buf.append("Nb: " + m_number);
        return buf.toString();
    }

	public short getCode() {
		return m_code;
	}

	public int getDate() {
		return m_date;
	}

	public short getNumber() {
		return m_number;
	}

	public void setCode(short code) {
		m_code = code;
	}

	public void setDate(int date) {
		m_date = date;
	}

	public void setNumber(short number) {
		m_number = number;
	}

	public String dump(int i)
	{

		StringBuffer str = new StringBuffer("");

		// Only index 0 gets the park and PD code header, so dumping a run of records names the
		// device once.
		if (i == 0)
		{
			str.append("Device = " + m_deviceId.getParkCode() + "-" + m_deviceId.getPDCode() + "\n");
		}

		str.append(this);
		return str.toString();
	}

	public void saveIntoFile(String path){
	}
}
