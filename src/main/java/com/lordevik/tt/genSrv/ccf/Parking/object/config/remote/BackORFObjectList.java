/*
 * Collects BackORFObject results, in the order they are added, in an object built through the
 * no-argument PkgObject constructor. Callers append with add and read back through getList.
 * Equality and hash code depend only on the list contents and their order.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.remote;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BackORFObjectList extends PkgObject
{
    /**
     * serial version UID
     */
    private static final long serialVersionUID = -3975688696461593303L;

    private List< BackORFObject > m_backORFObjectList;

    /**
     * This function constructs object
     */
    public BackORFObjectList()
    {
        super();
        m_backORFObjectList = new ArrayList< BackORFObject >();
    }

    /**
     * This function add the backORF object to list
     * @param backORFObject
     *            the backORf to add
     */
    public void add(BackORFObject backORFObject)
    {
        // Accepts null and duplicates, as ArrayList does; duplicates stay as separate entries.
        m_backORFObjectList.add(backORFObject);
    }

    @Override
    public String getDescription()
    {
        return "BackORFObjectList";
    }

    /**
     * get the backORF object list
     * @return
     *         the backORF object list
     */
    public Collection< BackORFObject > getList()
    {
        // Exposes the internal ArrayList as a Collection, so changes made through it show up in
        // this object, including its equality and hash code.
        return m_backORFObjectList;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Matches equals below, which also compares only the list, so equal objects share a hash.
        result = prime * result + ((m_backORFObjectList == null) ? 0 : m_backORFObjectList.hashCode());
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
        BackORFObjectList other = (BackORFObjectList) obj;
        if (m_backORFObjectList == null)
        {
            if (other.m_backORFObjectList != null)
                return false;
        }
        else if (!m_backORFObjectList.equals(other.m_backORFObjectList))
            return false;
        return true;
    }
}
