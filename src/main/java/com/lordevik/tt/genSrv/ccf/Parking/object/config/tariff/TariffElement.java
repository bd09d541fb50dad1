/*
 * Wraps the single tariff index that a day-table element points at. It encodes the index as one
 * unsigned byte and refuses the forbidden values 254 and 255. For the tariff cross-check, it
 * reports itself as a one-element set of used indices.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

// fait le lien entre un element de la table de decoupage et la table des
// tarifs ou l'inverse
public class TariffElement extends ElementValue
{
    
    private static final long serialVersionUID = -6924517035368076680L;
    
    // index du tarif dans la table des tarifs
    private int m_tariffIndex;
    
    public TariffElement(int tariffIndex)
    {
        m_tariffIndex = tariffIndex;
    }
    
    public int getTariffIndex()
    {
        return m_tariffIndex;
    }
    
    @Override
    public ProtocolBuffer getProtocolBuffer()
    {
        ProtocolBuffer buff = new ProtocolBuffer("");
        // One byte per element; the buffer is built anew on every call.
        buff.writeTrailerUByte(m_tariffIndex);
        return buff;
    }
    
    @Override
    public boolean isValid(List<String> problems)
    {
        boolean res = true;
        // The two checks run independently, so each forbidden value gets its own message; this
        // method accepts any other int.
        if (m_tariffIndex == 0xFE)
        {
            res = false;
            problems.add("TariffElement - La valeur 254 (=0xFE) est interdite pour un index de tarif");
        }
        if (m_tariffIndex == 0xFF)
        {
            res = false;
            problems.add("TariffElement - La valeur 255 (=0xFF) est interdite pour un index de tarif");
        }
        return res;
    }
    
    @Override
    public String toString()
    {
        return "tarif " + m_tariffIndex;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Hash and equality depend only on the index, so two elements pointing at the same tariff
        // are interchangeable as map keys or set members.
        final int prime = 31;
        int result = 1;
        result = prime * result + m_tariffIndex;
        return result;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TariffElement other = (TariffElement) obj;
        if (m_tariffIndex != other.m_tariffIndex)
            return false;
        return true;
    }
    
    @Override
    public Set<Integer> usedTariffIndex()
    {
        // A fresh set is built on each call, so callers can merge it into their own result; equal
        // indices collapse when merged with other elements' sets.
        Set<Integer> res = new HashSet<>();
        res.add(m_tariffIndex);
        return res;
    }
}
