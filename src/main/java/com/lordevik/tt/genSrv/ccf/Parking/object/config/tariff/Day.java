package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Une Day correspond a un decoupage de la journee du type <pre>
 *      00H00 -> 12H00 -> 18H00 -> 24H00</pre>.
 * Pour chaque decoupage, une valeur lui est associee. En pratique, le decoupage 
 * est donne par le profil tarifaire du client, constitue de la liste de DayElement.<br>
 * <br>
 * RG: le decoupage d'une Day DOIT toujours faire une couverture complete de la journee, soit de 00H00 à 24H00<br>
 * Donc, les contraintes sur le prof sont:<br>
 * 		- Le debut de la premiere tranche DOIT etre 00H00<br>
 * 		- La fin de la derniere tranche DOIT etre 24H00<br>
 */
public class Day implements Serializable,IValidableTariffElement
{
	private static final long serialVersionUID = 5826687993861081941L;
	
	/** Liste des DayElements */
    private ArrayList<DayElement> m_desc = new ArrayList<DayElement>();

    /** Type de tarif */
    private Class<? extends ElementValue> m_elementType;

    /*================================================================================================
     *
     *             CREATION
     *
     =================================================================================================*/
    public Day(Class<? extends ElementValue> elementType)
    {
        m_elementType = elementType;
    }

    /*================================================================================================
     *
     *             GENERATION DE BUFFERS
     *
     =================================================================================================*/
    public ProtocolBuffer getLimitsProtocolBuffer()
    {
        // Builds one limits record per slice, in insertion order, with no sorting; isValid is what
        // checks that the slices run in sequence from start to end of day.
        ProtocolBuffer buff = new ProtocolBuffer("");
        Iterator<DayElement> iter = m_desc.iterator();
        while (iter.hasNext()) {
        	DayElement element = iter.next();
            buff.writeTrailerFromBuffer(element.getLimitsProtocolBuffer(), -1, true);
            

        }
        // 0xFFFFFFFE closes the limits of this Day. DayTable closes the whole table with
        // 0xFFFFFFFF, so a reader can tell the end of a day from the end of the table.
        buff.writeTrailerInt32(0xFFFFFFFE);
        return buff;
    }

    /**
     * Counts the 32-bit limits this Day writes: one per slice plus one for the terminator.
     * Example: three slices give 3 + 1 = 4.
     */
    public int getSize()
    {
        int size =0;
        Iterator<DayElement> iter = m_desc.iterator();
        while (iter.hasNext()) {
        	DayElement element = iter.next();
            size += element.getNumberOfLimitsInProtocolBuffer();
        }
        // Counts the 0xFFFFFFFE terminator written by getLimitsProtocolBuffer.
        size ++;
        return size;
    }

    /**
     * Values follow the same slice order as the limits, so value n goes with limit n. The list
     * ends with the single byte 0xFE.
     */
    public ProtocolBuffer getValuesProtocolBuffer()
    {
        ProtocolBuffer buff = new ProtocolBuffer("");
        Iterator<DayElement> iter = m_desc.iterator();
        while (iter.hasNext()) {
        	DayElement element = iter.next();
            buff.writeTrailerFromBuffer(element.getValuesProtocolBuffer(), -1, true);
        }
        buff.writeTrailerUByte(0xFE);
        return buff;
    }
    
    /*================================================================================================
     *
     *             VALIDATION
     *
     =================================================================================================*/
    /**
     * Verifie que ce decoupage est valide<br>
     * Pour cela, il ne doit pas y avoir de "trou" dans les tranches (debut tranche n = fin tranche n-1), 
     * elles doivent aller du 00H00 au 24H00, et elles sont de meme type (instance de).<br>
     *
     * @param problems liste de chaines contenant la liste des problemes detectes (concatenee a la liste deja existante)
     * @return true si le decoupage est VALIDE, false sinon.
     */
    @Override
    public boolean isValid(List<String> problems)
    {
        // Every check runs even after a failure, so that problems collects every error rather than
        // only the first one.
        boolean res = true;
        Iterator<DayElement> iter = m_desc.iterator();
        DayElement dayElement = null;
        DayElement previousDayElement = null;
        HashSet<String> types = new HashSet<String>();
        while (iter.hasNext()) 
        {
        	dayElement = iter.next();
        	// Le type de la tranche
        	types.add(dayElement.getElementType());
        	// La Day Element
        	res = dayElement.isValid(problems) && res; 
        	// Debut de premiere tranche
        	if (previousDayElement == null)
        	{
                if (!dayElement.isFirstOfDay())
                {
                    res =false;
                    problems.add("Day - Debut de la premiere tranche (=" + dayElement.getBegin() +") != debut de la journee");
                }        		
        	}
        	else
        	{
                // La fin de tranche n-1 DOIT etre egale au debut de tranche n
                if (!previousDayElement.getEnd().equals(dayElement.getBegin()))
                {
                    res =false;
                    problems.add("Day - Fin de tranche n-1 (=" + previousDayElement.getEnd() 
                    		+ ") != Debut de tranche n (="+dayElement.getBegin() + ")");
                }
        	}
            // Fin de derniere tranche
        	if (!iter.hasNext())
        	{
        		if (!dayElement.isLastOfDay())
        		{
                    res =false;
                    problems.add("Day - Fin de la derniere tranche (=" + dayElement.getEnd() + ") != fin de la journee");
        		}
        		// SI la derniere tranche est virtuelle, alors sa valeur DOIT etre ==
        		// a la valeur de la tranche n-1
        		if (dayElement.isVirtualLastOfDay())
        		{
        			// A Day holding only the virtual slice reaches this point with
        			// previousDayElement still null and throws NullPointerException.
        			if (!dayElement.getValue().equals(previousDayElement.getValue()))
        			{
                        res =false;
                        problems.add("Day - Valeur de la derniere tranche virtuelle (=" + dayElement.getValue() 
                        		+ ") != Valeur de la tranche precedente (="+previousDayElement.getValue() + ")");
        			}
        		}
        	}
			// Memoriser le precedent
			previousDayElement = dayElement;

        }
        // Ne conserver que les types != de m_elementType   
        types.remove(MiscMethods.shortClassName(m_elementType));
        // S'il reste des elements,
        // tous les types DOIVENT etre les memes que m_elementType
        if (types.size() > 0)
        {
        	res = false;
            problems.add("Day - Ce decoupage (de type " + MiscMethods.shortClassName(m_elementType) 
            		+ ") contient des elements de type differents: " + types);        	
        }
        return res;
    }


    public String getElementType()
    {
        return MiscMethods.shortClassName(m_elementType);
    }

    
    /*================================================================================================
     *
     *             AJOUT DE TRANCHE
     *
     =================================================================================================*/
    /** Ajout d'une tranche */
    public void addDayElement(DayElement dayElement)
    {
        m_desc.add(dayElement);
    }
    
    /**
     * Recherche les indices tarifaires utilises par ce Day
     * @return Set<Integer> contenant soit <ul>
     * 		<li>vide: aucun indice tarifaire n'est utilise</li>
     * 		<li>une liste d'index, eg (1,2,3)</li></ul>
     */
    public Set<Integer> usedTariffIndex()
    {
    	Set<Integer> res = new HashSet<Integer>();
        Iterator<DayElement> iter = m_desc.iterator();
        while (iter.hasNext()) 
        {
            DayElement dayElement = iter.next();
            res.addAll(dayElement.usedTariffIndex());
        }
    	return res;
    }
    

    /**
     * hashCode and equals depend on the slice order, because ArrayList equality depends on order.
     */
    @Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_desc == null) ? 0 : m_desc.hashCode());
		result = prime * result + ((m_elementType == null) ? 0 : m_elementType.hashCode());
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
		Day other = (Day) obj;
		if (m_desc == null)
		{
			if (other.m_desc != null)
				return false;
		}
		else if (!m_desc.equals(other.m_desc))
			return false;
		if (m_elementType == null)
		{
			if (other.m_elementType != null)
				return false;
		}
		else if (!m_elementType.equals(other.m_elementType))
			return false;
		return true;
	}

	@Override
    public String toString()
    {
        StringBuffer str = new StringBuffer(); 
        Iterator<DayElement> iter = m_desc.iterator();

        while (iter.hasNext()) 
        {
            str.append(iter.next());
        }
        return str.toString();
    }

	/** 
	 * Retourne l'iterateur sur les DayElements de ce Day
	 */
	public Iterator<DayElement> getDayElementIterator()
	{
		// The iterator is live on the internal list, so calling remove on it changes this Day.
		return m_desc.iterator();
	}
}
