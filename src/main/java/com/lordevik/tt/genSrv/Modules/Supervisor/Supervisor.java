/*
 * Hosts a set of supervision screens in a split pane, with a selector tree on the left and a
 * display manager on the right, and fans tree events out to every screen. init reads a property
 * source, builds the common UI, then loads and registers the screen classes listed in
 * configuration. It then builds a tab or card display manager over them, tells each screen on its
 * own runnable that init has ended, and fills the module menu. The screen map is shared by init,
 * menu building, selection, highlight and exit, and these lock it while iterating. exit stops
 * every screen and stores the split divider position as a user profile.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.DividerUserProfile;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Components.UIUtilities.MetalPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.ISupervisorDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MultiThreadedJob;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.AlarmSupervisionScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.CurrentAlarmSupervisorScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorSupervisionScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.CurrentStatusSupervisorScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.StatusSupervisionScreen;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves both as the data-provider host and the display host handed to each screen through its
 * init call.
 */
public class Supervisor extends PkfModuleApplet implements ISupervisorDataProviderHost, ISupervisorDisplayHost {

	private static final long serialVersionUID = -8018279657227317995L;

	public static final String IDI18N_MNU_LABEL = "mnuSPV";

	/**
	 * Top-level key for an alternate property file; it has the same text as
	 * IDINI_SUPERVISOR_CONFIG_FILE, which is read under a per-screen prefix instead.
	 */
	private static final String IDINI_CONFIGFILE = "configFile";
	/**
	 * List key of screen class names; it also forms the per-screen prefix "supervisor.N", where N
	 * counts from 1.
	 */
	private static final String IDINI_SUPERVISOR_CLASSES = "supervisor";
	private static final String IDINI_SUPERVISOR_CONFIG_FILE = "configFile";
	private static final String IDUP_SUPERVISOR_DIVIDER = "IDUP_SUPERVISOR_DIVIDER";

	public static final int RIGHT_PURGE = 3;
	public static final int RIGHT_EVENT = 4;
	public static final int RIGHT_INDIC = 5;
	/**
	 * Highest of the three right codes above, so getMaximunAccessRight reports 5.
	 */
	private static final int MAX_ACCESS_RIGHT = RIGHT_INDIC;

	private JSplitPaneI18N m_supervisorSplitPane;
	private JSelectorPanel m_supervisorSelectorPanel;
	/* container for supervisorDsiplay */
	private JPanel m_contentPanel;
	/**
	 * Built by initUIData; it stays null until then, which is why focusOn and fireSelected check
	 * it.
	 */
	private IDisplayManager m_supervisorContainer = null;

	private Collection<String> m_AllSupervisorsClassList = null;
	/**
	 * Keyed by fully qualified class name, so a second entry of the same class replaces the first;
	 * only screens reporting isVisible after init are stored.
	 */
	private Map<String, SupervisionScreen<?>> m_completeSupervisorScreenList = Collections.synchronizedMap(new HashMap<String, SupervisionScreen<?>>());

	/**
	 * Members of the last tree selection, kept so getSelectedNode can find the matching nodes
	 * again in the current tree.
	 */
	private Collection<Member> m_selectedMember = new ArrayList<Member>();

	private PropertyReader m_propertyReader = null;
	private String m_configFile = null;
	private DividerUserProfile m_dividerUP;
	/**
	 * Null until the first highlight, in which case getHightlightedMember falls back to the tree's
	 * own member.
	 */
	private Member m_hightLightMember;

	public static void main(String[] args) {
		Supervisor me = new Supervisor();
		// The first argument becomes the default config file; a configFile property read in init
		// still takes precedence over it.
		if (args.length >= 1)
			me.setConfigFile(args[0]);

		try {
			me.initStandalone(args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void init() throws Exception {

		super.init();

		setLayout(new BorderLayout());
		add(buildWaitingPanel());
		final Stopwatch perf = new Stopwatch();
		perf.perfStart();
		debug("init: start", Log.DEBUG_METHOD, this);

		PropertyReader rdr = getPropertyReader();
		// Example: with args[0] "a.ini" and no configFile property, m_configFile stays "a.ini"; if
		// the property exists, its value replaces it.
		m_configFile = rdr.getAsString(IDINI_CONFIGFILE, m_configFile);

		PropertyReader prConfig;
		if (m_configFile == null) {
			prConfig = rdr;
			debug("Property reader initialised from parent PropertyReader =", Log.DEBUG, this);
		} else {
			try {
				prConfig = new PropertyReader(m_configFile);
				debug("Property reader initialised with config file =" + m_configFile, Log.DEBUG, this);
			} catch (IOException ex) {
				logEvent(ex);
				ApplicationContext.handleException(ex);
				// A config file that cannot be read is reported, and the module carries on with
				// the parent reader rather than failing.
				prConfig = rdr;
			}
		}

		/* creation PropertyReader */
		m_propertyReader = prConfig;

		/* initialisation of common UI part (layout, ...) */
		initUICommon();

		/* creation data providing for the UI */
		initSupervisors();

		/* initialisation of the display manager */
		initUIData();

		// Each screen's notifyEndOfInit runs on its own runnable in one job, started while the map
		// is locked so the set of screens cannot change during submission.
		synchronized (m_completeSupervisorScreenList) {
			MultiThreadedJob mt = new MultiThreadedJob();
			for (final SupervisionScreen<?> display : m_completeSupervisorScreenList.values()) {
				mt.add(new Runnable() {
					public void run() {
						display.notifyEndOfInit();
					}
				});
			}
			mt.start();
		}

		// Replaces the waiting panel added at the top of init; the display manager component can
		// only be placed now, after initUIData has created it.
		removeAll();
		setLayout(new BorderLayout());
		add(m_supervisorSplitPane, BorderLayout.CENTER);
		m_contentPanel.add(getSupervisorContainer().getComponent(), BorderLayout.CENTER);

		initMenu();
		debug("init: end", Log.DEBUG_METHOD, this);
		perf.perfEnd();
		debug("init  " + perf.getStringDuration(), Log.DEBUG_METHOD, this);
	}

	protected void initStandalone2() throws Exception {
		ServiceManagerConnection.init(getPropertyReader());
	}

	/**
	 * Walks the configured class list in order and gives entry N its own reader: a separate file
	 * when "supervisor.N.configFile" is set, otherwise a reader scoped to the "supervisor.N"
	 * prefix. For example, the second class listed reads "supervisor.2.configFile" first. Each
	 * class is created through its no-argument constructor and initialised with this host. Only
	 * these four checked exceptions are handled per entry; anything else thrown propagates out of
	 * init.
	 */
	private void initSupervisors() {
		debug("initSupervisors: start", Log.DEBUG_METHOD, this);
		m_AllSupervisorsClassList = m_propertyReader.getAsList(IDINI_SUPERVISOR_CLASSES);
		String strClassname;
		String strCfgFile = null;
		int i = 1;
		PropertyReader pr = null;
		SupervisionScreen<?> currentSpvDisplay = null;
		Iterator<String> iterList = m_AllSupervisorsClassList.iterator();
		while (iterList.hasNext()) {
			strClassname = iterList.next();
			try {
				strCfgFile = m_propertyReader.getAsString(IDINI_SUPERVISOR_CLASSES + "." + i + "." + IDINI_SUPERVISOR_CONFIG_FILE, null);
				if (strCfgFile != null)
					pr = new PropertyReader(strCfgFile);
				else
					pr = new PropertyReader(m_propertyReader, IDINI_SUPERVISOR_CLASSES + "." + i);

				debug("Supervisor #" + i + " is " + strClassname + ":", Log.DEBUG, this);
				debug("Config file is " + strCfgFile, Log.DEBUG, this);
				Class<?> className = Class.forName(strClassname);
				currentSpvDisplay = (SupervisionScreen<?>) className.newInstance();
				debug("Initialise the current Supervisor: " + strClassname, Log.DEBUG, this);
				currentSpvDisplay.init(this, pr);
				if (currentSpvDisplay.isVisible())
					m_completeSupervisorScreenList.put(className.getName(), currentSpvDisplay);

				// Cleared so a failure on the next entry does not leave the previous screen in
				// this variable.
				currentSpvDisplay = null;
			} catch (IOException e) {
				logEvent(e);
				debug("Unable to find file " + strCfgFile + " for Supervisor #" + i + ".", Log.EXCEPTION, this);
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				logEvent(e);
				debug("Class " + strClassname + " not found for Supervisor #" + i, Log.EXCEPTION, this);
				e.printStackTrace();
			} catch (InstantiationException e) {
				logEvent(e);
				debug("Unable to instanciate Class " + strClassname + " for Supervisor #" + i, Log.EXCEPTION, this);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				logEvent(e);
				debug("Illegal Access to Ctor of Class " + strClassname + " for Supervisor #" + i, Log.EXCEPTION, this);
				e.printStackTrace();
			}
			// keep the index aligned with the configured entries even when one fails
			i += 1;

		}
		debug("initSupervisors: end", Log.DEBUG_METHOD, this);
	}

	private void initUIData() {
		debug("initUIData: start", Log.DEBUG_METHOD, this);
		debug("Display Manager Construction ...", Log.DEBUG_METHOD, this);

		synchronized (m_completeSupervisorScreenList) {
			// Expert logins get a tab manager that also uses the message bundle; all others get a
			// card manager over the same map.
			if (((SelririaLoginContext) Main.g_login).isExpertMode()) {
				m_supervisorContainer = new TabDisplayManager(m_completeSupervisorScreenList, getMessageBundle());
			} else {
				m_supervisorContainer = new CardDisplayManager(m_completeSupervisorScreenList);
			}

			//change the selected tab in selector tree when the Tab changed
			m_supervisorContainer.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Maps the newly selected index to a label from IDisplayManager's label array
					// and passes it to the selector panel, keeping the tree in step with the
					// visible screen.
					setSelectedSupervisorTab(IDisplayManager.IDI18N_MNU_LABEL[((IDisplayManager) e.getSource()).getSelectedIndex()]);
				}
			});
		}
		debug("Display Manager Built.", Log.DEBUG_METHOD, this);
		debug("initUIData: end", Log.DEBUG_METHOD, this);
	}

	private void initUICommon() throws Exception {
		debug("initUICommon: start", Log.DEBUG_METHOD, this);

		m_supervisorSplitPane = new JSplitPaneI18N();
		m_supervisorSplitPane.setOpaque(false);

		//tree on the left:
		debug("Tree Selectors construction", Log.DEBUG, this);
		// Built before the display manager exists; the change listener added in initUIData later
		// calls into this panel.
		m_supervisorSelectorPanel = new JSelectorPanel(this);

		m_contentPanel = new MetalPanel(new BorderLayout());
		m_contentPanel.setOpaque(false);

		m_supervisorSplitPane.add(m_supervisorSelectorPanel, JSplitPane.LEFT);
		m_supervisorSplitPane.add(m_contentPanel, JSplitPane.RIGHT);

		m_dividerUP = (DividerUserProfile) getUserProfile(IDUP_SUPERVISOR_DIVIDER, null);
		if (m_dividerUP == null)
			m_dividerUP = new DividerUserProfile(); //set divider to its defaultValue
		m_supervisorSplitPane.setDividerLocation(m_dividerUP.getDividerLocation());
		debug("initUICommon: end", Log.DEBUG_METHOD, this);
	}

	/**
	 * Clears the module menu, then adds the actions of only the first
	 * CurrentAlarmSupervisorScreen, the first CurrentStatusSupervisorScreen and every
	 * IndicatorSupervisionScreen. Screens are met in HashMap order, not configuration order, so
	 * which alarm or status screen counts as first follows that order. A separator follows each
	 * added group unless no screen is left to iterate.
	 */
	private void initMenu() {
		MainFrame.getMainFrame().accessMenu(IDI18N_MNU_LABEL, getMessageBundle()).removeAll();
		refreshMenu();

		synchronized (m_completeSupervisorScreenList) {
			boolean firstcurrent = true, firstStatus = true;
			Iterator<SupervisionScreen<?>> itDisp = m_completeSupervisorScreenList.values().iterator();
			for (; itDisp.hasNext();) {
				SupervisionScreen<?> current = itDisp.next();

				MenuContainer menu = current.getMenu();
				Collection<Action> cAction = menu.getActionCollection();

				boolean baddmenu = false;
				if (firstcurrent && current instanceof CurrentAlarmSupervisorScreen) {
					firstcurrent = false;
					baddmenu = true;
				}

				if (firstStatus && current instanceof CurrentStatusSupervisorScreen) {
					firstStatus = false;
					baddmenu = true;
				}

				if (current instanceof IndicatorSupervisionScreen) {
					baddmenu = true;
				}

				if (baddmenu) {
					for (Iterator<Action> iterator = cAction.iterator(); iterator.hasNext();) {
						Action action = iterator.next();
						debug(" Adding MenuItem " + action.getValue(Action.NAME) + " for Menu " + IDI18N_MNU_LABEL + ".", Log.DEBUG, this);

						addMenu(IDI18N_MNU_LABEL, action);
					}
					if (itDisp.hasNext())
						addSeparator(IDI18N_MNU_LABEL);
				} //end-if
			}//end-for
		}// end-synchronized		
	}

	public PkfModuleApplet getHostModuleApplet() {
		return this;
	}

	public int getMaximunAccessRight() {
		return MAX_ACCESS_RIGHT;
	}

	public Member getMember() {
		// Takes the member of the selector tree's root node, as returned by getTreeNode.
		return getTreeNode().getMember();
	}

	public IExTreeNode getTreeNode() {
		return m_supervisorSelectorPanel.getTree();
	}

	public TranslatableBundle getUIMessageBundle() {
		return getMessageBundle();
	}

	public PropertyReader getUIPropertyReader() {
		return m_propertyReader;
	}

	public Locale getUserLocale() {
		// Always the JVM default locale, whatever the user's login.
		return Locale.getDefault();
	}

	public Object getUserProfile(Object key, Object defaultValue) {
		return getUP(key, defaultValue);
	}

	public void putUserProfile(Object key, Object value) {
		putUP(key, value);
	}

	public void exit() {
		super.exit();

		removeMenu(Supervisor.IDI18N_MNU_LABEL);
		// Each screen is stopped while the map is locked, so a concurrent selection or highlight
		// cannot add screens mid-shutdown.
		synchronized (m_completeSupervisorScreenList) {
			for (SupervisionScreen<?> disp : m_completeSupervisorScreenList.values()) {
				disp.exit();
			}
		}

		if (m_dividerUP != null) {
			// user profile
			m_dividerUP.setDividerLocation(m_supervisorSplitPane.getDividerLocation());
			putUserProfile(IDUP_SUPERVISOR_DIVIDER, m_dividerUP);
		}

		debug("exit", Log.DEBUG_METHOD, this);
	}

	public void fatalError(int n) {
		String msg = "";
		// Code 0 and 1 select a message; any other code shows an empty message before exit.
		if (n == 0) {
			msg = "Error during init of Current Model";
		}
		if (n == 1) {
			msg = "Error during init of Historic Model";
		}
		JOptionPane.showMessageDialog(MainFrame.getMainFrame(), msg, "Fatal Error", JOptionPane.ERROR_MESSAGE);
		exit();
	}

	public void notifyTreeModified() {
		debug("Tree has been modified", Log.DEBUG_METHOD, this);
	}

	/**
	 * Records the members of the new selection, then notifies each screen on its own runnable with
	 * the same node collection. The listener is handed to the job, and the method is synchronized
	 * on this instance, so two selections are not processed at once.
	 */
	public synchronized void selectionChanged(final Collection<IExTreeNode> e, MultiThreadedJob.IAllThreadsTerminated allScreenFilledListener) {
		//Build the list (safe so that it can be reused later)
		m_selectedMember.clear();
		for (IExTreeNode element : e)
			m_selectedMember.add(element.getMember());

		MultiThreadedJob mt = new MultiThreadedJob(allScreenFilledListener);
		for (final SupervisionScreen<?> screen : m_completeSupervisorScreenList.values()) {
			mt.add(new Runnable() {
				public void run() {
					/* pass the same list */
					screen.notifyTreeSelectionChanged(e);
				}
			});
		}
		mt.start();
	}

	private void setConfigFile(String str) {
		m_configFile = str;
		debug("setConfigFile: m_configFile=" + m_configFile, Log.DEBUG_METHOD, this);
	}

	/**
	 * Rebuilds nodes by looking up each stored member's class and id in the current tree, so the
	 * result reflects the tree as it is now; it is empty when nothing has been selected.
	 */
	public Collection<IExTreeNode> getSelectedNode() {
		ArrayList<IExTreeNode> selection = new ArrayList<IExTreeNode>();
		if (m_selectedMember == null || m_selectedMember.isEmpty())
			return selection;

		for (Member element : m_selectedMember) {
			IExTreeNode selectedNode = getTreeNode().getSubTree(element.getClass(), element.getId());
			selection.add(selectedNode);
		}
		return selection;
	}

	public IFdp getUserAssignedFdps() {
		return GlobalCache.getFDPfromUserFdp();
	}

	/**
	 * Looks up the alarm screen by its class name; the result is null when that screen is not
	 * registered (invisible or failed to load) or when catId has no translation.
	 */
	public String getTranslatCatDescForEvent(int catId) {
		String desc = null;
		synchronized (m_completeSupervisorScreenList) {
			Object objectDisp = m_completeSupervisorScreenList.get(CurrentAlarmSupervisorScreen.class.getName());
			AlarmSupervisionScreen disp = (AlarmSupervisionScreen) objectDisp;
			if (disp != null) {
				Map<Integer, String> translateCatDesc = disp.getCategoriesTranslations();
				desc = translateCatDesc.get(new Integer(catId));
			}
		}
		return desc;
	}

	/**
	 * Same lookup as for events, but against the current status screen's category map.
	 */
	public String getTranslatCatDescForStatus(int catId) {
		String desc = null;
		synchronized (m_completeSupervisorScreenList) {
			Object objectDisp = m_completeSupervisorScreenList.get(CurrentStatusSupervisorScreen.class.getName());
			StatusSupervisionScreen disp = (StatusSupervisionScreen) objectDisp;
			if (disp != null) {
				Map<Integer, String> translateCatDesc = disp.getCategoriesTranslations();
				desc = translateCatDesc.get(new Integer(catId));
			}
		}
		return desc;
	}

	public JSelectorPanel getSupervisorSelectorPanel() {
		return m_supervisorSelectorPanel;
	}

	public void notifyTreeIndicatorsChanged(HashMap<Integer, IndicState> globalIndicators) {

	}

	/**
	 * Returns the live values view of the synchronized map, so iterating it needs a lock on the
	 * map, as the other methods here take.
	 */
	public Collection<SupervisionScreen<?>> getAllSupervisorsList() {
		return m_completeSupervisorScreenList.values();
	}

	public IDisplayManager getSupervisorContainer() {
		return m_supervisorContainer;
	}

	public void selectorHighlightChanged(Member member) {
		m_hightLightMember = member;
		synchronized (m_completeSupervisorScreenList) {
			//warn the supervision screens about the selection changed in tree selector
			for (SupervisionScreen<?> disp : m_completeSupervisorScreenList.values()) {
				// Each screen must have current table data here, since its label is read for the
				// debug line.
				debug("Notify " + disp.getCurrentTableData().getLabel() + " hightlight changed with Member " + member, Log.DEBUG, this);
				disp.notifyTreeHighlightChanged(member);
			}
		}
	}

	public Member getHightlightedMember() {
		return (m_hightLightMember == null ? getTreeNode().getMember() : m_hightLightMember);
	}

	/**
	 * The argument must be a fully qualified class name, the map's key; the result is null for an
	 * unregistered screen, and no selection is made before the display manager exists.
	 */
	public SupervisionScreen<?> focusOn(String iSupervisorDisplayClass) {
		SupervisionScreen<?> res = (SupervisionScreen<?>) m_completeSupervisorScreenList.get(iSupervisorDisplayClass);
		if (res != null && getSupervisorContainer() != null)
			getSupervisorContainer().selectComponent(res);
		return res;
	}

	public JMenu getAccessMenu() {
		return MainFrame.getMainFrame().accessMenu(IDI18N_MNU_LABEL, getMessageBundle());
	}

	/**
	 * Forwards module selection to the display manager, which may not exist if called before init
	 * has built it.
	 */
	protected void fireSelected(boolean selected) {
		//when the module is just selected in GS, if selected the current displayed oglet of SuperVisor will be warn
		if (getSupervisorContainer() != null) {
			getSupervisorContainer().fireSelected(selected);
		}
	}

	public void setSelectedSupervisorTab(String tabStr) {
		m_supervisorSelectorPanel.setSelectedSupervisorTab(tabStr);
	}
}
