package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugSink;
import com.lordevik.tt.genSrv.Components.Debug.DebugSinkLoader;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.VersionDefinition;
import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministratorConnection;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.net.URL;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import javax.management.MBeanServer;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

abstract public class ModuleApplet
                  extends JPanel
                  implements IModule, HostContext {

    private static final long serialVersionUID = 1L;

    public static final String ID_TAB_LABEL = "tabLabel";
    /** The message key for the tab module menu name */
    public static final String ID_MODULE_MENU = "mnuMods";
    /** The message key for the access rights */
    public static final String ID_ACCESS_LEVEL = "lblAccess";
    /** Default debug level */
    protected static final long DFLT_DEBUG_LEVEL = 1;

    public static final String FDP_LIST = "fdpList";

    public static final int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;
    public static final int INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE;
    public static final int WARNING_MESSAGE = JOptionPane.WARNING_MESSAGE;
    public static final int QUESTION_MESSAGE = JOptionPane.QUESTION_MESSAGE;
    /** Question Message with yes, no and cancel */
    public static final int QUESTION_YES_NO_CANCEL_MESSAGE = 100;
    /** Question Message with ok */
    public static final int ERROR_ACK_MESSAGE = 101;

    public static final Cursor WAIT_CURSOR
    = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    public static final Cursor DEFAULT_CURSOR
    = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);


    private static ModuleApplet g_standaloneModule = null;

    private int m_iAccessRight = 0;
    protected String m_strLabel = "??";
    private boolean m_flgAdded = false;
    private boolean m_flgInitDone = false;
    private IModuleContainer m_container = MainFrame.getModuleContainer();
    private TranslatableBundle m_messageBundle;

    private Map<Locale, TranslatableBundle> m_mapMessagesForLocale
    = new HashMap<Locale, TranslatableBundle>();

    private DebugDispatcher m_debug;
    private PropertyReader m_propertyReader;
    private LogEventFactory m_eventFactory;

    protected ModuleApplet m_parent = null;

    /**
     * List of sub modules as declared in the source code.
     */
    private LinkedList<SubModule> m_subModules = new LinkedList<SubModule>();

    /**
     * List of sub modules as created in the module instance.
     */
    private LinkedList m_subModDefInst = null;

    private double m_dblDefaultDividerLocation = 0.1d;

    /** Database connection used for standalone application */
    private ObservableConnection m_db;

    private UserAdministratorConnection m_userAdmin = null;

    private Object m_customInitLock = new Object();
    private boolean m_customInitDone = false;
    private int m_index;

    /** Constructor
     */
    public ModuleApplet() {
        super();

        m_strLabel = ID_TAB_LABEL;
        // The tab label falls back in three steps. First the bundle from buildBundle, which
        // subclasses may override, then a bundle located by this object's package, and last the
        // Skeleton package's bundle. The label keeps the raw key "tabLabel" if every lookup fails.
        try {
            m_messageBundle = buildBundle();
            m_strLabel = m_messageBundle.getMessageWithoutMnemonic(ID_TAB_LABEL);
        } catch (MissingResourceException mEx) {
            try {
                Main.debug("ModuleApplet()" + mEx);
                m_messageBundle = new TranslatableBundle(new JPackage(this));
                m_strLabel = m_messageBundle.getMessageWithoutMnemonic
                (ID_TAB_LABEL);
            } catch (MissingResourceException mEx2) {
                Main.debug("Warning ! " + mEx.getMessage());
                Main.debug("Warning ! Using default resource bundle in Skeleton package");
                // The first exception is logged, not the second, so the log shows why the class's
                // own bundle was missing.
                Main.logEvent(Main.IDEVENT_EXCEPTION, 2, null, mEx);
                m_messageBundle = new TranslatableBundle(new JPackage(Main.class));
            }
        }

        // Seeds the per-locale cache with the default locale's bundle, so
        // getMessageBundle(Locale.getDefault()) returns this same bundle instead of building a new
        // one.
        m_mapMessagesForLocale.put(Locale.getDefault(), m_messageBundle);
    }

    /**
     * Build the bundle used to translate applet label, messages and button labels
     * @return The translatable bundle
     */
    protected TranslatableBundle buildBundle() {
        return buildBundle(Locale.getDefault());
    }

    /**
     * Build the bundle used to translate applet label, messages and button labels
     * @param locale The locale to use to translate applet label, messages and button labels
     * @return The translatable bundle
     */
    protected TranslatableBundle buildBundle(Locale locale) {
        return new TranslatableBundle(getClass(), locale);
    }

    /**
     * Push a debug message.
     *
     * @param lLevel   level associated to the message (use 0 for critical messages).
     * @param s        text of the message.
     */
    public void debug(long lLevel, String s) {
        if (m_debug != null) {
            m_debug.println(lLevel, s);
        } else {
            System.out.println(s);
        }
    }

    /**
     * Return the dispatcher for debug messages.
     *
     * @return the dispatcher for debug messages.
     */
    public DebugDispatcher getDebugDispatcher() {
        return m_debug;
    }

    /**
     * Push a log event.
     *
     * @param iId        event id.
     * @param iType      type of event.
     */
    public void logEvent(int iId, int iType) {
        ApplicationContext.logEvent(m_eventFactory.createEvent(iId, iType));
    }

    /**
     * Push a log event.
     *
     * @param iId         event id.
     * @param iType       type of event.
     * @param obj         context data for this event.
     */
    public void logEvent(int iId, int iType, Object obj) {
        ApplicationContext.logEvent(m_eventFactory.createEvent(iId, iType, obj));
    }

    /**
     * Push a log event.
     *
     * @param iId         event id.
     * @param iType       type of event.
     * @param obj         context data for this event.
     * @param t       associated exception.
     */
    public void logEvent(int iId, int iType, Object obj, Throwable t) {
        ApplicationContext.logEvent(m_eventFactory.createEvent(iId, iType, obj, t));
    }

    /**
     * Log event from an exception.
     *
     * @param iType       type of event.
     * @param t       associated exception.
     */
    public void logEvent(int iType, Throwable t) {
        // Loggable exceptions log themselves. Other exceptions are dropped silently if commonInit
        // has not yet created the event factory.
        if (t instanceof LoggableException) {
            ((LoggableException) t).log();
        } else if (m_eventFactory != null) {
            ApplicationContext.logEvent(m_eventFactory.createEvent(iType, t));
        }
    }

    /**
     * Log event from an exception.
     *
     * @param t       associated exception.
     */
    public void logEvent(Throwable t) {
        logEvent(3, t);
    }

    /**
     * Log an existing Log Event
     *
     * @param event The event to log
     */
    public void logEvent(LogEvent event) {
        ApplicationContext.logEvent(event);
    }

    /** Get the mbean server
     * @return The mbean server
     */
    public MBeanServer getMBeanServer() {
        return null;
    }

    /** Get the mbean associated to this module <br>
     * It can be a mbean associated to this module for JMX management
     * @return The mbean associated to this module
     */
    public GenSrvManageableObject getMBean() {
        return null;
    }

    /**
     * Return the connection to the database.
     * @return the connection to the database.
     */
    public ObservableConnection getDb() {
        // Falls back to the application-wide connection when no module-specific connection has
        // been set.
        if (m_db == null) {
            return Main.getDb();
        } else {
            return m_db;
        }
    }

    /**
     * Check the availability of a connection to the database
     * @return true if the connection is available
     */
    public boolean isDbAvailable() {
        // A module-specific connection is assumed available without being checked.
        if (m_db == null){
            return Main.isDbAvailable();
        } else {
            return true;
        }
    }

    /**
     * Update the connection to the database
     * @param db The Observable connection to the database
     */
    public void setDb(ObservableConnection db) {
        m_db = db;
    }

    /**
     * Set the module id
     */
    public void setId(int id) {
        m_index = id;
    }

    /**
     * Get the module id
     */
    public int getId() {
        return m_index;
    }

    /**
     * Return the associated label (default .properties)
     * @return This method returns the associated label (default .properties)
     */
    public String getLabel() {
        return m_strLabel;
    }

    public String getLabel(Locale locale) {
        return getMessageBundle(locale).getMessage(ID_TAB_LABEL);
    }

    /**
     * Returns the maximum access right managed in this module.
     *
     * @return maximum access right managed in this module.
     */
    public int getMaximunAccessRight() {
        return 1;
    }

    /**
     * Returns the name for the given access right.
     *
     * @param iAccessRight access right to display.
     * @return name for the given access right.
     */
    public String getAccessDisplayName(int iAccessRight) {
        return getMessage(ID_ACCESS_LEVEL + iAccessRight);
    }

    /**
     * Return the name for the given access right.
     *
     * @param iAccessRight Access right to display.
     * @param locale The locale used to build the translation
     * @return The name for the given access right.
     */
    public String getAccessDisplayName(int iAccessRight, Locale locale) {
        return getMessageBundle(locale).getMessage(ID_ACCESS_LEVEL + iAccessRight);
    }

    /**
     * Adds an access right to the list of managed access rights in this module.
     *
     * @param iAccessRight access right value.
     */
    public void setAccessRight(int iAccessRight) {
        // Rights accumulate by OR and are never cleared here, so calling this with 0x1 and then
        // 0x4 gives a mask of 0x5. The value is a bit mask, not a right number as passed to
        // checkAccessFor.
        m_iAccessRight |= iAccessRight;
    }

    /**
     * Return the mask of the managed Access Right in this module.
     *
     * @return mask of the managed Access Right in this module.
     */
    public int getAccessRightMask() {
        return m_iAccessRight;
    }

    /**
     * Add a sub module to the applet
     * @param subModule The sub module to add
     */
    public void addSubModule(SubModule subModule) {
        m_subModules.add(subModule);
    }

    /**
     * Set the parent module
     * @param parent The parent module
     */
    public void setParent(ModuleApplet parent) {
        m_parent = parent;
    }

    /**
     * Get the parent module
     * @return The parent module
     */
    public ModuleApplet getParentModule() {
        return m_parent;
    }

    /**
     * Get the version name of the module
     * @return the version name of the module
     */
    public String getVersionName() {
        VersionDefinition vd = VersionUtilities.getVersionDefinition(getClass());
        if (vd != null) {
            return vd.getName();
        } else {
            return "?";
        }
    }

    private Object m_lockFlgInit = new Object();

    private boolean m_bIsSelected;

    /**
     * Check if the module has been initialized.
     * @return true if the module has been initialized.
     */
    private boolean isInitDone() {
        synchronized (m_lockFlgInit) {
            return m_flgInitDone;
        }
    }

    /**
     * Change the flag indicating that the init has been done.
     * @param b true if the flag chages from not initialized to initialized.
     */
    private void setInitDone(boolean b) {
        synchronized (m_lockFlgInit) {
           m_flgInitDone = b;
        }
    }

    /**
     * Module initialization.
     */
    final void initModule() {
        // The flag is set before the background thread starts, so a second call while the first
        // init is still running does nothing. It does not wait for the earlier init to finish.
        if (isInitDone() == false) {
            debug(" LOADING module: " + getLabel());
            setInitDone(true);

            // Run the module initialization in a background thread
            new Thread() {
                public void run() {
                    try {
                        commonInit();
                        init();
                        // The flag is set and waiters are woken after init() returns
                        // normally, or by the catch below if init throws.
                        synchronized (m_customInitLock) {
                            m_customInitDone = true;
                            m_customInitLock.notifyAll();
                        }
                        // Orientation is applied only after custom init, so components that init
                        // adds are covered too. This call runs on the background thread, not on
                        // the Swing event thread.
                        I18NUtils.applyOrientationToComponent(ModuleApplet.this);
                    } catch (Throwable e) {
                        synchronized (m_customInitLock) {
                            m_customInitDone = true;
                            m_customInitLock.notifyAll();
                        }
                        logEvent(e);
                        Exception ex;
                        if (e instanceof Exception) {
                            ex = (Exception) e;
                        } else {
                            // Errors that are not Exceptions are wrapped so that handleException,
                            // which takes an Exception, still receives them.
                            ex = new Exception(e);
                        }
                        ApplicationContext.handleException(ex, 1);
                    }
                }
            }.start();

            // Sub modules start their own init right away on their own threads. Their init is not
            // ordered after this module's init, which may still be running.
            for (Iterator i = getSubModules().iterator(); i.hasNext();) {
                IModule mod = (IModule) i.next();
                if (mod instanceof ModuleApplet) {
                    ModuleApplet m = (ModuleApplet) mod;
                    m.initModule();
                }
            }
            debug(" module LOADED: " + getLabel());
        }
    }

    public void waitForCustomInitDone() {
        // A single wait with no loop. A spurious wakeup, or an interrupt (which is swallowed),
        // returns before init has finished.
        synchronized (m_customInitLock) {
            if (m_customInitDone) {
                return;
            }
            try {
                m_customInitLock.wait();
            } catch (Exception e) {
                    // Do nothing
            }
        }
    }

    /**
     * Module initialization  (common to static and dynamic modules)
     * @throws ModuleLoadException If the module cannot be loaded
     * @throws PropertyException If a property is missing or broken
     */
    public void commonInit() throws PropertyException, ModuleLoadException {

        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        JPackage p = new JPackage(getClass());
        String strIniRoot = "modules." + p.getClassName();

        // Module properties are read under "modules.<class name>". Keys missing there fall back to
        // the global properties through the default reader.
        m_propertyReader = new PropertyReader(Main.g_properties, strIniRoot);
        m_propertyReader.setDefaultReader(Main.g_properties);

        // Init debugger
        m_debug = new DebugDispatcher();

        DebugSink sink = DebugSinkLoader.load(m_propertyReader, Main.g_properties);

        m_debug.addSink(sink);

        m_eventFactory = new LogEventFactory(p, ApplicationContext.getUserName());

    }

//=============================================================================
//    Public functions
//=============================================================================

    /**
     * Module initialization - must be redefined
     * @exception Exception if module can not be initialized
     */
    public void init() throws Exception {
// This method must be overrided
    }

    public void init(ModuleApplet parent) {

        JPackage p = new JPackage(getClass());

        m_parent = parent;

        // A child module shares its parent's debug dispatcher and property reader. Message lookups
        // fall back to the parent's bundle through setParent.
        m_debug = parent.getDebugDispatcher();
        m_messageBundle.setParent(parent.getMessageBundle());
        // The parent's mask is ORed in, so a child keeps any bits it already had and also inherits
        // all of the parent's bits.
        setAccessRight(m_parent.getAccessRightMask());

        m_eventFactory = new LogEventFactory(p, ApplicationContext.getUserName());

        m_propertyReader = parent.getPropertyReader();
    }

    /**
     * Ask for exit.
     * If this function is redefined and returns false, it means that either :
     * <ul>
     * <li>The exit was done by the module (in this case the exit() function will be called elsewhere)
     * <li>The exit is not possible
     * </ul>
     *
     * @return     true for a normal exit.
     *             false if pending transaction or the exit was done by the module.
     */
    public boolean askForExit() {
        return true;
    }

    /**
     * Exit from the applet : must be explicitely called.
     */
    public void exit() {
        // Resets the flags so that a later start() adds and initializes the module again.
        // m_flgInitDone is written directly here, without the lock that isInitDone uses.
        if (m_userAdmin != null) {
            m_userAdmin.dispose();
            m_userAdmin = null;
        }
        synchronized (m_customInitLock) {
            m_customInitDone = false;
        }
        m_subModDefInst = null;
        m_flgAdded         = false;
        m_flgInitDone         = false;
    }

    /**
     * Set the container that is used to hold the tabs.
     *
     * @param tab               applet container for the tab.
     * @deprecated              The applet container is now automatically found.
     */
    @Deprecated
    public void setTabContainer(JTabbedPane tab) {
    }


    /**
     * Set the container that is used to hold the module.<br>
     * If this method is never called, the default module container must be
     * retrieved using the following call:<br>
     * <code><pre>MainFrame.getModuleContainer();</code></pre>
     * @param container The module container
     */
    public void setModuleContainer(IModuleContainer container) {
        m_container = container;
    }

    /**
     * Check whether the module has a display zone
     * @return true if the module has a display zone
     */
    protected boolean hasDisplayZone() {
        return true;
    }

    /**
     * Start the applet : <b>SHOW</b> it.
     */
    public void start() {
        initAddModule();
        initModule();
    }

    /**
     * Initialize and add the current ModuleApplet
     */
    public void initAddModule() {
        addModule();
    }

    /**
     * Add the module to the GUI
     */
    @Deprecated
    public void addModule() {
        addModuleImpl(null, false);
    }


    /**
     * Adds the component to the right-handed side of the tabbed pane (if activated).
     *<br><b>WARNING: must be called by the init() function (better: by the start function).</b>
     *
     * @param bSrollPanePresent      if false, no JScrollPane will added.
     * @deprecated                   Better: use addModule().
     * @see #addModule(Component leftComponent)
     */
    @Deprecated
    public void addModule(boolean bSrollPanePresent) {
        addModuleImpl(null, bSrollPanePresent);
    }

    /**
     * Add the given component to the left side of the module.<br>
     * <b>WARNING: must be called by the init() function (better: by the start function).</b>
     * @param leftComponent The component added to the left side of the module
     * @deprecated          Better: use addModule() without parameter.
     * @see #addModule()
     */
    @Deprecated
    public void addModule(Component leftComponent) {
        addModuleImpl(leftComponent, true);
    }

    /**
     * Adds the given component to the left side of the module.
     * <br><b>WARNING: must be called by the init() function (better: by the start function).</b>
     *
     * @param leftComponent         Component added to the left side of the module
     * @param bSrollPanePresent      if false, no JScrollPane will added.
     * @deprecated                   Better: use addModule().
     * @see #addModule()
     */
    @Deprecated
    public void addModule(Component leftComponent, boolean bSrollPanePresent) {
        addModuleImpl(leftComponent, bSrollPanePresent);
    }

    protected void addModuleImpl(Component leftComponent, boolean bSrollPanePresent) {
        // The module is added at most once between exit() calls. Modules whose hasDisplayZone
        // returns false are never added.
        if (m_flgAdded == false && hasDisplayZone()) {
            m_flgAdded = true;

            Component c = null;
            if (bSrollPanePresent) {
                // Added to a scrollpane
                JScrollPane scroll = new JScrollPane(this);
                // A zero minimum size lets a split pane or container shrink the scroll pane
                // freely, rather than being limited by the module's preferred size.
                scroll.setMinimumSize(new Dimension(0, 0));
                c = scroll;
            } else {
                // Added to the main container
                c = this;
            }

            // Setup the module
            Component realComp = null;
            JSplitPaneI18N splitter;
            if (leftComponent == null) {
                realComp = c;
                splitter = null;
            } else {
                splitter = new JSplitPaneI18N();
                splitter.setLeftComponent(leftComponent);
                splitter.setRightComponent(c);
                realComp = splitter;
        }
            addToContainer(realComp);
            m_flgAdded = true;

            if (splitter != null) {
                /* Set the divider location when the component is fully added and realized
                 */
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        splitter.setDividerLocation(m_dblDefaultDividerLocation);
                    }
                });
            }
        }
    }

    /**
     * Return a titlebar to be used for external frame or dialogs
     * @return The title bar
     */
    protected JComponent getTitleBar() {
        return Main.buildTitleBar(this);
    }

    /**
     * Build a waiting panel (to be used in other modules)
     * @return The waiting panel
     * @see Main#buildWaitingPanel(ModuleApplet)
     */
    public JComponent buildWaitingPanel() {
        return Main.buildWaitingPanel(this);
    }

    private void addToContainer(Component c) {
        // A null container means standalone mode. The module goes straight into the main frame and
        // is marked selected, because there are no tabs to select it.
        if (m_container == null) {
            // Stanalone mode - the component will be added to the frame content pane, in the place
            // of the frame's (empty) module container, which would otherwise cover it
            Container pane = MainFrame.getMainFrame().getContentPane();
            if (MainFrame.getModuleContainer() != null) {
                pane.remove(MainFrame.getModuleContainer().getComponent());
            }
            pane.add(c);
            setSelected(true);
        } else {
            m_container.addModuleApplet(this, c);
        }
    }

    /**
     * Set if the module applet is selected
     * @param selected True if the module applet is selected
     */
    void setSelected(boolean selected) {
        m_bIsSelected = selected;
        fireSelected(m_bIsSelected);
    }

    /**
     * Check whether the module is selected
     * @return True if the module is selected
     */
    public boolean isSelected() {
        return m_bIsSelected;
    }

    private static String g_strCurrentUser = "";
    private static FDPAssignList g_fdpForUserCurrent;

    /**
     * Notify that the module selection status as changed
     * @param isSelected The module selection status
     */
    protected void fireSelected(boolean isSelected) {
        // To be overrided in derived class
    }

    /**
     * Set the default divider location when displayed for the first time SplitPaneI18N
     * @param proportionalLocation    proportionalLocation of dividerLocation
     * between 0 and 1
     */
    public void setDefaultDividerLocation(double proportionalLocation) {
        m_dblDefaultDividerLocation = proportionalLocation;
    }

    /**
     * Returns the list of sub modules.
     *
     * @return the list of sub modules.
     */
    public java.util.Collection getSubModules() {
        // Sub module instances are created once and cached. exit() clears the cache, so the next
        // call creates fresh instances.
        if (m_subModDefInst == null) {
            m_subModDefInst = createSubModules();
        }
        return m_subModDefInst;
    }

    public LinkedList<IModule> createSubModules() {
        LinkedList<IModule> linkLst = new LinkedList<IModule>();
        String strClassName = null; // used to display proper error message
        try {
            // Creation stops at the first sub module that fails. The list returned holds only the
            // modules created before that one, and the error names the failing entry.
            for (SubModule objSubModule : m_subModules) {
                strClassName = objSubModule.toString();
                linkLst.add(objSubModule.createInstance());
            }
        } catch (ModuleLoadException e) {
            Main.debug("can't load module : " + strClassName + ": " + e);
            ApplicationContext.handleException(e);
        }
        return linkLst;
    }

    /**
     * Select the tab associated to the applet
     */
    public void selectMe() {
        // Parents are selected first, so a nested module's enclosing tab is visible before its own
        // tab is selected.
        ModuleApplet parent = getParentModule();
        if (parent != null) {
            parent.selectMe();
        }

        if (m_container == null) {
            return ;
        }

        try {
            m_container.selectModuleApplet(getId());
        } catch (Exception e) {
            ApplicationContext.handleException(e);
        }
    }

    /**
     * Tests the access right to enable a component.
     * <br>Tests whether the current access rights is valid or not.
     * If the current access rights is not valid, the component is disabled.
     *
     * @param comp          component to enable.
     * @param iAccessRight  access right to test.
     * @return true if the component is enabled with the current profile.
     */
    public boolean enableWithAccess(JComponent comp, int iAccessRight) {
      boolean isEnabled = checkAccessFor(iAccessRight);
      comp.setEnabled(isEnabled);
      return isEnabled;
    }

    /**
     * Tests an array of access rights to enable a component.
     * <br>Tests whether the current access rights match all the given access rights.
     * If one the current access rights is not valid, the component is disabled.
     *
     * @param comp               component to enable.
     * @param iAccessRights      access rights to use for the test.
     *
     * @return                   true if the component is enabled with the current profile.
     */
    public boolean enableWithAllAccess(JComponent comp, int[] iAccessRights) {
        boolean isEnabled = true;
        int    iAccessLength =  iAccessRights.length;

        // All rights are checked, with no early exit. An empty array leaves the component enabled.
        for (int i = 0; i < iAccessLength; i++) {
            isEnabled &= checkAccessFor(iAccessRights[i]);
        }
        comp.setEnabled(isEnabled);
        return isEnabled;
    }

    /**
     * Tests an array of access rights to enable a component.
     * <br>Tests whether the current access rights match any of the given
     * access rights. If one of the current access rights is valid, the
     * component is enabled.
     *
     * @param comp               component to enable.
     * @param iAccessRights      access right to use for the test.
     *
     * @return                   true if the component is enabled with the current profile.
     */
    public boolean enableWithAnyAccess(JComponent comp, int[] iAccessRights) {
        int    accessLength =  iAccessRights.length;

        for (int i = 0; i < accessLength; i++) {
            // Each failed test disables the component, and the first match enables it and returns.
            // An empty array returns false but leaves the component's state unchanged.
            if (enableWithAccess(comp, iAccessRights[i])) {
                return true;
            }
        }
        return false;
    }

    /**
	 * Tests two array of access rights to enable a component.
	 * <br>Tests whether the current access rights match all the given "and"
	 * access rights or match one of the "or" access rights. If one of the
	 * "and" and it tests all the "or" rights, the component is disabled.
	 *
	 * @param comp component to enable.
	 * @param iAndAccessRights access rights to use for the "and" test.
	 * @param iOrAccessRights access rights to use for the "or" test.
	 *
	 * @return true if the component is enabled with the current profile.
	 */
    public boolean enableWithAndOrAccess(JComponent comp, int[] iAndAccessRights, int[] iOrAccessRights)
    {
    	// If the "and" test fails, the "or" test runs next and sets the final enabled state. With
    	// an empty "or" array, the component stays disabled from the "and" step.
    	if(enableWithAllAccess(comp, iAndAccessRights)) return true;
   		return enableWithAnyAccess(comp, iOrAccessRights);
    }

    /**
     * Tests the access right to enable the action.
     * <br>Tests whether the current access rights is valid or not.
     * If the current access rights is not valid, the action is disabled.
     *
     * @param act          Action to enable.
     * @param iAccessRight  access right to test.
     * @return true if the action is enabled with the current profile.
     */
    public boolean enableWithAccess(Action act, int iAccessRight) {
      boolean isEnabled = checkAccessFor(iAccessRight);
      act.setEnabled(isEnabled);
      return isEnabled;
    }

    /**
     * Tests an array of access rights to enable an action.
     * <br>Tests whether the current access rights match all the given access rights.
     * If one the current access rights is not valid, the component is disabled.
     *
     * @param act               Action to enable.
     * @param iAccessRights      access rights to use for the test.
     *
     * @return                   true if the action is enabled with the current profile.
     */
    public boolean enableWithAllAccess(Action act, int[] iAccessRights) {
        boolean isEnabled = true;
        int    iAccessLength =  iAccessRights.length;

        for (int i = 0; i < iAccessLength; i++) {
            isEnabled &= checkAccessFor(iAccessRights[i]);
        }
        act.setEnabled(isEnabled);
      return isEnabled;
    }

    /**
     * Tests an array of access rights to enable a action.
     * <br>Tests whether the current access rights match any of the given
     * access rights. If one of the current access rights is valid, the
     * action is enabled.
     *
     * @param act               Action to enable.
     * @param iAccessRights      access right to use for the test.
     *
     * @return                   true if the action is enabled with the current profile.
     */
    public boolean enableWithAnyAccess(Action act, int[] iAccessRights) {
        int    accessLength =  iAccessRights.length;

        for (int i = 0; i < accessLength; i++) {
            if (enableWithAccess(act, iAccessRights[i])) {
              return true;
            }
        }
        return false;
    }

    /**
     * Tests two array of access rights to enable an action.
     * <br>Tests if the current access rights match all the given "and"
     * access rights or match one of the "or" access rights. If one of the
     * "and" and it tests all the "or" rights, the action is disabled.
     *
     * @param act component to enable.
     * @param iAndAccessRights access rights to use for the "and" test.
     * @param iOrAccessRights  access rights to use for the "or" test.
     *
     * @return                   true if the action is enabled with the current profile.
     */
    public boolean enableWithAndOrAccess(Action act, int[] iAndAccessRights, int[] iOrAccessRights)
    {
    	// If the "and" test fails, the "or" test runs next and sets the final enabled state. With
    	// an empty "or" array, the action stays disabled from the "and" step.
    	if(enableWithAllAccess(act, iAndAccessRights)) return true;
   		return enableWithAnyAccess(act, iOrAccessRights);
    }

    /**
     * Test the access right with the current user access rights.
     * <br>Tests whether current access right is valid.
     *
     * @param iAccessRight  access right to test.
     * @return true if the current user access rights is valid.
     */
    public boolean checkAccessFor(int iAccessRight) {
        // Access right n maps to bit n-1 of the mask, so right 1 tests 0x1 and right 3 tests 0x4.
        // A right of 0 or below, or above 32, shifts by a wrapped amount and tests an unrelated
        // bit.
        return (m_iAccessRight & (1 << (iAccessRight - 1))) != 0;
    }

    /**
     * Return the message bundle
     * @return The message bundle
     */
    public TranslatableBundle getMessageBundle() {
        return m_messageBundle;
    }

    /**
     * Return the message bundle, based on the locale
     * @param locale the locale
     * @return the message bundle
     */
    public synchronized TranslatableBundle getMessageBundle(Locale locale) {
        // Bundles are built lazily and cached per locale. The method is synchronized so two
        // threads asking for the same new locale build and store it only once.
        TranslatableBundle tb = m_mapMessagesForLocale.get(locale);
        if (tb == null) {
            tb = buildBundle(locale);
            m_mapMessagesForLocale.put(locale, tb);
        }
        return tb;
    }

    /**
     * Return the text associated to the key parameter.
     *
     * @param strKey  message key.
     * @return        the associated text.
     */
    public String getMessage(String strKey) {
        return m_messageBundle.getMessage(strKey);
    }

    /**
     * Returns the message for the given key.
     *
     * @param strKey          message key.
     * @param defaultMessage  default message flag passed to the bundle.
     * @return                the associated text.
     */
    public String getMessage(String strKey, boolean defaultMessage) {
        return m_messageBundle.getMessage(strKey, defaultMessage);
    }

    /**
     * Initialize the button field using the property file.
     *
     * @param btn        button to initialize.
     */
    public AbstractButton translate(AbstractButton btn) {
        return m_messageBundle.translate(btn);
    }

    /**
     * Initialize the button field using the property file.
     *
     * @param btn        button to initialize.
     */
    public JButton translate(JButton btn) {
        return m_messageBundle.translate(btn);
    }

    /**
     * Initialize the check box field using the property file.
     *
     * @param btn        check box to initialize.
     */
    public JCheckBox translate(JCheckBox btn) {
        return m_messageBundle.translate(btn);
    }

    /**
     * Initialize radio-button field using the property file.
     *
     * @param btn       radio button to initialize.
     */
    public JRadioButton translate(JRadioButton btn) {
        return m_messageBundle.translate(btn);
    }


    /**
     * Initialize menu button using the property file.
     *
     * @param mnu       menu button to initialize.
     */
    public JPopupMenu translate(I18NPopupMenu mnu) {
        pushLAF(mnu);
        return m_messageBundle.translate(mnu);
    }

    /**
     * Initialize a label using the property file.
     *
     * @param lbl       label to initialize.
     */
    public JLabel translate(JLabel lbl) {
        return m_messageBundle.translate(lbl);
    }

    /**
     * Return an image from the resource bundle associated to the module
     * @param strName The image name to load
     * @return the image
     */
    public Icon getImage(String strName) {
        return m_messageBundle.getImage(strName);
    }

    /**
     * Initialize  action using the property file.
     *
     * @param action  action with the key name.
     */
    public Action translate(Action action) {
        return m_messageBundle.translate(action);
    }

    /**
     * Translate and format a message asserting an object.
     * @param strKey       the message key
     * @param objValue     the object value
     * @return The message
     */
    public String messageFormat(String strKey, Object objValue) {
        // An Object[] (or null) is passed as is, and any other single object is wrapped in an
        // array of one element.
        if(objValue instanceof String)
            return messageFormat(strKey, (String)objValue);
        else if(objValue == null || objValue instanceof Object[])
            return messageFormat(strKey, (Object [])objValue);
        else
            return messageFormat(strKey, new Object[] { objValue });
    }

    /**
     * Initialise menu.
     *
     * @param mnu       menu to initialise.
     */
    public JPopupMenu translate(JPopupMenu mnu) {
        pushLAF(mnu);
        return m_messageBundle.translate(mnu);
    }

    /**
     * Translate and format a message asserting a string value.
     * @param strKey       the message key
     * @param strValue     the string value
     * return The message
     */
    public String messageFormat(String strKey, String strValue) {
        return m_messageBundle.messageFormat(strKey, strValue);
    }

    /**
     * Translate and format a message asserting an array of object.
     * @param strKey       the message key
     * @param objValues    the values
     * @return The message
     */
    public String messageFormat(String strKey, Object[] objValues) {
        return m_messageBundle.messageFormat(strKey, objValues);
    }

    /**
     * Retrieve the database connection
     * @return The database connection
     */
    public Connection getDbConnection() {
        if (m_db == null) {
            return Main.getDb().getConnection();
        } else {
            return m_db.getConnection();
        }
    }

    /**
     * Display a debug message on the console
     * @param s String The message to be written on the console.
     */
    public void debug(String s) {
        if (m_debug != null) {
            m_debug.println(DFLT_DEBUG_LEVEL, s);
        } else {
            System.out.println(s);
        }
    }

    /**
     * Return the property reader
     * @return property reader
     */
    public PropertyReader getPropertyReader() {
        return m_propertyReader;
    }

    /**
     * Return the main frame
     * @return The main frame
     */
    public JFrame getApplicationFrame() {
        return Main.g_mainFrame;
    }

    /**
     * Initialize and add the tabs dependant on this one.
     *<br><b>WARNING: must be called by the start function.</b>
     *
     * @deprecated
     */
    @Deprecated
    protected void addTabMenu() {
    }

    /**
     * Add a menu item.
     * This is a helper method : the item is translated using the current
     * message bundle and added to the given menu.
     * @param strNamePath   Name of the menu that should access the menu item
     *                      This parameter must follow the rules expected by MainFrame
     * @param item          menu item to add
     */
    public void addMenu(String strNamePath, JMenuItem item) {
        JMenu m = MainFrame.getMainFrame().accessMenu(strNamePath, getMessageBundle());
        m_messageBundle.translateMenuItem(item);
        m.add(item);
    }

    /**
     * Add a menu item.
     * This is a helper method : the action is added to the given menu.
     * @param strNamePath   Name of the menu that should access the menu item
     *                      This parameter must follow the rules expected by MainFrame
     * @param action        action controlling the menu item
     */
    public void addMenu(String strNamePath, Action action) {
        JMenu m = MainFrame.getMainFrame().accessMenu(strNamePath, getMessageBundle());
        JMenuItem mi = m.add(action);
        mi.setName(action.toString());
    }

    /**
     * Like addMenu(String strNamePath, JMenuItem item) but for a JMenuItem array.
     *
     * @param strNamePath   path of the menu containing the new item.
     * @param pMenuItemList array of menu item to add.
     */
    public void addMenu(String strNamePath, JMenuItem[] pMenuItemList) {
        JMenu m = MainFrame.getMainFrame().accessMenu(strNamePath, getMessageBundle());
        for (int i = 0; i < pMenuItemList.length; i++) {
            m_messageBundle.translateMenuItem(pMenuItemList[i]);
            m.add(pMenuItemList[i]);
        }
    }

    /**
     * Get a menu item.
     *
     * @param strNamePath   Name of the menu that should access the menu item
     *                      This parameter must follow the rules expected by MainFrame
     */
    public JMenu getMenu(String strNamePath) {
        return MainFrame.getMainFrame().getMenu(strNamePath);
    }

    /**
     * Add a separator to the menu item.
     *
     * @param strNamePath   Name of the menu that should contain the separator
     *                      This parameter must follow the rules expected by MainFrame.
     */
    public void addSeparator(String strNamePath) {
      JMenu m = getMenu(strNamePath);
      if (m != null) {
            m.addSeparator();
      }
    }

    /**
     * Removes a menu item.
     * @param path The path to the menu item. Check
     * {@link com.lordevik.tt.genSrv.Skeleton.MainFrame#removeMenu(String) MainFrame.removeMenu(..)} for
     * syntax.
     */
    public void removeMenu(String path){
        MainFrame.getMainFrame().removeMenu(path);
    }

    /**
     * Return the help set URL associated to this module
     * @return The help set URL associated to this module
     */
    public URL getHelpSetURL() {
        return m_messageBundle.getHelpSetURL();
    }

    /**
     * Display a prompt message dialog (key on the properties file, not just
     * the message text).
     *
     * @param strLabel     label of the dialog.
     * @return             true if the used ack with the YES button.
     */
    public boolean promptDialog(String strLabel) {
      PromptDialog promptDlg = new PromptDialog(m_strLabel, getMessage(strLabel));
      return promptDlg.show();
    }

    /**
     * Display a prompt message dialog (key on the properties file, not just
     * the message text).
     *
     * @param strLabel     label of the dialog.
     * @return             true if the used ack with the YES button.
     */
    public boolean promptDialog(String strLabel, Object ... msgFormatValues) {
      PromptDialog promptDlg = new PromptDialog(m_strLabel, messageFormat(strLabel, msgFormatValues));
      return promptDlg.show();
    }

    /**
     * Display a prompt message dialog (key on the properties file, not just
     * the message text).
     *
     * @param strLabel     label of the dialog.
     * @return             one of MESSAGE_YES, MESSAGE_NO, and MESSAGE_CANCEL
     *                     depending on the button clicked.
     */
    public int promptDialogRet(String strLabel) {
      PromptDialog promptDlg = new PromptDialog(m_strLabel, getMessage(strLabel));
      return promptDlg.showRet();
    }

    /**
     * Display a prompt message dialog (key on the properties file, not just
     * the message text).
     * WARNING : this method is cancellable and will not provide any information
     *           whether the message dialog is cancelled or not.
     *
     * @param strLabel     label of the dialog.
     * @param typeMessage            type of the message (MainFrame.ERROR_MESSAGE,
     *                               MainFrame.INFORMATION_MESSAGE,
     *                               MainFrame.WARNING_MESSAGE,
     *                               MainFrame.QUESTION_MESSAGE)
     * @return             true if the user acknowledges the dialog
     */
    public boolean promptDialog(String strLabel, int typeMessage ) {
      PromptDialog promptDlg = new PromptDialog(m_strLabel, getMessage(strLabel), typeMessage);
      return promptDlg.show();
    }

    /**
     * Display a prompt message dialog (key on the properties file, not just
     * the message text).
     * WARNING : this method is cancellable and will not provide any information
     *           whether the message dialog is cancelled or not.
     *
     * @param strLabel               label of the dialog.
     * @param typeMessage            type of the message (MainFrame.ERROR_MESSAGE,
     *                               MainFrame.INFORMATION_MESSAGE,
     *                               MainFrame.WARNING_MESSAGE,
     *                               MainFrame.QUESTION_MESSAGE)
     * @param msgFormatValues        Set of parameter values used for the message format
     * @return                       true if the user acknowledges the dialog
     */
    public boolean promptDialogWithMessageType(String strLabel, int typeMessage, Object ... msgFormatValues ) {
      PromptDialog promptDlg = new PromptDialog(m_strLabel, messageFormat(strLabel, msgFormatValues), typeMessage);
      return promptDlg.show();
    }

    /**
     * Display a prompt message dialog (key on the properties file, not just
     * the message text).
     * @param strLabel               label of the dialog.
     * @param typeMessage            type of the message (MainFrame.ERROR_MESSAGE,
     *                               MainFrame.INFORMATION_MESSAGE,
     *                               MainFrame.WARNING_MESSAGE,
     *                               MainFrame.QUESTION_MESSAGE)
     * @return                       true if the used ack with the YES button
     * or OK (for WARNING/INFORMATION) or -1. </br>
     *                               one of MESSAGE_YES, MESSAGE_NO, and MESSAGE_CANCEL
     *                               depending on the button clicked or -1.
     */
    public int promptDialogRet(String strLabel, int typeMessage) {
      PromptDialog promptDlg = new PromptDialog(m_strLabel, getMessage(strLabel), typeMessage);
      return promptDlg.showRet();
    }

    /**
     * Display a message in the status bar.
     *
     * @param strKey     label of the message (key on the properties file).
     */
    public void setHelpStatusText(String strKey) {
      Main.setHelpStatusText(getMessage(strKey));
    }

    /**
     * Display a formatted message in the status bar.
     *
     * @param strKey       label of the message (key on the properties file)
     *                     that uses the following parameter
     *                     in manual format : {0}.
     * @param strValue     value replacing the place-holder.
     */
    public void setHelpStatusText(String strKey, String strValue) {
      Main.setHelpStatusText(messageFormat(strKey, strValue));
    }

    /**
     * Display a formatted message in the status bar.
     *
     * @param strKey          label of the message (key on the properties file)
     *                        that uses the following parameters
     *                        in manual format : {0}, {1}, and so on.
     * @param objValue        set of values associated to the label,
     *                        replacing the place-holders.
     * @see java.text.MessageFormat
     */
    public void setHelpStatusText(String strKey, Object[] objValue) {
      Main.setHelpStatusText(messageFormat(strKey, objValue));
    }

    /**
     * Gets the current cursor.
     *
     * @return     current cursor.
     * @see        java.awt.Cursor
     */
    public Cursor GetCursor() {
      return Main.GetCursor();
    }

    /**
     * Sets the new screen cursor.
     *
     * @param nCursor  new screen cursor.
     * @see     java.awt.Cursor
     */
    public void SetCursor(int nCursor) {
      Main.SetCursor(nCursor);
    }

    /**
     * Sets the new screen cursor.
     *
     * @param nCursor  new screen cursor.
     * @see     java.awt.Cursor
     */
    public void SetCursor(Cursor nCursor) {
      Main.SetCursor(nCursor);
    }

    /**
     * Sets the cursor to the main frame.
     *
     * @see java.awt.Cursor
     */
    public void setDefaultCursor() {
      SetCursor(DEFAULT_CURSOR);
    }

    /**
     * Sets the waiting cursor to the main frame.
     * @see java.awt.Cursor
     */
    public void setWaitCursor() {
      SetCursor(WAIT_CURSOR);
    }

    /**
     * Display the normal cursor and the condition of exit of the program
     * into the status bar.
     * <BR>It applies the mouse cursor to the main frame.
     *
     * @see     java.awt.Cursor
     */
    public void setDefaultCursorAndHelpStatusTextError() {
      setDefaultCursor();
    setHelpStatusText("msgOperationFail");
    }

    /**
     * Apply the current look and feel of the module to the component.
     * @param comp The component to which the look and feel has to be applied
     */
    public Component pushLAF(Component comp) {
        return Main.pushLAF(comp);
    }

    public Container pushLAFComponents(Container container) {
        return Main.pushLAFComponents(container);
    }

    /**
     * Apply main frame's current look and feel to the component.
     * @param comp The component to which the look and feel has to be applied
     * @return The look and feel is applied to this component
     */
    public Component popLAF(Component comp) {
        return Main.popLAF(comp);
    }

    protected void fireBeforeChangeLAF() {
        // Give the opportunity for the derived class to perform action before the change of the look and feel
    }

    protected void fireAfterChangeLAF() {
        // Give the opportunity for the derived class to perform action after the change of the look and feel
    }

    /**
     * Check whether the applet uses a light weight component (i.e. does not cover components
     * added after it in the containter).
     * <br>By default lightWeigth applets handle the Swing resize feature (XOR painting)
     * @return True if the module uses a lightweight component
     */
    public boolean isLightWeight() {
        return true;
    }

    /**
     * Set the package name as prefixe of a key.<br>
     * Method only applies to String keys and not others.
     *
     * @param key: the key to complete with a package name.
     */
    private Object setPackagePrefixe(Object key) {
    // Only String keys get the prefix. For example, a key "width" in a package whose last element
    // is "foo" becomes "foo.width", which keeps preference keys separate between modules.
    if (! ( key instanceof String))
        return key;
    String strPckName = new JPackage(getClass()).getLastElementName();

    StringBuffer sb = new StringBuffer(strPckName);
    sb.append(".");
    sb.append(key);

    return sb.toString() ;
    }

    /**
     * Return the settings attached to the corresponding key
     * @param key The key name
     * @param defaultValue The default value, used if the key isn't found
     * @return The value
     */
    public Object getUP(Object key, Object defaultValue) {
        return Main.getUP(setPackagePrefixe(key), defaultValue);
    }

    /**
     * Retrieves the settings as Integer attached to the corresponding key
     * @param key The key name
     * @param idefaultValue The default value, used if the key isn't found
     * @return The Integer value
     */
    public Integer getUPAsInteger(Object key, Integer idefaultValue) {
        return Main.getUPAsInteger(setPackagePrefixe(key), idefaultValue);
    }

    /**
     * Retrieves the settings as int attached to the corresponding key
     * @param key The key name
     * @param ndefaultValue The default value, used if the key isn't found
     * @return The int value
     */
    public int getUPAsInt(Object key, int ndefaultValue) {
        return Main.getUPAsInt(setPackagePrefixe(key), ndefaultValue);
    }

    /**
     * Adds a new setting to User Preferences
     * @param key The setting name
     * @param value The setting value
     * @return the current setting value
     */
    public Object putUP(Object key, Object Value) {
        return Main.putUP(setPackagePrefixe(key), Value);
    }

    /**
     * Adds a new Integer setting to User Preferences
     * @param key The setting name
     * @param idefaultValue The Integer setting value
     * @return The current Integer setting value
     */
    public Integer putUPAsInteger(Object key, Integer idefaultValue) {
        return Main.putUPAsInteger(setPackagePrefixe(key), idefaultValue);
    }

    /**
     * Adds a new Integer setting to User Preferences
     * @param key The setting name
     * @param idefaultValue The int setting value
     * @return The current int setting value
     */
    public int putUPAsInt(Object key, int ndefaultValue) {
        return Main.putUPAsInt(setPackagePrefixe(key), ndefaultValue);
    }

    /**
     * Launch the module as standalone application.
     *
     * @param argv       parameters of the application
     */
    public static void main(String[] argv) {
        // Running with no arguments prints usage and exits with status 0. The remaining arguments,
        // after the class name, are passed on to initStandalone.
        if (argv.length < 1) {
          System.out.println("Usage: ModuleApplet <module class name> {params}");
          System.exit(0);
        }

        ModuleApplet module = null;
        try {
            // Load the module implementation
            Class moduleClass = Class.forName(argv[0]);
            module = (ModuleApplet) moduleClass.newInstance();

            // Initialize the module
            String [] args = new String[argv.length - 1];
        System.arraycopy(argv, 1, args, 0, args.length);
            module.initStandalone(args);
        } catch (Exception e) {
            e.printStackTrace();
        System.exit(0);
        }
    }

    /**
     * True if the module runs as standalone application using the {@code main(..)} method
     * @return true if the module runs as standalone application
     * @see #main(String[])
     */
    public static boolean isStandaloneApplication() {
        return g_standaloneModule != null;
    }

    /**
     * Return the instance of the module if the module is run as a standalone application.
     * Returns null otherwise.
     * @return The module instance if the module is run as a standalone application
     */
    public static ModuleApplet getStandaloneInstance() {
        return g_standaloneModule;
    }

    /**
     * Launch the module as standalone application.
     * <br>Note: It doesn't support the running of more than one applet.
     * @param args argv array of the parameters of the application.
     * args[0] contains the name of the .properties file
     * @throws java.lang.Exception  if a fatal error occurs.
     */
    public void initStandalone(String[] args) throws Exception {
        MainFrame       mainFrame = null;

        try {
            g_standaloneModule = this;
            // Set very large access right MASK
            m_iAccessRight = 0x00FFFFFF;

            JPackage pkg = new JPackage(getClass());

        ApplicationContext.setExceptionHandler(new ExceptionHandler());

        m_eventFactory = new LogEventFactory(pkg, "?");
            // Init debugger if the properties file is given as argument
            if (args.length > 0) {
                m_propertyReader = new PropertyReader(args[0]);
                ApplicationContext.setDefaultPropertyReader(m_propertyReader);
                Main.g_properties = m_propertyReader; // the client's settings, which modules read

                m_debug = new DebugDispatcher();

                DebugSink sink =
                         DebugSinkLoader.load(m_propertyReader, null);

                m_debug.addSink(sink);
                ApplicationContext.setDebugDispatcher(m_debug);

                // Set the proprety reader for the log event dispatcher
                LogEventDispatcher logDisp = new LogEventDispatcher();
                logDisp.init(new PropertyReader(m_propertyReader, "eventLog"));
                ApplicationContext.setEventDispatcher(logDisp);
        }

            MainFrame.selectDefaultLAF();

        // Initialize the messages containers
            Main.initMessages();

            /* Initialize part of the standalone application that are not a module
             */
            initStandalone2();
            // A module that did not connect in initStandalone2 gets the service manager and the
            // database that the properties file names, as the client gives them to its modules
            if (m_propertyReader != null) {
                if (!ServiceManagerConnection.isConnected()
                        && m_propertyReader.getAsString("serviceManager", null) != null) {
                    ServiceManagerConnection.init(m_propertyReader);
                }
                if (m_db == null && m_propertyReader.getAsString("datasource.url", null) != null) {
                    initDb(false);
                }
            }

            // Load the module implementation
            mainFrame = MainFrame.getMainFrame();
            Main.g_mainFrame = mainFrame;
            mainFrame.showSplashScreen();
            mainFrame.makeFirstMenus();

            // Initialize the module
        init();
            initAddModule();
            mainFrame.makeLastMenus();

            // Set title
            mainFrame.setFrameTitle(getStandaloneTitle());

            mainFrame.hideSplashScreen();
            mainFrame.setLocationRelativeTo(null);
            // The frame is realized and shown on the event thread, which also writes the modules' panes
            final MainFrame frame = mainFrame;
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    frame.setVisible(true);
                }
            });
        } catch (Exception ex) {
            ApplicationContext.handleException(ex, 0);
        }
    }

    /**
     * Initialize part of the standalone application that are not a module
     */
    protected void initStandalone2() throws Exception {
        // To be overrided
    }

    /**
     * The title to be used in standalone mode
     * @return The title
     */
    protected String getStandaloneTitle() {
        return getMessage("msgTitle");
    }

    /**
     * Load the application connection.
     * @param hasBroadCaster True if the application has a table with the number of application instances
     * @throws Exception If a problem occurs during the opening of the connection
     */
    public void initDb(boolean hasBroadCaster) throws Exception {
        ObservableConnection db = new ObservableConnection(m_propertyReader, hasBroadCaster);
        setDb(db);
        // In standalone mode the connection also becomes the application-wide one returned by
        // Main.getDb.
        if (isStandaloneApplication()) {
            Main.setDb(db);
        }
    }

    /**
     * Provide access to UserAdministrator to modules.
     * @return UserAdministrator
     * @deprecated Replaced by getUserAdmin.
     */
    @Deprecated
    public UserAdministratorConnection getUserAdministrator() {
        if (m_userAdmin == null) {
            try {
                // The connection is created on first use and disposed in exit(). If creation
                // fails, the error is handled and null is returned, and the next call tries again.
                m_userAdmin = new UserAdministratorConnection(null);
            } catch (Exception error) {
                ApplicationContext.handleException(error, this.getClass().getName());
            }
        }
        return m_userAdmin;
    }

    /**
     * Provide access to IUserAdministrator to modules.
     * @return IUserAdministrator
     */
    public IUserAdministrator getUserAdmin() {
        return Main.getUserAdministrator();
    }

    /**
     * Returns the user id for the logged user.
     *
     * @return user id for the logged user.
     */
    public int getUserId() {
        return Main.g_login.getUserId();
    }

    /**
     * Return collection of FDPs associated to the present user.  Call method
     * in this manner because some module refer to this method and others will
     * have their own method defined.
     * The F.D.P's stored in the collection are intangible but they can be referenced safely.
     *
     * @return list of FDPs associated to the present user.
     * @deprecated                                Replaced by {@link #GetFdpForUser}.
     */
    @Deprecated
    public java.util.Collection getFdpForUser() {
        return GetFdpForUser();
    }


    /**
     * Return collection of FDPs associated to the present user.
     * The F.D.P's stored in the collection are intangible but they can be referenced safely.
     *
     * @return list of static F.D.P's associated to the present user.
     */
    public static Collection GetFdpForUser() {
    // The list is cached per user name and reloaded when the logged-in user changes. A failed
    // lookup or a missing list returns a new empty list without caching it. The user name is still
    // updated, though, so the next call retries only because the cached list is still null.
    if (g_fdpForUserCurrent == null ||
        g_strCurrentUser.equals(Main.g_login.getUserName()) == false) {
        g_strCurrentUser = Main.g_login.getUserName();
        g_fdpForUserCurrent = null;

        // Save F.D.P's for present user
        IUser   currentUser = null;
        try {

            IUserAdministrator admin = null;
            // If there is no user administrator yet, this blocks until the proxy service
            // connection becomes available.
            if (Main.getUserAdministrator() == null){
                admin = ProxyServiceConnection.waitForConnection(IUserAdministrator.class);
            } else {
                admin = Main.getUserAdministrator();
            }
            currentUser = admin.getUser(g_strCurrentUser);
        } catch (Exception error) {
            return new FDPAssignList();
        }
        FDPAssignList fdpal = (FDPAssignList) currentUser.getEffectiveProperties().get(FDP_LIST);
        if (fdpal == null) {
            return new FDPAssignList();
        } else {
        g_fdpForUserCurrent = fdpal;
        }
    }
    return g_fdpForUserCurrent;
    }
}
