/*
 * Gathers SaoChildObject entries received together into one list, stamped with its creation time
 * and tagged with the device of the first entry added. The currency and reset date are set
 * separately through their setters. equals compares currency, description and the ordered list,
 * but compares device id and reset date only when both sides have one. hashCode draws only on the
 * fields that equals always checks.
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

public class CollectObjectList extends PkgObject implements IReceivedObject
{
    private static final long serialVersionUID = -3673591593288631279L;

    /**
     * Set once in the constructor to the current time; no setter changes it, so getDatePC reports
     * when this object was built.
     */
    Timestamp m_date;

    /**
     * Stays null until the first add, and stays null for a list that never receives an entry.
     */
    IDeviceId m_devId;

    /**
     * Keeps insertion order, and getObjectList hands out this same collection, so a caller's
     * changes to it also change equals and hashCode.
     */
    Collection<SaoChildObject> m_objectsList = new ArrayList<SaoChildObject>();

    Date m_resetDate;

    PKFCurrency m_currency;
    
    // --------------------------------------------------------------------------
    /**
     * Constructeur de la classe.
     */

    public CollectObjectList()
    {
        m_date = new Timestamp(new Date().getTime());
    }

    // --------------------------------------------------------------------------
    /**
     * Ajoute un objet a la liste ; le premier objet ajoute fixe l'equipement.
     */

    public void add(SaoChildObject obj)
    {
        // Only the first entry sets the device; later entries never replace it, even if they
        // report another device.
        if (m_devId == null)
        {
            m_devId = obj.getDeviceId();
        }
        m_objectsList.add(obj);
    }

    public Collection<SaoChildObject> getObjectList()
    {
        return m_objectsList;
    }

    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
        str.append("CollectObjectList");
        return str.toString();
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer("");

        // Each element is followed by " / ", so two elements a and b give "a / b / " and an empty
        // list gives "".
        Iterator<SaoChildObject> iter = getObjectList().iterator();
        while (iter.hasNext())
        {
            SaoChildObject element = iter.next();
            str.append(element);
            str.append(" / ");
        }

        return str.toString();
    }

    public IDeviceId getDeviceId()
    {
        return m_devId;
    }

    // --------------------------------------------------------------------------
    /**
     * Retourne la date de reception ou de creation de l'objet.
     */

    public Timestamp getDatePC()
    {
        return m_date;
    }
    
    public Date getResetDate()
    {
    	return m_resetDate;
    }
    
    public void setResetDate(Date date)
    {
    	m_resetDate = date;
    }
    
    public boolean equals(Object _obj)
    {
    	if (this == _obj) {
            return true;
        }
        
    	if (_obj == null) {
            return false;
        }

        if (_obj instanceof CollectObjectList)
        {
            CollectObjectList obj = (CollectObjectList) _obj;
            
            // Two lists without a currency set match on this field.
            boolean res = (this.getCurrency() == null) ? (obj.getCurrency() == null)
                : this.getCurrency().equals(obj.getCurrency());
            if (!res) {
                return false;
            }
            
            // Here getDescription always returns the same constant, so this check can only fail
            // when a subclass overrides it.
            res = this.getDescription().equals(obj.getDescription());
            if (!res) {
                return false;
            }
            
            // If either side has no device, this field is skipped, so a list with no entries
            // matches a list from any device.
            if (this.getDeviceId() != null && obj.getDeviceId() != null)
            {
                res = this.getDeviceId().equals(obj.getDeviceId());
                if (!res) {
                    return false;
                }
            }
            
            if (this.getResetDate() != null && obj.getResetDate() != null)
            {
            	res = this.getResetDate().equals(obj.getResetDate());
	            if (!res) {
	                return false;
	            }
            }
            
            // The lists must hold equal elements in the same order; the same entries added in
            // another order do not match.
            res = this.getObjectList().equals(obj.getObjectList());
            if (!res) {
                return false;
            }
	        
            return res;
        }
        return false;
    }
    
    public int hashCode()
    {
        // Uses only the fields that equals always compares, so two lists that are equal hash
        // alike; a missing currency hashes as zero.
        return (this.getCurrency() == null ? 0 : this.getCurrency().hashCode()) 
        			+ this.getDescription().hashCode() 
        			+ this.getObjectList().hashCode();
    }

    public PKFCurrency getCurrency() {
        return m_currency;
    }

    public void setCurrency(PKFCurrency _currency) {
        this.m_currency = _currency;
    }
}
