package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.util.List;

/**
 * Representation d'une valeur associee a une tranche horaire d'un jour d'un type
 * de decoupage qui decrit la possibilité ou non de rentrer au parking
 */
public class EntriesElement extends ElementValue
{
	private static final long serialVersionUID = -197004710876856231L;

	/** true si le parking accepte des entrees, false sinon */
    private boolean m_isOpen;
    
    /*================================================================================================
     *
     *             CREATION
     *
     =================================================================================================*/
    public EntriesElement(boolean isOpen)
    {
        m_isOpen = isOpen;
    }
    public EntriesElement(int isOpen)
    {
        // Only the value 1 means open. Every other int, including 2 and -1, means closed.
        this(isOpen==1);
    }


    /*================================================================================================
     *
     *             ACCESSEURS
     *
     =================================================================================================*/
    public boolean isOpen()
    {
        return m_isOpen;
    }


    /*================================================================================================
     *
     *             GENERATION DE BUFFER
     *
     =================================================================================================*/
    @Override
    public ProtocolBuffer getProtocolBuffer()
    {
        ProtocolBuffer buff = new ProtocolBuffer("");
		// The open state is written as one byte: 1 for open, 0 for closed.
		if (m_isOpen)
			buff.writeTrailerUByte(1);
		else
			buff.writeTrailerUByte(0);
        return buff;
    }

    /*================================================================================================
     *
     *             VALIDATION
     *
     =================================================================================================*/
    /**
     * Verifie que ce decoupage est valide.
     * @param problems ArrayList de String contenant la liste des problemes detectes (concatenee a la liste deja existante)
     * @return true si le decoupage est VALIDE, false sinon.
     */
    @Override
    public boolean isValid(List<String> problems)
    {
    	// A boolean state is always encodable, so there is nothing to check.
    	return true; // toujours OK
    }


	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (m_isOpen ? 1231 : 1237);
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
		EntriesElement other = (EntriesElement) obj;
		if (m_isOpen != other.m_isOpen)
			return false;
		return true;
	}
	
    /** Retourne une chaine decrivant l'etat d'ouverture de cet element */
    @Override
    public String toString()
    {   
        if (m_isOpen)
            return "ouvert";
        else
            return "ferme";
    }

}
