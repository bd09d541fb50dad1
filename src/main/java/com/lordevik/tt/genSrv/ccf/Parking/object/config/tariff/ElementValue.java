package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represente une valeur associee a une tranche horaire d'une journee (e.g. TariffElement dans 
 * un decoupage de profil tarifaire).
*/
public abstract class ElementValue implements Serializable,IValidableTariffElement
{
	private static final long serialVersionUID = 232242214235548734L;

	public abstract ProtocolBuffer getProtocolBuffer();

    @Override
    public abstract boolean isValid(List<String> problems);

    /**
     * Recherche les indices tarifaires utilises par cette ElementValue
     * @return Set<Integer> contenant soit <ul>
     * 		<li>vide: aucun indice tarifaire n'est utilise</li>
     * 		<li>une liste d'index, eg (1,2,3)</li></ul>
     */
    public Set<Integer> usedTariffIndex()
    {
    	// By default no index is used. Each call returns a new set, so a caller may change it.
    	return new HashSet<Integer>();
    }
    

}
