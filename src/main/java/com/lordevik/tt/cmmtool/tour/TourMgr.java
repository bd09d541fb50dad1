/*
 * TourMgr keeps the registry of tours by name and a map from pocket name to tour, both in static
 * maps, and links them to pocket events and a background saver. The lazily created singleton runs
 * init, which starts the saver thread, restores tours from a properties file and only then
 * subscribes to the pocket manager. Pocket connection, state and activity events are routed to the
 * tour mapped to the pocket's name. Tour events update the registry, may trigger a save and are
 * passed on to every registered listener.
 */
package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.IPocketPCManager;
import com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PPCEvent;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;
import com.lordevik.tt.cmmtool.pocketpc.activity.IPPcActivityObserver;
import com.lordevik.tt.cmmtool.pocketpc.activity.PPcActivityEvent;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Implements a Tour Manager to organize tours.
 */
public class TourMgr implements ITourListener, IPocketPcObserver, IPPcActivityObserver
{
	/**
	 * Represents the default singleton instance of each  IToourMgr in the system.
	 */
	protected static TourMgr m_instance;
	private IPocketPCManager m_PocketPCManager;

    /**
     * Returns the default singleton instance of this IToourMgr.
     *
     * @return ITourMgr: The default IToourMgr.
     * @see TourMgr
     */
	public static synchronized TourMgr getInstance()
	{
		if (m_instance == null)
		{
			m_instance = new TourMgr();
			// init runs inside this synchronized method, so a second caller never sees a
			// half-initialised instance.
			m_instance.init(PocketPCManagerImpl.getManager(), "ini/tourData.save");
		}

		return m_instance;
	}

	protected IPocketPCManager getPPCManager()
	{
		return m_PocketPCManager;
	}

	private Vector m_listeners;
	private TranslatableBundle m_bundle;
	private boolean saveEachState;

    /**
     * Null Constructor.
     */
	protected TourMgr()
	{
		m_listeners = new Vector();
		saveEachState = true;

	}

	/**
	 * Order matters here: the saver thread must exist before restoreFromFile, which queries it,
	 * and restored tours are added before pocket events can arrive.
	 */
	protected void init(IPocketPCManager ppcMan, String savingFile)
	{
		try
		{
			m_bundle = new TranslatableBundle(this);
		}
		catch (MissingResourceException ex)
		{
			m_bundle = null;
		}

		// Registered before the restore so events raised by restored tours reach onTourEvent.
		Tour.addTourListener(this);
		m_savingThread = new TourSaver(savingFile);
		m_savingThread.start();
        try
		{
			restoreFromFile(savingFile);
		}
        catch (IOException e)
		{
			// A failed restore is only reported; the manager still starts with whatever tours were
			// added before the failure.
			UserLogger.LOGGER.userPopWarning("Restauration impossible des Tournées sauvegardées");
		}
		m_PocketPCManager = ppcMan;
		m_PocketPCManager.addPPCObserver(this, false);
		m_PocketPCManager.addActivityObs(this);

		try
		{
			// The configured length is capped at 80; a non-numeric value falls back to 10.
			m_maxLengthTourName = Integer.parseInt(Common.getAsStringP("cmmtool.tour.maxLengthName"));
			if(m_maxLengthTourName > 80)
			{
				m_maxLengthTourName = 80;
				Tour._log.severe("Max length of tour name is over max of consigne.");
			}
		}
		catch (NumberFormatException e)
		{
			m_maxLengthTourName = 10;
			Tour._log.log(Level.SEVERE,"Cannot get max length from ini (10 by default) ",e);
		}
    }

	/**
	 * Static, so the registry is shared by every TourMgr instance; keys are tour names, which
	 * addTour keeps unique.
	 */
	private static HashMap m_toursList = new HashMap();
	/**
	 * Keys are pocket names; it is maintained only through setPocketTourAssociation.
	 */
	private static HashMap m_pocketsList = new HashMap();


    /**
     * Retourne la liste (copie) des tours manipulées par le gestionnaire
     *
     * @return ITour [] : MUST NOT BE NULL
     */
	public synchronized Tour[] getToursList()
	{
		// The array is a snapshot of the map's values, so later additions or removals do not
		// change it.
		Collection tourList = m_toursList.values();
		return (Tour[]) tourList.toArray(new Tour[tourList.size()]);
	}


    /**
     * Rend une tournee par son nom.
     *
     * @param tourName
     * @return ITour
     */
	public Tour getTour(String tourName)
	{
		return (Tour)m_toursList.get(tourName);
	}

    /**
     * Traite un changement de connexion d'une pocket.
     *
     * @param event
     *
     * <pre>
     * Trouver la tournee associee a la pocket et la notifier de la connexion ou deconnexion.
     * Si aucune tournee n'est associee, une tournee inconnue est creee.
     * </pre>
     */
	public void connectionStateChanged(PPCEvent event)
	{
		PocketPC pocket = event.getSource();
		Tour tour;
		// A pocket with no tour gets a TourUnknown only when it connects in the DOWNLOADED or
		// UPLOADED state; other events for it are ignored.
		if ((tour = (Tour)m_pocketsList.get(pocket.getName()))==null)
		{
			//test reconnection ?
			if ((event.getPPCState() == PocketPcState.DOWNLOADED || event.getPPCState() == PocketPcState.UPLOADED) && event.isConnected())
			{
				try
				{
					TourUnknown newTour = new TourUnknown (pocket);
					try
					{
						m_instance.addTour(newTour);
					}
					catch (TourMgrException e)
					{
						String mess = "Echec lors de l'ajout de la tournée inconnue : " + newTour.getName()+". Celle-ci existe déjà";
						UserLogger.LOGGER.userError(mess);
						Tour._log.info(mess + " " + e);
					}
				}
				catch (InvalidPocketPC e)
				{
					String mess = "Impossible de créer une tournée inconnue";
					UserLogger.LOGGER.userError(mess);
					Tour._log.severe(mess + " " + e);
				}
			}
		}
		else
		{
			if (event.isConnected())
			{
				tour.pocketConnexion();
			}
			else
			{
				tour.pocketDeConnexion();
			}

		}
	}


    /**
     * @param event
     */
	public void ppcStateChanged(PPCEvent event)
	{
		PocketPC pocket = event.getSource();
		Tour tour;

		// Events from pockets with no associated tour are dropped. CORRUPTED is accepted silently,
		// while any state not handled below is logged as severe.
		if ((tour = (Tour)m_pocketsList.get(pocket.getName()))!=null)
		{
			PocketPcState state = event.getPPCState();
			if (state == PocketPcState.DOWNLOADED)
			{
				tour.pocketLoaded();
			}
			else if (state == PocketPcState.UPLOADED)
			{
				tour.pocketUnLoaded();
			}
			else if(state == PocketPcState.EMPTY)
			{
				tour.pocketPurged();
			}
			else if (state != PocketPcState.CORRUPTED)
			{
				Tour._log.severe("PROBLEME in ppcStateChanged() on " +this.getClass() + " unknown pocket state" );
			}
		}
	}


    /* (non-Javadoc)
     * @see com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver#getObserveredPPcNames()
     */
    public String[] getObserveredPPcNames()
    {
        return null;
    }


	/**
	 * Events for tours whose name is not in the registry are ignored entirely.
	 */
	public void onTourEvent(Tour tour)
	{
		// test de semantique
		if (m_toursList.get(tour.getName())!=null)
		{
			//gestion de la suppression
			if (tour.getState() == Istate.TS_DELETED)
			{
				// The removal happens before the listeners are warned, so they see a tour already
				// gone from getToursList.
				m_toursList.remove(tour.getName());
			}

			//sauvegarde de la tournee : ?
			if (saveEachState && ((tour.getState() & Istate.TS_MASK_SAVING_STATES) != 0))
			{
				tour.saveAllTours();
			}

			// notification des listeners
			warnListeners(tour);
		}
	}

    /* (non-Javadoc)
     * @see com.lordevik.tt.cmmtool.pocketpc.activity.IPPcActivityObserver#pocketActivity(com.lordevik.tt.cmmtool.pocketpc.activity.PPcActivityEvent)
     */
    public void pocketActivity(PPcActivityEvent event)
    {
    	Tour tour;
    	String pocketName = event.getPocketName();
        if ((tour = (Tour)m_pocketsList.get(pocketName))!=null)
        {
			// An activity state of -1 is the only case that reaches the tour, through
			// processError.
			if(event.getState() == -1)
			{
				tour.processError();
			}
        }
    }



    /**
     * Add a Listener to be cailled on modifications
     *
     * @param tourListener
     *
     *
     * <pre>
     * Pour le moment, chaque changement d'etat entraine la notification de l'ensemble des listeners enregistres.
     * </pre>
     */
	public void addTourListener(ITourListener tourListener)
	{
		// A listener added twice is kept once. A new listener immediately receives one event per
		// registered tour, so it starts with the full current state.
		if (!m_listeners.contains(tourListener))
		{
			m_listeners.add(tourListener);

			Iterator iter = m_toursList.values().iterator();
			while (iter.hasNext())
			{
				Tour tour = (Tour) iter.next();
				tourListener.onTourEvent(tour);
			}
		}
	}

    /**
     * Removes a registered tour listener.
     */
	public void removeTourListener(ITourListener obj)
	{
		if (m_listeners.contains(obj))
		{
			m_listeners.removeElement(obj);
		}
	}

	protected String getBundleMsg(String key)
	{
		// With no bundle, or for an untranslated key, the key itself is returned as the message.
		if (m_bundle != null)
			key = m_bundle.getMessage(key);
		return key;
	}


	public void setSaveEachState(boolean b)
	{
		saveEachState = b;
	}


    public static class TourMgrException extends Exception
    {
        private static final long serialVersionUID = 3906366034654345267L;
        /**
         * The text given to the constructor is held in this field.
         */
        String myString = new String ("TourMgrException");

        public TourMgrException(String string)
        {
            myString = string;
        }

    }

    /**
     * Synchronized with getToursList and deleteTour so the check and the put cannot interleave
     * with another add of the same name.
     */
    public synchronized void addTour(Tour tour) throws TourMgrException
    {
    	if (m_toursList.get(tour.getName())== null)
    	{
    		m_toursList.put(tour.getName(),tour);
    		UserLogger.LOGGER.user("Tournée "+tour.getName()+ " : "+tour.getStateName());
			// Skipped during restoreFromFile, where saveEachState is false for each entry being
			// added.
			if (saveEachState)
			{
				tour.saveAllTours();
			}
    		warnListeners(tour);
    	}
    	else
    	{
    		throw new TourMgrException (getBundleMsg("Tour_Already_Exists") + " : " + tour.getName());
    	}

    }


    public synchronized void deleteTour(Tour tour) throws TourMgrException
    {
    	if (m_toursList.get(tour.getName())!= null)
    	{
    		// The name is removed before setState; if setState raises a tour event, onTourEvent
    		// finds no entry and ignores it, so listeners are warned once, here.
    		m_toursList.remove(tour.getName());
    		tour.setState(Istate.TS_DELETED,false,"action suppression");
    		warnListeners(tour);
    	}
    	else
    	{
    		throw new TourMgrException (getBundleMsg("Tour_Does_Not_Exists") + " : " + tour.getName());
    	}
    }


    protected void warnListeners(Tour tour)
    {
    	// Iterating over a copy lets a listener add or remove listeners during notification
    	// without disturbing this loop.
    	ITourListener [] listeners = (ITourListener[] ) m_listeners.toArray(new ITourListener[m_listeners.size()]);
		for(int i=0; i<listeners.length;i++)
		{
		    listeners[i].onTourEvent(tour);
		}
    }

    /**
     * Saving Thread Declaration
     */
    private TourSaver m_savingThread;



    public void saveAllTours()
    {
    	synchronized (m_savingThread)
		{
			// Wakes a thread waiting on the saver's monitor; notify must be called while holding
			// that monitor, hence the synchronized block.
			m_savingThread.notify();
		}
    }
   /**
     * Restore Tournees From File.
     */
    protected void restoreFromFile(String savingFile) throws IOException
    {
    	boolean restoreOK = true;
        //on teste s'il y a eu une sauvegarde en cours et on attend si oui
    	if (m_savingThread.isOnSaving())
    	{
    		try
			{
    			Thread.sleep(1000);
    			if (m_savingThread.isOnSaving())
    			{
					Tour._log.severe("Temps d'attente de fin de sauvegarde pas assez long");
    			}
			}
			catch (InterruptedException e)
			{
				Tour._log.severe("Restauration impossible, thread interrompue : " + e);
				throw new IOException();
			}
    	}

    	//on vide la liste m_toursList s'il y a des tournees dans la liste
    	if (!m_toursList.isEmpty())
		{
			Tour._log.info(getBundleMsg("Hot_Restoration"));
			m_toursList.clear();
		}

        try
        {
        	if (savingFile == null)
        	{
        		throw new FileNotFoundException();
        	}
        	Properties prop = new Properties();
            prop.load(new FileInputStream(savingFile));
            PropertyReader propReader = new PropertyReader(prop);
            int i = 0;
            // Entries are read from index 0 until the first missing Type key. For example with
            // Tournee.0 and Tournee.1 present and Tournee.2 absent, two tours are read; an entry
            // after a gap is never reached.
            while(prop.get("Tournee." + i + ".Type") != null)
            {
        		// Suspends the per-tour save in addTour while entries are still being read, and
        		// the finally block turns it back on after each entry.
        		saveEachState = false;
				try
				{
					// The saved class name is instantiated through its no-argument constructor
					// only to call restoreTour, which returns a fresh, populated tour.
					Tour newTour =(Tour)(Class.forName(propReader.getAsString("Tournee." + i + ".Type"))).newInstance();

        			newTour = newTour.restoreTour("Tournee." + i,propReader);
        			addTour(newTour);
        			i++;
				}
				catch(Exception e)
				{

					// A bad entry is skipped and the index advanced so the next one is still
					// tried, but the preparation directories are then left untouched.
					String mess = getBundleMsg("Tour_Restoration_Impossible") + " " + i + " " + getBundleMsg("From_File") + " : "+ savingFile;
					UserLogger.LOGGER.userPopError(mess);
					Tour._log.log(Level.SEVERE, mess, e);
					i++;
					restoreOK = false;
				}
				finally
				{
					saveEachState = true;
				}

            }
        }
        catch (FileNotFoundException e)
        {
        	String mess = getBundleMsg("Tour_Saving_File_Not_Exists") + " : " + savingFile;
    		UserLogger.LOGGER.userError(mess);
    		Tour._log.log(Level.SEVERE, mess, e);

    		throw e; // voir la portée à donner à cette erreur
        }
    	catch (IOException e)
		{
    		String mess = getBundleMsg("Impossible_Restoration_From_File") + " : " + savingFile;
    		UserLogger.LOGGER.userError(mess);
    		Tour._log.log(Level.SEVERE, mess, e);

    		throw e; // voir la portée à donner à cette erreur
		}

        // Cleanup runs only after every entry restored, so directories of tours that failed to
        // load are kept.
        if (restoreOK == true)
		{
        	cleanPrepareTourDir();
		}
    }

	/**
	 * Deletes each subdirectory of the preparation path whose name matches no registered tour. For
	 * example with directories A and B and only tour A registered, B is emptied and removed.
	 */
	private void cleanPrepareTourDir()
	{
		File prepDir = new File(Common.getAsStringP("pc.path.tourPreparation"));
		if (prepDir.isDirectory())
		{
			File[] tourDirs = prepDir.listFiles(
				new FileFilter()
				{
					public boolean accept(File dir)
					{
						return dir.isDirectory();
					}
				});
			for (int i = 0; i < tourDirs.length; i++)
			{
				String dirName = tourDirs[i].getName();
                if (!m_toursList.containsKey(dirName))
				{
					Tour._log.warning("Delete dir : " + tourDirs[i].getAbsolutePath());
					FileUtilities.emptyDirectory(tourDirs[i], true);
					tourDirs[i].delete();
				}

			}
		}
	}

    /**
     * Cela a potentiellement effet de bords sur les tournees en cours.
     * @param tour
     * @param oldPocketName
     */
	protected void setPocketTourAssociation (Tour tour, String oldPocketName)
	{

		// A null tour or an empty pocket name drops the mapping for oldPocketName.
		if (tour == null || tour.getPocketName() == null || tour.getPocketName().equals(""))
		{
			m_pocketsList.remove(oldPocketName);
		}
		else
		{
			//Si la tournée est déjà associée à une pocket
			if (m_pocketsList.containsValue(tour))
			{
				m_pocketsList.remove(oldPocketName);
			}
			m_pocketsList.put(tour.getPocketName(),tour);
		}
	}

	/**
	 * Delete Unknown Tours
	 */
	public void ClearUnknownTours()
	{
		// copie : deleteTour modifie m_toursList
		Iterator iter = new ArrayList(m_toursList.values()).iterator();
		while (iter.hasNext())
		{
			Tour tour = (Tour) iter.next();
			if (tour.getType() == Tour.TT_UNKNOWN)
			{
				try
				{
					deleteTour(tour);
				}
				catch (TourMgrException e)
				{
					Tour._log.severe("Suppression de la tournée inconnue impossible, " + e);
				}
			}
		}
	}

	/**
	 * Rend la tournee associee a une pocket.
	 */
	public Tour getTourAssociatedToAPocket(String pocketName)
	{
		return (Tour)m_pocketsList.get(pocketName);
	}

	private int m_maxLengthTourName;

	public Tour duplicateTour(Tour tourToDuplicate)
	{
		Tour tourDuplicated = null;
		String newName = generateDuplicationTourName(tourToDuplicate.getName());
		//On vérifie que l'on ne dépasse pas la taille autorisée pour le nom de la tournée à dupliquer
		if(newName != null)
		{
			// Validity runs from the epoch to 30 days ahead, 30L*24*60*60*1000 = 2,592,000,000 ms;
			// the long literal avoids overflowing int, whose maximum is 2,147,483,647.
			Date st = new Date(0);
			Date end = new Date(System.currentTimeMillis()+(30L*24*60*60*1000));
			switch(tourToDuplicate.getType())
			{
				case Tour.TT_NORMAL :
					{
						TourNormal ttNormal = (TourNormal) tourToDuplicate;
						tourDuplicated = new TourNormal(newName,ttNormal.getSector(),ttNormal.getIntervTypeGroups()[0],ttNormal.getModeleHoro(),st,end);
						break;
					}
				case Tour.TT_REPAIR :
					{
						TourRepair ttRepair = (TourRepair) tourToDuplicate;
						tourDuplicated = new TourRepair(newName,ttRepair.getIntervTypeGroups(),ttRepair.getModeleHoro(),st,end);
						break;
					}
				case Tour.TT_GENERIC :
					{
						TourGeneric ttGeneric = (TourGeneric) tourToDuplicate;
						tourDuplicated = new TourGeneric(newName,ttGeneric.getIntervTypeGroups()[0],ttGeneric.getModeleHoro(),st,end);
						break;
					}
				// Types other than normal, repair and generic yield null, as does a name that is
				// too long.
				default:
					break;
			}
		}
		return tourDuplicated;
	}

	/**
	 * Appends "-1", then while the name is taken and within the limit, increments the number after
	 * the last dash. For example with T-1 taken and T-2 free, tour T yields T-2.
	 */
	private String generateDuplicationTourName(String tourNameToDuplicate)
	{
		StringBuffer copyTourName = new StringBuffer(tourNameToDuplicate);
		copyTourName.append("-1");
		while (getTour(copyTourName.toString()) != null && copyTourName.length() <= getMaxLengthTourName())
	   	{
			int index = copyTourName.lastIndexOf("-");
			// The last dash is always the one appended above, so the parsed text is the counter
			// even when the original name contains dashes.
			int suffix = Integer.parseInt(copyTourName.substring(index+1,copyTourName.length()));
			copyTourName = new StringBuffer(copyTourName.substring(0,index+1));
			suffix++;
			copyTourName.append(Integer.toString(suffix));
	   	}

		// With a limit of 10, name ABCDEFGH gives ABCDEFGH-1 (length 10, accepted); if that is
		// taken, ABCDEFGH-2 is tried, and if that is also taken the next candidate is ABCDEFGH-3.
		// That loop does not stop at length, but a name of 11 characters such as ABCDEFGHI-1
		// exceeds the limit, so null is returned after logging and warning the user.
		if(copyTourName.length() > getMaxLengthTourName())
		{
			Tour._log.severe("Duplication impossible :  taille maximale atteinte");
			UserLogger.LOGGER.userPopError("Le nom de la tournée dupliquée dépasse les "+getMaxLengthTourName()+" caractères autorisés, création annulée.");
			return null;
		}
		else
		{
			return copyTourName.toString();
		}
	}

	public int getMaxLengthTourName()
	{
		return m_maxLengthTourName;
	}
}
