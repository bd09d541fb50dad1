/*
 * Starts the desktop skeleton client and holds its global session state in static fields. main
 * loads configuration from a classpath ini file plus an optional file argument, then wires the
 * log, debug and service-manager infrastructure, module filters and the license manager, and
 * instantiates the configured login plugin. It then either calls connect() after a granted license
 * token and a successful identification, or falls back to disconnect(), which shows the minimum
 * skeleton or exits. connect(), disconnect() and exit() build and tear down the same shared fields
 * (login, modules, user profile, database connection, message bundle, token count) in a fixed
 * order. The remaining static helpers expose that state to the UI, and most of them return a
 * neutral value while the main frame or profile does not exist yet.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.ComponentPanel.StatusBar;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugSink;
import com.lordevik.tt.genSrv.Components.Debug.DebugSinkLoader;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleHostContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.ProfileManager.UserProfile;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserSendTextEventFilter;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseException;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseManagerConnection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class Main implements Runnable {
  /**
   * Resolved relative to the Main class package by initProperties; values from an optional file
   * argument are loaded afterwards into the same Properties, so they override matching keys.
   */
  private static final String INI_FILE = "Skeleton.ini";
  
  // ================ CONFIGURATION RESOURCES =============================
  
  /**
   * ini file section for LogEvent
   */
  static final String IDINI_EVENTLOG = "eventLog";

  /**
   * ini file section for modules
   */
  static final String IDINI_MODULES = "modules";

  /**
   * ini file section for service connection
   */
  static final String IDINI_SERVICES = "services";

  /**
   * INI : plugin class for taking the user credential.
   */
  final static String IDINI_LOGIN_CLASS = "login.class";

  /**
   * DFLT : plugin class to take the user credential.
   */
  final static String DFLT_LOGIN_CLASS = "com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext";

  /**
   * INI : waits for the license manager to be present. If false, don't wait at all.
   */
  static final String IDINI_WAIT_LIC = "waitForLicenseManager";

  /**
   * INI : max waiting time for the license manager.
   */
  static final String IDINI_WAIT_LIC_TTL = "waitForLicenseManager.timeout";

  /**
   * The instance identifier could be set to point a specific license manager
   */
  static final String IDINI_LIC_MGR_INSTANCE = "licenseManager.instanceID";

  /**
   * ini key: exit instead of displaying a minimum skeleton
   */
  static final String IDINI_NO_MINIMUM_SKELETON = "noMinimumSkeleton";

  /**
   * ini file section for module filter plugins
   */
  static final String IDINI_MODULE_FILTER = "moduleFilter";

  /**
   * ini file section for titlebar factory class
   */
  static final String IDINI_TITLEBAR_FACTORY_CLASS = "titleBarFactoryClass";

  /**
   * DFLT debug level
   */
  static final long DFLT_DEBUG_LEVEL = 1;

  // ==================== LEVEL EVENT ===============================

  // Standard event
  public static final int IDEVENT_LOGIN = 1;
  public static final int IDEVENT_LOGOUT = 2;

  /**
   * Event ids passed to logEvent: connect logs IDEVENT_LOGIN, disconnect IDEVENT_LOGOUT, exit
   * IDEVENT_NORMAL_TERMINATION, and the default uncaught-exception handler IDEVENT_EXCEPTION.
   */
  public static final int IDEVENT_EXCEPTION = 3;
  public static final int IDEVENT_NORMAL_TERMINATION = 4;
  public static final int IDEVENT_ABNORMAL_TERMINATION = 5;

  /**
   * Wakes the thread blocked in initLicenseManager once the license manager connection comes up;
   * the notify happens under the same lock the waiter holds, so the waiter's loop re-checks
   * isConnected.
   */
  private static class LicMgrListener extends ServiceConnectionAdapter {
    private Object _lock;

    public LicMgrListener(Object lock) {
      _lock = lock;
    }

    /**
     * The source and instance id are ignored; this callback only signals the lock.
     */
    public void connected(ServiceConnectionBase src, String strInstanceId) {
      synchronized (_lock) {
        _lock.notify();
      }
    }
  }

  /**
   * Assigned in main from MainFrame.getMainFrame and null before that, which is why the cursor,
   * status and look-and-feel helpers below check it.
   */
  public static MainFrame g_mainFrame = null;

  /**
   * Built by initProperties and also registered as the ApplicationContext default reader; every
   * other initialisation step reads its sections from it.
   */
  public static PropertyReader g_properties = null;

  /**
   * Non-null only while a user session is active: connect treats a non-null list as "already
   * connected" and tears it down, and disconnect resets it to null.
   */
  static ModuleList g_modules = null;
  
  /**
   * One filter per moduleFilter group, created by initModuleFilterPlugins; connect iterates this
   * array, so that method must have run before any connect.
   */
  private static IModuleFilter[] g_moduleFilters;

  /**
   * Instance of the class named by login.class; connect, disconnect and exit read the user name,
   * session info and connections through it.
   */
  public static ILoginContext g_login = null;

  /**
   * Created on the first connect with the login.autolock value, then reused: each connect starts
   * it and disconnect stops it.
   */
  static AutoLock g_autolock;
  
  /**
   * Obtained lazily through the login plugin by getDb or isDbAvailable and cleared by disposeDb.
   */
  private static ObservableConnection g_db = null;
  
  /**
   * Fetched once from the login plugin in connect and kept across reconnections; while it is null,
   * connect loads the module list from the database instead.
   */
  private static IUserAdministrator g_userAdministrator = null;

  static TranslatableBundle g_messageBundle = null;
  

  static IUserAdministrator getUserAdministrator() {
    return g_userAdministrator;
  }

  /**
   * Null until main installs the dispatcher; until then debug and printStackTrace write to the
   * console.
   */
  static DebugDispatcher g_debug = null;

  /**
   * Rebuilt by connect and disconnect; logEvent calls initMessages if it is still null.
   */
  static LogEventFactory g_eventFactory = null;

  /**
   * Captured at class load, before any user locale is applied, so disconnect can restore it.
   */
  final static Locale g_defaultLanguage = Locale.getDefault();

  /**
   * Module container class set for users not in expert mode.
   */
  private static final String PKF_MODULE_CONTAINER = "com.lordevik.tt.genSrv.Skeleton.container.PKFModuleContainer";

  /**
   * Its null check makes initMessages run its body only once.
   */
  static JPackage g_mainPackage;

  static UserProfile g_userProfile = null;

  // perform connection asynchronously to avoid dead locks
  private static Connect g_doConnectThread = null;
  
  /**
   * Created in initLicenseManager; checkLicenseLogin, releaseLicenseLogin, connect and exit all
   * use it.
   */
  private static LicenseManagerConnection g_licenseMgr = null;
  
  /**
   * Incremented for each granted token; when connect replaces a session while more than one token
   * has been counted, it releases one.
   */
  private static short g_nbToken = 0;

  /**
   * Replaced in main by the class from titleBarFactoryClass, falling back to the default factory
   * when the key is absent or instantiation fails.
   */
  private static ITitleBarFactory m_titleBarFactory = new DefaultTitleBarFactory(); // the client sets its own at start
  
  /**
   * The listener currently registered on the user administrator, kept so connect can remove the
   * previous one before adding a new one and exit can remove it.
   */
  private static MainFrameAdminListener m_listener;

  /**
   * Set true at the end of a successful connect and false at the end of disconnect.
   */
  static boolean g_connected = false;

  /**
   * Only creates the connection thread; main starts it once services and filters are set up.
   */
  Main() {
    g_doConnectThread = new Connect();
  }

  /**
   * Background thread that runs connect() each time doConnect signals it, so a connection can be
   * requested from any thread without running it on that thread.
   */
  private class Connect extends Thread {

    private Object m_sem = new Object();

    public void run() {
      setPriority(MIN_PRIORITY);
      // The monitor is held for the thread's life, but wait() releases it, which lets doConnect
      // enter and notify; while connect() is running, doConnect blocks until the next wait, and a
      // notify sent before the thread first waits has no effect.
      synchronized (m_sem) {
        while (true) {
          try {
            while (true) {
              m_sem.wait();
              connect();
            }
          } catch (Exception e) {
            // A failing connect is reported here and the outer loop returns to waiting, so one
            // failed connection does not end the thread.
            ApplicationContext.handleException(e, "Unable to wait on semaphore");
          }
        }
      }
    }

    public void doConnect() {
      synchronized (m_sem) {
        m_sem.notify();
      }
    }
  }

  /**
   * Creates the package, message bundle (also set as the root bundle) and event factory; called
   * from main and lazily from logEvent.
   */
  static void initMessages() {
    if (g_mainPackage == null) {
      g_mainPackage = new JPackage(Main.class);
      g_messageBundle = new TranslatableBundle(g_mainPackage);
      TranslatableBundle.setRoot(g_messageBundle);
      g_eventFactory = new LogEventFactory(g_mainPackage);
    }
  }

  /**
   * With null, installs a handler that logs any uncaught throwable as IDEVENT_EXCEPTION with type
   * 3, wrapped in an exception naming the thread; any other handler is installed as given.
   */
  public static void setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler){
    if (null == handler) {
      Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread t, Throwable e) {
          logEvent(IDEVENT_EXCEPTION, 3, null,
                   new Exception("UncaughtException during execution of Thread " + t, e));
        }
      });
    } else {
      Thread.setDefaultUncaughtExceptionHandler(handler);
    }
  }
  
  public static void main(String s[]) {

    // Installed first so failures in other threads during startup are logged.
    setDefaultUncaughtExceptionHandler(null);

    // creates the asynchronous connection thread
    new Main();

    // g_debug is still null here, so these lines go to the console.
    debug("======================================================");
    debug("GenSrv Skeleton Starting ...");
    debug("======================================================");
    debug("Set Look and Feel ...");
    // The look and feel and the message bundle must be ready before the ApplicationContext
    // exception handler that uses the bundle is installed; if either fails, the process exits with
    // status 1 because no dialog can be shown.
    try {
      MainFrame.selectDefaultLAF();
      debug("Load Message Bundle ...");
      initMessages();
      // now we use message bundle --> declare the application context exception handler
      ApplicationContext.setExceptionHandler(new ExceptionHandler());
    } catch (Exception e) {
      e.printStackTrace();
      System.exit(1); // no further dialog available
    }
    try {
      // Must run first: every later step reads g_properties.
      initProperties(s);

      // set properly local host info
      RmiSupport.configure(g_properties, new SimpleHostContext(), DFLT_DEBUG_LEVEL);
      debug("Callbacks will be created on port " + RmiSupport.getDefaultPort());

      MainFrame.selectDefaultLAF();

      g_mainFrame = MainFrame.getMainFrame();
      g_mainFrame.showSplashScreen();

      debug("Connect to log event dispatcher ...");
      // initialise the error dispatcher console with the properties.
      LogEventDispatcher logDisp = new LogEventDispatcher();
      // The dispatcher is configured from the eventLog section only.
      logDisp.init(new PropertyReader(g_properties, IDINI_EVENTLOG));
      ApplicationContext.setEventDispatcher(logDisp);

      debug("Initialize debug dispatcher ...");
      DebugDispatcher dbgDisp = new DebugDispatcher();
      DebugSink sink = DebugSinkLoader.load(g_properties);
      dbgDisp.addSink(sink);
      // From here on debug() is routed to the dispatcher and its configured sink.
      g_debug = dbgDisp; // works with debug => local debug is ok

      ApplicationContext.setDebugDispatcher(dbgDisp);

      debug("Connect to Service Manager ...");

      // While ServiceManagerConnection.init runs, a remote exception is answered by a two-second
      // pause instead of an AbortedRequestException; right after init a plain
      // RemoteExceptionHandler replaces this one.
      ServiceManagerConnection.setExceptionHandler(new RemoteExceptionHandler() {
        public void handle(Exception e, String strAddress, ServiceConnectionBase c)
          throws AbortedRequestException {
          try {
            Thread.sleep(2000); // OK to wait in the queue ......... 
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
        }
      });

      ServiceManagerConnection.init(new PropertyReader(g_properties, IDINI_SERVICES));
      ServiceManagerConnection.setExceptionHandler(new RemoteExceptionHandler());

      // Both must be ready before the connect thread starts and before login: connect applies
      // g_moduleFilters and checkLicenseLogin uses g_licenseMgr.
      initModuleFilterPlugins();
      initLicenseManager();

      // start repaint thread
      debug("Start Repaint Thread ..");

      // The thread only waits here; it does nothing until doConnect is called.
      g_doConnectThread.start();

      // the login
      g_mainFrame.hideSplashScreen();        
      
      try {
                 
        // A missing key yields null and the default factory; any exception, such as a class that
        // does not implement ITitleBarFactory, is logged at level 2 and the default factory is
        // used.
        Class clTitleBarFactory = g_properties.getAsClass(IDINI_TITLEBAR_FACTORY_CLASS, null);
        
        if (clTitleBarFactory != null) {
          m_titleBarFactory = (ITitleBarFactory) clTitleBarFactory.newInstance();
        } else {
          m_titleBarFactory = new DefaultTitleBarFactory();
        }
      } catch (Exception e) {
        ApplicationContext.printStackTrace(2L, e);
        //set a default TitleBar factory
        m_titleBarFactory = new DefaultTitleBarFactory();
      }
      
      debug("Instanciate login component (" + g_properties.getAsString(IDINI_LOGIN_CLASS, DFLT_LOGIN_CLASS) + ") ...");
      // When login.class is absent the default login context class is loaded; a class that cannot
      // be loaded or cast aborts startup through the outer catch.
      Class c = g_properties.getAsClass(IDINI_LOGIN_CLASS, DFLT_LOGIN_CLASS);

      g_login = (ILoginContext)c.newInstance();
      g_login.setProperties(g_properties);
      g_login.bindDebug(g_debug); // suppose loaded => debug is ok
      
      // The frame is shown at 1x1 pixels far off screen, so it exists as a displayed window that
      // serves as parent for the identify call and the license dialogs while staying out of view.
      g_mainFrame.setSize(1,1);

      g_mainFrame.setVisible(true);
      g_mainFrame.setLocation(-10000, -10000);
      g_mainFrame.setVisible(true);
      
      // A license token is requested before identification; if it is refused, the token release
      // and disconnect below leave the user with the minimum skeleton or end the process.
      if (checkLicenseLogin()) {
        boolean bLogged = false;        
        try {
          // The frame and the current bundle are handed to the plugin, which returns whether the
          // user was identified.
          bLogged = g_login.identify(MainFrame.getMainFrame(), g_messageBundle);

          if (bLogged) {
            // The cast assumes the configured login class is a SelririaLoginContext. Any other
            // class throws ClassCastException here, which is caught below.
            boolean expert = ((SelririaLoginContext) g_login).isExpertMode();
            // Expert users get the default container with the option to close modules; everyone
            // else gets the container named by PKF_MODULE_CONTAINER.
            if (expert) {
              g_mainFrame.setDefaultModuleContainer(); //just to have default panel over the module
              MainFrame.getModuleContainer().enableCloseModules(); // Add the close option
            } else {
              g_mainFrame.setModuleContainer(PKF_MODULE_CONTAINER);
            }
          }
        } catch (Exception e) {
          // The token is released before the error is reported.
          releaseLicenseLogin();
          ApplicationContext.handleException(e, "Unable to identify ", 0);
        }          
        // An unidentified user gives the token back and ends in disconnect; an identified one goes
        // straight to connect on this thread.
        if (!bLogged) {
          releaseLicenseLogin();
          disconnect();
        } else {
          connect();
        }
      } else {
        releaseLicenseLogin();
        disconnect();        
      }    
    } catch (Exception e) {
      // Any initialisation failure not handled above is reported here and main returns.
      ApplicationContext.handleException(e, "Initialisation error ", 0);
    }
  }

  /**
   * Builds the configuration in two layers: the classpath ini, whose absence or read error is only
   * logged, then the file named by s[0], whose absence or read error propagates to main. With a
   * null or empty array only the classpath file is used; if both define rmi.server,
   * Properties.load overwrites the key, so the value from s[0] is the one kept.
   */
  private static void initProperties(String[] s) throws IOException, FileNotFoundException {
    Properties prop = new Properties();
    InputStream is = null;
    try {
      debug("Read " + INI_FILE + " ...");
      is = Main.class.getResourceAsStream(INI_FILE);
      if(is != null) {
        prop.load(is);
        is.close();
      } else {
        debug("Cannot load from classpath");
      }
    } catch (IOException ex) {
      debug("Error loading from classpath : "+ex);
    } finally{
    	if(is != null) {
    		is.close();
    	}
    }
    // s is null when started through run().
    if (s != null && s.length > 0) {
      debug("Reading local ini file " + s[0]);
      try {
        is = new FileInputStream(s[0]);
        prop.load(is);
      } finally {
        if(is != null) {
          is.close();
        }
      } 
    }
    g_properties = new PropertyReader(prop);
    ApplicationContext.setDefaultPropertyReader(g_properties);
  }
  
  /**
   * Each group's master value is a class name instantiated by its no-argument constructor and then
   * initialised with the group's own reader; any failure propagates and aborts main's
   * initialisation. With no groups the array is empty and connect applies no filter.
   */
  private static void initModuleFilterPlugins() 
      throws ClassNotFoundException, InstantiationException, IllegalAccessException { 
    
    // init the module filters with the properties
    PropertyReader.PropertyGroup[] grps = g_properties.getAsGroups(IDINI_MODULE_FILTER);
    
    g_moduleFilters = new IModuleFilter[grps.length];
    
    debug("Init IModule Filter plugins: " + grps.length + " plugin(s) to instanciate");
    
    for (int i = 0; i < grps.length; i++) {
      debug("instanciating " + grps[i].getMasterValue());
      
      Class clazz = Class.forName(grps[i].getMasterValue());
      g_moduleFilters[i] = (IModuleFilter) clazz.newInstance();
      g_moduleFilters[i].init(grps[i].getPropertyReader());
    }
  }
  
  private static void initLicenseManager() {
    boolean bWait;
    try {
      // should we wait for the license manager ?
      bWait = g_properties.getAsBoolean(IDINI_WAIT_LIC, false);
    } catch (InvalidPropertyException e) {
      debug("!!! InvalidPropertyException " + e.toString());
      bWait = false;
    }

    // Shared with LicMgrListener, which notifies it on connection.
    Object lock = new Object();

    // connect the license manager: there will be only one instance
    String licInstanceId = g_properties.getAsString(IDINI_LIC_MGR_INSTANCE, null);
    // The instance id is null when licenseManager.instanceID is absent.
    g_licenseMgr = new LicenseManagerConnection(licInstanceId, new LicMgrListener(lock));

    // Waits only when not yet connected and waiting is enabled. The loop exits only once
    // isConnected is true; the timeout bounds each single wait, after which the condition is
    // re-checked. The default is 60000 ms, also used when the value is invalid.
    if (!g_licenseMgr.isConnected() && bWait) {
      long ttl;
      try {
        ttl = g_properties.getAsLong(IDINI_WAIT_LIC_TTL, 1000 * 60);
      } catch (InvalidPropertyException e1) {
        debug("!!! InvalidPropertyException " + e1.toString());
        ttl = (1000 * 60);
      }

      synchronized (lock) {
        while (!g_licenseMgr.isConnected()) {
          debug(">> Waiting for licenseManager ttl=" + ttl);
          // Object.wait(0) waits until notified with no timeout, so a ttl of -5 becomes an untimed
          // wait.
          long l = (ttl < 0 ? 0 : ttl); // java.lang.IllegalArgumentException: timeout value is
                                        // negative
          try {
            lock.wait(l);
          } catch (InterruptedException e) {
            // ok... nothing to do 
          }
        }
      }
    }
  }

  /**
   * Run the application as a framed version.
   */
  public void run() {
    // No argument file, so only the classpath ini is read.
    main(null);
  }

  /**
   * Forces layout and repaint of the main frame, then yields so other threads can run before the
   * caller continues.
   */
  public static void validate() {
    debug("validate for Current thread :" + Thread.currentThread().getName());
    g_mainFrame.doLayout();
    g_mainFrame.repaint();
    Thread.yield();
  }

  /**
   * Hands the connection off to the Connect thread instead of running it on the caller's thread.
   */
  static void doConnect() {
    g_doConnectThread.doConnect();
  }

  /**
   * Opens a user session after a successful identification. It publishes the user identity to
   * ApplicationContext, registers the session with the license manager, tears down any previous
   * session, attaches the administrator listener and user locale, then rebuilds the frame, loads,
   * filters and initialises modules, and finally starts the autolock. Steps must keep this order:
   * module loading needs the profile and the administrator.
   */
  public static void connect() throws Exception {

    g_messageBundle = new TranslatableBundle(g_mainPackage);
    TranslatableBundle.setRoot(g_messageBundle);
    ApplicationContext.setUserName(g_login.getUserName());
    ApplicationContext.setUserSessionInfo(g_login.getUserSessionInfo()); // set session info
    ApplicationContext.put("USERID", g_login.getUserId());
    
	// exit unregisters this same session key.
	g_licenseMgr.registerClient(g_login.getUserSessionInfo().getKey());
    
    g_eventFactory = new LogEventFactory(g_mainPackage);

    debug("======================================================");
    debug("User " + g_login.getUserName() + " logged ");
    debug("======================================================");

    logEvent(IDEVENT_LOGIN, 1, g_login.getUserName());

    // Errors while tearing down the previous user's session are ignored so the new login can
    // proceed.
    if (g_modules != null) {
      debug("Already connected, disconnect old user ...");
      try {
        g_mainFrame.disconnect();
        g_modules.disconnect();
        g_modules = null;
        disposeDb();
        g_userProfile = null;
      } catch (Exception e) {
      }
        if (g_nbToken > 1) {
          releaseLicenseLogin();
        }
    }

    try {
      // A failure is reported with the configured rmi.server, or "??" when unset, and connect
      // carries on using the database path.
      if (g_userAdministrator == null) {
        g_userAdministrator = g_login.getUserAdministrator();
      }
    }
    catch (Exception ex) {
      ApplicationContext.
          handleException(ex,
                          "Unable to connect to services " +
                          g_properties.getAsString("rmi.server",
                          "??") + " server",
                          0);
    }
    if (null != g_userAdministrator) {
      
      // Removing the previous listener first keeps a single listener registered across reconnects;
      // the new one filters events using the current user name.
      if (m_listener != null) {
        ProxyServiceConnection.removeEventListener(g_userAdministrator, m_listener);
      }
      m_listener = new MainFrameAdminListener(g_mainFrame.getMessageDialog());
      m_listener.setFilter(new UserSendTextEventFilter(g_login.getUserName()));
      ProxyServiceConnection.addEventListener(g_userAdministrator, m_listener);
      
      IUser user = g_userAdministrator.getUser(g_login.getUserName());
      // The user's locale becomes the JVM and Swing default.
      setDefautLocale(user.getLocale());
    }

    debug("create a new User profile instance ...");
    g_userProfile = UserProfile.getInstance(g_login.getUserName());

    debug("Initialize Main Frame UI ...");
    g_mainFrame.purgeLAF();
    SetCursor(Cursor.WAIT_CURSOR);
    g_mainFrame.connect(g_login.getUserName());
    g_mainFrame.makeFirstMenus();
    validate();
    SetCursor(Cursor.WAIT_CURSOR);
    debug("Module Applet loading ...");

    // The module list comes from the user administrator when available, otherwise from getDb().
    if (null != g_userAdministrator) {
      g_modules = new ModuleList(g_userAdministrator, g_login.getUserName());
    }
    else {
      g_modules = new ModuleList(getDb(), g_login.getUserName());
    }

    debug("Module Applet Filtering ...");
    // Each configured filter is passed to the list in configuration order.
    for (int i = 0; i < g_moduleFilters.length; i++) {
      g_modules.filter(g_moduleFilters[i]);
    }

    debug("Module Applet initializing ...");
    // outside expert mode, the stored module lists are set aside while the modules are initialized
    boolean bExpert = ( (SelririaLoginContext) g_login).isExpertMode();
    Serializable orderedModuleUP = bExpert ? null :
                                   (Serializable) g_userProfile.removeValue(
        "LIST_OF_ORDERED_OPEN_MODULES");
    Serializable closedModuleUP = bExpert ? null :
                                  (Serializable) g_userProfile.removeValue(
        "LIST_OF_CLOSED_MODULES");

    // Outside expert mode the two saved module lists were removed above, so init runs without
    // them, and only non-null values are put back afterwards; in expert mode the profile is left
    // untouched.
    g_modules.init();
    if (orderedModuleUP != null) {
      g_userProfile.putProfileValue("LIST_OF_ORDERED_OPEN_MODULES",
                                    orderedModuleUP);
    }
    if (closedModuleUP != null) {
      g_userProfile.putProfileValue("LIST_OF_CLOSED_MODULES",
                                    closedModuleUP);
    }

    g_mainFrame.makeLastMenus();
    setHelpStatusText(getMessage("msgReady"));
    validate();

    if (MainFrame.getModuleContainer() != null) {
      MainFrame.getModuleContainer().initDone();
    }

    if (g_autolock == null) {
      // login.autolock defaults to 0 and is narrowed to int; an existing autolock keeps its first
      // value.
      g_autolock = new AutoLock((int)g_properties.getAsLong("login.autolock", 0));
    }
    g_autolock.start();

    SetCursor(Cursor.DEFAULT_CURSOR);
    g_connected = true;

    // Each call to connect adds a new listener instance.
    ServiceManagerConnection.AddServiceManagerListener(new
        PkfServiceManagerListener());
  }

  /**
   * Requests one "maximumSimultLogin" token for "Generic" and returns whether it was granted. A
   * disconnected manager or a LicenseException leaves b false and shows the no-more-license
   * warning; an AbortedRequestException shows a warning whose text is the title message. Only a
   * granted token increments g_nbToken.
   */
  protected static boolean checkLicenseLogin() {
	  boolean b = false;
	  boolean excep=false;

	  debug("//// checkLicenseLogin()");
	  try {
		if (g_licenseMgr.isConnected()){
			b = g_licenseMgr.acquireToken("Generic", "maximumSimultLogin");
		}else{
			debug("//// LicenseManager not Connected");
		}
	  } catch (AbortedRequestException e) {
		debug("//// AbortedRequestException ");
		excep=true;
		
	  } catch (LicenseException e) {
		debug("//// LicenseException ");
	  }
	  if (excep){
		  debug("//// Exception on connection");
		  JOptionPane.showMessageDialog( MainFrame.getMainFrame(), getMessage("prmptNoMoreLicense.title") , getMessage("prmptNoMoreLicense.title"),
		            JOptionPane.WARNING_MESSAGE);
	  }
	  else if (!b) {
		  debug("//// login refused = too many clients" );
		  JOptionPane.showMessageDialog( MainFrame.getMainFrame(), getMessage("prmptNoMoreLicense") , getMessage("prmptNoMoreLicense.title"),
		            JOptionPane.WARNING_MESSAGE);
		  
	  } 
	  else {
		  g_nbToken++;
	  }
	  return b;
  }
  /**
   * Does nothing while the manager is disconnected, ignores both failures and leaves g_nbToken
   * unchanged.
   */
  protected static void releaseLicenseLogin() {
	      try {
			if (g_licenseMgr.isConnected()){
			     g_licenseMgr.releaseToken("Generic", "maximumSimultLogin");
			}
		} catch (AbortedRequestException e) {} 
	    catch (LicenseException e) {}
	}

/**
 * A standalone module applet decides on its own; otherwise the loaded modules decide, and with no
 * modules loaded exit is allowed.
 */
public static boolean askForExit() {
    if (ModuleApplet.isStandaloneApplication()) {
      return ModuleApplet.getStandaloneInstance().askForExit();
    } else {
      if (g_modules != null) {
        return g_modules.askForExit();
      } else {
        return true;
      }
    }
  }

  /**
   * Ends the current session and returns the client to the anonymous state: logs the logout, gives
   * back the license token, removes the user from the administrator, tears down modules and
   * database only while the login is still connected, then restores the startup locale, bundle,
   * event factory and an anonymous profile before showing the minimum skeleton.
   */
  protected static void disconnect() throws SQLException {
    debug("disconnect " + g_login.getUserName() + "...");

    logEvent(IDEVENT_LOGOUT, 1);

    // break previous connection
    releaseLicenseLogin();   
    
    if (g_userAdministrator != null) {
      try {
        g_userAdministrator.disconnectUser();
      }
      catch (Exception ex) {
        ApplicationContext.
            handleException(ex,
                            "Unable to remove user from connections list");
      }
    }

    // Teardown of the module UI and database is skipped when the login plugin is no longer
    // connected.
    if (g_login.isConnected()) {
      debug("Remove module applet ...");
      g_autolock.stop();
      g_mainFrame.disconnect();
      g_modules.disconnect();
      g_modules = null;

      debug("Release database and broadcaster service connection ...");
      disposeDb();

      g_userProfile = null;
    }

    ApplicationContext.setUserSessionInfo(null);     // clear session info

    debug("======================================================");
    debug(g_login.getUserName() + " disconnected ");
    debug("======================================================");

    // The locale is reset before the bundle is rebuilt, and user name and id are cleared from
    // ApplicationContext.
    setDefautLocale(g_defaultLanguage);
    g_messageBundle = new TranslatableBundle(g_mainPackage);
    TranslatableBundle.setRoot(g_messageBundle);
    ApplicationContext.setUserName(null);
    ApplicationContext.put("USERID", null);
    g_eventFactory = new LogEventFactory(g_mainPackage);

    try {
      debug("create a default User profile instance ...");
      // A null user name requests the default profile; failure is reported with the rmi.server
      // value.
      g_userProfile = UserProfile.getInstance(null);
    } catch(Exception e) {
        ApplicationContext.handleException(e, "Unable to connect rmi Profile service on "
        +g_properties.getAsString("rmi.server","??")+" server",
                                           0);
    }

    // When noMinimumSkeleton is true, Minimun calls exit(), which ends the JVM, so the next line
    // is not reached.
    Minimun(); // return the minimim skeleton
    g_connected = false;
  }

  /**
   * Sets the locale for the JVM and as the Swing default for components created afterwards.
   */
  public static void setDefautLocale(Locale locale) {
    debug("set default locale to " + locale);
    Locale.setDefault(locale);
    JComponent.setDefaultLocale(locale);
  }

  /**
   * Exits when noMinimumSkeleton is true; otherwise rebuilds the frame without a user and with
   * only the first and last menus.
   */
  protected static void Minimun() {
    try {
      // exit if the minimum skeleton is disabled.
      if (g_properties.getAsBoolean(IDINI_NO_MINIMUM_SKELETON, false)) {
        exit();
        return;
      }
    } catch (InvalidPropertyException e) {
      // ok... we had a minimum skeleton
    }

    debug("======================================================");
    debug(" Mininum Skeleton starting ...");
    debug("======================================================");
    g_mainFrame.purgeLAF();
    g_mainFrame.connect(null);
    setHelpStatusText(getMessage("msgReady"));

    g_mainFrame.makeFirstMenus();
    g_mainFrame.makeLastMenus();
    g_mainFrame.setVisible(true);

  }

  /**
   * Delegates to the loaded module list, so it needs an active session.
   */
  public static IModule getModule(Class moduleClass) {
    return g_modules.getModule(moduleClass);
  }

  /**
   * Logs normal termination, lets a standalone applet exit, and tears down an active session;
   * failures are logged at level 2, and the finally block ends the JVM with status 0 whatever
   * happened before.
   */
  public static void exit() {
    try {
      logEvent(IDEVENT_NORMAL_TERMINATION, 1);
      debug("EXIT ...");

      if (ModuleApplet.isStandaloneApplication()) {
        ModuleApplet.getStandaloneInstance().exit();
      }

      if (g_login != null) {
        try {
          if (g_login.isConnected()) {
            try {
              // These steps share one try, so the first failure skips the rest of them but not the
              // module and database teardown below.
              g_userAdministrator.disconnectUser();
              releaseLicenseLogin();
              g_licenseMgr.unregisterClient(g_login.getUserSessionInfo().getKey());
              ProxyServiceConnection.removeEventListener(g_userAdministrator, m_listener);
            }

            catch (Exception ex) {
              ApplicationContext.
                  handleException(ex,
                                  "Unable to remove user from connections list");
            }           

            if (g_modules != null) {
              g_modules.disconnect();
            }

            disposeDb();
            g_login.disconnect();
          }
        }
        catch (SQLException e) {
          ApplicationContext.handleException(e, 0);
        }
        catch (Exception otherException) {
          ApplicationContext.logEvent(2, otherException);
        }
        if (g_mainFrame != null) {
          g_mainFrame.disconnect();
        }
        g_userProfile = null;
      }
    }
    catch (Throwable t) {
      ApplicationContext.logEvent(2, t);
    }
    finally {
      System.exit(0);
    }
  }

  public static String getTitle() {
    return g_mainFrame.getTitle();
  }

  /**
   * Reconnects when there is no connection or it has dropped; on failure the field is null, the
   * error is reported, and callers get null.
   */
  public static ObservableConnection getDb() {
    if (g_db == null || !g_db.isConnected()) {
      try {       
        g_db = g_login.getObservableConnection();
       
      }
      catch (Exception ex) {
        g_db = null;
        ApplicationContext.
            handleException(ex);
      }
    }
    return g_db;
  }

  static void setDb(ObservableConnection db) {
    g_db = db;
  }

  /**
   * Unlike getDb, an existing connection is not checked for liveness and a failed attempt is
   * silently ignored.
   */
  public static boolean isDbAvailable() {
    if (g_db == null) {
      try {
        g_db = g_login.getObservableConnection();
      } catch (Exception e) {
      }
    }

    return (g_db != null);
  }
  /**
   * Dispose errors are ignored and the field is always cleared, so the next getDb opens a new
   * connection.
   */
  private static void disposeDb() {
    if (g_db != null) {
      try {
        g_db.dispose();
      } catch(Exception e) {
      }
      g_db = null;
    }
  }

  /**
   * Before any bundle exists the key is returned as a marker, for example "msgReady" gives "?
   * msgReady?".
   */
  public static String getMessage(String strKey) {
    if (g_messageBundle != null) {
      return g_messageBundle.getMessage(strKey);
    }
    return "? " + strKey + "?";
  }

  /**
   * debug transfered to the debug dispatcher, or to the console when none is set.
   */

  static void debug(String s) {
    // All messages go out at DFLT_DEBUG_LEVEL.
    if (g_debug != null) {
      // @TODO: Does all traces might belong to an other custom level ?
      g_debug.println(DFLT_DEBUG_LEVEL, s);
    }
    else {
      System.out.println(s);
    }
  }

  static void printStackTrace(Throwable t) {
    if (g_debug != null) {
      // @TODO: Does all traces might belong to an other custom level ?
      g_debug.printStackTrace(DFLT_DEBUG_LEVEL, t);
    }
    else {
      t.printStackTrace();
    }
  }

  /**
   * Null when the main frame does not exist yet.
   */
  public static Cursor GetCursor() {
    if (g_mainFrame == null) {
      return null;
    }
    return g_mainFrame.GetCursor();
  }

  /**
   * Does nothing while the main frame does not exist.
   */
  public static void SetCursor(int nCursor) {
    if (g_mainFrame != null) {
      g_mainFrame.SetCursor(nCursor);
    }
  }

  public static void SetCursor(Cursor nCursor) {
    if (g_mainFrame != null) {
      g_mainFrame.SetCursor(nCursor);
    }
  }

  /**
   * Does nothing while the main frame does not exist.
   */
  public static void setHelpStatusText(String text) {
    if (g_mainFrame != null) {
      g_mainFrame.setHelpStatusText(text);
    }
  }

  /**
   * Null when the main frame does not exist yet.
   */
  public static StatusBar
      getStatusBar() {
    if (g_mainFrame == null) {
      return null;
    }
    return g_mainFrame.getStatusBar();
  }

  /**
   * Logs an event with no object and no throwable.
   */
  public static void logEvent(int iId, int iType) {
    logEvent(iId, iType, null, null);
  }

  static void logEvent(int iId, int iType, Object obj) {
    logEvent(iId, iType, obj, null);
  }

  /**
   * Calls initMessages first if needed, so events logged before main builds the factory, such as
   * uncaught exceptions, still produce an event.
   */
  static void logEvent(int iId, int iType, Object obj,
                       Throwable throwable) {
    if (g_eventFactory == null) {
      initMessages();
    }

    ApplicationContext.logEvent(g_eventFactory.createEvent(iId, iType, obj,
        throwable));
  }

  /**
   * Without a main frame the component is returned unchanged.
   */
  public static Component pushLAF(Component comp) {
    if (g_mainFrame == null) {
      return comp;
    }
    return g_mainFrame.pushLAF(comp);
  }

  /**
   * Without a main frame the container is returned unchanged.
   */
  public static
      Container pushLAFComponents(Container container) {
    if (g_mainFrame == null) {
      return container;
    }
    return g_mainFrame.pushLAFComponents(container);
  }

  /**
   * Without a main frame the component is returned unchanged.
   */
  public static Component popLAF(Component comp) {
    if (g_mainFrame == null) {
      return comp;
    }
    return g_mainFrame.popLAF(comp);
  }

  /**
   * Notifies loaded modules before a look-and-feel change; nothing happens without an active
   * session.
   */
  protected static void fireBeforeChangeLAF() {
    if (g_modules != null) {
      g_modules.fireBeforeChangeLAF();
    }
  }

  /**
   * Notifies loaded modules after a look-and-feel change; nothing happens without an active
   * session.
   */
  protected static void fireAfterChangeLAF() {
    if (g_modules != null) {
      g_modules.fireAfterChangeLAF();
    }
  }
  /**
   * Reads a user-profile value, returning defaultValue when no profile exists.
   */
  public static Object getUP(Object key, Object defaultValue) {
    if (g_userProfile != null) {
      return g_userProfile.get(key, defaultValue);
    }
    return defaultValue;
  }

  /**
   * The value is cast to Integer, so a stored value of another type throws ClassCastException.
   */
  public static java.lang.Integer getUPAsInteger(Object key,
                                                 java.lang.Integer
                                                 idefaultValue) {
    return (java.lang.Integer)getUP(key, idefaultValue);
  }

  /**
   * The default is boxed on the way in; without a profile, a default of 5 comes back as 5, and a
   * null result maps to Integer.MIN_VALUE.
   */
  public static int getUPAsInt(Object key,
                               int ndefaultValue) {
    Integer iRet = getUPAsInteger(key, ndefaultValue);

    if (iRet != null) {
      return iRet.intValue();
    } else {
      return Integer.MIN_VALUE;
    }
  }

  /**
   * Requires a profile: unlike getUP there is no null check, so it may only be called while
   * g_userProfile is set.
   */
  public static Object putUP(Object key, Object Value) {

    return g_userProfile.put(key, Value);

  }

  /**
   * Returns the result of putUP cast to Integer.
   */
  public static java.lang.Integer putUPAsInteger(Object key,
                                                 java.lang.Integer
                                                 idefaultValue) {
    return (java.lang.Integer)putUP(key, idefaultValue);
  }

  /**
   * Returns the putUP result as an int, or Integer.MIN_VALUE when that result is null.
   */
  public static int putUPAsInt(Object key,
                               int ndefaultValue) {
    Integer iRet = putUPAsInteger(key, ndefaultValue);

    if (iRet != null) {
      return iRet.intValue();
    } else {
      return Integer.MIN_VALUE;
    }

  }
  
  /**
   * Delegates to the current title bar factory, returning null when none is set.
   */
  public static JComponent buildTitleBar(final ModuleApplet module) {
    if (m_titleBarFactory == null) {
      return null;
    }
    return m_titleBarFactory.buildTitleBar(module);
  }
  
  /**
   * Delegates to the current title bar factory for the module's waiting panel, returning null when
   * none is set.
   */
  public static JComponent buildWaitingPanel(final ModuleApplet module) {
    if (m_titleBarFactory == null) {
      return null;
    }
    return m_titleBarFactory.buildWaitingPanel(module);
  }
}
