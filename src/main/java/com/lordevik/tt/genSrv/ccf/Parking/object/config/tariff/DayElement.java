package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * Une DayElement stocke le debut d'une tranche, la fin d'une tranche, et la valeur
 * associee.
 */
public class DayElement implements Serializable, IValidableTariffElement
{
	private static final long serialVersionUID = 3090568021967329159L;
	
	/** Element de l'horaire associe a cette heure de fin */
    private ElementValue m_element;
    /** Heure de debut */
    private TimeInDay m_begin;
    /** Heure de fin de l'horaire */
    private TimeInDay m_end;

    public DayElement(TimeInDay begin, TimeInDay end, ElementValue element)
    {
        m_begin = begin;
        m_end= end;
        m_element = element;
    }

    /*================================================================================================
     *
     *             ACCESSEURS
     *
     =================================================================================================*/
    public TimeInDay getBegin()
    {
        return m_begin;
    }
    public TimeInDay getEnd()
    {
        return m_end;
    }

    public ElementValue getValue()
    {
        return m_element;
    }

    public String getElementType()
    {
        // Throws NullPointerException when the value is null.
        return MiscMethods.shortClassName(m_element.getClass());
    }

    /*================================================================================================
     *
     *             GENERATION DU BUFFER
     *
     =================================================================================================*/
    /** Cree le buffer contenant la limite de cette tranche horaire.
     *  Une limite de tranche horaire correspond a une heure de fin d'une tranche (i.e. l'heure de debut
     *  est obtenue via la FdT precedente.<br>
     *  Le format de la limite dans ce buffer est un UINT32 (TimeInDay encode en secondes).  
    */
    public ProtocolBuffer getLimitsProtocolBuffer()
    {
        ProtocolBuffer buff = new ProtocolBuffer("");
		// Only the end time is written. The begin time is implied by the previous slice, or by
		// midnight for the first one. For example, 12H00 is written as 43200.
		buff.writeTrailerUInt32(m_end.getSeconds());
        return buff;
    }

    /** Retourne le nb de limites dans le buffer cree via {@link #getLimitsProtocolBuffer()} */
    public int getNumberOfLimitsInProtocolBuffer()
    {
        return 1;
    }
    
    /** Cree le buffer contenant la valeur associee a cette tranche horaire */
    public ProtocolBuffer getValuesProtocolBuffer()
    {
        return m_element.getProtocolBuffer();
    }
    
    /*================================================================================================
     *
     *             VALIDATION
     *
     =================================================================================================*/
    private boolean isTimeInDayValid(TimeInDay time, List<String> problems)
    {
    	boolean res = true;
        // Heure >= TIME_0H
        if (time.before(TimeInDay.TIME_0H))
        {
        	res =false;
            problems.add("TimeInDay - Heure (=" + this 
            		+ ") inferieure a TIME_0H (="+TimeInDay.TIME_0H + ")");             	
        }
        // Heure <= TIME_24H
        if (time.after(TimeInDay.TIME_24H))
        {
        	res =false;
            problems.add("TimeInDay - Heure (=" + this 
            		+ ") superieure a TIME_24H (="+TimeInDay.TIME_24H + ")");
        }
        return res;    	
    }
    /**
     * Verifie que cette DayElement est valide<br>
     * Pour cela, son debut et sa fin son des TimeInDay valides, sa valeur est valide et le debut de tranche
     * est avant sa fin.

     * @param problems liste de chaines contenant la liste des problemes detectes (concatenee a la liste deja existante)
     * @return true si la DayElement est VALIDE, false sinon.
     */
    @Override
    public boolean isValid(List<String> problems)
    {
    	boolean res = true;

        
        // Debut de tranche valide
        res = isTimeInDayValid(m_begin, problems) && res;
        // Fin de tranche valide
        res = isTimeInDayValid(m_end, problems) && res;

        // La valeur de cette DayElement
        res = m_element.isValid(problems) && res;

        // Begin < End
        if (!m_begin.before(m_end))
        {
        	res =false;
            problems.add("DayElement - Debut de tranche (=" + m_begin 
            		+ ") >= Fin de tranche (="+m_end + ")");            	
        }
        return res;
    }

    /**
     * Retourne true si cette DayElement est la premiere tranche de l'horaire
     */
    public boolean isFirstOfDay()
    {
        return m_begin.equals(BORNE_MIN);
    }
    /**
     * Retourne true si cette DayElement est la derniere tranche de l'horaire
     */
    public boolean isLastOfDay()
    {
        return m_end.equals(BORNE_MAX);
    }
    /** 
     * Indique si cette derniere tranche horaire est VIRTUELLE.<br>
     * Rappel: la FdT DOIT TOUJOURS se terminer par <br> 
     *      "<TIME_23h59m59s> TIME_24H"<br>
     * Donc cette tranche est VIRTUELLE si elle se termine par TIME_24H
     * et commence par TIME_23H59M59
     * Pratiquement, une tranche virtuelle est une tranche TOUJOURS demarree,
     * i.e. tranche dont la valeur doit etre la meme que la valeur de
     * la tranche precedente.
     */
    public boolean isVirtualLastOfDay()
    {
    	// This is true only for the slice from TIME_23H59M59 to BORNE_MAX. Day requires its value
    	// to match the value of the previous slice.
    	return (m_end.equals(BORNE_MAX) && (m_begin.equals(TimeInDay.TIME_23H59M59)));
    }

    /** Retourne une description textuelle de cette tranche */
    @Override
    public String toString()
    {
    	StringBuffer str = new StringBuffer();
    	str.append(m_begin);
    	str.append(" ");
    	str.append(m_end);
    	str.append(" ");
    	str.append(m_element);
    	str.append("\n");
    	return str.toString();
    }

    /**
     * Recherche les indices tarifaires utilises par cette DayElement
     * @return Set<Integer> contenant soit <ul>
     * 		<li>vide: aucun indice tarifaire n'est utilise</li>
     * 		<li>une liste d'index, eg (1,2,3)</li></ul>
     */
    public Set<Integer> usedTariffIndex()
    {
    	return m_element.usedTariffIndex();
    }

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_begin == null) ? 0 : m_begin.hashCode());
		result = prime * result + ((m_element == null) ? 0 : m_element.hashCode());
		result = prime * result + ((m_end == null) ? 0 : m_end.hashCode());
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
		DayElement other = (DayElement) obj;
		if (m_begin == null)
		{
			if (other.m_begin != null)
				return false;
		}
		else if (!m_begin.equals(other.m_begin))
			return false;
		if (m_element == null)
		{
			if (other.m_element != null)
				return false;
		}
		else if (!m_element.equals(other.m_element))
			return false;
		if (m_end == null)
		{
			if (other.m_end != null)
				return false;
		}
		else if (!m_end.equals(other.m_end))
			return false;
		return true;
	}

}
