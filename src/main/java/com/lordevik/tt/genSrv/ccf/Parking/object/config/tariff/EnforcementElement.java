package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.util.List;

/**
 * Element de tarif permettant une gestion du contrôle associé à un seuil horaire.
 */
public class EnforcementElement extends ElementValue
{
	private static final long serialVersionUID = 3520299736527623499L;

	/** Seuil associe a la classe de contrôle */
    private int m_threshold;
    
    /*================================================================================================
     *
     *             CREATION
     *
     =================================================================================================*/
    public EnforcementElement(int threshold)
    {
    	m_threshold = threshold;
    }

    /*================================================================================================
     *
     *             ACCESSEURS
     *
     =================================================================================================*/
    public int getThreshold()
    {
        return m_threshold;
    }


    /*================================================================================================
     *
     *             GENERATION DE BUFFER
     *
     =================================================================================================*/
    /** Cree un buffer contenant tous les parametres attaches a ce seuil+classe de contrôle. */
    @Override
    public ProtocolBuffer getProtocolBuffer()
    {
        ProtocolBuffer buff = new ProtocolBuffer("");
        // The threshold is written as a single unsigned byte. 0xFE and 0xFF are reserved as list
        // terminators, which is why isValid rejects them.
        buff.writeTrailerUByte(m_threshold);
        return buff;
    }

    /*================================================================================================
     *
     *             VALIDATION
     *
     =================================================================================================*/
    /**
     * Verifie que ce decoupage est valide<br>
     * Le seuil de tarif NE DOIT PAS etre ni 0xFE, ni 0xFF.
     * @param problems liste de chaines contenant la liste des problemes detectes (concatenee a la liste deja existante)
     * @return true si le seuil est VALIDE, false sinon.
     */
    @Override
    public boolean isValid(List<String> problems)
    {
    	boolean res = true;
    	// Values above 0xFF pass this check even though they are written into one byte.
    	if(m_threshold==0xFE)
        {
            res =false;
            problems.add("WatchElement - La valeur 254 (=0xFE) est interdite pour un seuil");            	
        }
    	if(m_threshold==0xFF)
        {
            res =false;
            problems.add("WatchElement - La valeur 255 (=0xFF) est interdite pour un seuil");            	
        }
        return res;
    }

    /** Retourne une chaine decrivant le seuil de ce WatchElment */
    @Override
    public String toString()
    {
        return "seuil "+ m_threshold;
    }


	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + m_threshold;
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
		EnforcementElement other = (EnforcementElement) obj;
		if (m_threshold != other.m_threshold)
			return false;
		return true;
	}

	
    
}
