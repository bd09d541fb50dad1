/*
 * Extends the ORF request with the sizes of the long and string result lists expected back and the
 * id of an alarm object to wake when the result is available. The ORF number, argument lists and
 * device id come from ORFObject. This class adds three short fields, which toString, equals and
 * hashCode process after the inherited values.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.remote;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

public class ApplyORFObject extends ORFObject
{
    /**
     * serial version UID
     */
    private static final long serialVersionUID = -737849915822116016L;

    /** return size of the list of returned long */
    private short m_longBackSize;

    /** return size of the list of returned string */
    private short m_stringBackSize;

    /** the id of the alarm object to use to wake up when result is available */
    private short m_alarmID;

    /**
     * This constructor initializes attributes of the class
     * @param number
     *            the ORF number
     * @param deviceId
     *            the deviceId
     */
    public ApplyORFObject(short number, PkgDeviceId deviceId)
    {
        super(number, deviceId);
    }

    @Override
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
        str.append("Object apply ORF");
        return str.toString();
    }

    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer(super.toString());
        str.append(" long back size = " + m_longBackSize);
        str.append(";");
        str.append(" string back size = " + m_stringBackSize);
        str.append(";");
        str.append(" alarm ID = " + m_alarmID);
        str.append(";");
        return str.toString();
    }

    public void setStringBackSize(short stringBackSize)
    {
        m_stringBackSize = stringBackSize;
    }

    public void setLongBackSize(short longBackSize)
    {
        m_longBackSize = longBackSize;
    }

    public short getLongBackSize()
    {
        return m_longBackSize;
    }

    public short getStringBackSize()
    {
        return m_stringBackSize;
    }

    public void setAlarmID(short alarmID)
    {
        m_alarmID = alarmID;
    }

    public void setAlarmID(String alarmID)
    {
        // Null or empty text maps to alarm id 0. Otherwise Short.valueOf parses a decimal: "12"
        // gives 12, while "abc" or "40000" (outside -32768 to 32767) throws NumberFormatException
        // and leaves the previous value unchanged.
        if (alarmID == null || alarmID.isEmpty())
        {
            m_alarmID = 0;
        }
        else
        {
            m_alarmID = Short.valueOf(alarmID);
        }
    }

    public short getAlarmID()
    {
        return m_alarmID;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Starting from the superclass hash keeps the number and argument lists in the result;
        // each short field widens to int before being added.
        int result = super.hashCode();
        result = prime * result + m_alarmID;
        result = prime * result + m_longBackSize;
        result = prime * result + m_stringBackSize;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // ORFObject.equals already rejects null and objects of a different class, so obj is
        // non-null by the time getClass is called here.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        ApplyORFObject other = (ApplyORFObject) obj;
        if (m_alarmID != other.m_alarmID)
            return false;
        if (m_longBackSize != other.m_longBackSize)
            return false;
        if (m_stringBackSize != other.m_stringBackSize)
            return false;
        return true;
    }

}
