/*
 * Runs a timed, unattended login test of the client skeleton, and when the test fails it records
 * the failure and can restart a Windows service and archive log directories. main reads the test
 * settings from the file named by the first argument and starts a watchdog timer. It then builds
 * the runtime in order: properties, RMI, event and debug dispatchers, service manager, module
 * filters, license manager, JDBC driver, connect thread and title-bar factory. Next it installs
 * LoginTesterLoginContext and calls identify. If identify returns or throws, or the watchdog fires
 * first, OnConnectionFailureTask logs the failure, dumps threads, updates a failure counter kept
 * in a file and exits the JVM. All state lives in static fields, so LoginTesterConfig.init and
 * initProperties must run before anything that reads them, and initModuleFilterPlugins must run
 * before connect.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.ComponentPanel.StatusBar;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugSink;
import com.lordevik.tt.genSrv.Components.Debug.DebugSinkLoader;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.Login3T.LoginTesterLoginContext;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleHostContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.ProfileManager.UserProfile;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseException;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseManagerConnection;
import com.lordevik.tt.genSrv.tools.threadDumper.ThreadDumperUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.Socket;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class LoginTester implements Runnable
{
    /**
     * Classpath resource read first by initProperties; the name has no leading slash, so it
     * resolves relative to this class's package. Keys from the command-line file override it.
     */
    private static final String INI_FILE = "loginTester.ini";

    // predefined Id's for ini file
    static final String         IDINI_EVENTLOG                      = "eventLog";
    static final String         IDINI_MODULES                       = "modules";
    static final String         IDINI_SERVICES                      = "services";
    static final String         IDINI_DB_DRIVER                     = "datasource.driver";
    /**
     * Class loaded by main through Class.forName when datasource.driver is not set.
     */
    static final String         DFLT_DB_DRIVER                      = "sun.jdbc.odbc.JdbcOdbcDriver";
    static final String         IDINI_LOGIN_CLASS                   = "login.class";
    static final String         DFLT_LOGIN_CLASS                    = "com.lordevik.tt.genSrv.Components.StandardLoginContext";
    /**
     * When true, initLicenseManager blocks until the license manager connects; the timeout key
     * below is the length in milliseconds of each wait round, 60000 by default.
     */
    static final String         IDINI_WAIT_LIC                      = "waitForLicenseManager";
    static final String         IDINI_WAIT_LIC_TTL                  = "waitForLicenseManager.timeout";
    static final String         IDINI_LIC_MGR_INSTANCE              = "licenseManager.instanceID";
    /**
     * Read by Minimun: when true, a disconnect ends the JVM through exit() instead of falling back
     * to the minimal skeleton.
     */
    static final String         IDINI_NO_MINIMUM_SKELETON           = "noMinimumSkeleton";
    /**
     * Each property group under this key gives an IModuleFilter class name as its master value and
     * supplies that filter's own settings; see initModuleFilterPlugins.
     */
    static final String         IDINI_MODULE_FILTER                 = "moduleFilter";
    /**
     * Optional class name; DefaultTitleBarFactory is used when it is absent or cannot be
     * instantiated.
     */
    static final String         IDINI_TITLEBAR_FACTORY_CLASS        = "titleBarFactoryClass";

    // predefined Items for coponent default priority
    static final long           DFLT_DEBUG_LEVEL                    = 1L;

    // predefined uid's for component message bundle
    static final int            IDEVENT_LOGIN                       = 1;
    static final int            IDEVENT_LOGOUT                      = 2;
    /**
     * The default uncaught-exception handler logs with this id and type 3; exit logs
     * IDEVENT_NORMAL_TERMINATION, connect logs IDEVENT_LOGIN and disconnect logs IDEVENT_LOGOUT.
     */
    static final int            IDEVENT_EXCEPTION                   = 3;
    static final int            IDEVENT_NORMAL_TERMINATION          = 4;
    static final int            IDEVENT_ABNORMAL_TERMINATION        = 5;

    /**
     * Not assigned anywhere in this class; main passes it as the parent to identify.
     */
    public static MainFrame     g_mainFrame                         = null;

    /**
     * Merged settings built by initProperties and also registered as ApplicationContext's default
     * reader; almost every method after startup reads it.
     */
    public static PropertyReader g_properties                       = null;
    /**
     * Non-null only while a user session is active: connect sets it and disconnect clears it.
     * Several methods test it to decide whether a session exists.
     */
    static ModuleList           g_modules;

    // g_moduleFilters: filter plugins applied to the module list on each connection.
    private static IModuleFilter[] g_moduleFilters;

    /**
     * After main it holds the LoginTesterLoginContext, not the configured login class.
     */
    public static ILoginContext g_login;
    /**
     * Created on the first connect only, then restarted on each later connect and stopped by
     * disconnect.
     */
    static AutoLock             g_autolock;
    /**
     * Cached connection: getDb replaces it when it is null or closed, and disposeDb closes and
     * clears it.
     */
    private static ObservableConnection g_db                        = null;
    /**
     * Fetched lazily once by connect. While it stays null, connect builds the module list from the
     * database instead.
     */
    static IUserAdministrator   g_userAdmin                         = null;
    static TranslatableBundle   g_messageBundle;
    static DebugDispatcher      g_debug                             = null;
    static LogEventFactory      g_eventFactory;
    /**
     * Captured at class load so disconnect can restore the JVM's original locale after a
     * user-specific one was set.
     */
    static final Locale         g_defaultLanguage                   = Locale.getDefault();
    static JPackage             g_mainPackage;
    static UserProfile          g_userProfile;

    /**
     * Created by the constructor, because Connect is an inner class and needs an enclosing
     * instance; main starts it.
     */
    private static Connect      g_doConnectThread                   = null;

    protected static LicenseManagerConnection g_licenseMgr;
    /**
     * Number of license grants counted by checkLicenseLogin. Nothing here decrements it, and
     * connect releases a token on re-login only when it exceeds 1.
     */
    private static short        g_nbToken                           = 0;

    /**
     * Set once in main; buildTitleBar and buildWaitingPanel return null until then.
     */
    private static ITitleBarFactory m_titleBarFactory;

    /**
     * Indicates that even in the case of errors or shutdown, the main frame
     * should keep visible, or invisible.
     */
    public static final boolean displayMainFrame                    = false;

        /**
         * Timestamp part of archive names, e.g. logs-yyyyMMdd-HHmmss; used only by the failure
         * task.
         */
        protected static final SimpleDateFormat SIMPLE_DATE_FORMAT  = new SimpleDateFormat("yyyyMMdd-HHmmss");
        /**
         * Holds loginTests.txt, connFailure.txt and the thread dump. LoginTesterConfig.init sets
         * and creates it, so logConnection and the failure task depend on init having succeeded.
         */
        protected static File loginTesterLogsDir;

        /**
         * Watchdog that runs OnConnectionFailureTask if the test outlives maxDuration; main
         * cancels it before running the task itself.
         */
        private static Timer m_OnFailureTaskTimer;


    LoginTester()
    {
        // The only place the connect worker is created; main calls new LoginTester() purely for
        // this side effect.
        g_doConnectThread = new Connect();
    }


    /**
     * Wakes initLicenseManager's wait when the license manager reports a connection; the lock
     * passed in must be the same object the waiter synchronizes on.
     */
    private static class LicMgrListener extends ServiceConnectionAdapter
    {
        private Object _lock;


        /**
         * Use object instance as synchronization lock (wait/notify).
         */
        public LicMgrListener(Object lock)
        {
            _lock = lock;
        }


        /*
         * (non-Javadoc)
         * 
         * @see
         * com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter#connected
         * (com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase,
         * java.lang.String)
         */
        public void connected(ServiceConnectionBase src, String strInstanceId)
        {
            // Object.notify requires holding the monitor. initLicenseManager holds it except while
            // waiting, so this notify lands either during a wait or before the waiter rechecks
            // isConnected, and no wake-up is missed.
            synchronized (_lock)
            {
                _lock.notify();
            }
        }
    }


    /**
     * Builds the package, bundle and event factory once. The g_mainPackage guard makes repeat
     * calls do nothing, including the lazy call from logEvent.
     */
    static void initMessages()
    {
        if (g_mainPackage == null)
        {
            g_mainPackage = new JPackage(LoginTester.class); // defualt package
                                                             // for event and
                                                             // exception
                                                             // management
            g_messageBundle = new TranslatableBundle(g_mainPackage);
            // Makes this bundle the root for TranslatableBundle lookups; connect and disconnect
            // replace it in the same way.
            TranslatableBundle.setRoot(g_messageBundle);
            g_eventFactory = new LogEventFactory(g_mainPackage);
        }
    }


    /**
     * With null, installs a handler that logs the throwable as an IDEVENT_EXCEPTION event of type
     * 3, wrapped with the thread's description. Any non-null handler is installed unchanged.
     */
    public static void setDefaultUncaughtExceptionHandler(final Thread.UncaughtExceptionHandler handler)
    {
        if (handler == null) 
        {
            Thread.setDefaultUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler()
                {
                    public void uncaughtException(Thread t, Throwable e)
                    {
                        logEvent(IDEVENT_EXCEPTION, 3, null, new Exception("UncaughtException during execution of Thread " + t, e));
                    }
                }
            );
        }
        else
        {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    
    /**
     * Appends one line, "<Date.toString()> Connection test: <status>", to loginTests.txt. Append
     * mode keeps the history of every run. Write failures only go to debug output and never
     * propagate to the caller.
     */
    public static void logConnection(String status)
    {
        File loginTestsFile = new File(loginTesterLogsDir, "loginTests.txt");
        FileWriter outputStream = null;
        try 
        {
                outputStream = new FileWriter(loginTestsFile, true);
                outputStream.write( (new Date()) + " Connection test: " + status + "\n" );
                outputStream.flush();
        }
        catch (Exception e)
        {
                debug("-----------> EXCEPTION ON FINAL LOG!!! " + e.getMessage());
            // Blank lines make the error stand out in the debug output.
            for (int i=0 ; i<4 ; i++)
            {
                debug(" ");
            }
        }
        finally 
        {
            try
            {
                if (outputStream != null) 
                {
                    outputStream.close();
                }
            } 
            catch (IOException e) 
            {}
        }
    }
        

    public static void main(String[] args)
    {
        try
        {
            // The test settings come from the file named by the first argument; initProperties
            // reads the same file again. A missing argument or a bad setting ends the process here
            // with exit status 0.
            LoginTesterConfig.init(new PropertyReader(args[0]));
        }
        catch (Exception e)
        {
            System.out.println("Exception during loginTester parameters read: " + e.getMessage());
            e.printStackTrace();
            System.exit(0);
        }
        // Depends on loginTesterLogsDir, which init has just set.
        logConnection("Start");

        // If the process is still running after maxDuration milliseconds (e.g. 120000 for two
        // minutes), the task runs on the timer thread, records a failure and exits. The thread of
        // new Timer() is not a daemon, so it keeps the JVM alive meanwhile.
        TimerTask roughExitTask = new OnConnectionFailureTask();
        m_OnFailureTaskTimer = new Timer();
        m_OnFailureTaskTimer.schedule(roughExitTask, LoginTesterConfig.maxDuration);

        // null selects the handler that logs uncaught exceptions as events.
        setDefaultUncaughtExceptionHandler(null);

        new LoginTester();

        debug("======================================================");
        debug("GenSrv Skeleton Starting ...");
        debug("======================================================");
        debug("Set Look and Feel ...");

        try
        {
            MainFrame.selectDefaultLAF();

            debug("Load Message Bundle ...");
            // Must precede any getMessage call, which otherwise falls back to "? key?" text.
            initMessages();

            ApplicationContext.setExceptionHandler(new ExceptionHandler());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.exit(1);
        }

        try
        {
            // Merges the classpath ini and the args[0] file into g_properties; every g_properties
            // read below depends on it.
            initProperties(args);
            // Reachability probe only: a refused connection is logged and startup continues.
            checkPort53000();
            RmiSupport.configure(g_properties, new SimpleHostContext(),
                DFLT_DEBUG_LEVEL);
            debug("Callbacks will be created on port " + RmiSupport.getDefaultPort());
            
            MainFrame.selectDefaultLAF();

            debug("-----------> Connect to log event dispatcher...");
            // Until g_debug is assigned a few lines below, debug() writes to standard output.
            LogEventDispatcher logDisp = new LogEventDispatcher();
            logDisp.init(new PropertyReader(g_properties, IDINI_EVENTLOG));
            ApplicationContext.setEventDispatcher(logDisp);
            
            debug("-----------> Initialize debug dispatcher...");
            DebugDispatcher dbgDisp = new DebugDispatcher();
            // The sink is chosen from the merged properties and becomes the only sink of the new
            // dispatcher.
            DebugSink sink = DebugSinkLoader.load(g_properties);
            dbgDisp.addSink(sink);
            g_debug = dbgDisp;
            ApplicationContext.setDebugDispatcher(dbgDisp);
            
            for (int i=0 ; i<4 ; i++)
            {
                debug(" ");
            }

            debug("-----------> Connect to Service Manager...");

            // connect to rmi service manager
            ServiceManagerConnection.setExceptionHandler(
                new RemoteExceptionHandler()
                {
                    // While ServiceManagerConnection.init runs, each remote exception only pauses
                    // this thread for 2 seconds. Once init returns, a plain RemoteExceptionHandler
                    // replaces this one.
                    public void handle(Exception e, String strAddress, ServiceConnectionBase c)
                    {
                        try
                        {
                            Thread.sleep(2000);
                        }
                        catch (InterruptedException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                }
            );
            debug("-----------> Init ServiceManagerConnection...");
            ServiceManagerConnection.init(new PropertyReader(g_properties, IDINI_SERVICES));
            ServiceManagerConnection.setExceptionHandler(new RemoteExceptionHandler());

            debug("-----------> Init ModuleFilterPlugins...");
            // Must run before connect, whose filter loop reads g_moduleFilters; a filter class
            // that fails to load aborts main here.
            initModuleFilterPlugins();

            // connect to license manager
            debug("-----------> Init LicenseManager...");
            // Can block indefinitely when waitForLicenseManager is true and the license manager
            // never connects.
            initLicenseManager();

            String strDataSource = g_properties.getAsString(
                IDINI_DB_DRIVER, DFLT_DB_DRIVER);

            // initialize data source
            debug("Data Base Driver : " + strDataSource);

            // Loading the driver class lets it register with DriverManager. An unknown class
            // throws into the outer catch, which ends main without exiting, so the watchdog still
            // fires later.
            debug("-----------> Init DataSource...");
            // load database driver
            Class.forName(strDataSource);

            debug("-----------> Start Repaint Thread...");
            // Starts the low-priority worker. doConnect notifications sent before it first reaches
            // its wait are lost.
            g_doConnectThread.start();


            // Init TitleBar Factory
            debug("-----------> init TitlebarFactory...");
            try
            {
                // A null default means no class is configured, which selects
                // DefaultTitleBarFactory.
                Class<ITitleBarFactory> clTitleBarFactory = g_properties.getAsClass(IDINI_TITLEBAR_FACTORY_CLASS, null);
                if (clTitleBarFactory != null)
                {
                    m_titleBarFactory = clTitleBarFactory.newInstance();
                }
                else
                {
                    m_titleBarFactory = new DefaultTitleBarFactory();
                }
            }
            catch (Exception e)
            {
                // Any failure to load or construct the configured factory is logged at level 2 and
                // falls back to the default.
                ApplicationContext.printStackTrace(2L, e);
                m_titleBarFactory = new DefaultTitleBarFactory();
            }

            debug("-----------> Instanciate real LoginContext (but don't use it!!)");
            debug("Instanciate login component (" + g_properties.getAsString(IDINI_LOGIN_CLASS, DFLT_LOGIN_CLASS) + ") ...");
            
            // The configured class is instantiated and then discarded, so a login class that fails
            // to load or construct ends main through the outer catch.
            Class<ILoginContext> c = (Class<ILoginContext>) g_properties.getAsClass(IDINI_LOGIN_CLASS, DFLT_LOGIN_CLASS);
            g_login = c.newInstance();
            
            debug("-----------> Instanciate Test LoginContext");
            // From here on every static helper that uses g_login talks to the test context.
            g_login = new LoginTesterLoginContext();
            g_login.setProperties(g_properties);
            g_login.bindDebug(g_debug);

            // start application
            if (checkLicenseLogin())
            {
                debug("-----------> Check LicenseLogin...");
                boolean bLogged = false;
                try
                {
                    // If identify throws, the token counted by checkLicenseLogin is released
                    // before the failure path below.
                    bLogged = g_login.identify(g_mainFrame, g_messageBundle);
                }
                catch (Exception e)
                {
                    releaseLicenseLogin();
                    debug("-----------> Unable to identify !! " + e.getMessage());
                }

                // Exit immediately if the albeit improbable case where ILoginContext.identify(...) would return.
                debug("-----------> We should not go until this line, since identify() will stop execution in case of success!!");
                // Reaching this point, whether identify returned or threw, counts as a failed
                // test. The watchdog is cancelled so it cannot run a second time, and the failure
                // task runs on this thread, ending in System.exit(0).
                m_OnFailureTaskTimer.cancel();
                new OnConnectionFailureTask().run();
                if (!bLogged)
                {
                    disconnect();
                }
                else
                {
                    connect();
                }
            }
            else
            {
                // The license manager refused the token, so the session is torn down without
                // identifying.
                disconnect();
            }
        }
        catch (Exception e)
        {
            // An exception only ends main with a log entry; the watchdog timer keeps the JVM alive
            // and later runs the failure task.
            debug("-----------> Exception occured!! " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    
    /**
     * Opens and immediately closes a socket to localhost:53000 only to log whether it is
     * reachable. Called at startup and again by the failure task, so the log shows the port state
     * at both moments.
     */
    protected static void checkPort53000()
    {
        try 
        {
            debug("-----------> Testing connection to port 53000");
            new Socket("localhost", 53000).close();
            debug("-----------> Connection to port 53000 ok");
        }
        catch (Exception e) 
        {
            debug("-----------> Can't connect to port 53000 : " + e.getMessage());
        }
    }


    /**
     * Builds the properties in two layers: the optional classpath ini first, then the file in
     * args[0]. A missing args[0] file throws FileNotFoundException to main's catch.
     */
    private static void initProperties(String[] args)
        throws IOException, FileNotFoundException
    {
        Properties prop = new Properties();
        InputStream is = null;

        try
        {
            // read "hard coded" initialization file if exists
            debug("Read " + INI_FILE + " ...");
            is = LoginTester.class.getResourceAsStream(INI_FILE);
            // getResourceAsStream returns null when the resource is absent, which is logged but is
            // not an error.
            if (is != null)
            {
                prop.load(is);
                is.close();
            }
            else
            {
                debug("Cannot load from classpath");
            }
        }
        catch (IOException ex)
        {
            debug("Error loading from classpath : " + ex);
        }
        finally
        {
            if (is!= null)
            {
                is.close();
            }
        }

        if (args.length > 0)
        {
            debug("Reading local ini file " + args[0]);
            try
            {
                // read command line from specifying initialization file
                is = new FileInputStream(args[0]);
                // Properties.load overwrites keys already present, so a key set in both sources
                // takes the command-line file's value.
                prop.load(is);
            }
            finally
            {
                if (is != null)
                {
                    is.close();
                }
            }
        }
        
        g_properties = new PropertyReader(prop);
        // Also publishes the reader so other components reading ApplicationContext's default see
        // the same values.
        ApplicationContext.setDefaultPropertyReader(g_properties);
    }

    
    /**
     * Creates one filter per property group, in group order, by reflection on the group's master
     * value. Each filter gets its group's sub-reader through init. Zero groups yields an empty
     * array, so connect applies no filter. Any reflection failure propagates to main.
     */
    private static void initModuleFilterPlugins() 
        throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        PropertyReader.PropertyGroup[] grps = g_properties.getAsGroups( IDINI_MODULE_FILTER );
        g_moduleFilters = new IModuleFilter[grps.length];
        debug("Init IModule Filter plugins: " + grps.length + " plugin(s) to instanciate");
        for ( int i = 0; i < grps.length; i++ ) 
        {
            debug("instanciating " + grps[i].getMasterValue());
            Class<?> clazz = Class.forName(grps[i].getMasterValue());
            g_moduleFilters[i] = (IModuleFilter)clazz.newInstance();
            g_moduleFilters[i].init(grps[i].getPropertyReader());
        }
    }

    
    /**
     * Connects to the license manager, optionally waiting for it. An invalid boolean or timeout
     * value is logged and replaced by false or 60000 ms.
     */
    private static void initLicenseManager()
    {
        boolean bWait;
        try
        {
            bWait = g_properties.getAsBoolean(IDINI_WAIT_LIC, false);
        }
        catch (InvalidPropertyException e)
        {
            debug("!!! InvalidPropertyException " + e.toString());
            bWait = false;
        }

        Object lock = new Object();
        String licInstanceId = g_properties.getAsString(IDINI_LIC_MGR_INSTANCE, null);

        // The listener is registered at construction, so a connection made while the constructor
        // runs is caught by the isConnected check below.
        g_licenseMgr = new LicenseManagerConnection(licInstanceId, new LicMgrListener(lock));
        if (!g_licenseMgr.isConnected() && bWait)
        {
            long ttl;
            try
            {
                ttl = g_properties.getAsLong(IDINI_WAIT_LIC_TTL, 60 * 1000);
            }
            catch (InvalidPropertyException e1)
            {
                debug("!!! InvalidPropertyException " + e1.toString());
                ttl = 60 * 1000; // 1 minute
            }
            // The loop runs until the license manager connects, not just for ttl: each timed-out
            // wait logs again and waits another ttl. For example, ttl=60000 logs a waiting line
            // every minute. Interrupts are ignored.
            synchronized (lock)
            {
                while (!g_licenseMgr.isConnected())
                {
                    debug(">> Waiting for licenseManager ttl=" + ttl);
                    // A negative timeout is clamped to 0, which Object.wait treats as waiting
                    // until notified with no time limit.
                    long l = ttl < 0 ? 0 : ttl;
                    try
                    {
                        lock.wait(l);
                    }
                    catch (InterruptedException e2)
                    {}
                }
            }
        }
    }

    
    /**
     * Runnable entry point that re-enters main with no arguments.
     */
    public void run()
    {
        main(null);
    }
    
    
    /**
     * Only logs the calling thread's name and yields the processor; connect calls it between UI
     * steps.
     */
    public static void validate()
    {
        debug("validate for Current thread :" + Thread.currentThread().getName());
        Thread.yield();
    }


    /**
     * Wakes the worker to run connect. The call blocks while the worker is inside connect, because
     * the worker holds m_sem except while waiting.
     */
    static void doConnect()
    {
        g_doConnectThread.doConnect();
    }


    /**
     * Worker that runs connect once per doConnect notification, at minimum priority, so logins
     * triggered from other threads happen off the caller's thread.
     */
    protected class Connect extends Thread
    {
        private Object m_sem = new Object();


        public Connect()
        {
        }


        public void run()
        {
            setPriority(Thread.MIN_PRIORITY);
            synchronized (m_sem)
            {
                while (true)
                {
                    try
                    {
                        // A notify arriving while connect is running cannot be delivered, because
                        // the monitor is held until the next wait; each wake-up runs connect at
                        // most once.
                        m_sem.wait();
                        connect();
                    }
                    catch (Exception e)
                    {
                        // Failures of connect are reported but do not end the loop; the worker
                        // keeps waiting for the next notification.
                        ApplicationContext.handleException(e,
                            "Unable to wait on semaphore");
                    }
                }
            }
        }


        public void doConnect()
        {
            synchronized (m_sem)
            {
                m_sem.notify();
            }
        }
    }

    
    /**
     * Starts a user session. It resets messages and user identity, tears down any previous
     * session, resolves the user administrator and locale, loads the profile and modules, applies
     * the module filters and starts the auto-lock. It requires initMessages and
     * initModuleFilterPlugins to have run and g_login to be identified.
     */
    public static void connect() throws Exception
    {
        g_messageBundle = new TranslatableBundle(g_mainPackage);
        TranslatableBundle.setRoot(g_messageBundle);
        ApplicationContext.setUserName(g_login.getUserName());
        ApplicationContext.put("USERID", g_login.getUserId());
        g_eventFactory = new LogEventFactory(g_mainPackage);

        debug("======================================================");
        debug("User " + g_login.getUserName() + " logged ");
        debug("======================================================");

        // log event
        logEvent(IDEVENT_LOGIN, 1, g_login.getUserName());

        // An existing module list means a previous user is still active; its modules, database
        // connection and profile are dropped first, ignoring any failure.
        if (g_modules != null)
        {
            // connected uer is still active
            // reset his connection
            debug("Already connected, disconnect old user ...");
            try
            {
                g_modules.disconnect();
                g_modules = null;
                disposeDb();
                g_userProfile = null;
            }
            catch (Exception e)
            {}

            // Gives back a token only when more than one grant has been counted, so a re-login
            // does not hold two license seats.
            if (g_nbToken > 1)
            {
                releaseLicenseLogin();
            }
        }

        try
        {
            if (g_userAdmin == null)
            {
                g_userAdmin = g_login.getUserAdministrator();
            }
        }
        catch (Exception ex)
        {
            // Failure leaves g_userAdmin null, which later switches module loading to the database
            // path.
            ApplicationContext.handleException(ex,
                "Unable to connect to services "
                + g_properties.getAsString("rmi.server", "??")
                + " server", 0);
        }

        // change default locale if required
        if (g_userAdmin != null)
        {
            // The user's stored locale becomes the JVM and Swing default for this session;
            // disconnect restores the captured original.
            IUser user = g_userAdmin.getUser(g_login.getUserName());
            setDefautLocale(user.getLocale());
        }

        //  create a new user profile service
        debug("create a new User profile instance ...");
        g_userProfile = UserProfile.getInstance(g_login.getUserName());

        // initialize user interface
        debug("Initialize Main Frame UI ...");
        SetCursor(Frame.WAIT_CURSOR);
        // initialize the modules
        validate();

        // Mettre en ObservableApplet ?
        SetCursor(Frame.WAIT_CURSOR);

        // create module frame
        debug("Module Applet loading ...");
        if (g_userAdmin != null) 
        {
            // With a user administrator, modules come from it; otherwise from getDb(), which may
            // return null if the connection fails.
            g_modules = new ModuleList(g_login.getUserAdministrator(), g_login.getUserName());
        }
        else
        {
            g_modules = new ModuleList(getDb(), g_login.getUserName());
        }

        // Filter g_modules
        debug("Module Applet Filtering ...");
        // Filters run in configuration order, each on the list already narrowed by the previous
        // one.
        for (int i = 0; i < g_moduleFilters.length; i++)
        {
            g_modules.filter(g_moduleFilters[i]);
        }

        // initialize loaded modules
        debug("Module Applet initializing ...");

        // Mettre en ObservableApplet ?
        g_modules.init();

        setHelpStatusText(getMessage("msgReady"));
        // initialize the modules
        validate();
        if (g_autolock == null)
        {
            // The auto-lock delay comes from login.autolock, default 0, cast from long to int.
            g_autolock = new AutoLock((int) g_properties.getAsLong(
                "login.autolock", 0L));
        }
        g_autolock.start();

        SetCursor(Frame.DEFAULT_CURSOR);
    }


    /**
     * Returns whether a login seat is allowed. A token is requested only while the license manager
     * is connected. Not being connected, an aborted request or a LicenseException all allow the
     * login. Every allowed login increments g_nbToken, even when no token was actually taken.
     */
    protected static boolean checkLicenseLogin()
    {
        debug("//// checkLicenseLogin()");
        boolean b;
        try
        {
            if (g_licenseMgr.isConnected())
            {
                b = g_licenseMgr.acquireToken("Generic", "maximumSimultLogin");
            }
            else
            {
                debug("//// LicenseManager not Connected");
                b = true;
            }
        }
        catch (AbortedRequestException e)
        {
            b = true;
            debug("//// AbortedRequestException ");
        }
        catch (LicenseException e)
        {
            b = true;
            debug("//// LicenseException " + e.toString());
        }
        if (!b)
        {
            debug("//// login refused = too many clients");

            // A refusal is shown to the user with localized text before returning false.
            JOptionPane.showMessageDialog(MainFrame.getMainFrame(),
                getMessage("prmptNoMoreLicense"),
                getMessage("prmptNoMoreLicense.title"),
                JOptionPane.WARNING_MESSAGE);
        }
        else
        {
            g_nbToken++;
        }
        return b;
    }


    /**
     * Releases one seat only while the license manager is connected, ignoring license errors;
     * g_nbToken is left unchanged.
     */
    protected static void releaseLicenseLogin()
    {
        try
        {
            if (g_licenseMgr.isConnected())
            {
                g_licenseMgr.releaseToken("Generic", "maximumSimultLogin");
            }
        }
        catch (AbortedRequestException e)
        {}
        catch (LicenseException e)
        {}
    }


    /**
     * In standalone mode the decision is delegated to ModuleApplet. Otherwise the loaded modules
     * decide, and with no session the answer is true.
     */
    public static boolean askForExit()
    {
        if (ModuleApplet.isStandaloneApplication())
        {
            // This JVM is running as an application: delegate to ModuleApplet
            return ModuleApplet.getStandaloneInstance().askForExit();
        }
        if (g_modules != null)
        {
            return g_modules.askForExit();
        }
        return true;
    }


    /**
     * Ends the current session. It releases the license seat, tears down modules, auto-lock and
     * database if the login context is connected, and restores the original locale, messages and
     * anonymous identity. It then falls back to the minimal skeleton, which may exit the JVM.
     */
    protected static void disconnect()
    {
        debug("disconnect " + g_login.getUserName() + "...");

        // log event
        logEvent(IDEVENT_LOGOUT, 1);

        // Released unconditionally, even when no session was connected.
        releaseLicenseLogin();

        // Module, auto-lock and database teardown happens only for a connected login context;
        // otherwise those fields keep their values.
        if (g_login.isConnected())
        {
            debug("Remove module applet ...");

            g_autolock.stop();

            g_modules.disconnect(); // Mettre en ObservableApplet ?
            g_modules = null;

            debug("Release database and broadcaster service connection ...");

            disposeDb();

            g_userProfile = null;
        }

        debug("======================================================");
        debug(g_login.getUserName() + " disconnected ");
        debug("======================================================");

        // change default locale if required
        setDefautLocale(g_defaultLanguage);

        // A fresh bundle and event factory after the locale reset make later messages use the
        // restored default locale.
        g_messageBundle = new TranslatableBundle(g_mainPackage);
        TranslatableBundle.setRoot(g_messageBundle);
        ApplicationContext.setUserName(null);
        ApplicationContext.put("USERID", null);
        g_eventFactory = new LogEventFactory(g_mainPackage);

        try
        {
            //  create a default user profile service
            debug("create a default User profile instance ...");
            // A null user name requests the default profile used while nobody is logged in.
            g_userProfile = UserProfile.getInstance(null);
        }
        catch (Exception e)
        {
            ApplicationContext.handleException(e,
                    "Unable to connect rmi Profile service on "
                    + g_properties.getAsString("rmi.server", "??")
                    + " server", 0);
        }
            
        // Always the last step, because Minimun may call exit() and never return.
        Minimun();
    }


    /**
     * Sets both the JVM default locale and the default locale of Swing components created
     * afterwards.
     */
    public static void setDefautLocale(Locale locale)
    {
        debug("set default locale to " + locale);
        Locale.setDefault(locale);
        JComponent.setDefaultLocale(locale);
    }


    /**
     * Ends the JVM when noMinimumSkeleton is true. Otherwise it only logs and sets the ready
     * status text. An invalid value for that key is ignored and treated like false.
     */
    protected static void Minimun()
    {
        try
        {
            if (g_properties.getAsBoolean(IDINI_NO_MINIMUM_SKELETON, false))
            {
                exit();
                return;
            }
        }
        catch (InvalidPropertyException e)
        {}

        // initialize user interface
        debug("======================================================");
        debug(" Mininum Skeleton starting ...");
        debug("======================================================");

        setHelpStatusText(getMessage("msgReady"));
    }


    /**
     * Requires an active session, because g_modules is dereferenced without a null check.
     */
    public static IModule getModule(Class<IModule> moduleClass)
    {
        return g_modules.getModule(moduleClass);
    }


    /**
     * Logs normal termination, closes the session if the login context is connected, disposes the
     * license manager and always ends the JVM with status 0.
     */
    public static void exit()
    {
        logEvent(IDEVENT_NORMAL_TERMINATION, 1);
        debug("EXIT ...");
        // The standalone ModuleApplet gets its own exit first; if that returns, the shutdown below
        // still runs.
        if (ModuleApplet.isStandaloneApplication())
        {
            // This JVM is running as an application: delegate to ModuleApplet
            ModuleApplet.getStandaloneInstance().exit();
        }

        if (g_login != null)
        {
            try
            {
                if (g_login.isConnected())
                {
                    if (g_modules != null)
                    {
                        g_modules.disconnect();
                    }
                    disposeDb();
                    g_login.disconnect();
                }
            }
            catch (SQLException e)
            {
                // Only SQLException is reported; any other teardown failure is ignored so shutdown
                // continues.
                ApplicationContext.handleException(e, 0);
            }
            catch (Exception e)
            {}
            g_userProfile = null;
        }

        try
        {
            // The finally block exits even when dispose throws.
            g_licenseMgr.dispose();
        }
        finally
        {
            System.exit(0);
        }

    }


    /**
     * Retourne le titre de la MainFrame
     */
    public static String getTitle()
    {   
        return "";
    }


    /**
     * Returns a live connection, fetching a new one from the login context when the cache is null
     * or closed. On failure it caches null, reports the exception and returns null.
     */
    public static ObservableConnection getDb()
    {

        if (g_db == null || !g_db.isConnected())
        {
            try
            {
                g_db = g_login.getObservableConnection();
            }
            catch (Exception ex)
            {
                g_db = null;
                ApplicationContext.handleException(ex);
            }
        }
        return g_db;
    }
  
      
    static void setDb(ObservableConnection db)
    {
        g_db = db;
    }


    /**
     * Unlike getDb, this only fetches when the cache is null and never checks whether a cached
     * connection is still open. Fetch errors are swallowed and simply yield false.
     */
    public static boolean isDbAvailable()
    {
        if (g_db == null)
        {
            try
            {
                g_db = g_login.getObservableConnection();
            }
            catch (Exception e)
            {}
        }
        return g_db != null;
    }


    /**
     * Dispose errors are ignored, and the field is cleared either way so the next getDb
     * reconnects.
     */
    private static void disposeDb()
    {
        if (g_db != null)
        {
            try
            {
                g_db.dispose();
            }
            catch (Exception e)
            {}
            g_db = null;
        }
    }


    /**
     * Falls back to marker text when no bundle exists, e.g. key msgReady becomes "? msgReady?".
     */
    static String getMessage(String strKey)
    {
        if (g_messageBundle != null)
        {
            return g_messageBundle.getMessage(strKey);
        }
        return "? " + strKey + "?";
    }


    /**
     * Routes to the debug dispatcher at level 1 once main has installed it, and to standard output
     * before that.
     */
    static void debug(String s)
    {
        if (g_debug != null)
        {
            g_debug.println(DFLT_DEBUG_LEVEL, s);
        }
        else
        {
            System.out.println(s);
        }
    }


    /**
     * Follows the same routing as debug: the dispatcher when present, standard error otherwise.
     */
    static void printStackTrace(Throwable t)
    {
        if (g_debug != null)
        {
            g_debug.printStackTrace(DFLT_DEBUG_LEVEL, t);
        }
        else
        {
            t.printStackTrace();
        }
    }


    public static Cursor GetCursor()
    {
        Cursor ret = null;

        return ret;
    }


    public static void SetCursor(int nCursor)
    {
    }


    public static void SetCursor(Cursor nCursor)
    {
    }


    public static void setHelpStatusText(String text)
    {
    }

    public static StatusBar getStatusBar()
    {
        return null;
    }


    static void logEvent(int iId, int iType)
    {
        logEvent(iId, iType, null, null);
    }


    static void logEvent(int iId, int iType, Object obj)
    {
        logEvent(iId, iType, obj, null);
    }


    /**
     * Calls initMessages when needed, so events raised before main initializes messages, for
     * example by the uncaught-exception handler, still get a factory.
     */
    static void logEvent(int iId, int iType, Object obj, Throwable t)
    {
        if (g_eventFactory == null)
        {
            initMessages();
        }
        ApplicationContext.logEvent(g_eventFactory.createEvent(iId, iType, obj, t));
    }


    public static Component pushLAF(Component comp)
    {
        Component ret = null;

        return ret;
    }


    public static Container pushLAFComponents(Container container)
    {
        Container ret = null;

        return ret;
    }


    public static Component popLAF(Component comp)
    {
        Component ret = null;

        return ret;
    }


    /**
     * Forwarded only while a session has modules loaded; with no session these calls do nothing.
     */
    protected static void fireBeforeChangeLAF()
    {
        if (g_modules != null)
        {
            g_modules.fireBeforeChangeLAF();
        }
    }


    protected static void fireAfterChangeLAF()
    {
        if (g_modules != null)
        {
            g_modules.fireAfterChangeLAF();
        }
    }


    /**
     * Reads a profile value by key.toString(). When no profile is loaded, the default is returned
     * unchanged.
     */
    public static Object getUP(Object key, Serializable defaultValue)
    {
        Object ret = defaultValue;

        if (g_userProfile != null)
        {
            ret = g_userProfile.getProfileValue(key.toString(), defaultValue);
        }

        return ret;
    }


    public static Integer getUPAsInteger(Object key, Integer idefaultValue)
    {
        // The cast fails with ClassCastException when the stored value is not an Integer.
        return (Integer)getUP(key, idefaultValue);
    }


    /**
     * Autoboxes the default; a null result is reported as Integer.MIN_VALUE, which callers must
     * treat as a sentinel.
     */
    public static int getUPAsInt(Object key, int ndefaultValue)
    {
        Integer iRet = getUPAsInteger(key, ndefaultValue);
        if (iRet != null)
        {
            return iRet.intValue();
        }
        return Integer.MIN_VALUE;
    }


    /**
     * Requires a loaded profile; with g_userProfile null this throws NullPointerException.
     */
    public static Object putUP(Object key, Serializable Value)
    {
        return g_userProfile.putProfileValue(key.toString(), Value);
    }


    public static Integer putUPAsInteger(Object key, Integer idefaultValue)
    {
        return (Integer)putUP(key, idefaultValue);
    }


    /**
     * Returns whatever putProfileValue returned, cast to Integer, with null mapped to
     * Integer.MIN_VALUE.
     */
    public static int putUPAsInt(Object key, int ndefaultValue)
    {
        Integer iRet = putUPAsInteger(key, ndefaultValue);
        if (iRet != null)
        {
            return iRet.intValue();
        }
        return Integer.MIN_VALUE;
    }


    /**
     * Returns null when no factory is set yet; after main runs, the configured or default factory
     * builds the component.
     */
    public static JComponent buildTitleBar(ModuleApplet module)
    {
        JComponent ret = null;

        if (m_titleBarFactory != null)
        {
            ret = m_titleBarFactory.buildTitleBar(module);
        }

        return ret;
    }


    public static JComponent buildWaitingPanel(ModuleApplet module)
    {
        JComponent ret = null;

        if (m_titleBarFactory != null)
        {
            ret = m_titleBarFactory.buildWaitingPanel(module);
        }

        return ret;
    }
    
    /**
     * Test settings read once by main from the args[0] file, plus the failure counter persisted
     * between runs in connFailure.txt.
     */
    public static class LoginTesterConfig
    {
        /**
         * Holds the consecutive-failure count as a single byte.
         */
        private static File connFailureFile;
        
        /**
         * Watchdog delay in milliseconds, passed directly to Timer.schedule.
         */
        protected static long maxDuration;
        
        /**
         * Number of consecutive failed runs needed before the failure process runs; 1 or less runs
         * it on every failure.
         */
        protected static int nbFailure;

        protected static boolean mustZipFile;
        /**
         * Maps each directory to archive to the suffix of its archive's name; iteration order over
         * the HashMap is unspecified.
         */
        protected static HashMap<String, String> dirsToZip;
        protected static String finalZipDir;

        protected static boolean mustRestartServer;
        protected static String serverServiceName;
        protected static int sleepTimeAfterServerStop;

        /**
         * Reads every setting needed by the watchdog and failure task and creates the log
         * directory. Any PropertyException propagates to main, which exits before the test starts.
         */
        public static void init(PropertyReader rdr) throws PropertyException
        {
            maxDuration = rdr.getAsLong("loginTester.maxTestDuration");
            loginTesterLogsDir = rdr.getAsFile("loginTester.logDirectory", null);
            loginTesterLogsDir.mkdirs();
            connFailureFile = new File(loginTesterLogsDir, "connFailure.txt");
            
            nbFailure = rdr.getAsInteger("loginTester.nbOfConnectionFailureBeforeUnreachableServer");

            mustZipFile = rdr.getAsBoolean("loginTester.onUnreachableServer.zipLogFiles");
            
            finalZipDir = rdr.getAsString("loginTester.onUnreachableServer.zipLogFiles.finalZipDirectory");

            List<String> dirsToZipList = rdr.getAsList("loginTester.onUnreachableServer.zipLogFiles.dirToZip");
            dirsToZip = new HashMap<String,String>();
            // The i-th directory in the list, counting from 1, takes its suffix from key
            // ...dirToZip.<i>.zipFileSuffix. For a list logs,data, "data" reads
            // ...dirToZip.2.zipFileSuffix. A repeated directory keeps only the later suffix.
            int i = 1;
            for (Iterator<String> iter = dirsToZipList.iterator(); iter.hasNext();)
            {
                String dir = iter.next();
                String suffix = rdr.getAsString("loginTester.onUnreachableServer.zipLogFiles.dirToZip."+i+".zipFileSuffix");
                dirsToZip.put( dir, suffix);
                i++;
            }

            mustRestartServer = rdr.getAsBoolean("loginTester.onUnreachableServer.restartServer");
            serverServiceName = rdr.getAsString("loginTester.onUnreachableServer.restartServer.serverServiceName");
            sleepTimeAfterServerStop = rdr.getAsInteger("loginTester.onUnreachableServer.restartServer.sleepTimeAfterServerStop");
        }
        
        
        /**
         * Truncates the file to a single zero byte, so the next run counts from 0.
         */
        public static void resetNbOfConnectionFailures() throws IOException
        {
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(connFailureFile);
                fos.write(0);
            }
            finally
            {
                if (fos != null)
                {
                    fos.close();
                }
            }
        }

        
        /**
         * FileOutputStream.write(int) keeps only the low 8 bits, so counts wrap: 256 is stored as
         * 0.
         */
        protected static void setNbOfConnectionFailures(int nbConn) throws IOException
        {
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(connFailureFile);
                fos.write(nbConn);
            }
            finally
            {
                if (fos != null)
                {
                    fos.close();
                }
            }
        }

        
        /**
         * Returns 0 when the file is missing. An empty file reads as -1, which the failure task
         * turns into a stored count of 0.
         */
        protected static int getNbOfPreviousConnectionFailures() throws IOException
        {
            if ( !connFailureFile.exists() )
            {
                return 0;
            }
            FileInputStream fis = null;
            
            try
            {
                fis = new FileInputStream(connFailureFile);
                int res = fis.read();
                return res;
            }
            finally
            {
                if (fis != null)
                {
                    fis.close();
                }
            }
        }
    }

    
    /**
     * Handles a failed test, whether triggered by the watchdog or called directly by main. It
     * logs, probes the port, dumps threads, decides from the persisted counter whether this
     * failure reaches the threshold, runs the zip and restart process if so, and exits with status
     * 0.
     */
    protected static class OnConnectionFailureTask extends TimerTask
    {
        public OnConnectionFailureTask()
        {
        }

        public void run()
        {
                debug("-----------> Exit forced : login init process failed (KO)");
                logConnection("End with KO");

                checkPort53000();

                // The thread dump is written to the log directory before any service restart
                // changes the picture.
                ThreadDumperUtil.extractThreadDump(loginTesterLogsDir);

                // Managing possible multiple failures...
                boolean doFailureProcess = false;
                if (LoginTesterConfig.nbFailure <= 1)
                {
                        debug("-----------> Echec de connexion (et pas de gestion d'echecs multiples...)");
                        debug("-----------> Process lance...");
                        doFailureProcess = true;
                }
                else
                {
                        try
                        {
                                int previousFailure = LoginTesterConfig.getNbOfPreviousConnectionFailures();

                                debug("-----------> Echec de connexion " + (previousFailure + 1) + "/" + LoginTesterConfig.nbFailure);
                                // With nbFailure=3: runs with stored counts 0 and 1 store 1 and 2
                                // and only exit; the run that reads 2 sees 3<3 false, resets the
                                // file to 0 and runs the process.
                                if (previousFailure + 1 < LoginTesterConfig.nbFailure)
                                {
                                        debug("-----------> Nouvelle tentative a venir...");

                                        LoginTesterConfig.setNbOfConnectionFailures(previousFailure + 1);

                                        doFailureProcess = false;
                                }
                                else
                                {
                                        debug("-----------> Process lance...");
                                        LoginTesterConfig.resetNbOfConnectionFailures();
                                        doFailureProcess = true;
                                }
                        }
                        catch (IOException e)
                        {
                                debug("-----------> Exception sur 'connFailure.txt': " + e.getMessage() );
                                debug("-----------> Process lance...");
                                // An unreadable or unwritable counter file is treated as reaching
                                // the threshold, so the process still runs.
                                doFailureProcess = true;
                        }
                }

                if (doFailureProcess)
                {
                    onFailureProcess();
                }
                try
                {
                    // As in exit(), the finally block ends the JVM even if dispose throws.
                    g_licenseMgr.dispose();
                }
                finally
                {
                    System.exit(0);
                }
        }
        
        /**
         * Zipping happens at most once: restartServer zips between stop and start when mustZipFile
         * is set, so the zip-only branch is used only when no restart is configured.
         */
        private void onFailureProcess()
        {
            debug("-----------> zip logs and restart server! (according to options...)");
                    if (LoginTesterConfig.mustRestartServer)
                    {
                        restartServer();
                    }
                    else if(LoginTesterConfig.mustZipFile)
                    {
                        zipFile();
                    }
        }

        /**
         * Writes one archive per configured directory into finalZipDir. A failure on one directory
         * is logged and does not stop the others.
         */
        private void zipFile()
        {
            //zip log files
            debug("-----------> zip logs" );
            Set<String> dirsToZip = LoginTesterConfig.dirsToZip.keySet();
    
            // mkdir creates only the last path level; if its parent is missing, createNewFile
            // below fails and each archive is skipped.
            new File(LoginTesterConfig.finalZipDir).mkdir();
    
            String zipFileNameRoot = LoginTesterConfig.finalZipDir + "/logs-" + SIMPLE_DATE_FORMAT.format(new Date());
    
            for (Iterator<String> iter = dirsToZip.iterator(); iter.hasNext();)
            {
                String dirToZip = iter.next();
                String zipSuffix = LoginTesterConfig.dirsToZip.get(dirToZip);
                ZipOutputStream zipOStream = null;
                try
                {
                    // With finalZipDir zips and suffix srv, the name is
                    // ./zips/logs-<yyyyMMdd-HHmmss>_srv.zip. Two directories with the same suffix
                    // in the same second produce the same name.
                    String zipFileName = "./" + zipFileNameRoot + "_" + zipSuffix + ".zip";
                    debug("-----------> Nom du fichier: " + zipFileName);
    
                    File zipFile = new File(zipFileName);
                    // createNewFile returns false when the file already exists, and this directory
                    // is then skipped rather than overwritten.
                    boolean created = zipFile.createNewFile();
    
                    if (!created)
                    {
                        throw new Exception("Can't create zip file : " + zipFileName);
                    }
    
                    zipOStream = new ZipOutputStream( new FileOutputStream(zipFile) );
                    zipOStream.setMethod(ZipOutputStream.DEFLATED);
                    zipOStream.setLevel(Deflater.BEST_COMPRESSION);
    
                    String currentFolder = null;
                    // A colon after the first character marks a path with a drive letter, e.g.
                    // C:/logs, used as given; any other path is taken relative to the working
                    // directory, e.g. logs becomes ./logs.
                    if (dirToZip.indexOf(":") > 0)
                    {
                        currentFolder = dirToZip;
                    }
                    else
                    {
                        currentFolder = "./" + dirToZip;
                    }
    
                    zipdirectory(currentFolder, zipOStream);
                }
                catch (Exception e)
                {
                    debug("-----------> error while zipping log files: " + e.getMessage() );
                }
                finally
                {
                    if (zipOStream != null)
                    {
                        try
                        {
                            // Closes the last open entry before closing the archive; errors here
                            // are logged only.
                            zipOStream.closeEntry();
                            zipOStream.close();
                        }
                        catch (IOException e)
                        {
                            debug("-----------> error while zipping log files: " + e.getMessage() );
                        }
                    }
                }
            }
        }

        /**
         * Adds a file, or every file under a directory recursively, to the archive. Entry names
         * are the files' canonical absolute paths, not paths relative to dirpath. putNextEntry
         * closes the previous entry, so entries are not closed explicitly.
         */
        private void zipdirectory(String dirpath, ZipOutputStream zos)
            throws IOException
        {
            File dirToZip = new File(dirpath);
            String[] dirContent = dirToZip.list();
            // File.list returns null for a non-directory, so the path itself is archived as a
            // single file.
            if (dirContent == null)
            {
                dirToZip = dirToZip.getCanonicalFile();
    
                String filepath = dirToZip.getPath();
                ZipEntry entries = new ZipEntry(filepath);
                zos.putNextEntry(entries);
    
                FileInputStream fis = new FileInputStream(filepath);
    
                int buffersize = 1024;
                byte[] buffer = new byte[buffersize];
                int count;
                while ((count = fis.read(buffer)) != -1)
                {
                    zos.write(buffer, 0, count);
                }
                fis.close();
            }
            else
            {
                for (int i=0 ; i < dirContent.length ; i++)
                {
                    // Child paths are built by string concatenation from dirpath, keeping the
                    // relative form until getCanonicalFile below.
                    String nextLocationName = dirpath + "/" + dirContent[i];
                    File nextLocationToZip = new File(nextLocationName);
                    if (nextLocationToZip.isDirectory())
                    {
                        // Recursive call
                        zipdirectory(dirpath + "/" + nextLocationToZip.getName(), zos);
                    }
                    else
                    {
                        nextLocationToZip = nextLocationToZip.getCanonicalFile();
                        String filepath = nextLocationToZip.getPath();
                
                        ZipEntry entries = new ZipEntry(filepath);
                        zos.putNextEntry(entries);
    
                        FileInputStream fis = new FileInputStream(filepath);
    
                        int buffersize = 1024;
                        byte[] buffer = new byte[buffersize];
                        int count;
                        while ((count = fis.read(buffer)) != -1)
                        {
                            zos.write(buffer, 0, count);
                        }
                        fis.close();
                    }
                }
            }
        }

        /**
         * Stops the service with NET STOP, waits the configured time, archives logs if configured
         * while the service is stopped, then starts it again with NET START. Each step's failure
         * is logged, and later steps still run.
         */
        private void restartServer()
        {
            //first stop the server
            Runtime rt = Runtime.getRuntime();
            try
            {
                Process proc = rt.exec("NET STOP " + LoginTesterConfig.serverServiceName);
                try 
                {
                    Thread.sleep( LoginTesterConfig.sleepTimeAfterServerStop );
                } 
                catch (InterruptedException e) 
                {
                    debug("-----------> Couldn't sleep process after stopping the server : "
                        + e.getMessage());
                }
                // exitValue throws IllegalThreadStateException if NET STOP has not finished after
                // the sleep; that is logged, and the zip and restart still proceed.
                int exitVal = proc.exitValue();
                debug("-----------> Server stopped with value : " + exitVal);
            }
            catch (IOException e)
            {
                debug("-----------> Couldn't stop server : " + e.getMessage());
            }
            catch (IllegalThreadStateException e)
            {
                debug("-----------> Server stop command still running : " + e.getMessage());
            }

            if (LoginTesterConfig.mustZipFile)
            {
                zipFile();
            }

            // NET START is launched without waiting for it or checking its result; the JVM exits
            // right after this method returns.
            try
            {
                //restart server
                rt.exec("NET START " + LoginTesterConfig.serverServiceName);
                debug("-----------> Server restarting");
            }
            catch (IOException e)
            {
                debug("-----------> Couldn't restart server : " + e.getMessage());
            }
        }
    }
}
