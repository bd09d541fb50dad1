/*
 * Holds, for one device, an ordered list of issuer code entries built up by addIssuerCode; unlike
 * InitObjectList it keeps duplicates and nulls as given.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IssuerCodeListObject extends PkgExchangedObject
{
    private static final long serialVersionUID = 3890838943110121394L;

    private List<IssuerCodeObject> m_issuerCodeList;

    public IssuerCodeListObject(PkgDeviceId deviceId)
    {
        super(deviceId);
        m_issuerCodeList = new ArrayList<IssuerCodeObject>();
    }

    public void addIssuerCode(IssuerCodeObject obj)
    {
        m_issuerCodeList.add(obj);
    }
    
    /**
     * Returns the live backing list, so changes made by the caller show up in getDescription and
     * toString.
     */
    public Collection<IssuerCodeObject> getIssuerCodeList()
    {
        return m_issuerCodeList;
    }
    
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
        
        str.append("Objet Liste des Codes Emetteurs - Taille = ");
        str.append(m_issuerCodeList.size());
        
        return str.toString();
    }
    
    public String toString()
    {
        // Starts from the parent's device id and creation date, then adds the size and each
        // entry's own toString.
        StringBuffer str = new StringBuffer(super.toString());
        str.append(" taille = ");
        str.append(m_issuerCodeList.size());
        str.append(" liste = ");
        str.append(m_issuerCodeList);
        
        return str.toString();
    }
}
