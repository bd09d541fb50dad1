/*
 * Connects to the MoneoTool through an IEpsumConnector, fetching MONEO and CAD data for the
 * terminals of a tour and sending terminal directories back. A single instance is built through
 * getInstance, whose init reads ini/MoneoProperties.ini, loads the file-name validator, checks the
 * connector version and opens and closes one test session to capture the ICS ID. Each transfer
 * opens its own session, walks the terminals, and always closes the session in a finally block.
 * The field m_finatoBeenProcessed is shared between the download loop and its error handler so
 * that an unknown-terminal error can name the terminal that failed.
 */
package com.lordevik.tt.cmmtool.helper;

import com.lordevik.tt.cmmtool.VersionId;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.command.Command;
import com.lordevik.tt.cmmtool.data.intervention.command.CommandProcessorAdapter;
import com.lordevik.tt.cmmtool.data.intervention.command.MoneoAction;
import com.lordevik.tt.cmmtool.data.intervention.command.ProcessException;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.dataBase.PkfDBData;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.MoneoDirectory;
import com.lordevik.tt.cmmtool.tour.InterventionGroup;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.ZipUtils;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.EpsumConnector.ConnectionErrorException;
import com.lordevik.tt.genSrv.Services.EpsumConnector.DataEmptyException;
import com.lordevik.tt.genSrv.Services.EpsumConnector.DataErrorException;
import com.lordevik.tt.genSrv.Services.EpsumConnector.EpsumConnectorProvider;
import com.lordevik.tt.genSrv.Services.EpsumConnector.IEpsumConnector;
import com.lordevik.tt.genSrv.Services.EpsumConnector.SessionDeniedException;
import com.lordevik.tt.genSrv.Services.EpsumConnector.SessionErrorException;
import com.lordevik.tt.genSrv.Services.EpsumConnector.SessionInfo;
import com.lordevik.tt.genSrv.Services.EpsumConnector.TeminalUnknownException;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Title: MoneoToolAccessorImpl
 * </p>
 * <p>
 * Description: implementation of the MoneoToolAccessor
 * </p>
 */

public class MoneoToolAccessorImpl implements IMoneoToolAccessor {

    /**
     * Log.
     */
    static Logger LOG = Logger.getLogger(MoneoToolAccessorImpl.class.getName());

    /**
     * Singleton instance.
     */
    private static MoneoToolAccessorImpl m_instance;

    /**
     * Reference to the MoneoTool api connector.
     */
    private IEpsumConnector m_epsumConnector;

    /**
     * the ICS ID , associated to this CMMTool instance.
	 */
	private String m_icsID = null;
    /**
     * Terminal number currently being downloaded, set in getFinatosData so the
     * TeminalUnknownException message can name it; reset to null in the finally block of
     * getMoneoDataFromEPSUM.
     */
    private String m_finatoBeenProcessed = null;


    /**
     * Constructeur privé.
     */
    private MoneoToolAccessorImpl() {
    }

    /**
     * Get the singleton instance.
     * 
     * @param mtap
     *            the provider ; must not be <code>null</code>.
     * @return the singleton instance, <code>null</code> in case of error.
     */
    public static MoneoToolAccessorImpl getInstance(MoneoToolAccessorProvider mtap) {
        // A null provider yields null without creating anything; the provider is only checked, not
        // otherwise used.
        MoneoToolAccessorImpl res = null;
        if (mtap != null) {
            if (m_instance == null) {
                // If init fails the singleton is dropped again, so the next call retries the whole
                // initialisation instead of returning a half-built instance.
                m_instance = new MoneoToolAccessorImpl();
                if (!m_instance.init()) {
                    m_instance = null;
                }
            }
            res = m_instance;
        }
        return res;
    }
    /**
     * Every "<IDCP>" placeholder in the path template is replaced by cpID; replaceAll treats '$'
     * and '\' in the replacement specially, so cpID is expected to hold plain characters such as a
     * terminal number.
     */
    private String getCADDownloadPath(String cpID) {
        return CAD_DOWNLOAD_PATH.replaceAll("<IDCP>",cpID);
    }

    private String getMoneoDownloadPath(String cpID) {
        return MONEO_DOWNLOAD_PATH.replaceAll("<IDCP>",cpID);
    }

    /**
     * @see com.lordevik.tt.cmmtool.helper.IMoneoToolAccessor#desinit()
     */
    public void desinit() {
        // Nothing happens when the connector was never created; if deinit throws, all fields keep
        // their values and only the error is logged.
        if (m_epsumConnector != null) {
            try {
                m_epsumConnector.deinit();
                m_epsumConnector = null;
                // Clearing the singleton makes the next getInstance build and initialise a fresh
                // instance.
                m_instance = null;
                m_icsID = null;
            } catch (Exception e) {
                String msg = "Erreur lors de l'arrêt de la connexion au MoneoTool";
                UserLogger.LOGGER.userError(msg);
                LOG.log(Level.SEVERE, msg, e);
            }
        }
    }

    /**
     * Initialisation de l'accès au MoneoTool.
     * 
     * @return <code>true</code> in case of success.
     */
    private boolean init() {
        // Each stage runs only while msg is still null, so the first failure skips the later
        // stages and its message and exception are the ones logged at the end.
        String msg = null;
        Exception ex = null;
        // read the epsum properties configuration
        File moneoPropFile = new File("ini/MoneoProperties.ini");
        PropertyReader pr = null;
        try {
            pr = new PropertyReader(moneoPropFile);
        } catch (Exception e) {
            ex = e;
            msg = "Le fichier ini/MoneoProperties.ini est introuvable";
        }
        // initialize the connector
        if (msg == null) {
        	// An absent cmmtool.moneoFileNames key gives an empty list, leaving no exact names and
        	// an empty prefix array, so every name is then rejected.
        	String validFileNames = pr.getAsString("cmmtool.moneoFileNames","");
        	initFileNameValidator(validFileNames);
            m_epsumConnector = EpsumConnectorProvider.getConnectorInstance(pr);
          // check the API version .

          String validVer = pr.getAsString("cmmtool.epsumValidVersion", null);

          String ver = VersionId.getVersionDefinition(m_epsumConnector.getClass()).getName();
          if (LOG.isLoggable(Level.INFO)) {
            LOG.info("cmmtool.epsumValidVersion = " + validVer);
            LOG.info("EpsumConnector Version found  = " + ver);

          }
          // A mismatch is shown as a warning popup, but it also sets msg, which skips connector
          // init and the test session and makes init return false; no key in the file disables the
          // check.
          if (validVer!= null && !validVer.equalsIgnoreCase(ver)) {
            msg = "La version " + "'"+ ver+"'"+" du MoneoTool n'est pas celle attendue." +
                "\nLa version attendue est "+ "'"+validVer+"'"+" .";
            UserLogger.LOGGER.userPopWarning(msg);
          }
            if (msg == null) {
                try {
                    m_epsumConnector.init(pr);
                } catch (Exception e) {
                    ex = e;
                    msg = "Erreur lors de l'initialisation de la connexion au MoneoTool";
                }
            }
        }
        // check that a session can be opened; also get the ICS_ID
        if (msg == null) {
            try {
                // The session is opened only to prove the connection works and to read the ICS ID,
                // then closed at once.
                SessionInfo sInf = m_epsumConnector.openSession();
                m_icsID = sInf.m_icsId;
                m_epsumConnector.closeSession(sInf.m_sessionId);
            } catch (Exception e) {
                ex = e;
                msg = "Erreur lors de l'essai d'ouverture d'une session avec MoneoTool";
            }
        }
        if (msg != null) {
            UserLogger.LOGGER.userError(msg);
            LOG.log(Level.SEVERE, msg, ex);
        }
        return msg == null;
    }

    /**
     * @see com.lordevik.tt.cmmtool.helper.IMoneoToolAccessor#getMoneoDataFromEPSUM(com.lordevik.tt.cmmtool.tour.Tour,
     *      java.io.File)
     */
    public boolean getMoneoDataFromEPSUM(Tour tour, File destDir) {
        // Starts true and only turns false on a reported error or a failed session close; an
        // uninitialised connector also gives false.
        boolean transfertOk = true;
        if (m_epsumConnector != null) {
            UserLogger.LOGGER.admin("Début de la récupération des données MONEO");
            String errorMsg = null;
            Exception error = null;
            String sessionId = null;
            // Sums the terminals handled across all actions, so a terminal handled by two MONEO
            // actions counts twice in the final log line.
            int count = 0;
            InterventionGroup[] intervGrps = tour.getIntervTypeGroups();
            try {
                UserLogger.LOGGER.admin("0uverture d'une session avec le MoneoTool");
                SessionInfo sI = m_epsumConnector.openSession();
                sessionId = sI.m_sessionId;
                LOG.info("opened MoneoTool session " + sessionId);

                for (int i = 0; i < intervGrps.length; i++) {
                    Intervention interv = intervGrps[i].getIntervType();
                    // Only intervention types flagged as having MONEO commands are downloaded;
                    // each of their MoneoActions triggers a full pass over the group's terminals.
                    if (interv.hasMoneoCmd()) {
                        MoneoAction[] moneoA = MoneoCmdFilter.getCmds(interv.getCmdSelection());
                        for (int m = 0; m < moneoA.length; m++) {
                            count += getFinatosData(intervGrps[i].getHorosArray(), sessionId, destDir,
                                    moneoA[m]);

                            // isInterrupted leaves the interrupt flag set; throwing here ends the
                            // loop and is reported as a cancellation.
                            if(Thread.currentThread().isInterrupted())
                              throw new InterruptedException("Thread has been interrupted");
                        }
                    }
                }
            } catch (SessionDeniedException e) {
                error = e;
                errorMsg = "Session refusé par MoneoTool, session " + sessionId;
            } catch (SessionErrorException e) {
                error = e;
                errorMsg = "Erreur d'accès au MoneoTool, session " + sessionId;
            } catch (IOException e) {
                error = e;
                errorMsg = "Erreur lors de la création des fichiers de données MONEO, session " + sessionId;
            } catch (DataErrorException e) {
                error = e;
                errorMsg = "Erreur de récupération des données Moneo, session " + sessionId;
            } catch (ConnectionErrorException e) {
                error = e;
                errorMsg = "Erreur de connexion au MoneoTool, session " + sessionId;
            } catch (TeminalUnknownException e) {
                error = e;
                // m_finatoBeenProcessed still holds the terminal that failed here because it is
                // only cleared later in finally.
                errorMsg = "Horodateur non connu par MoneoTool : " + m_finatoBeenProcessed + ", session " + sessionId;
            }
            catch(InterruptedException e){
              error = e;
              errorMsg = "Le traitement a été annulé pendant la session MoneoTool : " + sessionId;
            }
            catch (Exception e) {
                // This catch-all also takes runtime exceptions, so any failure inside the loop is
                // logged and reported as false rather than propagated.
                error = e;
                errorMsg = "Erreur lors de la création des fichiers de données MONEO, session " + sessionId;
            } finally {
                if (errorMsg != null) {

                    UserLogger.LOGGER.userError(errorMsg);
                    LOG.log(Level.WARNING, errorMsg, error);
                    transfertOk = false;
                }
                m_finatoBeenProcessed = null;
                // The session is closed only if openSession succeeded; a close failure also makes
                // the result false even when the data itself was fetched.
                if (sessionId != null) {
                    UserLogger.LOGGER.admin("Fermeture de la session avec le MoneoTool");
                    try {
                        m_epsumConnector.closeSession(sessionId);
                        LOG.info("closed MoneoTool session " + sessionId);
                    } catch (Exception e) {
                        errorMsg = "Erreur lors de la fermeture de la session MoneoTool " + sessionId;
                        UserLogger.LOGGER.adminError(errorMsg);
                        LOG.log(Level.WARNING, errorMsg, e);
                        transfertOk = false;
                    }
                }
            }
            UserLogger.LOGGER.admin("Données MONEO récupérées pour " + count + " horodateurs");
            UserLogger.LOGGER.admin("Fin de la récupération des données MONEO");
        } else {
            transfertOk = false;
            UserLogger.LOGGER.userError("Connexion au MoneoTool non initialisée");
        }
        return transfertOk;
    }

    /**
     * retrieve the data from the terminals in finatosL
     * 
     * @param finatosL
     *            : the matriculs of the the terminals to treat
     * @param sessionId
     * @param destDir
     * @return the amount of terminals treated
     * @throws TeminalUnknownException
     */
    private int getFinatosData(Long[] finatosL, String sessionId, File destDir, MoneoAction moneoAction)
            throws IOException, SessionDeniedException, SessionErrorException,
            DataErrorException, TeminalUnknownException, ConnectionErrorException {
        // Counted before the fetch, so terminals without data (DataEmptyException) are still
        // included in the returned number.
        int count = 0;
        int moneoConsign = getEpsumConsign(moneoAction);
        String[] finatos = Horo.setFinatoOn8Char(finatosL);
        // One shared scratch directory is reused for every terminal; mkdirs does nothing if it
        // already exists.
        File tmpDir = new File(Common.TEMP_BIN_DIR, "moneoZip");
        tmpDir.mkdirs();

        for (int f = 0; f < finatos.length; f++) {
            String finato = finatos[f];
            m_finatoBeenProcessed = finato;
            count++;
            // The park number of the terminal is looked up in the local database and sent with
            // each request along with the terminal number.
            int parc = PkfDBData.getPkfDBData().getHoroOfFinato(Long.valueOf(finato)).getPark();
            try {
                String mess = "Recupération des données MONEO " + moneoAction.getCollectType() + " pour l'horodateur " + finato;
                UserLogger.LOGGER.admin(mess);
                LOG.fine(mess);
                byte[] data = m_epsumConnector.getData(sessionId, String.valueOf(parc), finato, moneoConsign);
                // The scratch directory is emptied before each unzip so files from the previous
                // terminal are not copied again under this terminal's path.
                FileUtilities.emptyDirectory(tmpDir, true);
                ZipUtils.unzip(data, tmpDir, true);
                // The archive is expected to contain top-level MONEO and/or CAD directories; their
                // names are matched case-insensitively and each is copied under the
                // terminal-specific path below destDir.
                File[] dirs = tmpDir.listFiles();
                if (dirs != null && dirs.length > 0) {
                    for (int k = 0; k < dirs.length; k++) {
                        if (dirs[k].isDirectory()) {
                            if (dirs[k].getName().equalsIgnoreCase("MONEO")) {
                                com.lordevik.tt.cmmtool.utils.FileUtilities.copyDirContentAllFiles(dirs[k], new File(destDir,
                                        getMoneoDownloadPath(finato)), true);
                                // Flags on the action record which kinds of files were actually
                                // received, so later steps can tell whether MONEO or CAD files
                                // exist.
                                moneoAction.setHasMoneoFiles(true);
                            } else if (dirs[k].getName().equalsIgnoreCase("CAD")) {
                                com.lordevik.tt.cmmtool.utils.FileUtilities.copyDirContentAllFiles(dirs[k], new File(destDir,
                                        getCADDownloadPath(finato)), true);
                                moneoAction.setHasCadFiles(true);
                            } else {
                                LOG.warning("unknown directory " + dirs[k].getName() + " instead of moneo or cad directory");
                            }
                        } else {
                           // Loose files and unknown directories at the archive root are only
                           // logged and never copied.
                           LOG.warning("Found file " + dirs[k].getName() + " instead of moneo or cad directory");
                        }
                    }
                } else {
                    LOG.info("no moneo data directories for Horo" + finato);
                }
            } catch (DataEmptyException e) {
                // An empty answer for one terminal is not an error: it is logged at INFO level and
                // the loop moves to the next terminal.
                LOG.log(Level.INFO, "no moneo data for Horo : " + finato, e);
            }
        }

        return count;
    }

    /**
     * determine the Consign value for that MoneoAction.
     * 
     * @param mAction
     * @return an Integer instance of the IEpsumConnector consign.
     * @throws ConnectionErrorException
     */
    private int getEpsumConsign(MoneoAction mAction) throws ConnectionErrorException {
        // The collect type is mapped to the connector's consign code: SIMPLE_COLLECT gives 2,
        // INIT_COLLECT gives 1, DESINIT_COLLECT gives 3.
        int cons = -1;
        MoneoAction.CollectType cType = mAction.getCollectType();
        if (cType != null) {
            if (cType == MoneoAction.SIMPLE_COLLECT) {
                cons = 2;
            } else if (cType == MoneoAction.INIT_COLLECT) {
                cons = 1;
            } else if (cType == MoneoAction.DESINIT_COLLECT) {
                cons = 3;
            }
        }
        // A null or unmapped collect type leaves -1 and throws ConnectionErrorException, which
        // getMoneoDataFromEPSUM reports as a connection error.
        if (cons == -1) {
            throw new ConnectionErrorException("No IEpsumConnector consigne matching : " + cType);
        }
        return cons;
    }

    /**
     * @see com.lordevik.tt.cmmtool.helper.IMoneoToolAccessor#transfertMoneoDataToEPSUM(com.lordevik.tt.cmmtool.pocketpc.MoneoDirectory[])
     */
    public boolean transfertMoneoDataToEPSUM(MoneoDirectory[] moneoDirs) {
        // Set to true only once the session is open, so a failed openSession leaves false; an
        // empty array opens and closes a session and returns true.
        boolean transfertOk = false;
        if (m_epsumConnector != null) {
            UserLogger.LOGGER.admin("Début du transfert des données MONEO vers MoneoTool");
            String sessionId = null;
            String errorMsg = null;
            Exception error = null;
            // Index of the directory being processed, kept so the catch blocks can name the
            // terminal or directory that failed.
            int current = 0;
            try {
                UserLogger.LOGGER.admin("0uverture d'une session avec le MoneoTool");
                SessionInfo sI = m_epsumConnector.openSession();
                sessionId = sI.m_sessionId;
                transfertOk = true;
                for (int i = 0; i < moneoDirs.length; i++) {
                    current = i;
                    String[] files = moneoDirs[i].list();
                    // Directories that are empty or unreadable are skipped without contacting the
                    // connector.
                    if (files != null && files.length != 0) {
                        byte[] data = ZipUtils.zip(moneoDirs[i], 1);
                        UserLogger.LOGGER.admin("Transfert MONEO pour l'horodateur "
                                + moneoDirs[i].getTerminalID());
                        String finato = moneoDirs[i].getTerminalID();
                        Horo horo = PkfDBData.getPkfDBData().getHoroOfFinato(Long.valueOf(finato));
                        // A terminal missing from the local database aborts the whole transfer,
                        // reported like a terminal unknown to MoneoTool.
                        if(horo == null)
                          throw new TeminalUnknownException("Terminal "+finato+ " unknown by Cmmtool");
                        int parc = horo.getPark();
                        try {
                            m_epsumConnector.setData(sessionId, Integer.toString(parc), moneoDirs[i]
                                    .getTerminalID(), data);

                        }
                        catch(DataErrorException e){
                          // some datas have been rejected by MoneoTool check the format of the files

                          LOG.log(Level.WARNING, "MoneoTool a détecté une erreur dans les données moneo du terminal : "+moneoDirs[i].getTerminalID(), e);
                          // Rejected data for one terminal is only logged; the loop continues and
                          // the overall result stays true.
                          UserLogger.LOGGER.admin("Données Moneo incohérentes");
                        }
                    }
                    // Checked after every directory, including skipped ones, so cancellation takes
                    // effect between terminals.
                    if(Thread.currentThread().isInterrupted()){
                      throw new InterruptedException("Thread has been interrupted");
                    }
                }
            } catch (SessionDeniedException e) {
                error = e;
                errorMsg = "Session refusée par MoneoTool : " + sessionId;
            } catch (SessionErrorException e) {
                error = e;
                errorMsg = "Erreur d'accès au MoneoTool, session " + sessionId;
            } catch (IOException e) {
                error = e;
                errorMsg = "Erreur lors du transfert des données MONEO vers Epsum, session " + sessionId;
            } catch (TeminalUnknownException e) {
                error = e;
                errorMsg = "Horodateur non connu par MoneoTool ou CmmTool : " + moneoDirs[current].getTerminalID()+ ", session " + sessionId;
            }
            catch(InterruptedException e){
              error = e;
              errorMsg = "Le traitement a été annulé pendant la session MoneoTool : " + sessionId;
            }
            catch (ConnectionErrorException e) {
                error = e;
                errorMsg = "Erreur de connexion au MoneoTool, session " + sessionId;
            } catch (DataEmptyException e) {
                error = e;
                // A DataEmptyException from setData aborts the transfer, unlike a
                // DataErrorException which is handled inside the loop.
                errorMsg = "Le MoneoTool n'a reçu aucune donnée du répertoire "+moneoDirs[current].getName()+ ", session " + sessionId;
            } finally {
                // Exceptions without a catch here, such as runtime exceptions, are not logged by
                // this block; the session is still closed before they propagate.
                if (errorMsg != null) {
                    UserLogger.LOGGER.adminError(errorMsg);
                    LOG.log(Level.WARNING, errorMsg, error);
                    transfertOk = false;
                }
                if (sessionId != null) {
                    UserLogger.LOGGER.admin("Fermeture de la session avec le MoneoTool");
                    try {
                        m_epsumConnector.closeSession(sessionId);
                    } catch (Exception e) {
                        errorMsg = "Erreur lors de la fermeture de la session MoneoTool " + sessionId;
                        UserLogger.LOGGER.adminError(errorMsg);
                        LOG.log(Level.WARNING, errorMsg, e);
                        transfertOk = false;
                    }
                }
                UserLogger.LOGGER.admin("Fin du transfert des données MONEO");
            }
        }
        return transfertOk;
    }

    /**
     * Return the ICS ID for this CMMTool instance.
     * 
     * @return the ICS Id , may be <CODE>NULL</CODE>
     */
    public String getIcsID() {
        // Captured from the test session during init; null after desinit.
        return m_icsID;
    }

    /**
     * Destruction de l'instance.
     * 
     */
    @Override
    public void finalize() {
        // Releases the connector when the instance is garbage collected, resetting the singleton
        // if deinit succeeds.
        desinit();
    }

    /**
     * Inner class to filter the MoneoAction from the array of Command given for an Intervention.
     * 
     */
    private static class MoneoCmdFilter extends CommandProcessorAdapter {

        /** the list used to store MoneoAction during the filter process . */
        private LinkedList moneoActions;

        /**
         * @see com.lordevik.tt.cmmtool.data.intervention.command.CommandProcessorAdapter#process(com.lordevik.tt.cmmtool.data.intervention.command.MoneoAction)
         */
        @Override
        public void process(MoneoAction cmd) {
            // Called back by a command's processMe only when that command is a MoneoAction, so
            // other command kinds fall through to the adapter and are not collected.
            moneoActions.add(cmd);
        }

        /**
         * get the list of MoneoAction processes on the given array of Command.
         * 
         * @param cmds
         * @return the MoneoAction array ; maybe an empty array , not a null.
         */
        public static MoneoAction[] getCmds(Command[] cmds) {
            // A fresh filter per call keeps the collection private to this call.
            MoneoCmdFilter myFilter = new MoneoCmdFilter();
            myFilter.moneoActions = new LinkedList();
            for (int i = 0; i < cmds.length; i++) {
                try {
                    // A command that throws ProcessException is skipped and filtering goes on with
                    // the next one.
                    cmds[i].processMe(myFilter);
                } catch (ProcessException e) { }
            }
            // Order of the actions follows the order of the commands; with no MoneoAction the
            // result is an empty array, never null.
            MoneoAction[] res = (MoneoAction[]) myFilter.moneoActions.toArray(new MoneoAction[myFilter.moneoActions
                    .size()]);
            myFilter.moneoActions = null;
            return res;
        }
    }
	/**
	 * Initialise the validator for the moneo filenames.
	 * @param names : a comma separated list of filenames. The names can ends with '*' wildcat.
	 */
	private void initFileNameValidator(String names) {
		// Tokens are trimmed and upper-cased; for example "abc*, def.dat" gives the prefix "ABC"
		// and the exact name "DEF.DAT".
		StringTokenizer stz = new StringTokenizer(names,",");
		LinkedList gNames = new LinkedList();
		while(stz.hasMoreTokens()){
			String value = stz.nextToken().trim().toUpperCase();
			int pos = value.indexOf('*');
			// A token without '*' is an exact name.
			if(pos == -1) {
				m_validNames.add(value.toUpperCase());
			}
			else {
				// Only the text before the first '*' is kept, so anything after it is ignored; a
				// lone "*" stores an empty prefix that matches every name.
				gNames.add(value.substring(0,pos).toUpperCase());
		}
	}
		m_validGenericNames = (String[]) gNames.toArray(new String[gNames.size()]);
	}

	/**
	 * Created by the field initializer, which runs before init is called, so it is ready when
	 * initFileNameValidator fills it.
	 */
	private HashSet m_validNames = new HashSet();
	private String[] m_validGenericNames;

	/**
	 * @return true if the given name is a validMoneo filename.
	 * @see com.lordevik.tt.cmmtool.helper.IMoneoToolAccessor#isValidMoneoFileName(java.lang.String)
	 */
	public boolean isValidMoneoFileName(String name) {
		// Comparison is case-insensitive because both the stored names and the candidate are
		// upper-cased.
		name = name.toUpperCase();
		boolean res = false;
		// An exact match wins at once; otherwise the name is accepted if it starts with any stored
		// prefix, e.g. "abc123.dat" becomes "ABC123.DAT" and matches "ABC".
		if(!(m_validNames.contains(name))){
      for (int i = 0; i < m_validGenericNames.length; i++) {
        String val = m_validGenericNames[i];
        if(name.startsWith(val)){
          res=true;
          break;
        }
      }
		}
		else
			res = true;
		// False when neither an exact name nor any prefix matches.
		return res;
	}




}
