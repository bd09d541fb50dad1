package com.lordevik.tt.genSrv.Services.AttributeManager;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * <p>Title: MixAddressParamAttr</p>
 * <p>Description: device address parameters attributes.</p>
 */

public class MixAddressParamAttr implements IAttributes, Comparable<IAttributes>
{
	private static final long serialVersionUID = 3618984481462105654L;
	
    private int m_id;
    private String m_origin;
    private String m_networkType;
    private String m_addressType;
    private String m_networkAddress;
    /**
     * Starts at the epoch (time 0) so toString and equals never meet a null date on a fresh
     * object.
     */
    private Timestamp m_receivedParamDate = new Timestamp(0);

    /** Default value */
    public static String DEFAULT_VALUE = "---";
    
    /**
     * Every string field starts as DEFAULT_VALUE and the setters map null to it, so the equals
     * calls below never see a null string field.
     */
    public MixAddressParamAttr()
    {
        m_origin = DEFAULT_VALUE;
        m_networkType = DEFAULT_VALUE;
        m_addressType = DEFAULT_VALUE;
        m_networkAddress = DEFAULT_VALUE;
    }

    /**
     * <p>Returns the id of the device.</p>
     * @return int
     */
    public int getId()
    {
        return m_id;
    }

    /**
     * <p>Sets the id of the device.</p>
     * @param id ServerDedicatedId
     */
    public void setId(int id)
    {
        m_id = id;
    }

    /**
     * <p>Returns the address type.</p>
     * @return String
     */
    public String getAddressType()
    {
        return m_addressType;
    }

    /**
     * <p>Sets the address type.</p>
     * @param addressType String
     */
    public void setAddressType(String addressType)
    {
        if (addressType == null)
        {
            addressType = DEFAULT_VALUE;
        }
        m_addressType = addressType;
    }

    /**
     * <p>Returns the network address.</p>
     * @return String
     */
    public String getNetworkAddress()
    {
        return m_networkAddress;
    }

    /**
     * <p>Sets the network address.</p>
     * @param networkAddress String
     */
    public void setNetworkAddress(String networkAddress)
    {
        if (networkAddress == null)
        {
            networkAddress = DEFAULT_VALUE;
        }
        m_networkAddress = networkAddress;
    }

    /**
     * <p>Returns the network type.</p>
     * @return String
     */
    public String getNetworkType()
    {
        return m_networkType;
    }

    /**
     * <p>Sets the network type.</p>
     * @param networkType String
     */
    public void setNetworkType(String networkType)
    {
        if (networkType == null)
        {
            networkType = DEFAULT_VALUE;
        }
        m_networkType = networkType;
    }

    /**
     * <p>Returns the network origin.</p>
     * @return String
     */
    public String getOrigin()
    {
        return m_origin;
    }

    /**
     * <p>Sets the network origin.</p>
     * @param origin String
     */
    public void setOrigin(String origin)
    {
        if (origin == null)
        {
            origin = DEFAULT_VALUE;
        }
        m_origin = origin;
    }

    /**
     * <p>Returns the last update time when this attribute was received (or created).</p>
     * @return Timestamp
     */
    public Timestamp getReceivedParamDate()
    {
        return m_receivedParamDate;
    }

    /**
     * <p>Sets the action date.</p>
     * @param receivedParamDate Timestamp
     */
    public void setReceivedParamDate(Timestamp receivedParamDate)
    {
        // Unlike the string setters this accepts null, after which toString and equals throw
        // NullPointerException.
        m_receivedParamDate = receivedParamDate;
    }

    /**
     * <p>Returns description.</p>
     * @return the description
     */
    public String toString()
    {
        String ret = new String();
        DateFormat date = new SimpleDateFormat();
        ret = "Adr "+m_networkAddress+
            " Type "+m_networkType+
            " Ori "+m_origin+
            " Date "+date.format(m_receivedParamDate);
        return ret;
    }

    /**
     * <p>Compare two attributes.</p>
     * @param oldValue
     * @return boolean
     */
    public boolean isAttributesEquals(IAttributes oldValue)
    {
        // The id and the received date are not compared, so two devices with the same address data
        // count as equal here.
        if (!(oldValue instanceof MixAddressParamAttr))
        {
            return false;
        }
        MixAddressParamAttr oValue = (MixAddressParamAttr)oldValue;
        if (!oValue.m_origin.equals(m_origin))
        {
            return false;
        }
        if (!oValue.m_networkType.equals(m_networkType))
        {
            return false;
        }
        
        if (!oValue.m_addressType.equals(m_addressType))
        {
            return false;
        }
        if (!oValue.m_networkAddress.equals(m_networkAddress))
        {
            return false;
        }
        return true;
    }

    /**
     * <p>Compare two attributes by network type and address.</p>
     * @param o
     * @return int
     */
    public int compareTo(IAttributes o)
    {
        if (!(o instanceof MixAddressParamAttr))
        {
            return -1;
        }
        MixAddressParamAttr oToComp = (MixAddressParamAttr)o;
        // Type and address are joined with no separator, so "AB"+"C" and "A"+"BC" compare as
        // equal.
        String thisString = m_networkType.concat(m_networkAddress);
        String oString = oToComp.m_networkType.concat(oToComp.m_networkAddress);
        return thisString.compareTo(oString);
    }

    /**
     * <p>Instantiate a clone of the current object.</p>
     * @return cloned object
     */
    public Object clone()
    {
        MixAddressParamAttr clone = new MixAddressParamAttr();
        clone.setAddressType(this.m_addressType);
        clone.setId(this.m_id);
        clone.setNetworkAddress(this.m_networkAddress);
        clone.setNetworkType(this.m_networkType);
        clone.setOrigin(this.m_origin);
        // The Timestamp is shared with the clone rather than copied, so mutating it changes both
        // objects.
        clone.setReceivedParamDate(this.m_receivedParamDate);
        return clone;
    }

    /**
     * <p>Test two objects equality.</p>
     * @param obj Object
     * @return boolean
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Exact class match is required; a subclass instance is never equal to this one.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final MixAddressParamAttr other = (MixAddressParamAttr) obj;
        if (!m_addressType.equals(other.m_addressType))
        {
            return false;
        }
        if (m_id != other.m_id)
        {
            return false;
        }
        if (!m_networkAddress.equals(other.m_networkAddress))
        {
            return false;
        }
        if (!m_networkType.equals(other.m_networkType))
        {
            return false;
        }
        if (!m_origin.equals(other.m_origin))
        {
            return false;
        }
        // Unlike isAttributesEquals, this also checks the id and the received date.
        if (!m_receivedParamDate.equals(other.m_receivedParamDate))
        {
            return false;
        }
        return true;
    }
}
