package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PPCContentOverview;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Properties;

/**
 * Tour found on a pocket PC that connects with a loaded or to-unload content while no tour of
 * the tool is associated with it. It takes the tour name read on the pocket (the pocket name if
 * there is none), is associated with the pocket and loaded; it is deleted when the pocket
 * disconnects.
 */
public class TourUnknown extends Tour
{
	/**
	 * @param pocket the connected pocket
	 * @throws InvalidPocketPC if the pocket is no longer connected
	 */
	public TourUnknown(PocketPC pocket) throws InvalidPocketPC
	{
		// An unknown tour has no horodateur model and no validity dates.
		super(getTourName(pocket), TT_UNKNOWN, null, null, null);
		setPocketName(pocket.getName());
		// Pocket tour name and tour name are equal, so the tour starts coherent.
		setTourNameInPocket(getName());
		setState(Istate.TS_LOADED, false, "portable connecté");
	}

	/**
	 * construit une nouvelle tournée inconnue vide (restauration).
	 */
	public TourUnknown()
	{
		super();
		setTourType(TT_UNKNOWN);
	}

	private static String getTourName(PocketPC pocket) throws InvalidPocketPC
	{
		PPCContentOverview content = pocket.getContentOverview();
		String name = content == null ? null : content.getTourName();
		// A null content overview or an empty tour name falls back to the pocket name.
		return name == null || name.length() == 0 ? pocket.getName() : name;
	}

	/**
	 * Restaure une Tour
	 * @see Tour#restoreTour
	 */
	public Tour restoreTour(String keyHeader, PropertyReader prop) throws MissingPropertyException
	{
		TourUnknown newTour = new TourUnknown();
		// Only the common attributes are restored; the incoherence flag is not set here.
		restoreTourAttributes(keyHeader, prop, newTour);
		return newTour;
	}

	protected void saveInProperty(String keyHeader, Properties prop)
	{
		prop.setProperty(keyHeader + ".Type", this.getClass().getName());
		super.saveInProperty(keyHeader, prop);
	}
}
