package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Un DayTable correspond a une liste de Day.<br>
 */
public class DayTable implements Serializable, IValidableTariffElement
{
	private static final long serialVersionUID = 3592045959026783505L;
	
	/** Liste des Days */
    private Map<Integer,Day> m_days = new HashMap<Integer, Day>();


    /*================================================================================================
     *
     *             GENERATION DE BUFFERS
     *
     =================================================================================================*/
    /** 
     * Genere le buffer contenant TOUTES les limites de tranches horaires ET 
     * la liste de TOUTES les valeurs associees a ces tranches
     */
    public ProtocolBuffer getProtocolBuffer(boolean returnValues)
    {
    	ProtocolBuffer buff = new ProtocolBuffer("");
		// Keys start at 1 and may have gaps. index_max grows by one at each missing key, so the
		// loop goes on until all m_days.size() entries are found, in ascending key order. Example:
		// keys {1,3} means index 2 is skipped and the loop stops at 3. Keys below 1 are never
		// reached, and neither are keys whose gap would push past the count.
		int index_max = m_days.size();
    	for(int index = 1;index<=index_max;index++)
    	{
			Integer key = new Integer(index);
			// index n'est pas necessairement consecutif
			if(m_days.containsKey(key))
			{
	    		buff.writeTrailerFromBuffer( m_days.get(key).getLimitsProtocolBuffer(), -1, true);
			}
			else
			{
				index_max++;
			}
    	}
    	// 0xFFFFFFFF closes the whole limits table. Each Day closes its own part with 0xFFFFFFFE.
    	buff.writeTrailerInt32(0xFFFFFFFF);
    	
    	// Values 
    	if(returnValues)
    	{
	    	// This walk visits the days in the same key order as the limits, so each value block
	    	// lines up with its limits block.
	    	index_max = m_days.size();
	    	for(int index = 1;index<=index_max;index++)
	    	{
				Integer key = new Integer(index);
				// index n'est pas necessairement consecutif
				if(m_days.containsKey(key))
				{
		    		buff.writeTrailerFromBuffer( m_days.get(key).getValuesProtocolBuffer(), -1, true);
				}
				else
				{
					index_max++;
				}
	    	}
	    	// 0xFF closes the values table. Each Day closes its own values with 0xFE.
	    	buff.writeTrailerUByte(0XFF);    		
    	}

        return buff;
    }
    
    /** Retourne la taille (en nombre d'entiers) de la FdT (stringify) nécessaire pour stocker toutes les limites de
     * tranches horaires ET la liste de TOUTES les valeurs associees à ces tranches
     * @return  somme des tailles des Day + 1
     */
    public int getSize()
    {
    	// This walks keys the same way getProtocolBuffer does. The result counts limit words, and
    	// that count is also used as the number of value bytes.
    	int size = 0;
		int index_max = m_days.size();
    	for(int index = 1;index<=index_max;index++)
    	{
			Integer key = new Integer(index);
			// index n'est pas necessairement consecutif
			if(m_days.containsKey(key))
			{
				Day l_day = m_days.get(key);
				size+= l_day.getSize();
			}
			else
			{
				index_max++;
			}
    	}
    	size++;  // pour le 0xFFFFFFFF
        return size;
    }

    /** Retourne la taille (en octets) de la partie "Table of Day Table limits" de buffer contenant la FdT (stringify)
     * @return  4 * getSize() octets
     */
    public int getLimitsTableSize()
    {
    	// Each limit is written as a 4-byte integer.
    	return 4 * getSize();
    }    
    

    /** Retourne la taille (en octets) de la partie "Tariff Table Values" de la FdT (stringify)
     * @return  getSize() octets
     */
    public int getValuesTableSize()
    {
    	return getSize() ;
    }
    
    /*================================================================================================
     *
     *            Description autonome de l'objet courant 
     *
	 *================================================================================================*/
    /** Retourne une chaine decrivant cette DayTable */
    public String getCompleteDescription()
    {
        StringBuffer str = new StringBuffer(); 
    	str.append("\nTable des decoupages:\n");
    	
    	int index_max = m_days.size();
    	for(int index = 1;index<=index_max;index++)
    	{
			Integer key = new Integer(index);
			// index n'est pas necessairement consecutif
			if(m_days.containsKey(key))
			{
				Day l_day = m_days.get(key);
		    	String type = l_day.getElementType();
		    	// Throws StringIndexOutOfBoundsException when the type name does not contain
		    	// "Element".
		    	str.append("No " + index + " (" + type.substring(0, type.lastIndexOf("Element")) + "):\n");
		    	str.append(l_day);
			}
			else
			{
				index_max++;
			}
    	}
    	return str.toString();
    }
    
    
    /*================================================================================================
     *
     *             VALIDATION
     *
     =================================================================================================*/
    /**
     * Verifie que ce type de decoupage est valide
     *
     * @param problems liste de chaines contenant la liste des problemes detectes (concatenee a la liste deja existante)
     * @return true si le decoupage est VALIDE, false sinon.
     */
    @Override
    public boolean isValid(List<String> problems)
    {
        boolean res = true;
        // This walk follows HashMap order, not key order, so the order of problems is not stable.
        Iterator<Integer> iter = m_days.keySet().iterator();
        while (iter.hasNext()) {
        	Day day = m_days.get(iter.next());
        	res = day.isValid(problems) && res;
        }
        return res;
    }


    /**
     * Retourne la Map des types des DayTable.<br>
     * La Map retournee n'apparait pas dans la FdT (stringify),
     * donc n'a que un interet d'ordre purement "informatif". 
     *
     */
    public Map<Integer, String> getDayTypes()
    {
    	Map<Integer,String> res = new HashMap<Integer, String>();

        Iterator<Integer> iter = m_days.keySet().iterator();
        while (iter.hasNext()) {
        	Integer index = iter.next();
        	res.put(index, m_days.get(index).getElementType());
        }
        return res;
    }


    /*================================================================================================
     *
     *             AJOUT DE DAY
     *
     =================================================================================================*/
    /**
     * Ajout d'un Day
     * @param index indice tarifaire correspondant à la Day, i.e. index de {@link Day#getDayElementIterator()} 
     * @param day decoupage de la journee
     */
    public void putDay(int index,Day day)
    {
    	m_days.put(index, day);
    }

    /*================================================================================================
     *
     *             LISTE DES INDICES + RECUPERATION DE DAY
     *
     =================================================================================================*/
    /** Recherche un Day donne par son indice tarifaire
     * @param index indice tarifaire correspondant à la Day, i.e. index de {@link Day#getDayElementIterator()} 
     * @return la Day (peut etre egal a null)
     */
    public Day getDay(int index)
    {
    	return m_days.get(index);
    }

    /** Retourne l'ensemble des indices tarifaires correspondant a la Day (et donc definis dans cette DayTable) */
    public Set<Integer> definedDayIndex()
    {
    	// Returns the live key view, so removing from it removes days from this table.
    	return m_days.keySet();
    }
    
    /**
     * Recherche les indices tarifaires utilises par cette DayTable
     * @return Set<Integer> contenant soit <ul>
     * 		<li>vide: aucun indice tarifaire n'est utilise</li>
     * 		<li>une liste d'index, eg (1,2,3)</li></ul>
     */
    public Set<Integer> usedTariffIndex()
    {
    	Set<Integer> res = new HashSet<Integer>();
        Iterator<Integer> iter = m_days.keySet().iterator();
        while (iter.hasNext()) {
        	Day day = m_days.get(iter.next());
        	res.addAll(day.usedTariffIndex());
        }
        return res;
    }
    
    @Override
	public String toString()
	{
		return m_days.toString();
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_days == null) ? 0 : m_days.hashCode());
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
		DayTable other = (DayTable) obj;
		if (m_days == null)
		{
			if (other.m_days != null)
				return false;
		}
		else if (!m_days.equals(other.m_days))
			return false;
		return true;
	}
}
