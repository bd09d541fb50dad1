/*
 * Collects child objects received from one device into a snapshot, stamped with its creation time
 * and optionally with a reset date and a currency. The device id comes from the first child added,
 * and the list keeps children in arrival order. equals and hashCode compare currency, description
 * and the child list. Device id and reset date are compared only when both sides have one, and the
 * creation time never takes part, so two snapshots built at different moments can be equal.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.pkf.IReceivedObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Class SnapshotObjectList
 */
public class SnapshotObjectList extends PkgObject implements IReceivedObject
{
    private static final long serialVersionUID = 2456367106743152599L;

    /**
     * Set once at construction to the current system time; no setter changes it.
     */
    Timestamp m_date;

    IDeviceId m_devId;

    /**
     * add accepts only SaoChildObject, and toString casts each element back to that type.
     */
    Collection m_objectsList;

    Timestamp m_resetDate;

    PKFCurrency m_currency;

    // Constructors
    public SnapshotObjectList()
    {
        m_objectsList = new ArrayList();
        m_date = new Timestamp(new Date().getTime());
    }

    public void add(SaoChildObject obj)
    {
        // Only the first child sets the device id; later children are added without checking their
        // device. obj must be non-null while the id is still unset.
        if (m_devId == null)
        {
            m_devId = obj.getDeviceId();
        }
        m_objectsList.add(obj);
    }

    public Collection getObjectList()
    {
        return m_objectsList;
    }

    @Override
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
        str.append("SnapshotObjectList");
        return str.toString();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer(""); //$NON-NLS-1$
        // Each child is followed by " / ", so children A and B print as "A / B / ", and an empty
        // list prints an empty string.
        Iterator iter = getObjectList().iterator();
        while (iter.hasNext())
        {
            SaoChildObject element = (SaoChildObject) iter.next();
            str.append(element);
            str.append(" / "); //$NON-NLS-1$
        }
        return str.toString();
    }

    public IDeviceId getDeviceId()
    {
        return m_devId;
    }

    /**
     * @return the creation date of this list.
     */
    public Timestamp getDatePC()
    {
        return m_date;
    }

    /**
     * @return Returns the m_resetDate.
     */
    public Timestamp getResetDate()
    {
        return m_resetDate;
    }

    /**
     * @param date The m_resetDate to set.
     */
    public void setResetDate(Timestamp date)
    {
        m_resetDate = date;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object _obj)
    {
        // Vrification
        if (this == _obj)
        {
            return true;
        }
        if (_obj == null)
        {
            return false;
        }

        // Test du type
        if (_obj instanceof SnapshotObjectList)
        {
            SnapshotObjectList obj = (SnapshotObjectList) _obj;
            boolean res;

            // Two lists without a currency match on this field.
            res = getCurrency() == null ? obj.getCurrency() == null : getCurrency().equals(obj.getCurrency());
            if (!res)
            {
                return false;
            }

            // getDescription returns a fixed string in this class, so this check passes for any
            // two instances of it.
            res = getDescription().equals(obj.getDescription());
            if (!res)
            {
                return false;
            }

            // If either side has no device id, this field is skipped, so a snapshot with a null id
            // matches one with any id.
            if (getDeviceId() != null && obj.getDeviceId() != null)
            {
                res = getDeviceId().equals(obj.getDeviceId());
                if (!res)
                    return false;
            }

            // Same rule as for the device id: a missing reset date on either side skips the
            // comparison.
            if (getResetDate() != null && obj.getResetDate() != null)
            {
                res = getResetDate().equals(obj.getResetDate());
                if (!res)
                    return false;
            }

            // ArrayList equality depends on order, so the same children in a different order make
            // the snapshots unequal.
            res = getObjectList().equals(obj.getObjectList());
            if (!res)
            {
                return false;
            }

            return res;
        }
        else
        {
            return false;
        }

    }

    /**
     * This sum adds only the fields that equals always compares. The creation date, device id and
     * reset date are left out, and a null currency counts as 0.
     */
    public int hashCode()
    {
        return (getCurrency() == null ? 0 : getCurrency().hashCode()) + getDescription().hashCode()
                + getObjectList().hashCode();
    }

    /**
     * @return Returns the currency.
     */
    public PKFCurrency getCurrency()
    {
        return m_currency;
    }

    /**
     * @param currency The currency to set.
     */
    public void setCurrency(PKFCurrency currency)
    {
        m_currency = currency;
    }
}
