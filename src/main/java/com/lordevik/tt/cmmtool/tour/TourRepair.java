package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Tournée de dépannage : plusieurs groupes d'intervention, chacun avec ses horodateurs.
 */
public class TourRepair extends Tour
{
	/**
	 * construit une nouvelle tournée de dépannage.
	 *
	 * @param name nom de la tournée
	 * @param intervTypeGroups groupes d'intervention avec leurs horodateurs
	 * @param modeleHoro nom du modèle d'horodateur
	 */
	public TourRepair(String name, InterventionGroup[] intervTypeGroups, String modeleHoro,
		Date startValidityDate, Date endValidityDate)
	{
		super(name, TT_REPAIR, modeleHoro, startValidityDate, endValidityDate);
		setIntervTypeGroups(intervTypeGroups);
	}

	/**
	 * construit une nouvelle tournée de dépannage vide (restauration).
	 */
	public TourRepair()
	{
		super();
		setTourType(TT_REPAIR);
	}

	/**
	 * Restaure une Tour
	 * @see Tour#restoreTour
	 */
	public Tour restoreTour(String keyHeader, PropertyReader prop) throws MissingPropertyException
	{
		TourRepair newTour = new TourRepair();
		restoreTourAttributes(keyHeader, prop, newTour);
		// incohérente si le nom de la tournée dans le portable associé est un autre
		newTour.setTourIncoherent(newTour.getTourNameInPocket() != null
			&& !newTour.getName().equals(newTour.getTourNameInPocket()));
		return newTour;
	}

	/**
	 * @return les groupes d'intervention qui ont au moins un horodateur
	 */
	public InterventionGroup[] getInterventionTypeWithHoros()
	{
		// A null group array gives an empty result. Groups with a null or empty horodateur array
		// are left out.
		InterventionGroup[] groups = getIntervTypeGroups();
		List res = new ArrayList();
		for (int i = 0; groups != null && i < groups.length; i++) {
			if (groups[i].getHorosArray() != null && groups[i].getHorosArray().length > 0) {
				res.add(groups[i]);
			}
		}
		return (InterventionGroup[]) res.toArray(new InterventionGroup[res.size()]);
	}

	protected void saveInProperty(String keyHeader, Properties prop)
	{
		// Read by restoreFromFile to choose the class; see TourNormal.saveInProperty.
		prop.setProperty(keyHeader + ".Type", this.getClass().getName());
		super.saveInProperty(keyHeader, prop);
	}
}
