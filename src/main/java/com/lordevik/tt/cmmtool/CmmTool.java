package com.lordevik.tt.cmmtool;

import com.lordevik.tt.cmmtool.data.intervention.InterventionManager;
import com.lordevik.tt.cmmtool.dataBase.PkfDBData;
import com.lordevik.tt.cmmtool.gui.SplashWindow;
import com.lordevik.tt.cmmtool.gui.TourManagementGui;
import com.lordevik.tt.cmmtool.gui.dialogs.PocketSelector;
import com.lordevik.tt.cmmtool.gui.dialogs.TimeSelector;
import com.lordevik.tt.cmmtool.gui.log.LogPopUpHandler;
import com.lordevik.tt.cmmtool.gui.log.PopUpMessage;
import com.lordevik.tt.cmmtool.gui.pockelist.ConnectedPocketList;
import com.lordevik.tt.cmmtool.gui.pockelist.EmptyConnectedPocketList;
import com.lordevik.tt.cmmtool.helper.MoneoToolAccessorProvider;
import com.lordevik.tt.cmmtool.helper.tourbinariser.TarifFileMap;
import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogFileHandler;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pkflistener.BusyException;
import com.lordevik.tt.cmmtool.pkflistener.SighorImporterAccess;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PPCContentOverview;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.process.AutoProcessTrigger;
import com.lordevik.tt.cmmtool.process.AutomaticProcess;
import com.lordevik.tt.cmmtool.process.BinariseToursProcess;
import com.lordevik.tt.cmmtool.process.CMMToolProcess;
import com.lordevik.tt.cmmtool.process.LoadPattern;
import com.lordevik.tt.cmmtool.process.ProcessManager;
import com.lordevik.tt.cmmtool.process.ProcessMonitorWithGui;
import com.lordevik.tt.cmmtool.process.ProcessTrigger;
import com.lordevik.tt.cmmtool.process.PurgeProcess;
import com.lordevik.tt.cmmtool.process.ThreadWithProcessMonitor;
import com.lordevik.tt.cmmtool.security.InvalidCardException;
import com.lordevik.tt.cmmtool.security.SAMCard;
import com.lordevik.tt.cmmtool.security.SAMManager;
import com.lordevik.tt.cmmtool.tour.Istate;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourMgr;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.CpVersionMatcher;
import com.lordevik.tt.cmmtool.utils.DateUtils;
import com.lordevik.tt.cmmtool.utils.LogPropertyReader;
import com.lordevik.tt.cmmtool.utils.NTPserverUtil;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.SighorImporter.SighorImporterServiceConnection;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Scrollable;
import javax.swing.UIManager;

public class CmmTool extends ModuleApplet implements Scrollable {

    private static final long serialVersionUID = 3906926777011155504L;

    protected static final Logger _log = Logger.getLogger(CmmTool.class
	    .getName());

    /** width & Height minimum */
    public static final int MIN_WIDTH = 810;
    public static final int MIN_HEIGHT = 400;

    private static final String MAIN_FRAME_SIZE_PROP = "MainWindow.size.";
    private static final String MAIN_FRAME_WIDTH_PROP = "width";
    private static final String MAIN_FRAME_HEIGHT_PROP = "height";
    private static final String MAIN_FRAME_STATE_PROP = "state";

    private static int frameState = Frame.NORMAL;

    private Date m_lastUpdate;
    private int m_poolFrequency;
    int m_extraConnectionAttempt;

    /**
     * Connexion au service SighorImporter
     */
    SighorImporterServiceConnection sighorImporterCnx;

    /*
     * Encapsule les accès au service SighorImporter
     */
    SighorImporterAccess m_sighorImporterAccessor;

    /*
     * Interface graphique de gestion des tournées
     */
    TourManagementGui tmg;

    /**
     * A failed look-and-feel or message bundle is logged and start-up continues with defaults.
     */
    private CmmTool() {
	try {
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} catch (Exception e) {
	    _log.log(Level.SEVERE, "UIManager.setLookAndFeel(getSystemL&F)", e);
	}
	try { // charger le fichier de propriétés des messages
	    new TranslatableBundle(this);
	} catch (MissingResourceException ex) {
	    _log.log(Level.SEVERE, "MissingResourceException", ex);
	}
    }

    // l'initialisation de tout ce qu'il faut avant de mettre le main frame
    // seulement le splash s'affiche
    private void initWithSplash() {

	// **********initialisation du splash et de l'application
	String title = getBundleMsg("msgTitle");
	SplashWindow sw = new SplashWindow(12, title + " ("
		+ VersionId.version + ")");
	sw.show();
	final String init = getBundleMsg("init") + " ";
	sw.nextStep(init + getBundleMsg("mandatory_props"));

	// c'est en cas des administrateurs
	try {
	    Common.checkMandatoryProperties();
	} catch (MissingPropertyException e1) {
	    JOptionPane.showConfirmDialog(null, getBundleMsg("missing_prop")
		    + "  " + e1.getMessage(), title, JOptionPane.DEFAULT_OPTION,
		    JOptionPane.ERROR_MESSAGE);
	    System.exit(0);
	} catch (IOException e1) {
	    JOptionPane.showConfirmDialog(null,
		    getBundleMsg("prop_file_error") + " : " + e1.getMessage(),
		    title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	    System.exit(0);
	}

	// **********Initialisation du Logger
	sw.nextStep(init + getBundleMsg("logger"));

	// activation des message popups
	if (Common.getAsBoolean("cmmtool.userLog.gui.popUpEnabled", true)) {
	    UserLogger.LOGGER.addHandler(new LogPopUpHandler(sw));
	}

	// level sur la GUI
	Level newLevel = LogLevel.USER;
	String propVal = Common.getAsStringP("cmmtool.userLog.gui.level");
	// An unparsable GUI level keeps LogLevel.USER.
	try {
	    newLevel = Level.parse(propVal);
	} catch (Throwable th) {
	    _log.log(Level.WARNING, "error getting LogLevel for Gui", th);
	    UserLogger.LOGGER
		    .userPopWarning(getBundleMsg("loglevelGuiError") + " : "
			    + propVal);
	}
	_log.info("UserLogger GUI Level is " + newLevel);

	// création du handler qui ecrit dans le fichier de log
	String path = Common.getAsStringP("cmmtool.userLog.file.path");
	File f = new File(path);
	if (f != null) {
	    f.mkdirs();
	}

	path = path + File.separator;
	String strMaxSize = Common.getAsStringP("cmmtool.userLog.file.maxSize");

	// default pour ne pas planter
	int maxSize = 100000;
	try {
	    maxSize = Integer.parseInt(strMaxSize);
	} catch (Exception e) {
	    _log.log(Level.WARNING, "cmmtool.userLog.file.maxSize = "
		    + strMaxSize, e);
	    UserLogger.LOGGER.userPopWarning(getBundleMsg("wrongMaxLogFileSize")
		    + " : " + strMaxSize);
	}

	// récuperer le handler du fichier de log
	UserLogFileHandler userLogFileHandler = null;
	try {
	    userLogFileHandler = UserLogFileHandler.getInstance(path, maxSize);
	} catch (Exception e1) {
	    _log.log(Level.SEVERE, "Can not set FileHandler for userLog", e1);
	    UserLogger.LOGGER.userPopWarning(getBundleMsg("logFileErrorForPath")
		    + " : " + path);
	}
	// activation du handler fichier avec un level
	if (userLogFileHandler != null) {
	    newLevel = LogLevel.ADMIN;
	    propVal = Common.getAsStringP("cmmtool.userLog.file.level");
	    try {
		newLevel = Level.parse(propVal);
	    } catch (Throwable th) {
		_log.log(Level.WARNING, "error getting LogLevel for file", th);
		UserLogger.LOGGER.userPopWarning(getBundleMsg("loglevelFileError")
			+ " : " + propVal);
	    }
	    // activation du fichier pour le User Log si pas d'erreurs
	    userLogFileHandler.setLevel(newLevel);
	    UserLogger.LOGGER.addHandler(userLogFileHandler);
	}
	_log.info("UserLogger FileHandler set to "
		+ (userLogFileHandler == null ? null : path));
	// fin du logger de l'appli

	// premier message
	UserLogger.LOGGER.user(getBundleMsg("CMMTOOL_started"));

	// **********Initialisation des cartes de sécrurité
	sw.nextStep(init + getBundleMsg("securiryCard"));

	SAMCard card = null;
	if (Common.SECURITY_CARD) { // activation de la sécurité par propriété
	    try {
		card = SAMManager.getInstance().getCheckedSAMCard(this);
	    } catch (InvalidCardException e2) {
		_log.log(Level.WARNING, " error at SAMCard init", e2);
	    }
	    // With security enabled, start-up ends silently unless a card with a verified PIN is
	    // present.
	    if (card == null || !card.isPinVerified()) {
		System.exit(0);
	    }

	    // monitoring pour verifier la carte de sécurité après chaque x
	    // seconds ( en msec)
	    long periode = 0;
	    String res = Common.getAsString(
		    "cmmtool.security.samCard.checkPeriode", "0");
	    try {
		periode = Long.parseLong(res);
	    } catch (NumberFormatException e) {
		_log.log(Level.WARNING,
			" error cmmtool.security.samCard.checkPeriode = " + res,
			e);
	    }
	    // transformer les periodes en millisecondes
	    periode = periode * 1000;
	    // une periode nulle ou negative desactive le monitoring
	    if (periode > 0) {
		Timer ti = new Timer();
		ti.scheduleAtFixedRate(new TimerTask() {
		    public void run() {
			SAMCard sam = null;
			try {
			    sam = SAMManager.getInstance().getCheckedSAMCard(
				    CmmTool.this);
			} catch (InvalidCardException e) {
			    _log.log(Level.WARNING, " error at SAMCard init", e);
			}
			// A missing card or unverified PIN asks the user whether to stop. Saying no keeps the
			// tool running until the next check.
			if (sam == null || !sam.isPinVerified()) {
			    int opt = JOptionPane.showConfirmDialog(CmmTool.this,
				    "Voulez vous arrêter l'outil",
				    getBundleMsg("msgTitle"),
				    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			    if (opt == JOptionPane.YES_OPTION) {
				exit();
				System.exit(0);
			    }
			}
		    }
		}, periode, periode);
	    }
	}

	// **********Vérifier le fonctionnement ou non du service NTP**********
	sw.nextStep(getBundleMsg("ntp_server_check"));
	if (NTPserverUtil.getTime() == null) {
	    UserLogger.LOGGER.userPopWarning("service NTP non demarré au port : "
		    + NTPserverUtil.NTP_PORT);
	}

	// **********mise à jour de l'autoprocess ***********
	sw.nextStep(init + getBundleMsg("$autoProcess"));
	String stTime = Common.getAsStringP("cmmtool.process.autoprocess.timeStart");
	String edTime = Common.getAsStringP("cmmtool.process.autoprocess.timeEnd");

	try {
	    AutoProcessTrigger ptrig = new AutoProcessTrigger(stTime, edTime,
		    this);
	    AutomaticProcess.setTrigger(ptrig);
	} catch (ParseException e2) {
	    _log.log(Level.WARNING, "autoProcessInitError", e2);
	    UserLogger.LOGGER.userPopWarning(getBundleMsg("autoProcessInitError"));
	}

	// **********Initialisation des pockets PC de la liste des PocketPCs***
	sw.nextStep(init + getBundleMsg("ppcManager"));
	PocketPCManagerImpl.getManager().initPocketPCsFromXmlFiles();

	// **********Initialisation des Installations types de Moneo******
	sw.nextStep(init + getBundleMsg("interventionManager"));
	if (InterventionManager.getInterventions(false).length == 0) {
	    UserLogger.LOGGER
		    .userPopWarning("Ancune Intervention n'a pu être chargée");
	}

	// Load errors stop start-up, while an empty list only warns.
	if (InterventionManager.hasloadErrors()) {
	    // fermer l'application si on détécte des erreurs
	    JOptionPane.showConfirmDialog(sw,
		    "Des erreurs ont été détectées au chargement des types d'intervention.\n"
			    + "Arrêt de l'application", getBundleMsg("msgTitle"),
		    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	    exitDuringInit();
	}

	// **********Initialisation des Config tarifaires**********
	sw.nextStep(init + getBundleMsg("tarifConfInit"));
	if (TarifFileMap.getInstance(false).hasInitErrors()) {
	    // fermer l'application si on détécte des erreurs
	    JOptionPane
		    .showConfirmDialog(
			    sw,
			    "Des erreurs ont été détectées au chargement des configurations tarifaires.\n"
				    + "Arrêt de l'application",
			    getBundleMsg("msgTitle"), JOptionPane.DEFAULT_OPTION,
			    JOptionPane.ERROR_MESSAGE);
	    exitDuringInit();
	}

	// **********Initialisation des Config CpVersionMatcher**********
	sw.nextStep(init + getBundleMsg("interfaceVersionInit"));
	// A null matcher means interfaceVersion.ini could not be loaded, and start-up stops.
	if (CpVersionMatcher.getInstance(false) == null) {
	    JOptionPane
		    .showConfirmDialog(
			    sw,
			    "Des erreurs ont été détectées au chargement des versions d'interface horodateur (fichier interfaceVersion.ini).\n"
				    + "Arrêt de l'application",
			    getBundleMsg("msgTitle"), JOptionPane.DEFAULT_OPTION,
			    JOptionPane.ERROR_MESSAGE);
	    exitDuringInit();
	}

	// *********Initialisation de la connexion avec ParkTool (BD et proxy
	// service)*********

	final String message = "Echec de la mise à jour des données";
	sw.nextStep(getBundleMsg("parkToolConnection"));

	// A missing or non-numeric property throws NumberFormatException here, which is not caught.
	m_poolFrequency = Integer.valueOf(Common.getAsStringP((Common.PKF_POOLFREQ)))
		.intValue();
	m_extraConnectionAttempt = Integer.valueOf(
		Common.getAsStringP(Common.PKF_EXTRA_CONNECTION_ATTEMPT))
		.intValue();

	m_sighorImporterAccessor = new SighorImporterAccess(this); // service
								   // usage
	try {
	    // A busy or unreachable service ends the application during start-up, because the tool
	    // cannot run without the imported data.
	    m_sighorImporterAccessor.getNonBusySighorConnection();
	    checkAndUpdateData(true);
	} catch (AbortedRequestException e) {
	    final String mess = message
		    + " : pas de connexion avec ParkTool";
	    UserLogger.LOGGER.userPopError(mess);
	    _log.log(Level.SEVERE, mess, e);
	    exitDuringInit();
	} catch (FailedRequestException e) {
	    UserLogger.LOGGER.userPopError(message);
	    _log.log(Level.SEVERE, message, e);
	    exitDuringInit();
	} catch (BusyException e) {
	    // dialogue qui a montré l'état busy
	    final String mess = message + " : ParkTool en cours d'utilisation";
	    UserLogger.LOGGER.userPopError(mess);
	    _log.log(Level.SEVERE, mess, e);
	    exitDuringInit();
	}

	// **********Initialisation du gestionnaire de Tournées*******************
	sw.nextStep(init + getBundleMsg("tourManager"));

	TourMgr.getInstance();

	// **********Initialisation de l'accesseur du MoneoTool*******************
	// initialisation de l'accesseur de l'application Moneotool qui tourne
	// sur le poste de paiement.
	sw.nextStep(init + getBundleMsg("MoneoToolAccessor"));
	if (MoneoToolAccessorProvider.getAccessor() == null) {
	    UserLogger.LOGGER
		    .userPopWarning("La connexion au MoneoTool n'est pas disponible.\n"
			    + "Les tournées avec des traitements MONEO ne pourront être traitées correctement.");
	}

	sw.dispose();
    } // fin de InitWithSplash()

    /**
     * Reloads use true to force a fresh read. Errors are only logged, and unlike at start-up the
     * application keeps running.
     */
    public void reloadParams() {
	UserLogger.LOGGER.log(LogLevel.USER,
		"Rechargement des fichiers de configuration en cours...");

	// Rechargement des installations types
	if (InterventionManager.getInterventions(true).length == 0) {
	    UserLogger.LOGGER.userError("Ancune intervention n'a pu être chargée");
	}

	InterventionManager.hasloadErrors();
	// Rechargemnet des config tarifaires
	TarifFileMap.getInstance(true).hasInitErrors();

	// Rechargement des config CpVersionMatcher
	CpVersionMatcher.getInstance(true);
    }

    /**
     * Entries are joined with commas and the trailing comma is removed. An empty array would
     * delete the last character of msg, so callers pass at least one entry.
     */
    private void logMixedVersion(String msg, String[] mixed) {
	StringBuffer sbf = new StringBuffer(msg);
	String cm = ",";
	for (int i = 0; i < mixed.length; i++) {
	    sbf.append(mixed[i]).append(cm);
	}
	sbf.deleteCharAt(sbf.length() - 1);
	UserLogger.LOGGER.admin(sbf.toString());
    }

    // sortie de l'application pendant l'initialisation, après avoir
    // sauvegardé le lecteur de carte et journalisé l'arrêt

    private void exitDuringInit() {
	saveInProperties("cmmtool.cardReader.name", SAMManager.getInstance()
		.getCurrentReaderName());
	super.exit();
	SAMManager.getInstance().checkForNotInsertedCards(this);
	UserLogger.LOGGER.user(getBundleMsg("CMMTOOL_stopped"));
	System.exit(0);
    }

    // Initialize the applet
    public void init() {
	initWithSplash();

	Properties guiProps = new Properties();

	try {
	    guiProps.load(new FileInputStream("ini/GuiProps.ini"));
	} catch (Exception e) {
	    _log.warning("Error loading ini/GuiProps.ini : " + e);
	}
	// Initialise les listes des pockets connectée ou connue à ce moment
	ConnectedPocketList.getList(); // initialiser la liste des conectée
	EmptyConnectedPocketList.getList(); // initialiser la liste Vide
	// Charger position & taille du dialogue de sélection de poket
	PocketSelector.loadBoundsFromProperties(guiProps);

	// Create the tour manager gui
	tmg = new TourManagementGui(guiProps);
	this.setLayout(new BorderLayout());
	this.add(tmg, BorderLayout.CENTER);

	// Menu "Purger"
	JMenuItemEx mniPurge = new JMenuItemEx("$mniPurge");
	mniPurge.addActionListener(new java.awt.event.ActionListener() {

	    public void actionPerformed(java.awt.event.ActionEvent arg0) {
		purgeMenuItemAction();
	    }

	});
	this.addMenu("$mnuTool", mniPurge);

	// Menu "Binariser"
	JMenuItemEx mniBinarise = new JMenuItemEx("$mniBinarise");
	mniBinarise.addActionListener(new java.awt.event.ActionListener() {

	    public void actionPerformed(java.awt.event.ActionEvent arg0) {
		binariseTours();
	    }

	});
	this.addMenu("$mnuTool", mniBinarise);

	// Menu autoProcess Times
	JMenu toolMenu = getMenu("$mnuTool");
	final JMenu autoProcMenu = new JMenu();
	autoProcMenu.setName("$autoProcess");
	autoProcMenu.setText(getMessage(autoProcMenu.getName()));

	final JCheckBoxMenuItem autoProcOn = new JCheckBoxMenuItem();
	autoProcOn.setName("$activate");

	boolean on = Common.getAsBoolean("cmmtool.process.autoprocess.run",
		false);

	autoProcOn.setText(getMessage(autoProcOn.getName()));
	autoProcOn.setSelected(on);

	// The trigger is started 2 s after init, only when no run is already in progress.
	if (on) {
	    autoProcOn.setToolTipText(getMessage("$clickToDesactivate"));
	    new Timer().schedule(new TimerTask() {
		public void run() {
		    ProcessTrigger ptg = AutomaticProcess.getTrigger();
		    if (ptg != null && !ptg.isRunning())
			ptg.runTrigger();
		}
	    }, 2000);
	} else {
	    autoProcOn.setToolTipText(getMessage("$clickToActivate"));
	}

	autoProcOn.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent e) {
		if (autoProcOn.isSelected()) {
		    autoProcOn
			    .setToolTipText(getMessage("$clickToDesactivate"));
		    ProcessTrigger ptg = AutomaticProcess.getTrigger();
		    if (ptg != null && !ptg.isRunning())
			ptg.runTrigger();
		    Common.saveInPropertyFile("cmmtool.process.autoprocess.run",
			    "true", "ini/cmmtool.ini");
		} else {
		    autoProcOn
			    .setToolTipText(getMessage("$clickToActivate"));
		    ProcessTrigger ptg = AutomaticProcess.getTrigger();
		    if (ptg != null) {
			ptg.stopTrigger();
		    }
		    Common.saveInPropertyFile("cmmtool.process.autoprocess.run",
			    "false", "ini/cmmtool.ini");
		}
	    }
	});

	JMenuItem mniAutoProcTime = new JMenuItem();
	mniAutoProcTime.setName("$setTime");
	mniAutoProcTime.setText(getMessage(mniAutoProcTime.getName()));

	mniAutoProcTime.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent arg0) {
		String stTime = "00:00";
		String edTime = "00:01";
		ProcessTrigger ptg = AutomaticProcess.getTrigger();
		if (ptg != null) {
		    stTime = ptg.getStartTriggerTime();
		    edTime = ptg.getEndTriggerTime();
		}
		String[] times = TimeSelector.getTimes(null, 
			getMessage("msgTitle"),
			getMessage("selectAutoProcessHours"),
			getMessage("trigerTimeBegin"), stTime,
			getMessage("trigerTimeEnd"), edTime);
		// Times are applied only when a trigger exists. With no trigger, the dialog opens with the
		// 00:00 and 00:01 defaults and its result is discarded.
		if (ptg != null) {
		    try {
			ptg.setTriggerTimes(times[0], times[1]);
		    } catch (ParseException e) { // not possible
			_log.log(Level.SEVERE, "Bad code modification", e);
		    }
		}
	    }
	});

	JMenuItem mniAutoProc = new JMenuItem();
	mniAutoProc.setName("$launch");
	mniAutoProc.setText(getMessage(mniAutoProc.getName()));

	mniAutoProc.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent arg0) {
		SAMCard sam = null;
		try {
		    if (Common.SECURITY_CARD) {
			sam = SAMManager.getInstance().getCheckedSAMCard(getApplicationFrame());
		    }
		} catch (InvalidCardException e) {
		    // nothing
		}
		// When the security card is required, the process starts only if the card was checked and
		// its PIN verified (a check that throws leaves sam null). Otherwise it always starts.
		if ((sam != null && sam.isPinVerified()) || !Common.SECURITY_CARD) {
		    ProcessManager.getInstance().execute(
			    new AutomaticProcess(CmmTool.this, 1));
		}
	    }
	});

	toolMenu.add(autoProcMenu);

	autoProcMenu.add(mniAutoProc);
	autoProcMenu.add(autoProcOn);
	autoProcMenu.add(mniAutoProcTime);

	// Rechargement des données
	JMenuItem mniUpdateProc = new JMenuItem();
	mniUpdateProc.setName("$updateDB");
	mniUpdateProc.setText(getMessage(mniUpdateProc.getName()));

	mniUpdateProc.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent arg0) {
		SAMCard sam = null;
		try {
		    if (Common.SECURITY_CARD) {
			sam = SAMManager.getInstance().getCheckedSAMCard(getApplicationFrame());
		    }
		} catch (InvalidCardException e) {
		    // nothing
		}
		if ((sam != null && sam.isPinVerified()) || !Common.SECURITY_CARD) {
		    ThreadWithProcessMonitor result = ProcessManager
			    .getInstance().execute(new CMMToolProcess() {
				private ProcessMonitorWithGui m_monitor = new ProcessMonitorWithGui(
					new LoadPattern("Chargement des données"));

				public String getName() {
				    return "Data Loading process";
				}

				public Object performProcess() {
				    try {
					reloadParams();
					checkAndUpdateData(false);
				    } catch (Exception e) {
					String message = "Echec de la mise à jour des données";
					if (e instanceof AbortedRequestException)
					    message = message
						    .concat(" : pas de connexion avec ParkTool");
					if (e instanceof BusyException)
					    message = message
						    .concat(" : ParkTool en cours d'utilisation");
					UserLogger.LOGGER.userPopError(message);
					_log.log(Level.SEVERE, message, e);
				    }
				    return null;
				}

				public ProcessMonitorWithGui getMonitor() {
				    return m_monitor;
				}

			    });
		    // A null result means another process held the manager, so the reload was skipped.
		    if (result == null) {
			_log.severe("A process is running, "
				+ "Data Loading process not executed : ");
		    }
		}
	    }
	});

	// rajouter les nouveaux menus
	toolMenu.add(autoProcMenu);

	autoProcMenu.add(mniAutoProc);
	autoProcMenu.add(autoProcOn);
	autoProcMenu.add(mniAutoProcTime);
	toolMenu.add(mniUpdateProc);

	// gestion du minimum size de la fenêtre principale
	final MainFrame mainFrame = (MainFrame) getApplicationFrame();

	// Le titre
	mainFrame.setFrameTitle(getBundleMsg("msgTitle"));
	mainFrame.addComponentListener(new ComponentListener() {

	    // Any resize below MIN_WIDTH x MIN_HEIGHT is pushed back up to those limits. For example,
	    // 700x300 becomes 810x400.
	    public void componentResized(ComponentEvent e) {
		// la taille minimun en cas de redimentionnement
		int width = mainFrame.getWidth();
		int height = mainFrame.getHeight();
		boolean resize = false;
		if (width < MIN_WIDTH) {
		    resize = true;
		    width = MIN_WIDTH;
		}
		if (height < MIN_HEIGHT) {
		    resize = true;
		    height = MIN_HEIGHT;
		}

		if (resize) {
		    mainFrame.setSize(width, height);
		}
	    }

	    // rien à faire pour ces évenement
	    public void componentHidden(ComponentEvent e) {

	    }

	    public void componentMoved(ComponentEvent e) {

	    }

	    public void componentShown(ComponentEvent e) {

	    }

	});

	// Finir avec les dimensions de la GUI
	this.setPreferredSize(new Dimension(850, 420));

	this.tmg.setPreferredSize(new Dimension(850, 420));

	try {
	    // A missing or non-numeric entry throws. The frame then keeps its default size, and the
	    // state stays as it was, because it is read last.
	    int width = Integer.parseInt(guiProps.getProperty(MAIN_FRAME_SIZE_PROP + MAIN_FRAME_WIDTH_PROP));
	    int height = Integer.parseInt(guiProps.getProperty(MAIN_FRAME_SIZE_PROP + MAIN_FRAME_HEIGHT_PROP));
	    mainFrame.setSize(width, height);
	    frameState = Integer.parseInt(guiProps.getProperty(MAIN_FRAME_SIZE_PROP + MAIN_FRAME_STATE_PROP));
	} catch (Exception e2) {
	    // RAS
	}

	UserLogger.LOGGER.log(
		LogLevel.USER,
		PkfDBData.getPkfDBData().getAllFinatos().size()
			+ " finato(s) ont été importés avec succès");

    } // fin de l'init

    protected void binariseTours() {
	// vérifier si il y a au moins une tournée automatique
	Tour[] tours = TourMgr.getInstance().getToursList();
	boolean tourToBinarise = false;
	for (int i = 0; i < tours.length && !tourToBinarise; i++) {
	    // Only automated tours in state 2 make the binarise action worth confirming. The loop
	    // stops at the first match.
	    if (tours[i].isAutomated() && tours[i].getState() == Istate.TS_CREATED) {
		tourToBinarise = true;
	    }
	}

	if (!tourToBinarise) {
	    UserLogger.LOGGER.userPopWarning(getBundleMsg("no_tour_binarise"));
	} else { // avertissement
	    int res = JOptionPane.showConfirmDialog(getApplicationFrame(),
		    getBundleMsg("binarise_message"),
		    getBundleMsg("binarise_title"),
		    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
	    if (res == JOptionPane.OK_OPTION) {
		BinariseToursProcess btsp = new BinariseToursProcess(this);
		ProcessManager.getInstance().execute(btsp);
	    }
	}
    }

    protected void purgeMenuItemAction() {
	// récuperer la liste des pockets connectées
	JList connectedPpcList = ConnectedPocketList.getList();
	// Si aucune pocket connectée
	if (connectedPpcList.getModel().getSize() <= 1
		&& (connectedPpcList.getModel().getSize() != 1 || connectedPpcList
			.getModel().getElementAt(0).equals("---------"))) {
	    UserLogger.LOGGER.log(LogLevel.USER,
		    getBundleMsg("noPpt_connected"), new PopUpMessage(
			    JOptionPane.ERROR_MESSAGE,
			    getBundleMsg("noPpt_connected")));
	} else { // au moins une pocket connectée
	    // Pour sélectionner une pocket
	    PocketSelector ps = new PocketSelector(getApplicationFrame(),
		    getBundleMsg("title_purging_dialog"), 
		    getBundleMsg("purge_pocket_mess"), 
		    getBundleMsg("Purge"),
		    getBundleMsg("btnCancel"), connectedPpcList);
	    ps.show();
	    String pocketSelected = (String) connectedPpcList.getSelectedValue();

	    // The selection is read from the shared list after the modal dialog closes. The
	    // placeholder entry is never treated as a pocket.
	    if (ps.isOkPressed() && pocketSelected != null
		    && !pocketSelected.equals("---------")) {
		try {
		    PocketPC pocket = PocketPCManagerImpl.getManager()
			    .getPocketPC(pocketSelected);
		    PPCContentOverview contentOver = pocket.getContentOverview();
		    if (contentOver != null) { // le contenu est détecté
			// demander la confirmation
			int res = JOptionPane.showConfirmDialog(
				getApplicationFrame(),
				getBundleMsg("purge_continue"), 
				getBundleMsg("title_purging_dialog"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (res == JOptionPane.OK_OPTION) {// la réponse = OK

			    Tour tourAssigned = TourMgr.getInstance()
				    .getTourAssociatedToAPocket(
					    contentOver.getPpcName());
			    if (tourAssigned != null) { // La pocket est
				// assignée à une
				// tournée
				if (tourAssigned.getType() == Tour.TT_UNKNOWN) {// Tournée
				    // manuelle
				    // : juste
				    // purger
				    ProcessManager.getInstance().execute(
					    new PurgeProcess(tourAssigned,
						    false, this));
				} else {// Tournée automatique : Purger et
				    // Finir
				    ProcessManager.getInstance().execute(
					    new PurgeProcess(tourAssigned,
						    true, this));
				}
			    } else { // Pas de tournée associée
				// Juste purger
				purge(pocket);
			    }
			}
		    } else { // pas de contenu connu
			purge(pocket);
		    }
		} catch (InvalidPocketPC e1) {// la pocket n'est plus
		    // connectée
		    UserLogger.LOGGER.userPopError(getBundleMsg("purge_failed"));
		    _log.log(Level.SEVERE, "Pocket disconnected when purging :",
			    e1);
		}
	    } // l'option Cancel, ne rien faire
	}
    }

    private void purge(PocketPC pocket) {
	ProcessManager.getInstance().execute(new PurgeProcess(pocket, this));
    }

    public void initStandalone(String[] args) throws Exception {
	super.initStandalone(args);
	getMenu("mnuHelp").setText(getMessage("$menu_help"));
	initMainFrame();
    }

    /**
     * cette fonction s'occupe de lire le message dans le fichier properties de ressource
     * 
     * @param key
     *            String la propiété demandée comme clé dans le ressource
     * @return String la chaine correspondant
     */
    protected String getBundleMsg(String key) {
	return getMessage(key);
    }

    private void initMainFrame() {
	// gestion du minimum size de la fenêtre principale
	final MainFrame mainFrame = (MainFrame) getApplicationFrame();
	mainFrame.setExtendedState(frameState);
	// Existing window listeners are removed and added back after ours, so windowClosing here runs
	// before the skeleton's own handlers.
	WindowListener[] listeners = mainFrame.getWindowListeners();
	for (int i = 0; i < listeners.length; i++) {
	    mainFrame.removeWindowListener(listeners[i]);
	}
	mainFrame.addWindowListener(new WindowAdapter() {

	    public void windowClosing(WindowEvent e) {
		try {
		    Object object = e.getSource();
		    if (object == getApplicationFrame()) {
			beforeExit();
		    }

		} catch (Exception e1) {
		    _log.log(Level.SEVERE, "Error treating windowClosing", e1);
		}
	    }

	});

	for (int i = 0; i < listeners.length; i++) {
	    mainFrame.addWindowListener(listeners[i]);
	}
    }

    /**
     * This hook runs when the main frame is closing and does nothing here. Subclasses can override
     * it.
     */
    protected void beforeExit() {

    }

    public void exit() {
	_log.info("EXIT from Cmmtool");
	TourMgr.getInstance().saveAllTours();
	PocketPCManagerImpl.getManager().savePocketPCsToXmlFiles();
	if (tmg != null) {
	    Properties guiProps = new Properties();
	    try {
		guiProps.load(new FileInputStream("ini/GuiProps.ini"));
	    } catch (Exception e) {
		_log.warning("Error loading ini/GuiProps.ini : " + e);
	    }

	    tmg.getGuiProperties(guiProps);

	    JFrame mainWin = getApplicationFrame();
	    frameState = mainWin.getExtendedState();

	    int h = mainWin.getSize().height;
	    int w = mainWin.getSize().width;
	    // A maximised frame stores the minimum size rather than the screen size, so a later
	    // restore to normal state starts small. The state is kept apart and reapplied in
	    // initMainFrame.
	    if (frameState == Frame.MAXIMIZED_BOTH) {
		h = MIN_HEIGHT;
		w = MIN_WIDTH;
	    }
	    // The existing file is loaded first so that keys written by other components survive the
	    // store.
	    guiProps.put(MAIN_FRAME_SIZE_PROP + MAIN_FRAME_STATE_PROP, 
		    String.valueOf(frameState));
	    guiProps.put(MAIN_FRAME_SIZE_PROP + MAIN_FRAME_WIDTH_PROP,
		    String.valueOf(w));
	    guiProps.put(MAIN_FRAME_SIZE_PROP + MAIN_FRAME_HEIGHT_PROP, 
		    String.valueOf(h));

	    // Sauvegarde de la position et taille du dialogue de sélection de
	    // poket
	    PocketSelector.saveBoundsInProperties(guiProps);

	    try {
		guiProps.store(new FileOutputStream("ini/GuiProps.ini"),
			"GuiProperties");
	    } catch (Exception e) {
		_log.warning("Error storing ini/GuiProps.ini : " + e);
	    }
	}

	saveInProperties("cmmtool.cardReader.name", SAMManager.getInstance()
		.getCurrentReaderName());
	MoneoToolAccessorProvider.stopAccessor();
	super.exit();
	SAMManager.getInstance().checkForNotInsertedCards(this);
	UserLogger.LOGGER.user(getBundleMsg("CMMTOOL_stopped"));
    }

    /**
     * Replace existing key=xxx by key=value in ini\cmmtool.ini. If key doesn't exist,
     * key=value is appended at the end of the file
     * 
     * @param key
     * @param value
     * @return true if OK
     */
    public boolean saveInProperties(String key, String value) {
	final String NL = "\n";
	boolean res = true;
	File newFile = new File("ini/cmmtool.ini.new");
	File oldFile = new File("ini/cmmtool.ini");
	BufferedReader reader = null;
	BufferedWriter writer = null;
	String line;

	try {
	    reader = new BufferedReader(new FileReader(oldFile));
	    writer = new BufferedWriter(new FileWriter(newFile));
	    // Copying all lines to new file, except the
	    // one starting with our key
	    // if our key was found, it will be last read line
	    while ((line = reader.readLine()) != null
		    && !line.startsWith(key)) {
		writer.write(line);
		writer.write(NL);
	    }
	    // put new key=value
	    writer.write(key);
	    writer.write(" = ");
	    writer.write(value);
	    writer.write(NL);
	    // Copy all remaining lines
	    while ((line = reader.readLine()) != null) {
		writer.write(line);
		writer.write(NL);
	    }
	} catch (Exception e) {
	    res = false;
	    _log.warning("Error saving " + key + "=" + value
		    + "in Common.PROP_FILE : " + e);
	} finally { // fermer les streams
	    // The old file is replaced only when the copy succeeded and both streams existed and
	    // closed without error. A failure while copying leaves the old file in place, and the
	    // result flag reports it.
	    if (writer != null) {
		boolean writeOk = true;
		boolean readOk = false;
		try {
		    writer.close();
		} catch (IOException e3) {
		    writeOk = false;
		}
		if (reader != null) {
		    readOk = true;
		    try {
			reader.close();
		    } catch (IOException e4) {
			readOk = false;
		    }
		    if (readOk && writeOk && res) {
			// rename of new file
			oldFile.delete();
			newFile.renameTo(oldFile);
		    }
		}
	    }
	}
	return res;
    }

    // doit être appelé en GUI avec un popup du panel
    public void checkAndUpdateData(boolean withPopup)
	    throws AbortedRequestException, FailedRequestException,
	    BusyException {

	UserLogger.LOGGER
		.log(LogLevel.USER,
			"Rechargement de la base de donnée des horodateurs (Parktool) en cours...");

	// tester la date de refresh de la base de donnée
	checkDatabaseRefreshment(withPopup);

	Date newUpdateDate = m_sighorImporterAccessor
		.getNewDateForUpdate(m_lastUpdate);
	// A null date means there is nothing newer than m_lastUpdate, so the local data and
	// m_lastUpdate stay unchanged.
	if (newUpdateDate == null) {
	    return; // La base ne sera pas mise à jour
	}
	HashMap devicesAttributes = m_sighorImporterAccessor.getDeviceList();
	// A null device list throws after the frame is flagged as disconnected. m_lastUpdate is not
	// advanced, so the next call retries.
	if (devicesAttributes == null) {
	    String msg = "Echec de la mise à jour des données : problème avec l'utilisateur (user) ParkTool";
	    _log.log(Level.SEVERE, msg, "");
	    MainFrame mainFrame = (MainFrame) getApplicationFrame();
	    mainFrame.setDataBaseConnexion(false);
	    throw new FailedRequestException(msg);
	}

	PkfDBData sighorDb = PkfDBData.getPkfDBData();
	sighorDb.initData(devicesAttributes);

	// informer si quelques secteurs ont des horodateurs mixtes
	String[] mixed = sighorDb.getMixedCpSoftSectors();
	if (mixed.length > 0) {
	    UserLogger.LOGGER
		    .userError("Il y a des secteurs avec des horodateurs non compatibles");
	    logMixedVersion("Secteurs avec des horodateurs non compatibles : ",
		    mixed);
	}
	// positionne la date de la dernière mise à jour de la base de données
	// locale
	m_lastUpdate = newUpdateDate;
	UserLogger.LOGGER.log(LogLevel.USER, "Mise à jour des données effectuée");

    }

    public static void main(String[] args) {
	// transmission du nom du cfg log avant la lecture des FileHandlers
	try {
	    // forcer le path du fichier Configuration
	    System.setProperty("java.util.logging.config.file",
		    "ini/cmmtoolLog.ini");
	    // lire la configuration complete
	    LogManager.getLogManager().readConfiguration();
	} catch (IOException e) {
	    java.util.logging.Logger.global.log(Level.WARNING,
		    "trouble reading log Configuration", e);
	}
	CmmTool cmmtool = new CmmTool();
	try {
	    String[] ini = new String[1];
	    ini[0] = "ini/cmmtoolModAp.ini";
	    cmmtool.initStandalone(ini);
	} catch (Exception e1) {
	    java.util.logging.Logger.global.log(Level.SEVERE,
		    "Cannot load the Module Applet", e1);
	}
	// Logger information is dumped when the JVM shuts down, whatever the exit path.
	Runtime.getRuntime().addShutdownHook(new Thread() {

	    public void run() {
		LogPropertyReader.dumpLoggerInformations();
	    }

	});
    }

    private void checkDatabaseRefreshment(boolean withPopup)
	    throws AbortedRequestException, FailedRequestException,
	    BusyException {
	// alerte de l'utilisateur lorsque la base de données n'a pas été mis à
	// jour depuis le nombre de jours configuré
	int maxAcceptableDelay = Integer.valueOf(
		Common.getAsStringP(Common.PKF_DATABASE_REFRESH_PERIOD))
		.intValue();
	Date lastDBRefreshDate = m_sighorImporterAccessor
		.getLastDBRefreshDate();
	// A last-refresh date later than this PC's clock gives a negative delay and gets its own
	// message. The day limit is multiplied with a long factor, so 30 days gives 30*24*60*60*1000 =
	// 2 592 000 000 ms without int overflow.
	long nbMsDelay = (new Date()).getTime() - lastDBRefreshDate.getTime();

	if ((nbMsDelay < 0)
		|| (nbMsDelay > (maxAcceptableDelay * 24 * 60 * 60 * 1000L))) {
	    final String mess;
	    if (nbMsDelay < 0)
		mess = "La date de dernière tentative d'import fournie par parktool n'est pas cohérente par rapport à la date de ce PC, veuillez vérifier SVP. Date fournie : "
			+ DateUtils
				.getFormattedDate_dd_MM_yyyy_HHmmss(lastDBRefreshDate);
	    else
		mess = "La base de donnée de parktool n'a pas été mise à jour depuis plus de "
			+ maxAcceptableDelay + " jours";

	    if (withPopup)
		UserLogger.LOGGER.userPopWarning(mess);
	    else
		UserLogger.LOGGER.userError(mess);
	}
    }

    /**
     * Retourne toujours true : la hauteur du composant suit celle du viewport.
     */
    public boolean getScrollableTracksViewportHeight() {
	return true;
    }

    /**
     * Idem getScrollableTracksViewportHeight
     */
    public boolean getScrollableTracksViewportWidth() {
	return true;
    }

    /**
     * Returns the preferred size of the viewport (the visible area) for this component
     */
    public Dimension getPreferredScrollableViewportSize() {
	return this.getPreferredSize();
    }

    /**
     * Returns the amount for a block increment, which is a page's worth of rows or columns,
     * depending on the specified orientation
     */
    public int getScrollableBlockIncrement(Rectangle visibleRect,
	    int orientation, int direction) {
	return 10;
    }

    /**
     * Returns the amount for a unit increment, which is a row or column's worth of pixels,
     * depending on the specified orientation
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect,
	    int orientation, int direction) {
	return 1;
    }

    public int getPoolFrequency() {
	return m_poolFrequency;
    }

    public int getExtraConnectionAttempt() {
	return m_extraConnectionAttempt;
    }
}
