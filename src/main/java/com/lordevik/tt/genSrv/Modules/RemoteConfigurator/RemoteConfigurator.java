/*
 * Swing module applet that hosts the remote configuration tool. init reads properties, optionally
 * from a local file, and opens the remote-config and download-manager connections. It then
 * registers server and tree callbacks and builds the definition, download and verification screens
 * plus a life alarm action, adding each screen to a tab manager only when the user's access right
 * allows it. Most other methods serve those screens: wrappers around the service connection that
 * log failures and show an error dialog, lazily cached translation maps, and fan-out of server
 * events to the screens. exit saves splitter positions to the user profile, closes the screens,
 * detaches listeners and disposes both connections.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.DividerUserProfile;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.CachesModule.ICacheListener;
import com.lordevik.tt.genSrv.Modules.Financial.TabAndCardDisplayManager;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.ConfigStatusEventFilter;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.ConfigStatusEventListenerImpl;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigEventListenerImpl;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.ModuleAppletSubScreen;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Remote Configurator module applet.
 */

public class RemoteConfigurator extends PkfModuleApplet implements RemoteConfiguratorHostContext
{

	// **
	// Variables
	// **

	private static final long serialVersionUID = -681958591547733259L;
	// properties keys
	private static final String IDINI_CONFIGFILE = "configFile";
    /**
     * Property keys read from m_propReader; the plugin key is package-visible so other classes of
     * this package can read the same property.
     */
    private static final String IDINI_PARK_TREE_NODE = "parkTreeNode";
    private static final String IDINI_REMOTE_CONFIG_CODE = "remoteConfigurationCode";
	private static final String IDINI_MAX_DELAY_PHONE_UPDATE = "maxDelayPhoneUpdate";
	private static final String IDINI_REMOTE_CONFIG_ACTIVATION = "remoteConfigurationActivated";
	static final String IDINI_CALL_BACK_PLUGIN = "callBackPlugin";
	//Internationalization
	private static final String IDI18N_MNU_LABEL = "mnuRC";

	/**
	 * User-profile keys under which each screen's splitter position is stored on exit and restored
	 * in init.
	 */
	private static final String IDUP_RC_CONFIG_DIVIDER = "IDUP_RC_CONFIG_DIVIDER";
	private static final String IDUP_RC_DOWNLOAD_DIVIDER = "IDUP_RC_DOWNLOAD_DIVIDER";
	private static final String IDUP_RC_VERIFY_DIVIDER = "IDUP_RC_VERIFY_DIVIDER";
	private static final String IDUP_RC_LIFE_ALARM_DIVIDER = "IDUP_RC_LIFE_ALARM_DIVIDER";

	// Access rights
	/** definition screen */
	protected static final int RIGHT_CONFIGSCREEN = 1;
	/** verification screen */
	protected static final int RIGHT_VERIFYSCREEN = 2;
	/** download screen */
	protected static final int RIGHT_DOWNLOADSCREEN = 3;
	/** life alarm definition screen */
	protected static final int RIGHT_LIFEALARM = 4;
	/**
	 * Highest right number defined above; returned by getMaximunAccessRight.
	 */
	private static final int MAX_ACCESS_RIGHT = RIGHT_LIFEALARM;

	// GUI elements
	private static final String ID_DEFINITIONS_PANEL = "panels.definition";
	/**
	 * Each panel id is used three ways: as the tab identifier, as the message key for the tab
	 * label, and with ".ico" appended as the icon key.
	 */
	private static final String ID_DOWNLOAD_PANEL = "panels.download";
	private static final String ID_VERIFICATION_PANEL = "panels.verification";

	/**
	 * Starts as the applet's own reader but is replaced in init when a local config file is named,
	 * so every later lookup uses the replacement.
	 */
	private PropertyReader m_propReader;

	private ConfigScreen m_configScreen;

	private DownloadScreen m_downloadScreen;

	private VerifyScreen m_verifyScreen;

	/**
	 * Not shown as a tab; it contributes menu actions and has its own stored splitter position.
	 */
	private LifeAlarmConfigAction m_lifeAlarmConfigFrame;
	
	private RemoteConfigServiceConnection m_remoteConfigServiceConnection;

	private DownloadManagerConnection m_downloadManagerConnection;
	
	private GlobalCache m_globalCache;
	
	/**
	 * Both listeners are kept so exit can remove exactly the instances registered in
	 * initCallbacks.
	 */
	private ConfigStatusEventListenerImpl m_configStatusListener;
	
	private PreparedConfigEventListenerImpl m_preparedConfigEventListener;

	private String m_serverConnectionError;

	/**
	 * The five translation maps start null and are filled on first use by the matching
	 * getTranslated... method; a failed load leaves them null so the next call retries.
	 */
	private Map<Integer, String> m_translatedParamTypes;
	
	private Map<Integer, String> m_translatedSingleValues;
	
	private Map<Integer, String> m_translatedStatuses;
	
	private Map<Integer, String> m_translatedStatusCodes;

	private Map<Integer,String> m_translatedLangueCodes;

	private DividerUserProfile m_configDividerUP;
	private DividerUserProfile m_downloadDividerUP;
	private DividerUserProfile m_verifyDividerUP;
	private DividerUserProfile m_lifeAlarmDividerUP;

	/** used to manage each screen (and its associated menu if present). */
	private TabAndCardDisplayManager m_tabPane;
	/** whether this module is currently selected or not. */
	private boolean m_bIsSelected = false;
	/**
	 * These statics are written in init and read through static getters, so they hold the values
	 * from the most recent init.
	 */
	private static boolean m_isShaper;
	private ConfigFactoryProvider m_configFactoryProvider;
	/**
	 * Set by the first init and cleared by exit; a second init while it is set is only reported
	 * and does not replace it.
	 */
	private static RemoteConfigurator m_instance = null;
	private static boolean m_isGraphicsForTariffEnabled;
	private static List<String> m_tpalImageFileExtensions;
	private static boolean m_isTariffUKTableLinesNbLimited;

	// **
	// Constructor & Inits part
	// **
	/**
	 * init method for this class
	 */
	public void init() throws Exception
	{
		super.init();
		
		if (m_instance == null)
		{
			m_instance = this;
		}
		else
		{
			// The duplicate is both written to the debug log and recorded as an event, but
			// initialisation still continues.
			debug(new RuntimeException("Remote Configurator should be instanciated only once"), Log.EXCEPTION, this);
			logEvent(new RuntimeException("Remote Configurator should be instanciated only once"));
		}
		
		setLayout(new BorderLayout());
		// The waiting panel is shown until the tab pane replaces it at the end of init.
		add(buildWaitingPanel());
		
		// Holds a message key, not text; it is passed to the prompt dialogs, which look up the
		// text.
		m_serverConnectionError = "error.serverConnection";

		// check if a local parameter file is provided
        m_propReader = getPropertyReader();
        // With no configFile property the applet's reader is kept; otherwise all later settings
        // come only from the named file.
        String localConfigFile = m_propReader.getAsString(IDINI_CONFIGFILE, null);
        if (localConfigFile != null)
        {
            m_propReader = new PropertyReader(localConfigFile);
        }

        m_isGraphicsForTariffEnabled = m_propReader.getAsBoolean("displayGraphicsForTariff", false);
		try {
			// The gif, jpg and bmp defaults apply only when the property is missing; other
			// property errors propagate out of init.
			m_tpalImageFileExtensions = m_propReader.getAsStringList("tpalExtensionFiles");
		} catch (MissingPropertyException e) {
			m_tpalImageFileExtensions = new ArrayList<String>();
			m_tpalImageFileExtensions.add("gif");
			m_tpalImageFileExtensions.add("jpg");
			m_tpalImageFileExtensions.add("bmp");
		}
		// Defaults to true when the property is absent, unlike the graphics flag, which defaults
		// to false.
		m_isTariffUKTableLinesNbLimited = m_propReader.getAsBoolean("isTariffUKTableLinesNbLimited", true);
		// The connection must exist before initCallbacks, which attaches listeners to it, and
		// before the factory provider and shaper lookups below.
		m_remoteConfigServiceConnection = new RemoteConfigServiceConnection(this);
		m_downloadManagerConnection = new DownloadManagerConnection();
		m_globalCache = GlobalCache.getInstance();
		//register callbacks
		initCallbacks();

		
		// Calls the connection directly rather than the getAllParameters wrapper, so a server
		// failure here ends init with an exception instead of an error dialog.
		m_configFactoryProvider = ConfigFactoryProvider.getInstance(m_remoteConfigServiceConnection.getAllParameters());

		m_isShaper = m_remoteConfigServiceConnection.isShaper();

		//initialize life alarm config
		m_lifeAlarmConfigFrame = new LifeAlarmConfigAction(this, RIGHT_LIFEALARM);
		// getUP returns null when nothing was stored for this key, which happens on first use; a
		// fresh profile is then created.
		m_lifeAlarmDividerUP = (DividerUserProfile) getUP(IDUP_RC_LIFE_ALARM_DIVIDER, null);

		if (m_lifeAlarmDividerUP == null) {
			m_lifeAlarmDividerUP = new DividerUserProfile();
		}
		m_lifeAlarmConfigFrame.setDividerLocation(m_lifeAlarmDividerUP.getDividerLocation());
		
		//initialize configuration screen
		m_configScreen = new ConfigScreen(this);
		//restore divider location
		m_configDividerUP = (DividerUserProfile) getUP(IDUP_RC_CONFIG_DIVIDER, null);
		if (m_configDividerUP == null) {
			// The definition screen alone gets an explicit default splitter position of 250; the
			// others use the no-argument default.
			m_configDividerUP = new DividerUserProfile(250);
		}
		// add configuration screen if grant to authorization
		if (checkAccessFor(RIGHT_CONFIGSCREEN))
		{
			//Add the configuration screen
			getTabPane().addComponent(ID_DEFINITIONS_PANEL, getMessage(ID_DEFINITIONS_PANEL), getImage(ID_DEFINITIONS_PANEL+".ico"), m_configScreen);
			// The splitter is restored only for screens actually added; every screen is still
			// constructed, because exit and the event methods refer to all of them.
			m_configScreen.setDividerLocation(m_configDividerUP.getDividerLocation());
		}

		//initialize download screen
		m_downloadScreen = new DownloadScreen(this);
		//restore divider location
		m_downloadDividerUP = (DividerUserProfile) getUP(IDUP_RC_DOWNLOAD_DIVIDER, null);
		if (m_downloadDividerUP == null) {
			m_downloadDividerUP = new DividerUserProfile();
		}
		// add download screen if grant to authorization
		if (checkAccessFor(RIGHT_DOWNLOADSCREEN))
		{
			//Add the download screen
			getTabPane().addComponent(ID_DOWNLOAD_PANEL, getMessage(ID_DOWNLOAD_PANEL), getImage(ID_DOWNLOAD_PANEL+ ".ico"), m_downloadScreen);
			m_downloadScreen.setDividerLocation(m_downloadDividerUP.getDividerLocation());
		}

		//initialize verify screen
		m_verifyScreen = new VerifyScreen(this);
		// The default filter is applied before the access check, so it is set even when the
		// verification tab is not shown.
		m_verifyScreen.applyDefaultFilter();
		m_verifyDividerUP = (DividerUserProfile) getUP(IDUP_RC_VERIFY_DIVIDER, null);
		//restore divider location
		if (m_verifyDividerUP == null) {
			m_verifyDividerUP = new DividerUserProfile();
		}
		//add verify screen if grant to authorization
		if (checkAccessFor(RIGHT_VERIFYSCREEN))
		{
			//Add the verify screen
			getTabPane().addComponent(ID_VERIFICATION_PANEL, getMessage(ID_VERIFICATION_PANEL), getImage(ID_VERIFICATION_PANEL+".ico"), m_verifyScreen);
			m_verifyScreen.setDividerLocation(m_verifyDividerUP.getDividerLocation());
		}
		
		// Adds the change Listener on the tab pane. 
		getTabPane().addChangeListener(new ChangeListener()	{
			public void stateChanged(ChangeEvent e) {
				// Fires when the selected tab changes; the sub-screen's GUI is built at most once,
				// and only while this module is the selected one.
				ModuleAppletSubScreen subScreen = (ModuleAppletSubScreen)getTabPane().getSelectedComponent();
				//avoid to initialize the GUI if not necessary 
				if (m_bIsSelected && ! subScreen.isGuiInitialized()){
					subScreen.initGUI();
					subScreen.setGuiInitialized();
			}
		}
		});
				
		//paint & initialize GUI
		this.removeAll();
		// Replaces the waiting panel added at the start of init with the tab pane.
		this.add(getTabPane(), BorderLayout.CENTER);
		//create menu
		initMenu();
		
	} // end init


	private void initMenu(){
		//create menu
		Collection<Action> actions = new ArrayList<Action>();
		//Verification screen actions
		if (checkAccessFor(RIGHT_VERIFYSCREEN))
		{
			// Menu actions come only from the verification screen and the life alarm action, each
			// gated by its own right.
			actions.addAll(m_verifyScreen.getActionForMenu());
		}
		if (checkAccessFor(RIGHT_LIFEALARM)) {
			actions.addAll(m_lifeAlarmConfigFrame.getActionForMenu());
		}			
		
		
		//Allocate Menu Items
		if (actions.size()>0) {
			// An existing menu is emptied before refilling so that repeated calls do not duplicate
			// items; with no actions the menu is removed entirely.
			MainFrame.getMainFrame().accessMenu(IDI18N_MNU_LABEL, getMessageBundle()).removeAll();
		} else {
			removeMenu(IDI18N_MNU_LABEL);
		}
		Iterator<Action> iterateurActions = actions.iterator();
		while (iterateurActions.hasNext()) {
			Action action = iterateurActions.next();
			addMenu(IDI18N_MNU_LABEL, action);
			debug(" Adding MenuItem "+action.getValue(Action.NAME)+ " for Menu "+ IDI18N_MNU_LABEL + ".", Log.DEBUG, this);
		}
		// Called after all items are added so the main frame shows the rebuilt menu once.
		refreshMenu();
		
	}
	
	/**
	 * Like the other server wrappers below, a failure is logged, the connection error dialog is
	 * shown, and null is returned, so callers must handle a null list.
	 */
	public List<ParamType> getParkPreparableParameters(Integer parkId) {
		try
		{
			return m_remoteConfigServiceConnection.getElementPreparableParameters(parkId);
		} catch (Exception e)
		{
			logEvent(e);
			promptDialogRet(m_serverConnectionError, 0);
			return null;
		}
	}

	public List<ParamType> getParkQueueableParameters(Integer parkId) {
		try
		{
			return m_remoteConfigServiceConnection.getElementQueueableParameters(parkId);
		} catch (Exception e)
		{
			logEvent(e);
			promptDialogRet(m_serverConnectionError, 0);
			return null;
		}
	}

	public List<ParamType> getAllParametersPreparable() {
		try
		{
			return m_remoteConfigServiceConnection.getAllParametersPreparable();
		} catch (Exception e)
		{
			logEvent(e);
			promptDialogRet(m_serverConnectionError, 0);
			return null;
		}
	}

	public List<ParamType> getAllParametersQueueable() {
		try
		{
			return m_remoteConfigServiceConnection.getAllParametersQueueable();
		} catch (Exception e)
		{
			logEvent(e);
			promptDialogRet(m_serverConnectionError, 0);
			return null;
		}
	}

	public List<ParamType> getAllParameters() {
		try
		{
			return m_remoteConfigServiceConnection.getAllParameters();
		} catch (Exception e)
		{
			logEvent(e);
			promptDialogRet(m_serverConnectionError, 0);
			return null;
		}
	}

	/**
	 * These two wrappers report failure through promptDialog rather than promptDialogRet, and also
	 * return null on error.
	 */
	public List<ISimpleConfig> getSavedPreparedSimpleConfigs(Integer parkId)
	{
		try
		{
			return m_remoteConfigServiceConnection.getSavedPreparedSimpleConfigs(parkId);
		} catch (Exception e) {
			logEvent(e);
			promptDialog(m_serverConnectionError, 0);
			return null;
		}		
	}

	public MultiHashMap<ParamType, ISimpleConfig> getSortedPreparedSimpleConfigs(Integer parkId) {
		try
		{
			return m_remoteConfigServiceConnection.getSortedPreparedSimpleConfigs(parkId);
		} catch (Exception e) {
			logEvent(e);
			promptDialog(m_serverConnectionError, 0);
			return null;
		}		
	}

	/**
	 * Returns null before the first init and after exit.
	 */
	public static RemoteConfigurator getDefaultInstance() {
		return m_instance;
	}

	/**
	 * OldDataException is rethrown so the caller can react to it; every other failure is logged,
	 * shown, and turned into a null result.
	 */
	public PreparedConfig getSavedPreparedConfig(ISimpleConfig simpleConfig) throws OldDataException{
		try
		{
			return m_remoteConfigServiceConnection.getSavedPreparedConfig(simpleConfig);
		} catch (OldDataException ode) {
			throw ode;
		} catch (Exception e) {
			logEvent(e);
			promptDialog(m_serverConnectionError, 0);
			return null;
		}		
	}

	public ConfigFactoryProvider getConfigFactoryProvider() {
		return m_configFactoryProvider;
	}
	
	public ParamType getParamType(Integer paramTypeId) {
		try
		{
			return m_remoteConfigServiceConnection.getParamType(paramTypeId);
		} catch (Exception e) {
			logEvent(e);
			promptDialogRet(m_serverConnectionError, 0);
			return null;
		}		
	}
	

	/**
	 * Saves and queues the subset for the given members, reports members whose download failed,
	 * then marks every config of the subset as queue-blocked. OldDataException propagates; other
	 * failures are logged and shown with the waiting action left paused.
	 */
	public void saveAndQueueConfigSubSet(String actionId, List<Member> members, ConfigSubSet subset, boolean isNotificationActiv) throws OldDataException
	{
		try
		{
			DownloadResult downloadResult = m_remoteConfigServiceConnection.saveAndQueueConfigSubSet(members, subset, isNotificationActiv);
			if (!downloadResult.getListOfMembersWhoseDownloadFailed().isEmpty()) {
				// The waiting action is paused while the modal dialog is shown and resumed
				// afterwards; with no failed members it is simply resumed.
				WaitingActionController.pause(actionId);
				String message = getMessage("error.configurationsNotQueuedForSomDevices");
				// Message layout: the translated header, then up to four failed member labels,
				// then up to four translated error keys, each list on its own line.
				message = message + "\n" + createMessageForMembersKo(downloadResult) + "\n" + createMessageForErrors(downloadResult);
				new PromptDialog(m_strLabel, message , 1).show();
			}
			WaitingActionController.resume(actionId);
			//block the queue of every config of the subset
			List<ISimpleConfig> configs = subset.getConfigs();
			// The cast assumes every config of the subset is a SimpleConfig.
			for (Iterator iter = configs.iterator(); iter.hasNext();)
			{
				SimpleConfig simpleConfig = (SimpleConfig)iter.next();
				// Every config is marked locally, but only preparable ones are sent back to the
				// server with updateConfig.
				simpleConfig.setQueueBlocked(true);
				//preparable configs are also updated on the server
				if (simpleConfig.getParamType().isPreparable())
				{
					m_remoteConfigServiceConnection.updateConfig(simpleConfig);
				}
			}				
		} catch (OldDataException ode) {
			throw ode;
		} catch (Exception e) {
			logEvent(e);
			WaitingActionController.pause(actionId);
			promptDialogRet(m_serverConnectionError, 0);
		}		
	}
	
	/**
	 * Joins translated error keys with " , " after each, in the set's iteration order. Example:
	 * with 6 errors, indices 0 to 3 are appended and "..." follows the fourth; with exactly 4
	 * errors all four are appended and no "..." is added.
	 */
	@SuppressWarnings("unchecked")
		private String createMessageForErrors(DownloadResult downloadResult)
	{
		StringBuffer ret = new StringBuffer("");
		HashSet<String> errors = downloadResult.getErrorsList();
		int i = 0;
		for (Iterator<String> iterator = errors.iterator(); iterator.hasNext();) {
			String error = iterator.next();
			ret.append(getMessage(error)).append(" , ");
			if (i >=3 && errors.size()>4 ) {
				ret.append("...");
				break;
			}
			i++;
		}
		return ret.toString();
	}
	
	/**
	 * Same truncation as createMessageForErrors, applied to member labels. Example: 5 failed
	 * members give "A , B , C , D , ..." and the fifth is omitted; 3 members give "A , B , C , ".
	 */
	@SuppressWarnings("unchecked")
	private String createMessageForMembersKo(DownloadResult downloadResult)
	{
		StringBuffer ret = new StringBuffer("");
		List<Member> membersKo = downloadResult.getListOfMembersWhoseDownloadFailed();
		for (int i=0 ;i< membersKo.size(); i++)
		{
			ret.append(membersKo.get(i).getLabel()).append(" , ");
			if (i >=3 && membersKo.size()>4) {
				ret.append("...");
				break;
			}
		}
		return ret.toString();
	}
	
	/**
	 * These three helpers forward a message key with a fixed type code to the base-class prompt
	 * methods.
	 */
	public void promptInfoDialog(String messageKey)
	{
		promptDialog(messageKey, 1);
	}
	
	public boolean promptQuestionDialog(String messageKey)
	{
		return promptDialog(messageKey, 3);
	}
	
	/**
	 * This method display a prompt question dialog.
	 * 
	 * @param messageKey
	 * @return the option that has been chosen.
	 */
	public int promptQuestionDialogRet(String messageKey)
	{
		return promptDialogRet(messageKey, 100);
	} 

	public RemoteConfigServiceConnection getRCServiceConnection() {
		return m_remoteConfigServiceConnection;
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext#getDownloadManagerConnection()
	 */
	public DownloadManagerConnection getDownloadManagerConnection() {
		return m_downloadManagerConnection;
	}


    /**
     * Both getters throw if the property is missing or cannot be converted; no default is
     * supplied.
     */
    public String getTreeId() throws Exception
    {
        return getPropReader().getAsString(IDINI_PARK_TREE_NODE);
    }

    public int getRemoteConfigurationCode() throws Exception
    {
        return getPropReader().getAsInteger(IDINI_REMOTE_CONFIG_CODE);
    }


    /**
     * Falls back to 30 when the property is missing or invalid.
     */
    public int getMaxDelayPhoneUpdate() {
        try {
            return getPropReader().getAsInteger(IDINI_MAX_DELAY_PHONE_UPDATE);
        }
        catch (PropertyException e) {
            return 30;
        }
    }

    /**
     * Any PropertyException is logged and treated as not activated.
     */
    public boolean isRemoteConfigurationActivated() 
    {
		boolean isRemoteConfigurationActivated = false;
		try {
			isRemoteConfigurationActivated = getPropReader().getAsBoolean(IDINI_REMOTE_CONFIG_ACTIVATION);
		} catch (PropertyException e) {
            logEvent(e);
		}
			return isRemoteConfigurationActivated;
    }

	/**
	 * Registers three listeners: tree-node events from the global cache, prepared-config events
	 * and config-status events from the service connection.
	 */
	private void initCallbacks() {
		//call back tree node events
		m_globalCache.addTreeNodeEventListener(new ParametersNodeEventListener());
		//call back save PreparedConfig(Parameters)
		m_preparedConfigEventListener = new PreparedConfigEventListenerImpl(this);
		m_remoteConfigServiceConnection.setPreparedConfigListener(m_preparedConfigEventListener);
		//status listener
		m_configStatusListener = new ConfigStatusEventListenerImpl(this);
		// Status events are filtered by the current user's filter providers, combined by
		// getFDPfromUserFdp.
		IFdp fdp = getFDPfromUserFdp(GetFdpForUser());
		m_configStatusListener.setFilter(new ConfigStatusEventFilter(fdp));
		m_remoteConfigServiceConnection.setConfigStatusListener(m_configStatusListener);
	}

	/**
	 * Prepared-config events go to the definition and download screens only; these forwards assume
	 * init has created both screens.
	 */
	public void preparedConfigAdded(SimpleConfig config) {
		m_configScreen.preparedConfigAdded(config);
		m_downloadScreen.preparedConfigAdded(config);
		
	}

	public void preparedConfigRemoved(SimpleConfig config) {
		m_configScreen.preparedConfigRemoved(config);
		m_downloadScreen.preparedConfigRemoved(config);
	}

	public void preparedConfigModified(SimpleConfig config) {
		m_configScreen.preparedConfigModified(config);
		m_downloadScreen.preparedConfigModified(config);
	}

	/**
	 * The null check covers status events that arrive while the verification screen is not yet
	 * built.
	 */
	public void configStatusUpdated(Collection<ConfigStatus> status) {
		if (m_verifyScreen != null) {
			m_verifyScreen.configStatusUpdated(status);
		}
	}

	public void configStatusRemoved(Collection<ConfigStatus> status) {
		if (m_verifyScreen != null) {
			m_verifyScreen.configStatusRemoved(status);
		}
	}

	public PropertyReader getPropReader() {
		return m_propReader;
	}


	/**
	 * Lets screens reach applet services through the host context.
	 */
	public PkfModuleApplet getModuleApplet() {
		return this;
	}


	/**
	 * Saves splitter positions, closes each screen, detaches the two service listeners, disposes
	 * both connections and clears the static instance so a later init registers again.
	 */
	public void exit()
	{
		super.exit();
		// remove menu
	    removeMenu(IDI18N_MNU_LABEL);
	    // Sauvegarde position des Splitpane
	    if (m_configDividerUP!=null || m_configScreen != null) {
	    	// Each splitter position is copied back into its profile object and stored under the
	    	// same key that init reads.
	    	m_configDividerUP.setDividerLocation(m_configScreen.getDividerLocation());
	    	putUP(IDUP_RC_CONFIG_DIVIDER,m_configDividerUP);
	    }
	    if (m_downloadDividerUP!=null || m_downloadScreen != null) {
	    	m_downloadDividerUP.setDividerLocation(m_downloadScreen.getDividerLocation());
	    	putUP(IDUP_RC_DOWNLOAD_DIVIDER,m_downloadDividerUP);
	    }
	    if (m_verifyDividerUP!=null || m_verifyScreen != null) {
	    	m_verifyDividerUP.setDividerLocation(m_verifyScreen.getDividerLocation());
	    	putUP(IDUP_RC_VERIFY_DIVIDER,m_verifyDividerUP);
	    }
	    if (m_lifeAlarmDividerUP!=null || m_lifeAlarmConfigFrame != null) {
	    	m_lifeAlarmDividerUP.setDividerLocation(m_lifeAlarmConfigFrame.getDividerLocation());
	    	putUP(IDUP_RC_LIFE_ALARM_DIVIDER,m_lifeAlarmDividerUP);
	    }
	
		// Each screen is closed only when it was created.
		if (m_configScreen != null)
		{
			m_configScreen.exit();
		}

		if (m_downloadScreen != null)
		{
			m_downloadScreen.exit();
		}

		if (m_verifyScreen != null)
		{
			m_verifyScreen.exit();
		}

		//removeCallback
		if (m_remoteConfigServiceConnection != null)
		{
			// Listeners are removed before dispose; the field is then nulled, so the null check
			// skips this block on a repeated exit.
			m_remoteConfigServiceConnection.removeConfigStatusListener(m_configStatusListener);
			m_remoteConfigServiceConnection.removePreparedConfigListener(m_preparedConfigEventListener);
			m_remoteConfigServiceConnection.dispose();
			m_remoteConfigServiceConnection = null;
		}
		
		if (m_downloadManagerConnection != null)
		{
			m_downloadManagerConnection.dispose();
			m_downloadManagerConnection = null;
		}

		// Clearing the instance makes getDefaultInstance return null and lets a new init take the
		// instance slot.
		m_instance= null;
	}
	
    /**
     * Tree changes need no handling here; park changes arrive through ParametersNodeEventListener.
     */
    public void parkTreeChanged(IExTreeNode exTreeNode)
    {

    }

	/**
	 * Loads the map from the server on first use with the default locale; on failure returns a
	 * fresh empty map without caching it, so the next call retries.
	 */
	public Map<Integer, String> getTranslatedParamTypes() {
		if (m_translatedParamTypes == null) {
			//translation has not yet been done
			//so call the server to get them
			try {
				m_translatedParamTypes = getRCServiceConnection().getTranslatedParamTypes(Locale.getDefault());
			} catch (Exception e) {
				debug("In RemoteConfigurator.getTranslatedParamTypes(): " + e.getMessage(),Log.EXCEPTION,this);
				logEvent(e);
				return new HashMap<Integer, String>();
			}
		}
		return m_translatedParamTypes;
	}

	/**
	 * Looks up one label in the lazily loaded map: "?!!?" when the map could not be loaded, "??"
	 * when the id has no entry.
	 */
	public String getTranslatedParamType(Integer paramTypeId) {
		if (m_translatedParamTypes == null) {
			//translation has not yet been done
			//so call the server to get them
			try {
				m_translatedParamTypes = getRCServiceConnection().getTranslatedParamTypes(Locale.getDefault());
			} catch (Exception e) {
				debug("In RemoteConfigurator.getTranslatedParamType(): " + e.getMessage(),Log.EXCEPTION,this);
				logEvent(e);
			}
		}
		if (m_translatedParamTypes == null) {
			return "?!!?";
		}
		String translation = m_translatedParamTypes.get(paramTypeId);
		if (translation == null) {
			translation = "??";
		}
		return translation;
	}
	
	/**
	 * Same lazy load and fallback labels as getTranslatedParamType, for single values.
	 */
	public String getTranslatedSingleValue(Integer singleValueId) {
		if (m_translatedSingleValues == null) {
			//translation has not yet been done
			//so call the server to get them
			try {
				m_translatedSingleValues = getRCServiceConnection().getTranslatedSingleValues(Locale.getDefault());
			} catch (Exception e) {
				debug("In RemoteConfigurator.getTranslatedSingleValue(): " + e.getMessage(),Log.EXCEPTION,this);
				logEvent(e);
			}
		}
		if (m_translatedSingleValues == null) {
			return "?!!?";
		}
		String translation = m_translatedSingleValues.get(singleValueId);
		if (translation == null) {
			translation = "??";
		}
		return translation;
	}

	/**
	 * Get translated status code.
	 * @param statusId
	 * @return the translation, "??" if unknown, "?!!?" if the translations could not be loaded.
	 */
	public String getTranslatedStatusCode(Integer statusId) {
		// The status codes map is separate from the statuses map filled by getTranslatedStatus.
		if (m_translatedStatusCodes == null) {
			//translation has not yet been done
			//so call the server to get them
			try {
				m_translatedStatusCodes = getRCServiceConnection().getTranslatedStatusCodes(Locale.getDefault());
			} catch (Exception e) {
				debug("In RemoteConfigurator.getTranslatedStatusCodes(): " + e.getMessage(),Log.EXCEPTION,this);
				logEvent(e);
			}
		}
		if (m_translatedStatusCodes == null) {
			return "?!!?";
		}
		String translation = m_translatedStatusCodes.get(statusId);
		if (translation == null) {
			translation = "??";
		}
		return translation;
	}
	/**
	 * Get translated status.
	 * @param statusId
	 * @return the translation, "??" if unknown, "?!!?" if the translations could not be loaded.
	 */
	public String getTranslatedStatus(Integer statusId) {
		// Shares m_translatedStatuses with getTranslatedStatuses, so whichever is called first
		// loads it for both.
		if (m_translatedStatuses == null) {
			//translation has not yet been done
			//so call the server to get them
			try {
				m_translatedStatuses = getRCServiceConnection().getTranslatedStatuses(Locale.getDefault());
			} catch (Exception e) {
				debug("In RemoteConfigurator.getTranslatedStatus(): " + e.getMessage(),Log.EXCEPTION,this);
				logEvent(e);
			}
		}
		if (m_translatedStatuses == null) {
			return "?!!?";
		}
		String translation = m_translatedStatuses.get(statusId);
		if (translation == null) {
			translation = "??";
		}
		return translation;
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext#getTranslatedStatuses()
	 */
	public Map<Integer, String> getTranslatedStatuses() {
		// On failure returns an empty map instead of the "?!!?" label used by getTranslatedStatus.
		if (m_translatedStatuses == null) {
			//translation has not yet been done
			//so call the server to get them
			try {
				m_translatedStatuses = getRCServiceConnection().getTranslatedStatuses(Locale.getDefault());
			} catch (Exception e) {
				debug("In RemoteConfigurator.getTranslatedStatus(): " + e.getMessage(),Log.EXCEPTION,this);
				logEvent(e);
				return new HashMap<Integer, String>();
			}
		}
		return m_translatedStatuses;
	}
	/**
	 * Same lazy load and fallback labels, for language codes.
	 */
	public String getTranslatedLangueCode(Integer id) {
		if (m_translatedLangueCodes == null) {
			//translation has not yet been done
			//so call the server to get them
			try {
				m_translatedLangueCodes = getRCServiceConnection().getTranslatedLangueCodes(Locale.getDefault());
			} catch (Exception e) {
				debug("In RemoteConfigurator.getTranslatedLangueCodes(): " + e.getMessage(),Log.EXCEPTION,this);
				logEvent(e);
			}
		}
		if (m_translatedLangueCodes == null) {
			return "?!!?";
		}
		String translation = m_translatedLangueCodes.get(id);
		if (translation == null) {
			translation = "??";
		}
		return translation;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext#setMessage(java.lang.String)
	 */
	public void setMessage(String key) {
		// The key is passed on as-is to the help status text.
		super.setHelpStatusText(key);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext#clearMessage()
	 */
	public void clearMessage() {
		// Shows the blank message key instead of leaving the previous text.
		super.setHelpStatusText("message.blank");
	}


	/**
	 * Convert a collection of GenericFilterDataProvider into a IFdp.<br>
	 * Elements that are not IFdp are replaced by an accept-all filter.
	 * @param collection
	 * @return the combined filter
	 */
	public IFdp getFDPfromUserFdp(Collection<GenericFilterDataProvider> collection) {
		// Every element becomes one child of an AND filter. Example: [fdpA, plainB] gives
		// AND(fdpA, AcceptAll), because plainB is not an IFdp.
		AndFdp fdp = new AndFdp();
		if (collection != null) {
			for (Iterator<GenericFilterDataProvider> iterator = collection.iterator(); iterator.hasNext();) {
				GenericFilterDataProvider element = iterator.next();
				if (element instanceof IFdp) {
					fdp.addFdp((IFdp) element);
				} else {
					fdp.addFdp(new AcceptAllFdp());
				}
			}
		} else {
			// A null collection gives a single accept-all child; an empty collection gives an AND
			// with no children.
			fdp.addFdp(new AcceptAllFdp());
		}
		return fdp;
	}
	
	/**
	 * Both status getters return null when no verification screen exists.
	 */
	public List<ConfigStatus> getConfigStatuses() {
		if (m_verifyScreen == null) {
			return null;
		} 
		return m_verifyScreen.getConfigStatuses();
	}
	

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext#getTreeStatuses()
	 */
	public Map<Integer, Icon> getTreeStatuses() {
		if (m_verifyScreen == null) {
			return null;
		} 
		return m_verifyScreen.getTreeStatuses();
		
	}


	/**
	 * Returns RIGHT_LIFEALARM, the highest right defined here.
	 */
	public int getMaximunAccessRight() {
		return (MAX_ACCESS_RIGHT);
	}

	
	/**
	 * Forwards park-related tree-cache events to the definition and download screens; moves,
	 * forbidden nodes and the remaining callbacks are ignored.
	 */
	private class ParametersNodeEventListener implements ICacheListener
	{

		public void nodeDeleted(IExTreeNode deletedTreeNode,IExTreeNode parentTreeNode) {
			debug("Notification received: nodeDeleted", Log.DEBUG_METHOD, this );
		    // Only nodes whose member is a Park trigger updates; other node types are ignored.
		    if (deletedTreeNode.getMember() instanceof Park) {
		    	m_configScreen.parkNodeDeleted(deletedTreeNode);
		    	m_downloadScreen.parkNodeDeleted(deletedTreeNode);
		    }				
		}

		public void nodeAdded(IExTreeNode addedTreeNode, int index,	IExTreeNode parentTreeNode) {
			debug("Notification received: nodeAdded", Log.DEBUG_METHOD, this );
		    if (addedTreeNode.getMember() instanceof Park) {
		    	m_configScreen.parkNodeAdded(addedTreeNode);
		    	m_downloadScreen.parkNodeAdded(addedTreeNode);
		    }						
		}

		public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode, IExTreeNode newParentTreeNode, int insertionIndex) {
			//do nothing
		}

		public void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode) {
			//do nothing
		}

		public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode,
								IExTreeNode parentTreeNode)
		{
			debug("Notification received: nodeChanged", Log.DEBUG_METHOD, this );
		    // Changes count as park changes when the parent node's member is the Root, unlike add
		    // and delete, which test the node's own member.
		    if (parentTreeNode.getMember() instanceof Root) {
		    	m_configScreen.parkNodeChanged(oldTreeNode,newTreeNode);
		    	m_downloadScreen.parkNodeChanged(oldTreeNode,newTreeNode);
		    }					
		}

		/**
		 * Both remaining callbacks intentionally have empty bodies.
		 */
		public void remainAuthorizedPDNumber(int pdNumber) {
			
		}

		public void nodeGlobal(String treeId) {
			
		}
		
		
	}
	
	/**
	 * Called when this applet is selected or unselected, to
	 * load the selected sub screen's GUI if not already done.
	 * 
	 */
	protected void fireSelected(boolean isSelected)
	{
		// stores that this service is currently selected or not
		m_bIsSelected = isSelected;
		// Only selection triggers work; unselection just records the flag read by the tab change
		// listener.
		if (isSelected)
		{
			// loads if necessary the sub screen's GUI
			ModuleAppletSubScreen subScreen = 
				(ModuleAppletSubScreen) getTabPane().getSelectedComponent();
			// The null check covers a tab pane with no tabs, which happens when no screen right
			// was granted.
			if (subScreen != null && !subScreen.isGuiInitialized())
			{
				subScreen.initGUI();
				subScreen.setGuiInitialized();
			}
		}
	}


	/**
	 * Reads the value fetched from the server during init; false before any init.
	 */
	public static boolean isShaper() {
		return m_isShaper;
	}
	
	/**
	 * Returns the main frame's menu for this module's label, the same menu initMenu fills.
	 */
	public JMenu getAccessMenu()
	{
		return MainFrame.getMainFrame().accessMenu(IDI18N_MNU_LABEL, getMessageBundle());
	}


	public static boolean isGraphicsForTariffEnabled() {
		return m_isGraphicsForTariffEnabled;
	}


	/**
	 * Returns the list itself, as read in init or built from the three defaults.
	 */
	public static List<String> getTpalExtensionFiles() {
		return m_tpalImageFileExtensions;
	}


	public static boolean isTariffUKTableLinesNbLimited() {
		return m_isTariffUKTableLinesNbLimited;
	} 
	/**
	 * Displays the Definition tab.
	 */
	public void displayDefinitionsTab()
	{
		// Selection fires the tab change listener, which builds the screen's GUI if needed.
		getTabPane().setSelectedComponent(ID_DEFINITIONS_PANEL);
	}
	
	/**
	 * Displays the Download tab.
	 */
	public void displayDownloadTab()
	{
		getTabPane().setSelectedComponent(ID_DOWNLOAD_PANEL);
	}
	
	/**
	 * Displays the Verification tab.
	 */
	public void displayVerificationTab()
	{
		getTabPane().setSelectedComponent(ID_VERIFICATION_PANEL);
	}
	/**
	 * May return a screen that is not shown as a tab when the verification right is missing.
	 */
	public VerifyScreen getVerifyScreen() {
		return m_verifyScreen;
	}	
	public TabAndCardDisplayManager getTabPane()
	{
		if (m_tabPane == null)
		{
			// Created lazily on first call, so init can use it before the field is set; the flag
			// passed is the negation of the login's expert mode.
			m_tabPane = new TabAndCardDisplayManager(!((SelririaLoginContext) Main.g_login).isExpertMode());
		}
		return m_tabPane;
	}


	/**
	 * Delegates to the download screen, which init always creates.
	 */
	public List<Member> getSelectedMembers() {
		return m_downloadScreen.getSelectedMembers();
	}
	
	/**
	 * Unlike the wrappers above, exceptions from the connection propagate to the caller with no
	 * dialog.
	 */
	public ORFTypesList getOrfTypes(Integer parkId) throws Exception
	{
		return m_remoteConfigServiceConnection.getOrfTypes(parkId);
	}
	
}
