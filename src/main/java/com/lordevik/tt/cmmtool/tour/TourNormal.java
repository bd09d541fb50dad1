package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Date;
import java.util.Properties;

/**
 * Tournee des interventions sectorielles non generiques.
 *
 */
public class TourNormal extends Tour
{


	/**
	 * Restaure une Tour
	 * @see Tour#restoreTour
	 */
	public Tour restoreTour(String keyHeader,PropertyReader prop) throws MissingPropertyException
	{
		// A fresh instance is filled; this one only serves as a factory.
		TourNormal newTourNormal = new TourNormal();

		// on affecte les attributs de la classe mere
		super.restoreTourAttributes(keyHeader, prop, newTourNormal);

		// on affecte m_sector a notre nouvelle tournee
		newTourNormal.setSector(prop.getAsString(keyHeader + ".Sector"));

		//on teste si elle a ete cree en coherence avec le nom de la tournee affecte a la pocketPC associee dans la gamme
		//si elle a une pocketPC associee
		if (newTourNormal.getTourNameInPocket() == null)
		{
			newTourNormal.setTourIncoherent(false);
		}
		else
		{
			// When the names match, setTourIncoherent is not called, so the flag keeps the value
			// restoreTourAttributes left.
			if (!newTourNormal.getName().equals(newTourNormal.getTourNameInPocket()))
			{
				newTourNormal.setTourIncoherent(true);
			}
		}
		return newTourNormal;
	}

	/**
	* construit une nouvelle tournée.<br>
	*/
	public TourNormal(
		String name,
		String sector,
		InterventionGroup intervTypeGroup,
		String modeleHoro,
		Date startValidityDate,
		Date endValidityDate)
	{
		super(name, TT_NORMAL, modeleHoro,startValidityDate,endValidityDate);
		// A normal tour always holds exactly one intervention group.
		InterventionGroup[] intervAr = { intervTypeGroup};
		this.setIntervTypeGroups(intervAr);
		m_sector = sector;
	}

	/**
	* construit une nouvelle tournée normale vide.<br>
	*/
	public TourNormal()
	{
		super();
		setTourType(TT_NORMAL);
	}

	/**
	 * Defaults to an empty sector for tours built by the empty constructor before restoreTour sets
	 * it.
	 */
	private String m_sector = new String("");

	/**
	* Renvoi le secteur associé à la tournée.<br>
	*/
	public String getSector()
	{
		return m_sector;
	}

	/**
	* Associe un secteur à la tournée.<br>
	*/
	private void setSector(String sector)
	{
		m_sector = sector;
	}


	/**
	* Indique l'intervention type assossiée à la tournée.<br>
	*/
	public Intervention getInterventionType()
	{
		// Requires at least one group; a null or empty array throws here.
		return getIntervTypeGroups()[0].getIntervType();
	}

	protected void saveInProperty(String keyHeader,Properties prop)
	{
		// The runtime class name is what restoreFromFile instantiates. Renaming or moving the
		// class makes existing save files unreadable, and the class needs a public no-arg
		// constructor.
		prop.setProperty(keyHeader + ".Type",this.getClass().getName());
		super.saveInProperty(keyHeader,prop);
		// Read back by restoreTour under the same key.
		prop.setProperty(keyHeader + ".Sector",m_sector);
	}

	/**
	 * Renvoi le type de circuit de la tournée.<br>
	 * <ul>
	 * <b>Implémentation du pattern Template</b>
	 * </ul>
	 */
	public Circuit_type_e getCircuitType()
	{
		return getInterventionType().getCircuitType();
	}


}
