package com.lordevik.tt.genSrv.ccf.Parking.object.config.remote;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for ORF requests and results: an ORF number plus ordered integer and string argument lists,
 * compared by value.
 */
public abstract class ORFObject extends PkgExchangedObject
{
    /**
     * serial version UID
     */
    private static final long serialVersionUID = -2452469793566918200L;
    /** ORF number used to identify the ORF on the remote device */
    protected short m_number;
    /** the list of integer arguments */
    protected List< Integer > m_longArgList;
    /** the list of string arguments */
    protected List< String > m_stringArgList;

    /**
     * This constructor initializes attributes of the class
     * @param number
     *            the ORF number
     * @param deviceId
     *            the deviceId
     */
    public ORFObject(short number, PkgDeviceId deviceId)
    {
        super(deviceId);
        m_number = number;
        m_longArgList = new ArrayList< Integer >();
        m_stringArgList = new ArrayList< String >();
    }

    /**
     * Helper function used to transform list to print buffer
     * @param list
     *            the list to convert
     * @return the buffer that represents the list
     */
    String toStringList(List< ? extends Object > list)
    {
        // Produces "{a;b;c}", with no separator after the last item; an empty list gives "{}". A
        // null element throws NullPointerException.
        StringBuffer buffer = new StringBuffer("{");
        int i = 0;
        for (Object object : list)
        {
            buffer.append(object.toString());
            // The counter is needed because the for-each loop gives no index to detect the last
            // element.
            if (i < list.size() - 1)
            {
                buffer.append(";");
            }
            i++;
        }
        buffer.append("}");
        return buffer.toString();
    }

    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer(super.toString());
        str.append(";");
        str.append("ORF :");
        str.append(" number = " + m_number);
        str.append(";");
        str.append(" long arguments = " + toStringList(m_longArgList));
        str.append(";");
        str.append(" string arguments = " + toStringList(m_stringArgList));
        str.append(";");
        return str.toString();
    }

    /**
     * get the ORF number
     * @return
     *         the ORF number
     */
    public short getNumber()
    {
        return m_number;
    }

    /**
     * set the ORF number
     * @param number
     *            the ORF number to set
     */
    public void setNumber(short number)
    {
        this.m_number = number;
    }

    /**
     * add long argument
     * @param longArg
     *            the long argument to add
     */
    public void addLongArg(int longArg)
    {
        // Despite the name, values are stored as int; the int is boxed into the list.
        m_longArgList.add(longArg);
    }

    /**
     * add string argument
     * @param stringArg
     *            the string argument to add
     */
    public void addStringArg(String stringArg)
    {
        m_stringArgList.add(stringArg);
    }

    /**
     * get the long arguments
     * @return
     *         the long arguments array
     */
    public int[] getLongEntry()
    {
        // Copies to a new array, so changing it does not touch the stored list. A null element
        // would throw on unboxing.
        int[] longEntry = new int[m_longArgList.size()];
        int i = 0;
        for (Integer longArg : m_longArgList)
        {
            longEntry[i] = longArg;
            i++;
        }
        return longEntry;
    }

    /**
     * get the string arguments
     * @return
     *         the string arguments list
     */
    public String[] getStringEntry()
    {
        // Returns a new array, so changing it does not touch the stored list; null entries are
        // kept.
        return m_stringArgList.toArray(new String[m_stringArgList.size()]);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Both lists are set in the constructor, so the null branches only matter if a subclass
        // reassigns them.
        result = prime * result + ((m_longArgList == null) ? 0 : m_longArgList.hashCode());
        result = prime * result + m_number;
        result = prime * result + ((m_stringArgList == null) ? 0 : m_stringArgList.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ORFObject other = (ORFObject) obj;
        if (m_longArgList == null)
        {
            if (other.m_longArgList != null)
                return false;
        }
        else if (!m_longArgList.equals(other.m_longArgList))
            return false;
        if (m_number != other.m_number)
            return false;
        if (m_stringArgList == null)
        {
            if (other.m_stringArgList != null)
                return false;
        }
        else if (!m_stringArgList.equals(other.m_stringArgList))
            return false;
        return true;
    }

    /**
     * This function return true if ORF has no argument
     * @return
     *          true if ORF has not argument
     */
    public boolean isWithoutArg()
    {
        // True only when both lists are empty.
        return ((m_stringArgList.size() == 0) && (m_longArgList.size() == 0));
    }
}
