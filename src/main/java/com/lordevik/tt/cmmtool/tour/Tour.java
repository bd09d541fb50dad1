package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.InterventionManager;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.helper.CollectProcessor;
import com.lordevik.tt.cmmtool.helper.ReportAnalyzer;
import com.lordevik.tt.cmmtool.helper.ReportResult;
import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe de gestion d'une définition de tournée.
 */
public abstract class Tour
{
	/** Tour Type Not Defined */
	public final static int TT_NOT_DEFINED = 0;

	/** Tour Type Normal */
	public final static int TT_NORMAL = 1;

	/** Tour Type Repair */
	public final static int TT_REPAIR = 2;

	/** Tour Type Unknown */
	public final static int TT_UNKNOWN = 3;

	/** Tour Type Generic */
	public final static int TT_GENERIC = 4;

	/** libellés des types de tournée */
	private final static String TT_STRING_NOT_DEFINED = "Non Définie";
	private final static String TT_STRING_NORMAL = "Normale";
	private final static String TT_STRING_REPAIR = "Dépannage";
	private final static String TT_STRING_GENERIC = "Générique";
	private final static String TT_STRING_UNKNOWN = "Inconnue";

	/** Erreur associé */
	public final static short ERR_CLASSE_UNDEFINED = 0;
	public final static short ERR_CLASSE_NORMAL = 0;

    public final static short COLLECT_RESULT_NOT_DEFINED = 0;
    public final static short COLLECT_RESULT_ALL_OK = 1;
    public final static short COLLECT_RESULT_FEW_SKIPPED = 2;
    public final static short COLLECT_RESULT_ALL_KO = 3;
    public final static short COLLECT_RESULT_FEW_KO = 4;

	/**
	 * separateur de duplication des noms si c'est le meme
	 */
	public static final String SEPARATOR_DUPLICATION = "-";

	/** Table de hachage des états instanciés */
	private static HashMap m_states = new HashMap();

	/** Liste des listeners de la tournée */
	private static Vector m_listeners = new Vector();

	/** port de log */
	protected static final Logger _log = Logger
			.getLogger("com.lordevik.tt.cmmtool.tour.Tour");

	/** indique si la tournée est en erreur */
	private boolean m_onError = false;

	/** dernier message d'erreur */
	private String m_lastError = null;

	/** Nom de la tournée */
	private String m_name = null;

	/** Date de création */
	private Date m_creationDate = null;

	/** heure de chargement */
	private Date m_loadingDate = null;

	/** heure de deChargement */
	private Date m_unLoadingDate = null;

	/** heure de début de validité de la tournée */
	private Date m_startValDate = null;

	/** heure de fin de validité de la tournée */
	private Date m_endValDate = null;

	/** message d'erreur durant le déchargement **/
	private String m_messErrorUnloading = null;

	/** Portable associé à la tournée */
	private String m_pocketName = "";

	/** Portable mémorisé dans l'état déchargé */
	private String m_pocketNameUnloadedState = "";

	/** Liste des horodateurs à relever (avec leur modèle d'horo associé) */
	private InterventionGroup[] m_intervTypeGroups = null;

	/** résultat de la collecte */
	protected ReportResult[] m_collectResult = null;

	/** classification du résultat */
	protected short m_collectResultClass = ERR_CLASSE_NORMAL;

	/** Nb d'horos de la tournée sans résultat OK */
	private short m_collectResultNbHorosNotOK = -1;

	/** Nb sur lesquels on a eu un résultat OK */
	private short m_collectResultNbHorosOK = -1;

	/** Nb sur lesquels on a eu un résultat KO */
	private short m_collectResultNbHorosKO = -1;

	/** état de la tournée */
	private Integer m_state = null;

	/**
	 * Type de tournée : TT_GENERIC ou TT_NORMAL ou TT_REPAIR ou TT_UNKNOWN ou
	 * TT_NOT_DEFINED
	 */
	private int m_tourType = TT_NOT_DEFINED;

	/** le nombre d'horos dans cette tournée */
	private int m_nbHoros = 0;

	/** nom du modèle d'horo adapté à cette tournée */
	private String m_modeleHoro = "";

	/** etat incoherent */
	private boolean m_incoherent = false;

	/** nom de la tournée ds le portable */
	private String m_tourNameInPocket = null;

	/** indique si la tournée sera traitee automatiquement */
	private boolean m_isAutomated = true;

	/**
	 * Alimentation des états possibles d'une tournée
	 */
	static
	{
        // State codes used throughout the class: 1 deleted, 2 created, 16 loading, 32 loaded, 512
        // unloaded, 3 binarised. Every m_state value must be a key here or the state dispatch
        // throws on a null lookup.
        m_states.put(new Integer(Istate.TS_DELETED), new StDeleted ());
        m_states.put(new Integer(Istate.TS_CREATED), new StCreated ());
        m_states.put(new Integer(Istate.TS_LOADING), new StLoading ());
        m_states.put(new Integer(Istate.TS_LOADED), new StLoaded ());
        m_states.put(new Integer(Istate.TS_UNLOADED), new StUnloaded ());
        m_states.put(new Integer(Istate.TS_BINARYSED), new StBinarysed ());
	}

	/**
	 * ajouter un listener sur l'évènement
	 * 
	 * @param obj
	 *            Objet s'enregistrant
	 */
	protected static void addTourListener (ITourListener obj)
	{
		m_listeners.add (obj);
	}

	/**
	 * Recharge les attributs de la tournée
	 * 
	 * @param hd
	 *            en-tête de la tournée dans le fichier de sauvegarde
	 * @param prop
	 *            propriété a recharger
	 * @param tour
	 *            Tournée à manipuler
	 * 
	 * @throws MissingPropertyException
	 *             erreur impossible de restaurer l'état de la tournée
	 */
	public static void restoreTourAttributes (String hd, PropertyReader prop,
			Tour tour) throws MissingPropertyException
	{
		// Nom de la tournée
		tour.setName (prop.getAsString (hd + ".Nom"));
		// Groups are restored right after the name, before the state, so their horo count is in
		// place when the state changes.
		tour.setModeleHoro (prop.getAsString (hd + ".ModeleHorodateur"));
		tour.setIntervTypeGroups (restoreIntervGroups (hd, prop));

		// Date de Création
		Long dateLong;
		dateLong = new Long (prop.getAsString (hd + ".DateCreation"));
		tour.setCreationDate (new Date (dateLong.longValue ()));

		// Modèle Horo
		tour.setModeleHoro (prop.getAsString (hd + ".ModeleHorodateur"));

		// Date de Début de validité
		dateLong = new Long (prop.getAsString (hd + ".DateDebutValidite"));
		tour.setStartValDate (new Date (dateLong.longValue ()));

		// Date de Chargement
		dateLong = new Long(prop.getAsString(hd + ".DateChargement"));
		// 0 stands for an absent date, as written by saveInProperty. The test uses intValue(), so
		// only the low 32 bits of the millisecond value are compared with zero.
		if(dateLong.intValue() != 0)
		{
			tour.setLoadingDate(new Date(dateLong.longValue()));			
		}

		// Date de Déchargement
		dateLong = new Long(prop.getAsString(hd + ".DateDechargement"));
		if(dateLong.intValue() != 0)
		{
			tour.setUnLoadingDate(new Date(dateLong.longValue()));			
		}

		// Date de Fin de validité
		dateLong = new Long(prop.getAsString(hd + ".DateFinValidite"));
		// Start and end validity are always restored as dates, so a saved "0" becomes the epoch
		// instead of null.
		tour.setEndValDate(new Date(dateLong.longValue()));

		// Gestion de l'état de la tournée
		String stateStr = null;
		try
		{
			stateStr = prop.getAsString (hd + ".Etat");
			// warnTransition false: the restored state is logged only at admin level.
			tour.setState (Tour.getState (stateStr), false, "restauration");
		}
		catch(Tour.TourException ex)
		{
			// An unrecognised state label is reported as a missing property, so the caller sees a
			// single exception type.
			throw new MissingPropertyException (prop, "Tour.getState", " état demandé : "+stateStr);
		}

		// Gestion de l'état d'erreur de la tournée
		String errorStr = prop.getAsString (hd + ".EnErreur");
		// Any value other than exactly "false" restores the tour as in error.
		Boolean error = errorStr.equals ("false") ? new Boolean ("false")
				: new Boolean ("true");
		errorStr = prop.getAsString (hd + ".Erreur");
		// Restoring an error state shows its message to the user again through setTourOnError.
		tour.setTourOnError (error.booleanValue (), ERR_CLASSE_NORMAL, errorStr);

		// Si une PPC est associé à la tournée
        String pocketName = prop.getAsString (hd + ".NomPortable");
        // état déchargé
        if (tour.getState() == Istate.TS_UNLOADED)
        {
            //si il s'agit d'une tournée deja déchargée, on ne garde que
            //son identité de portable dans le memento et réinitialise m_pocketName
            tour.setPocketNameUnloadedState (pocketName);
            pocketName = null;
        }
        tour.setPocketName (pocketName);


		// Si nom de tournée associé
		String tourNameInPocket = prop.getAsString(hd + ".NomTourneeDansPortable");
		// The empty string written for a null name is read back as null.
		if(tourNameInPocket.equals(""))
		{
			tour.setTourNameInPocket(null);
		}
		else
		{
			tour.setTourNameInPocket(tourNameInPocket);
		}

		// NbCollectResultNotOK
		tour.setNbHorosNotOK(Short.parseShort(prop.getAsString(hd + 
		                                                       ".NbHorosNotOK")));
		// Nb Collect OK
		tour.setNbHorosOK(Short.parseShort(prop.getAsString(hd + ".NbHorosOK")));
		
		// Nb Collect KO
		tour.setNbHorosKO(Short.parseShort(prop.getAsString(hd + ".NbHorosKO")));
		try
        {
            // A missing "AutoProcess" key defaults to false, and an unreadable value also gives
            // false.
            tour.setAutomated (prop.getAsBoolean(hd + ".AutoProcess", false));
        }
        catch (InvalidPropertyException ex)
        {
            tour.setAutomated (false);
        }
	}

	/**
	 * lecture des horodateurs à relever pour chaque groupe intervenantion
	 * 
	 * @param keyHeader
	 *            clef d'entête
	 * @param prop
	 *            fichier de propriété
	 * @return les groupes d'intervention
	 */
	public static InterventionGroup[] restoreIntervGroups (String keyHeader,
			PropertyReader prop)
	{
		LinkedList missingInterventions = new LinkedList ();
		LinkedList groups = new LinkedList ();
		int i = 0;
		// keyHeader now ends with ".Groupe." and every group key below is this prefix, the index,
		// and a suffix.
		keyHeader += ".Groupe.";

		try
		{
			// la boucle se termine quand le groupe suivant est absent
			String interTypeName = prop.getAsString (keyHeader + i
					+ ".typeIntervention");
			// The loop has no exit condition. It ends only when reading the next
			// ".typeIntervention" key throws MissingPropertyException, caught outside, so groups
			// must be numbered 0, 1, 2 with no gap. Everything after a gap is silently dropped.
			for (i = 0; true; i++, interTypeName = prop
					.getAsString (keyHeader + i + ".typeIntervention"))
			{
				try
				{
					InterventionGroup newGroup = null;
					Intervention interv = null;

					interv = InterventionManager.getIntervention(interTypeName);
					if(interv != null)
					{
						newGroup = new InterventionGroup(interv);
					}

					// An intervention type unknown to InterventionManager still yields a group
					// built from its name alone, so the horos are kept. The name is listed once
					// for the summary popup.
					if (newGroup == null)
					{
						if (missingInterventions == null)
						{
							missingInterventions = new LinkedList ();
						}

						if (missingInterventions.contains (interTypeName) == false)
						{
							missingInterventions.add (interTypeName);
						}

						newGroup = new InterventionGroup (interTypeName);
					}

					// A missing ".ListHorodateurs" drops only this group and continues with the
					// next index. An empty value gives a group with no horos.
					String horos = prop.getAsString (keyHeader + i
							+ ".ListHorodateurs");
					String[] horosArray = horos.equals ("") ? new String[0] : horos.split(",");
					Long[] HorosInLONG = new Long[horosArray.length];
					for (int j = 0; j < horosArray.length; j++)
					{
						HorosInLONG[j] = Long.valueOf (horosArray[j]);
					}
					newGroup.setHorosArray (HorosInLONG);
					groups.add (newGroup);
				}
				catch (MissingPropertyException e)
				{
					String mess = "Propriété " + keyHeader + i
							+ ".ListHorodateurs manquante, impossible de "
							+ "restaurer le groupe d'intervention "
							+ interTypeName + " de la tournée";

					UserLogger.LOGGER.userPopError (mess);
					_log.log (Level.WARNING, mess, e);
				}
			}
		}
		catch (MissingPropertyException ex)
		{
			// This catch is the normal exit of the loop, so the summary of unknown types is shown
			// once after all groups are read.
			if (missingInterventions.size () > 0)
			{
				StringBuffer sbf = new StringBuffer (200);
				sbf.append ("Type(s) d'intervention des tournées sauvegardées non disponibles :");
				Iterator iter = missingInterventions.iterator ();
				while (iter.hasNext ())
				{
					String intervName = (String) iter.next ();
					sbf.append ("\n - ").append (intervName);
				}
				UserLogger.LOGGER.userPopError (sbf.toString ());
			}

			return (InterventionGroup[]) groups
					.toArray (new InterventionGroup[groups.size ()]);
		}
	}

	/**
	 * @param stateDefinition
	 *            chaine de caractère donnant l'état
	 * @return l'état de la Tournée
	 * @throws TourException
	 */
	public static int getState (String stateDefinition) throws TourException
	{
		// The labels must match the names returned by the Istate objects registered in the static
		// block, since saveInProperty writes getName() and restore reads it back here. The codes
		// match the static block: 1, 2, 16, 32, 512, 3.
		String state = stateDefinition;

		if (state.equals ("Supprimée"))
		{
			return Istate.TS_DELETED;
		}
		else if (state.equals ("Créée"))
		{
			return Istate.TS_CREATED;
		}
		else if (state.equals ("En chargement"))
		{
			return Istate.TS_LOADING;
		}
		else if (state.equals ("Chargée"))
		{
			return Istate.TS_LOADED;
		}
		else if (state.equals ("Déchargée"))
		{
			return Istate.TS_UNLOADED;
		}
		else if (state.equals ("Binarisée"))
		{
			return Istate.TS_BINARYSED;
		}

		throw new TourException ("No tour state correspond to : " + stateDefinition);
	}

	/**
	 * Constructeur avec le type de tournée
	 * 
	 * @param name
	 *            Nom de la tournée
	 * @param tourType
	 *            Type de tournée
	 * @param modeleHoro
	 *            nom du modèle d'horodateur utilisé
	 * @param startValidityDate
	 *            date du début de validité de la tournée
	 * @param endValidityDate
	 *            date de la fin de validité de la tournée
	 */
	protected Tour(String name, int tourType, String modeleHoro,
			Date startValidityDate, Date endValidityDate)
	{
		// A null or empty name becomes "?", so getName() never returns null for a tour built here.
		if ((name == null) || name.equals (""))
		{
			name = "?";
		}
		setName (name);
		setTourType (tourType);
		setCreationDate (new Date ());
		// état créée
		setState (Istate.TS_CREATED, false, "création tournée");

		setModeleHoro (modeleHoro);
		setStartValDate (startValidityDate);
		setEndValDate (endValidityDate);
	}

	/**
	 * Constructeur par défaut
	 */
	protected Tour()
	{
	}

	/**
	 * Binarisation de la tournée
	 */
	public synchronized void binaryseTour ()
	{
		((Istate) m_states.get (m_state)).binarise (this);
	}

	/**
	 * Chargement de la tournée dans un portable
	 * 
	 * @param pocket
	 *            portable à charger
	 */
	public synchronized void loadPocket (PocketPC pocket)
	{
		((Istate) m_states.get (m_state)).loadPocket (this, pocket);
	}

	/**
	 * Déchargement du portable
	 */
	public synchronized void unloadPocket()
	{
		((Istate) m_states.get(m_state)).unloadPocket(this);
	}

	/**
	 * Clore la tournée
	 */
	public synchronized void terminate ()
	{
		((Istate) m_states.get (m_state)).terminate (this);
	}

	/**
	 * dissocier la PPC
	 *
	 * @return résultat de la dissociation du portable
	 */
	public synchronized boolean unAssignPocket()
	{
		// Unassigning is assignPocket with a null pocket on the current state.
		return((Istate)m_states.get(m_state)).assignPocket(this, null);
	}

	/**
	 * Connexion d'un portable lié à cette tournée.
	 */
	public synchronized void pocketConnexion ()
	{
		((Istate) m_states.get (m_state)).pocketConnexion (this);
	}

	/**
	 * Déconnexion d'un portable lié à cette tournée.
	 */
	public synchronized void pocketDeConnexion ()
	{
		((Istate) m_states.get (m_state)).pocketDeConnexion (this);
	}

	/**
	 * Supprimer la tournée
	 * 
	 * @return true si la suppression a réussie, false sinon
	 */
	public synchronized boolean deleteTour ()
	{
		return ((Istate) m_states.get (m_state)).deleteTour (this);
	}

	/**
	 * Tournée chargée
	 */
	protected synchronized void pocketLoaded ()
	{
		((Istate) m_states.get (m_state)).pocketLoaded (this);
	}

	/**
	 * Tournée déchargée
	 */
	protected synchronized void pocketUnLoaded ()
	{
		((Istate) m_states.get (m_state)).pocketUnLoaded (this);
	}

	/**
	 * Tournée purgée
	 */
	protected synchronized void pocketPurged ()
	{
		((Istate) m_states.get (m_state)).pocketPurged (this);
	}

	/**
	 * retourner les actions d'une tournée
	 */
	public int getAvailableActions ()
	{
		return ((Istate) m_states.get (m_state)).getAvailableActions ();
	}

	/**
	 * traitement d'une erreur sur la tournée
	 */
	protected synchronized void processError ()
	{
		((Istate) m_states.get (m_state)).processError (this);
	}

	/**
	 * Retourner le type de la tournée
	 * 
	 * @return Type de tournée (TT_NORMAL,TT_REPAIR,TT_UNKNOWN,TT_GENERIC et TT_NOT_DEFINED)
	 */
	public int getType ()
	{
		return m_tourType;
	}

	/**
	 * Retourner la date de création de la tournée
	 * 
	 * @return Date de création de la tournée
	 */
	public Date getCreationDate ()
	{
		return m_creationDate;
	}

	/**
	 * Retourner la date de chargement de la tournée
	 * 
	 * @return Date de chargement de la tournée
	 */
	public Date getLoadingDate ()
	{
		return m_loadingDate;
	}

	/**
	 * 
	 * @return Date de déchargement de la tournée
	 */
	public Date getUnLoadingDate ()
	{
		return m_unLoadingDate;
	}

	/**
	 * Retourner la date de début de validité de la tournée
	 * 
	 * @return Date de début de validité de la tournée
	 */
	public Date getStartValDate ()
	{
		return m_startValDate;
	}

	/**
	 * Retourner la date de fin de validité de la tournée
	 * 
	 * @return Date de fin de validité de la tournée
	 */
	public Date getEndValDate ()
	{
		return m_endValDate;
	}

	/**
	 * Retourner le portable lié à la tournée
	 * 
	 * @return Nom du portable lié à la tournée
	 */
	public String getPocketName ()
	{
		return m_pocketName;
	}

	/**
	 * retourner le nom du portable mémorisé pour l'état déchargé
	 *
	 * @return String
	 */
	public String getPocketNameUnloadedState ()
	{
		return m_pocketNameUnloadedState;
	}

	/**
	 * @return état de la tournée
	 */
	public int getState ()
	{
		return m_state.intValue ();
	}

	/**
	 * Retourner le Nom de la tournée
	 * 
	 * @return Le nom de la tournée
	 */
	public String getName ()
	{
		return m_name;
	}

    /**
     * récupérer le résultat des comptes-rendus
     * @return la liste des comptes-rendus
     */
    public ReportResult[] getCollectResult ()
    {
        // The result is built once and cached. Later calls return the same array until
        // setCollectResult replaces it.
        if (m_collectResult == null)
        {
            ReportAnalyzer myReportAnalyser = new ReportAnalyzer ();
            String backupPath = CollectProcessor.getBackupPath (this);
            if (backupPath == null)
            {
                // A missing archive directory yields an empty, non-null result, so callers can
                // always iterate it.
                m_collectResult = new ReportResult [0];
                UserLogger.LOGGER.userError ("Le répertoire d'archivage de la tournée "
                        + getName () + " a été supprimé, impossible de relire son contenu.");
            }
            else
            {
                //relecture des comptes-rendus de collecte
                ReportResult[] reportsOK = null;
                ReportResult[] reportsKO = null;

                String PARSER_REP_NAME_OK = "OK";// Rapport normal
                String PARSER_REP_NAME_KO = "KO";// Rapport d'erreurs
                File tourOKDirect = new File(backupPath + File.separatorChar +
                        PARSER_REP_NAME_OK);
                File tourKODirect = new File(backupPath + File.separatorChar +
                        PARSER_REP_NAME_KO);

                //Analyse des comptes-rendus de collecte OK et KO
                reportsOK = myReportAnalyser.analyseReportDirectory(tourOKDirect);
                reportsKO = myReportAnalyser.analyseReportDirectory(tourKODirect);

                //fusion les deux résultats OK et KO
                ReportResult[] reports = new ReportResult[reportsOK.length + reportsKO.length];
                System.arraycopy(reportsOK, 0, reports, 0,
                        reportsOK.length);
                System.arraycopy(reportsKO, 0, reports, reportsOK.length,
                        reportsKO.length);


                m_collectResult = reports;
                // Reports for horos outside the tour are flagged by checkHorosAndReports as not in
                // tour. The horos of the tour without any report are returned.
                Collection notCollectedHorors = this.checkHorosAndReports(reports);
                // ajout d'un pseudo-compte-rendu pour chaque horo de la tournée non collecté
                if (notCollectedHorors.size() != 0)
                {
                    ArrayList tmpCollectResult = new ArrayList(m_collectResult.length + notCollectedHorors.size());
                    tmpCollectResult.addAll(Arrays.asList(m_collectResult));

                    Iterator iter = notCollectedHorors.iterator();

                    while(iter.hasNext())
                    {
                        Long horo = (Long)iter.next();

                        //le code d'erreur doit etre compris par l'analyse, soit 3 ici
                        ReportResult report = new ReportResult(Horo.setFinatoOn8Char(horo.toString()), 3, null);
                        tmpCollectResult.add(report);
                    }

                    m_collectResult = (ReportResult[]) tmpCollectResult.toArray(new ReportResult[tmpCollectResult.size()]);
                }

            }
        }

        return m_collectResult;
    }

    protected Collection checkHorosAndReports(ReportResult [] reportRes)
    {
    	// The list keeps duplicates for contains(), while the set loses one entry per matched
    	// report. The set therefore ends holding only the horos no report mentioned.
    	ArrayList allHoros = getArrayHoros();
        HashSet horosInTour = new HashSet(allHoros);

        if(horosInTour.size() == 0)
        {
            _log.severe("Tour with no horo : " + this);
        }

        for(int i = 0; i<reportRes.length; i++)
        {
            // Membership is tested on Long values, so a report's machine number must parse to the
            // same number as the stored horo.
            Long horo = new Long(reportRes[i].getMachineNunber());
            //retrait du compte-rendu de la liste avec spécification de tournée valide
            if(allHoros.contains(horo))
            {
                horosInTour.remove(horo);
            }
            //cas d'un horodateur n'ayant pas fait partie initialement de la tournée
            else
            {
                String mess = "L'horodateur (" + Horo.setFinatoOn8Char(horo.toString()) + ") " +
                    	   "ne faisant pas partie de la tournée " + m_name + " a été détecté dans la liste des " +
                    	   "comptes-rendus.";
                _log.fine(mess);

                //désetampillage du compte-rendus
                reportRes[i].setIsNotInTour();
            }
        }

        return horosInTour;
    }

    /**
     * retourner la classe du résultat de la collecte
     * (COLLECT_RESULT_ALL_OK, COLLECT_RESULT_FEW_SKIPPED, COLLECT_RESULT_ALL_KO,
     * COLLECT_RESULT_FEW_KO ou COLLECT_RESULT_NOT_DEFINED)
     */
    public short getCollectResultClass()
    {

        return m_collectResultClass;
    }

    /**
     * retourner le nb d'horos de la tournée sans résultat OK
     */
    public short getCollectResultNbNotOK()
    {
        return m_collectResultNbHorosNotOK;
    }

    /**
     * retourner le nb sur lesquels on a eu un résultat OK
     */
    public short getCollectResultNbOK()
    {
        return m_collectResultNbHorosOK;
    }

    /**
     *  retourner le nb sur lesquels on a eu un résultat KO
     *
     */
    public short getCollectResultNbKO()
    {
        return m_collectResultNbHorosKO;
    }

    /**
     * retourner la liste des horos sous forme d'un ArrayList
     * @return ArrayList
     */
    public ArrayList getArrayHoros()
    {

        // Requires m_intervTypeGroups to be set; a tour built by the default constructor without
        // restored groups throws here.
        ArrayList horos = new ArrayList(m_intervTypeGroups.length);

        for(short i=0; i<m_intervTypeGroups.length; i++)
        {
            horos.addAll(Arrays.asList(m_intervTypeGroups[i].getHorosArray()));
        }

        return horos;
    }

	/**
	 * Retourner les horodateurs à collecter pour chaque groupe d'intervention
	 * 
	 * @return tableau des groupes d'intervention
	 */
	public InterventionGroup[] getIntervTypeGroups ()
	{
		return m_intervTypeGroups;
	}

	/**
	 * Retourner le modèle d'horo préférentiel
	 * 
	 * @return Nom du modèle d'horo préférentiel
	 */
	public String getModeleHoro ()
	{
		return m_modeleHoro;
	}

	/**
	 * @return Nom de l'état courant
	 */
	public String getStateName ()
	{
		return ((Istate) m_states.get (m_state)).getName ();
	}

	/**
	 * @return true si la tournée est en erreur, false dans le cas contraire
	 */
	public boolean isTourOnError ()
	{
		return m_onError;
	}

	/**
	 * le nombre d'horos dans cette tournée
	 * 
	 * @return int nombre d'horodateurs dans la tournée
	 */
	public int getNbHoros ()
	{
		return m_nbHoros;
	}

	/**
	 * Retourner le message d'erreur
	 * 
	 * @return null si aucune erreur.
	 */
	public String getLastError ()
	{
		return m_lastError;
	}

	/**
	 * message d'erreur déchargement
	 * 
	 * @return String
	 */
	protected String getMessErrorUnloading ()
	{
		return m_messErrorUnloading;
	}

	/**
	 * Connaître le statut d'incohérence
	 * 
	 * @return true si il y a eu une incohérence, false dans le cas contraire
	 */
	public boolean isIncoherent ()
	{
		return m_incoherent;
	}

	/**
	 * retourner le nom de la tournée ds le portable
	 * 
	 * @return String
	 */
	public String getTourNameInPocket ()
	{
		return m_tourNameInPocket;
	}

	/**
	 * définir l'état d'erreur de la tournée
	 * 
	 * @param onError
	 *            état d'erreur
	 * @param errorClass
	 *            classe d'erreur
	 * @param theError
	 *            message d'erreur
	 */
	protected void setTourOnError (boolean onError, short errorClass,
			String theError)
	{
		m_onError = onError;

		if (onError)
		{
			// ERR_CLASSE_NORMAL is 0, so errorClass is unchanged and not otherwise used.
			errorClass += ERR_CLASSE_NORMAL;
			m_lastError = theError;

			String mess = theError;
			// Only the text before the first tab is shown to the user. The full message is kept in
			// m_lastError and saved.
			if(theError.indexOf ("\t") != -1)
			{
				mess = theError.substring (0, theError.indexOf ("\t"));
			}

			UserLogger.LOGGER.userError (mess);
		}
		else
		{
			m_lastError = null;
		}
	}

	/**
	 * sauvegarde la date de création
	 * 
	 * @param creationDate
	 *            date de création
	 */
	protected void setCreationDate (Date creationDate)
	{
		m_creationDate = creationDate;
	}

	/**
	 * sauvegarde la date de chargement
	 * 
	 * @param loadingDate
	 *            date de chargement
	 */
	protected void setLoadingDate (Date loadingDate)
	{
		m_loadingDate = loadingDate;
	}

	/**
	 * sauvegarde la date de dechargement
	 * 
	 * @param unLoadingDate
	 *            date de dechargement
	 */
	protected void setUnLoadingDate (Date unLoadingDate)
	{
		m_unLoadingDate = unLoadingDate;
	}

	/**
	 * sauvegarde la date de début de validité de la tournée
	 * 
	 * @param startValDate
	 *            date de début de validité
	 */
	protected void setStartValDate (Date startValDate)
	{
		m_startValDate = startValDate;
	}

	/**
	 * sauvegarde la date de fin de validité de la tournée
	 * 
	 * @param endValDate
	 *            date de fin de validité
	 */
	protected void setEndValDate (Date endValDate)
	{
		m_endValDate = endValDate;
	}

	/**
	 * message d'erreur au déchargement
	 * 
	 * @param mess
	 *            message d'erreur
	 */
	protected void setMessErrorUnloading (String mess)
	{
		m_messErrorUnloading = mess;
	}

	/**
	 * sauvegarde le nom de la PPC associée à cette tournée
	 * 
	 * @param pocketName
	 *            nom de la PPC
	 */
	protected void setPocketName (String pocketName)
	{
		// Null and "" both mean "no pocket". The TourMgr association is cleared only if a pocket
		// was set, and the unloaded-state memo is kept.
		if((pocketName == null) || pocketName.equals (""))
		{
			//La tournée n'est plus associée à aucun portable
			pocketName = "";

			if ((getPocketName () != null) && !getPocketName ().equals (""))
			{
				TourMgr.getInstance().setPocketTourAssociation(null, m_pocketName);
				m_pocketName = pocketName;
			}
		}
		else
		{
			//La tournée est associée à un portable
			String oldPocketName = new String(m_pocketName);
			m_pocketName = pocketName;
			TourMgr.getInstance().setPocketTourAssociation(this, oldPocketName);
			m_pocketNameUnloadedState = pocketName;
		}
	}

	/**
	 * sauvegarde le nom de la PPC associée à cette tournée dans l'état déchargé
	 *
	 * @param pocketNameUnLoaded
	 *            nom de la PPC
	 */
	protected void setPocketNameUnloadedState (String pocketNameUnLoaded)
	{
		m_pocketNameUnloadedState = pocketNameUnLoaded;
	}

	/**
	 * sauvegarde l'état de la tournée
	 * 
	 * @param state
	 *            Etat de la tournée
	 * @param warnTransition
	 *            indique s'il faut écrire une information par l'interface s'il y
	 *            a un changement d'état
	 * @param evt
	 *            évenement ayant provoqué le changement d'état
	 */
	protected void setState (int state, boolean warnTransition, String evt)
	{
		LogLevel level;
		if (warnTransition == true)
		{
			level = LogLevel.USER;
		}
		else
		{
			level = LogLevel.ADMIN;
		}

		// The first assignment only notifies listeners and logs nothing. Later calls log and
		// notify only when the value actually changes, so setting the same state twice is silent.
		if (m_state == null)
		{
			m_state = new Integer(state);
			warnListeners();
		}
		else if (m_state.intValue () != state)
		{
			// The target state must be one of the keys registered in the static block, otherwise
			// the lookup returns null and getName() throws.
			UserLogger.LOGGER.log (level, "Tournée " + getName () + " :"
					+ " Changement " + "d'état sur " + evt + " : "
					+ ((Istate) m_states.get (new Integer (state))).getName ());

			// m_state is updated before the deletion cleanup and the listeners, so both see the
			// new state through getState().
			m_state = new Integer(state);

			// état supprimée : nettoyage du répertoire de préparation
			if (getState () == Istate.TS_DELETED)
			{
				setPocketName (null);

				File fileTmp = new File (Common.getAsStringP ("pc.path.tourPreparation")
						+ File.separatorChar+ getName()+File.separatorChar + PocketPC.ROOT_DIR);
				FileUtilities.emptyDirectory(fileTmp.getAbsolutePath(), true);
				fileTmp.delete();
			}

			warnListeners();
		}
	}
	/**
	 * sauvegarde le type de la tournée
	 * 
	 * @param tourType
	 *            Type de la tournee
	 */
	protected void setTourType (int tourType)
	{
		m_tourType = tourType;
	}

	/**
	 * sauvegarde les horodateurs à collecter pour chaque groupe d'intervention
	 * 
	 * @param intervTypeGroups
	 *            groupe des types d'intervention
	 */
	protected void setIntervTypeGroups (InterventionGroup[] intervTypeGroups)
	{
		this.m_intervTypeGroups = intervTypeGroups;
		// The horo count is added to the current m_nbHoros rather than replacing it, so calling
		// this twice on one tour counts its horos twice. A null array throws here after the field
		// is already assigned.
		for (short i = 0; i < intervTypeGroups.length; i++)
		{
			m_nbHoros += intervTypeGroups[i].getHorosArray ().length;
		}
	}

    /**
	 * set resultat des fichiers de collecte
     * @param collectResult ReportResult[] résultat de la collecte
     */
    public void setCollectResult (ReportResult[] collectResult)
    {
        m_collectResult = collectResult;

        short nbKOFound = 0;
        short nbOKFound = 0;
        // horos erreur comm
        short nbSKIPPEDFound = 0;
        // horos non trouvés ds la tournée
        short nbNotLinked = 0;

        HashSet horosAlreadyProcessed = new HashSet();

        //noter tous les pseudo-comptes-rendus OK
        for(short i = 0; i < m_collectResult.length; i++)
        {
            // bien d'un horo de la tournée
            if(m_collectResult[i].isInTour() == true && m_collectResult[i].getResult() == 0)
            {
                nbOKFound++;
                horosAlreadyProcessed.add(m_collectResult[i].getMachineNunber());
            }
        }

        //noter tous les pseudo-comptes rendus skipped et inconnus qui n'ont pas été classés comme étant OK
        for(short i = 0; i < m_collectResult.length; i++)
         {
            // Each machine number is counted at most once. The first non-OK report seen for a horo
            // decides whether it counts as skipped (1 or 3), KO (2 or other) or not linked.
            if(horosAlreadyProcessed.contains(m_collectResult[i].getMachineNunber()) == false)
            {
                // bien d'un horo de la tournée
                 if(m_collectResult[i].isInTour() == true)
                 {
                     //inspection du résultat de la collecte
                     switch (m_collectResult[i].getResult())
                     {
                         case 0 :
                             // un résultat OK aurait dû être compté dans la première boucle
                             _log.severe("Report result ok non comptabilisé, problème à expertiser");
                         break;
                         case 1 :
                             //comptabiliser le pseudo-compte-rendu SANS tenir compte de l'horo lui-même
                             nbSKIPPEDFound++;
                         break;
                         case 2 :
                             //comptabiliser le pseudo-compte-rendu SANS tenir compte de l'horo lui-même
                             nbKOFound++;
                         break;
                         case 3 :
                             //comptabiliser le pseudo-compte-rendu SANS tenir compte de l'horo lui-même
                             nbSKIPPEDFound++;
                         break;
                         default :
                             _log.info("Report result inconnu, considéré comme ko");
                             nbKOFound++;
                     }
                 }
                 else
                 {
                     nbNotLinked++;
                 }
                 horosAlreadyProcessed.add(m_collectResult[i].getMachineNunber());
            }
        }

        //evaluer la classe de réponse de ce résultat
        if(nbKOFound > 0)
        {
            if(nbOKFound > 0)
            {
                m_collectResultClass = COLLECT_RESULT_FEW_KO;
            }
            else
            {
                m_collectResultClass = COLLECT_RESULT_ALL_KO;
            }

        }
        //aucun compte-rendu en erreur de collecte
        else
        {
            if(nbSKIPPEDFound > 0)
                {
                    m_collectResultClass = COLLECT_RESULT_FEW_SKIPPED;
                }
            else
            {
                m_collectResultClass = COLLECT_RESULT_ALL_OK;
            }
        }

        // Not-OK is derived from the declared horo count, not from the reports. Example: 12 horos
        // and 9 OK gives 3, even if some of the 3 had no report at all. Not-linked reports are
        // counted but not stored.
        m_collectResultNbHorosNotOK = (short)(m_nbHoros - nbOKFound);
        m_collectResultNbHorosOK = nbOKFound;
        m_collectResultNbHorosKO = nbKOFound;
    }

    /**
     * sauvegarder le nb d'horos de la tournée sans résultat OK
     *
     * @param nb short
     */
    protected void setNbHorosNotOK(short nb)
    {
        m_collectResultNbHorosNotOK = nb;
    }

    /**
     * sauvegarder le nb sur lesquels on a eu un résultat OK
     *
     * @param nb short
     */
    protected void setNbHorosOK(short nb)
    {

        m_collectResultNbHorosOK = nb;
    }

    /**
     * sauvegarder le nb sur lesquels on a eu un résultat KO
     *
     * @param nb short
     */
    protected void setNbHorosKO(short nb)
    {

        m_collectResultNbHorosKO = nb;
    }


    /**
     * sauveguarder le nombre d'horos dans cette tournée
     */
    protected void setNbHoros(short nb)
    {
        m_nbHoros = nb;
    }

	/**
	 * sauvegarde du nom de la tournée
	 * 
	 * @param name
	 *            nom de la tournée
	 */
	protected void setName (String name)
	{
		m_name = name;
	}

	/**
	 * set le modèle d'horodateur prioritaire de la tournée
	 * 
	 * @param modeleHoro
	 *            modèle d'horodateur
	 */
	protected void setModeleHoro (String modeleHoro)
	{
		m_modeleHoro = modeleHoro;
	}

	/**
	 * Incohérence de la tournée
	 * 
	 * @param status
	 *            si il y a une incohérence, cette valeur sera vraie, sinon
	 *            faux
	 */
	protected void setTourIncoherent (boolean status)
	{
		m_incoherent = status;
	}

	/**
	 * nom de la tournée dans le pocket
	 * 
	 * @param name
	 *            nom de la tournée
	 */
	protected void setTourNameInPocket (String name)
	{
		m_tourNameInPocket = name;
	}

	/**
	 * Avertir les listeners
	 */
	protected void warnListeners ()
	{
		Iterator iter = m_listeners.iterator ();

		while (iter.hasNext ())
		{
			((ITourListener) iter.next ()).onTourEvent (this);
		}
	}

	/**
	 * Une tournée se voit sous forme de chaine
	 */
	public String toString ()
	{
		return "Tournée " + getName () + "; Type : " + getTypeString () + "; Etat : "
				+ getStateName () + "; PPC : " + getPocketName () + "; NbHoros : "
				+ getNbHoros () + "; Modèle : " + getModeleHoro () + "; Err : "
				+ isTourOnError () + "; Inc : " + isIncoherent ();
	}

	/**
	 * sauvegarde en mémoire tampon la tournée
	 * 
	 * @param keyheader
	 *            clef d'entête dans le fichier de sauvegarde
	 * @param prop
	 *            fichier de propriété
	 */
	protected void saveInProperty (String keyheader, Properties prop)
	{
		// Nom de la tournée
		prop
				.setProperty (keyheader + ".Nom", m_name);

		// gestion de l'erreur
		if (m_lastError == null)
		{
			prop.setProperty (keyheader + ".Erreur", "");
		}
		else
		{
			prop.setProperty (keyheader + ".Erreur", m_lastError);
		}

		// état d'erreur
		prop
				.setProperty (keyheader + ".EnErreur", new Boolean (
						m_onError).toString ());

		// Date de création
		prop.setProperty (keyheader + ".DateCreation", new Long (
						m_creationDate.getTime ()).toString ());

		// Date de chargement
		if (m_loadingDate == null)
		{
			// Date nulle
			prop.setProperty (keyheader + ".DateChargement", (new Long(
							 0)).toString ());
		}
		else
		{
			// Date de chargement
			prop.setProperty (keyheader + ".DateChargement", (new Long(
							m_loadingDate.getTime ())).toString ());
		}

		// Date de Déchargement
		if (m_unLoadingDate == null)
		{
			// Date nulle
			prop.setProperty (keyheader + ".DateDechargement", (new Long(
							 0)).toString ());
		}
		else
		{
			// Date de déchargement
			prop.setProperty (keyheader + ".DateDechargement", (new Long(
							m_unLoadingDate.getTime ())).toString ());
		}

		// mémorisation du nom du PPC associé à la tournée
        // état déchargé
        if (getState() == Istate.TS_UNLOADED)
        {
            //si elle a été déchargée alors mémoriser le portable d'où elle a été déchargée
            prop.setProperty (keyheader + ".NomPortable",
                              m_pocketNameUnloadedState);
        }
        else
        {
            prop.setProperty (keyheader + ".NomPortable", m_pocketName);


		}

		// Mémorisation de l'état de la tournée
		prop.setProperty (keyheader + ".Etat",
				((Istate) m_states.get (GetStableState (m_state)))
						.getName ());

		// Mémorisaton du modèle d'horodateur associé à la tournée
		if (m_modeleHoro == null)
		{
			prop.setProperty (keyheader + ".ModeleHorodateur",
					"INDEFINI");
		}
		else
		{
			prop.setProperty (keyheader + ".ModeleHorodateur",
					m_modeleHoro);
		}

		// Mémorisation des horodateurs pour chaque groupe d'intervention
		String intervGroupProp = null;
		Long[] horos = null;

		if (m_intervTypeGroups != null)
		{
			for (short i = 0; i < m_intervTypeGroups.length; i++)
			{
				intervGroupProp = keyheader + ".Groupe.";

				intervGroupProp += String.valueOf (i);

				// Mémorisation du type d'intervention
				prop.setProperty (intervGroupProp
						+ ".typeIntervention",
						m_intervTypeGroups[i].getIntervetionName ());

				// Mémorisation de la liste d'horodateurs associés
				horos = m_intervTypeGroups[i].getHorosArray ();
				// Nine characters per entry is only a capacity hint, for an eight-digit number
				// plus its comma.
				StringBuffer horosList = new StringBuffer (horos.length * 9);
				char comma = ',';

				for (int j = 0; j < horos.length; j++)
				{
					horosList.append (horos[j]).append (comma);
				}

				// Removes the trailing comma. An empty group is saved as an empty string, which
				// restoreIntervGroups reads back as a group with no horos.
				if (horosList.length () > 0)
				{
					horosList.setLength (horosList.length () - 1);
				}

				prop.setProperty (intervGroupProp
						+ ".ListHorodateurs",
						horosList.toString ());
			}
		}

		// Mémorisation de la date du début de validité
		if (m_startValDate != null)
		{
			prop.setProperty (keyheader + ".DateDebutValidite",
					new Long (m_startValDate.getTime ()).toString ());
		}
		else
		{
			// "0" marks an absent validity date, but restore turns it into the epoch instead of
			// null.
			prop.setProperty (keyheader + ".DateDebutValidite", "0");
		}

		// Mémorisation de la date de la fin de validité
		if (m_endValDate != null)
		{
			prop.setProperty (keyheader + ".DateFinValidite",
					new Long (m_endValDate.getTime ()).toString ());
		}
		else
		{
			prop.setProperty (keyheader + ".DateFinValidite", "0");
		}

		// mémorisation du nom de la tournée ds le PPC
		if (m_tourNameInPocket != null)
		{
			prop.setProperty (keyheader + ".NomTourneeDansPortable",
					m_tourNameInPocket);
		}
		else
		{
			prop.setProperty (keyheader + ".NomTourneeDansPortable",
					"");
		}

		// Mémorisation du nombre de résultats de type NotOK
		prop.setProperty (keyheader + ".NbHorosNotOK", new Short(
						m_collectResultNbHorosNotOK).toString ());

		// Mémorisation du nombre de résultats de type OK
		prop.setProperty (keyheader + ".NbHorosOK", new Short(
				m_collectResultNbHorosOK).toString ());

		// Mémorisation du nombre de résultats de type KO
		prop.setProperty (keyheader + ".NbHorosKO", new Short(
				m_collectResultNbHorosKO).toString ());
        prop.setProperty (keyheader + ".AutoProcess", String.valueOf(m_isAutomated));
	}

	/**
	 * restaure la tournée
	 * 
	 * @param hd
	 *            en-tête de la tournée dans le fichier de sauvegarde
	 * @param prop
	 *            propriété a recharger
	 * @return la tournée restaurée
	 */
	public abstract Tour restoreTour (String hd, PropertyReader prop)
			 throws MissingPropertyException;

	/**
	 * retourne l'état stable en fonction de l'état donné
	 * 
	 * @param state
	 *            Etat de la tournée
	 * @return l'état stable qui est associé à l'état donné
	 */
	private Integer GetStableState (Integer state)
	{
		int retState;

		// Only the transient loading state (16) is remapped: a tour saved while loading is written
		// as binarised (3), so a restart never restores it mid-load. Every other state is saved as
		// is.
		switch (state.intValue ())
		{
			// en chargement : sauvegardé comme binarisée
			case Istate.TS_LOADING:
				retState = Istate.TS_BINARYSED;
				break;
			default:
				retState = state.intValue ();
		}

		return new Integer (retState);
	}

	/**
	 * Retourner le libellé du type de tournée
	 * 
	 * @return libellé du type de tournée
	 */
	private String getTypeString ()
	{
		String ret;

		switch (m_tourType)
		{
			case TT_GENERIC:
				ret = TT_STRING_GENERIC;
				break;
			case TT_NORMAL:
				ret = TT_STRING_NORMAL;
				break;
			case TT_REPAIR:
				ret = TT_STRING_REPAIR;
				break;
			case TT_UNKNOWN:
				ret = TT_STRING_UNKNOWN;
				break;
			default:
				ret = TT_STRING_NOT_DEFINED;
				break;
		}

		return ret;
	}

	public static class TourException extends Exception
	{
        /**
         * attribute serialVersionUID serial version.
         */
        private static final long serialVersionUID = 3257290231655838003L;
        String myString = new String ("TourException");
		public TourException (String string)
		{
			super ();
			myString = string;
		}
	}

	public void saveAllTours()
	{
		// Saves every tour managed by TourMgr.
		TourMgr.getInstance ().saveAllTours ();
	}

	/**
	 * On indique par defaut que la tournee est une tournee de circuit libre
	 * @return le type de circuit de la tournee
	 */
	public Circuit_type_e getCircuitType() {
		// Subclasses override this to report another circuit type.
		return Circuit_type_e.FREE_CIRCUIT;
	}

    /**
	 * @return the isAutomated
	 */
	public boolean isAutomated() 
	{
		return m_isAutomated;
	}

	/**
	 * @param isAutomated the isAutomated to set
	 */
	public void setAutomated(boolean isAutomated) 
	{
		m_isAutomated = isAutomated;
	}

}
