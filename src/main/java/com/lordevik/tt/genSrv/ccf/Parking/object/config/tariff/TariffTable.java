/*
 * Maps tariff numbers to Tariff entries and serializes them in two blocks. The first covers
 * numbers 1 to 5, counted by FreeTariffNb and FlatTariffNb; the second covers 6 to 29, counted by
 * ProportionalTariffNb. getProtocolBuffer writes both blocks, and the two size methods compute the
 * same byte counts by walking the same indices, so all three must change together. isValid checks
 * each entry against its own key, and definedTariffIndex feeds the cross-check in
 * StandardTariffObject.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TariffTable implements Serializable, IValidableTariffElement
{
    
    private static final long serialVersionUID = 5054711574156714221L;
    
    /**
     * Keys are tariff numbers; putTariff replaces any entry already at that number, and no range
     * is enforced until isValid calls isValidIndex.
     */
    private Map<Integer, Tariff> m_tariffs = new HashMap<>();
    
    // renvoie le contenu de la table au format brut
    public ProtocolBuffer getProtocolBuffer()
    {
        ProtocolBuffer buff = new ProtocolBuffer("");
        // tarif standard - forfaitaire
        // On regarde les index reserves (1 + 4 + 24) et on transforme les donnees
        int index_max = FreeTariffNb() + FlatTariffNb();
        for (int index = 1; index < 1 + index_max; index++)
        {
            Integer key = index;
            if (m_tariffs.containsKey(key))
            {
                buff.writeTrailerFromBuffer(m_tariffs.get(key).getProtocolBuffer(),
                                            -1, true);
            }
            else
            {
                buff.writeTrailerInt32(-2);
                index_max++;
            }
        }
        // on s'assure que la table se termine par un index de tarif invalide
        buff.writeTrailerInt32(-1);
        
        // on fait la meme chose pour les tarifs proportionnels
        index_max = ProportionalTariffNb();
        for (int index = 6; index < 6 + index_max; index++)
        {
            Integer key = index;
            if (m_tariffs.containsKey(key))
            {
                buff.writeTrailerFromBuffer(m_tariffs.get(key).getProtocolBuffer(),
                                            -1, true);
            }
            else
            {
                buff.writeTrailerInt32(-2);
                buff.writeTrailerInt32(-2);
                index_max++;
            }
        }
        buff.writeTrailerInt32(-1);
        buff.writeTrailerInt32(-1);
        return buff;
    }
    
    // renvoie la taille de la table des tarifs standard / forfaitaires
    public int getFlatTariffTableSize()
    {
        int size = 0;
        int index_max = FreeTariffNb() + FlatTariffNb();
        for (int index = 1; index < 1 + index_max; index++)
        {
            Integer key = index;
            if (m_tariffs.containsKey(key))
            {
                size += m_tariffs.get(key).getSize();
            }
            else
            {
                // 4 bytes per placeholder and for the terminator mirror the single
                // writeTrailerInt32 calls in getProtocolBuffer; each entry counts its own getSize,
                // which has to equal its buffer length for the total to match.
                size += 4;
                index_max++;
            }
        }
        // on s'assure que la table se termine par un index de tarif invalide
        size += 4;
        return size;
    }
    
    // renvoie la taille de la table des tarifs proportionnels
    public int getProportionalTariffTableSize()
    {
        int size = 0;
        int index_max = ProportionalTariffNb();
        for (int index = 6; index < 6 + index_max; index++)
        {
            Integer key = index;
            if (m_tariffs.containsKey(key))
            {
                size += m_tariffs.get(key).getSize();
            }
            else
            {
                // 8 bytes here because each proportional gap and the terminator are written as two
                // Int32 values.
                size += 8;
                index_max++;
            }
        }
        size += 8;
        return size;
    }
    
    public String getCompleteDescription()
    {
        StringBuffer str = new StringBuffer();
        str.append("\nTable des tarifs:\n");
        // Walks upward from 1, stretching the bound at each gap, so entries print in ascending
        // number until as many as the map holds have been shown.
        int index_max = m_tariffs.size();
        for (int index = 1; index <= index_max; index++)
        {
            Integer key = index;
            if (m_tariffs.containsKey(key))
            {
                str.append("no " + index + ":\n");
                str.append(m_tariffs.get(key));
            }
            else
            {
                index_max++;
            }
        }
        return str.toString();
    }
    
    @Override
    public boolean isValid(List<String> problems)
    {
        boolean res = true;
        Iterator<Integer> iter = m_tariffs.keySet().iterator();
        while (iter.hasNext())
        {
            Integer key = iter.next();
            Tariff tariff = m_tariffs.get(key);
            // Both calls sit before && res so every entry is checked and every message collected
            // even after a failure; entries are visited in HashMap order, not by number.
            res = tariff.isValidIndex(key, problems) && res;
            res = tariff.isValid(problems) && res;
        }
        return res;
    }
    
    public void putTariff(int num, Tariff tariff)
    {
        m_tariffs.put(num, tariff);
    }
    
    public Tariff getTariff(int num)
    {
        return m_tariffs.get(num);
    }
    
    public void removeTariff(int num)
    {
        m_tariffs.remove(num);
    }
    
    public boolean hasTariff(int num)
    {
        return m_tariffs.containsKey(num);
    }
    
    public int FreeTariffNb()
    {
        int res = 0;
        // This range holds only number 1, so the result is 0 or 1.
        for (int index = 1; index <= 1; index++)
        {
            if (m_tariffs.containsKey(index))
            {
                res++;
            }
        }
        return res;
    }
    
    public int FlatTariffNb()
    {
        int res = 0;
        for (int index = 2; index <= 5; index++)
        {
            if (m_tariffs.containsKey(index))
            {
                res++;
            }
        }
        return res;
    }
    
    public int ProportionalTariffNb()
    {
        int res = 0;
        for (int index = 6; index <= 29; index++)
        {
            if (m_tariffs.containsKey(index))
            {
                res++;
            }
        }
        return res;
    }
    
    public Set<Integer> definedTariffIndex()
    {
        // Returns the map's live key view, not a copy: removing from it removes tariffs from this
        // table.
        return m_tariffs.keySet();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Equality and hash follow the map contents, so they rely on each Tariff's own equals and
        // hashCode.
        result = prime * result + (m_tariffs == null ? 0 : m_tariffs.hashCode());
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
        TariffTable other = (TariffTable) obj;
        if (m_tariffs == null)
        {
            if (other.m_tariffs != null)
                return false;
        }
        else if (!m_tariffs.equals(other.m_tariffs))
            return false;
        return true;
    }
    
}
