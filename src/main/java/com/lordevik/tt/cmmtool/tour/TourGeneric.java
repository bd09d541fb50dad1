package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.helper.ReportResult;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;

/**
 * Tournee generique pour Finato.
 * @see Tour
 */
public class TourGeneric extends Tour implements Serializable
{
	/**
	 * Restaure une Tour
	 * @see Tour#restoreTour
	 */
	public Tour restoreTour(String keyHeader,PropertyReader prop) throws MissingPropertyException
	{
		TourGeneric newTourGeneric = new TourGeneric();

		// on affecte les attributs de la classe mere
		super.restoreTourAttributes(keyHeader, prop, newTourGeneric);

		//on teste si elle a ete cree en coherence avec le nom de la tournee affecte a la pocketPC associee dans la gamme
		//si elle a une pocketPC associee
		if (newTourGeneric.getTourNameInPocket() == null)
		{
			newTourGeneric.setTourIncoherent(false);
		}
		else
		{
			// When the names match, the flag restored by the parent class is left as is.
			if (!newTourGeneric.getName().equals(newTourGeneric.getTourNameInPocket()))
			{
				newTourGeneric.setTourIncoherent(true);
			}
		}
		return newTourGeneric;
	}


/**
* construit une nouvelle tournée générique.<br>
*
* @param String name : Nom de la tournée à créer.
* @param InterventionGroup intervTypeGroup : groupe d'intervention auquel associer cette tournée.
* @param String modeleHoro : Nom de la hiérarchie des travaux à associer à cette tournée.
*/
public TourGeneric(String name, InterventionGroup intervTypeGroup,String modeleHoro,Date startValidityDate,Date endValidityDate)
{
	super(name, TT_GENERIC, modeleHoro,startValidityDate,endValidityDate);
	// The group must have at least one horo. If the first is not the generic one, the passed
	// group's whole array is replaced, and the caller's object is changed.
	if(!intervTypeGroup.getHorosArray()[0].equals(Horo.FINATO_HORO_GENERIC))
	{
		//ajout du noeud generique ENSPM a l'intervention type
		//creation du noeud ENSPM
		Long horos[] = {Horo.FINATO_HORO_GENERIC};
		//ajout du noeud creee a la liste des horos du groupe
		intervTypeGroup.setHorosArray(horos);
	}
	InterventionGroup[] intervAr= {intervTypeGroup};
	this.setIntervTypeGroups(intervAr);
}

/**
* construit une nouvelle tournée générique vide.<br>
*/
public TourGeneric()
{
	super();
	setTourType(TT_GENERIC);
}

/**
* Indique l'intervention type assossiée à la tournée.<br>
*/
public Intervention getInterventionType()
{
	// The first group is used; the constructor always sets exactly one.
	return getIntervTypeGroups()[0].getIntervType();
}


/**
 * Sauvegarde la tournée dans les propriétés, sous la clé donnée.
 */
protected void saveInProperty(String keyHeader,Properties prop)
{
	// The concrete class name is stored under the ".Type" key before the parent's attributes.
	prop.setProperty(keyHeader + ".Type",this.getClass().getName());
	super.saveInProperty(keyHeader,prop);
}

/**
 * Renvoi le type de circuit de la tournée.<br>
 * <ul>
 * <b>Implémentation du pattern Template</b>
 * </ul>
 */
public Circuit_type_e getCircuitType()
{
	return Circuit_type_e.NO_CIRCUIT;
}


/**
 * Retourne la collection de Horo correspondant au résultat.<br>
 * Toujours vide pour une tournée générique.
 */
protected Collection checkHorosAndReports(ReportResult[] reportRes)
{
	return new ArrayList(0);

}


/**
 * Surcharge la méthode de Tour pour gérer un champ de résultat de collecte simplifié. On réduit
 * le résultat ( tous les rapports sont concerves ) à une info minimale : Y a-t'il eu collecte OK ?
 */
public void setCollectResult(ReportResult[] collectResult)
{
	m_collectResult = collectResult;
	short nbKOFound = 0;
	short nbOKFound = 0;
	HashSet horosAlreadyProcessed = new HashSet();
	//Exclusion des hiérarchies déjà relevées OK
	for(short i=0;i<m_collectResult.length;i++)
	{
		// First pass: each entry with result 0 adds to the OK count and marks its machine, so a
		// machine reported OK twice counts twice.
		if(m_collectResult[i].getResult()==0)
		{
			nbOKFound++;
			horosAlreadyProcessed.add(m_collectResult[i].getMachineNunber());
		}
	}
	for(short i=0;i<m_collectResult.length;i++)
	{
		if(!horosAlreadyProcessed.contains(m_collectResult[i].getMachineNunber()))
		{
			switch(m_collectResult[i].getResult())
			{
				case 0 :
				case 1 :
				case 3 :
				{
					_log.severe("Report result ok or skipped or none non comptabilisé, problème à expertiser");
					break;
				}
				case 2 :
				{
					nbKOFound++;
					break;
				}
				default:
				{
					_log.info("Report result inconnu, considéré comme ko");
					nbKOFound++;
				}
			}
			horosAlreadyProcessed.add(m_collectResult[i].getMachineNunber());
		}
	}
	// Example: results {A:0, B:2, B:2, C:1} give OK=1, KO=1, so class 4. With no KO, including an
	// empty array, the class is 1.
	if(nbKOFound>0)
	{
		if (nbOKFound>0)
		{
			m_collectResultClass = 4;
		}
		else
		{
			m_collectResultClass = 3;
		}
	}
	else
	{
		m_collectResultClass = 1;
	}

	setNbHorosNotOK(nbKOFound);
	setNbHorosOK(nbOKFound);
	setNbHorosKO(nbKOFound);
}


/**
 * Nombre de machines distinctes dans le résultat de collecte.
 */
public int getNbHoros()
{
	int res = 0;
	// Counts only when the tour is unloaded; otherwise, or with no result, returns 0.
	if(getState()==Istate.TS_UNLOADED)
	{
		ReportResult[] rr = getCollectResult();
		if(rr != null)
		{
			String curHoro;
			HashSet horosAlreadyProcessed = new HashSet();
			for(short i=0;i<m_collectResult.length;i++)
			{
				curHoro = m_collectResult[i].getMachineNunber();
				if(!horosAlreadyProcessed.contains(curHoro))
				{
					res++;
					horosAlreadyProcessed.add(curHoro);
				}
			}
		}
	}
	return res;
}
}
