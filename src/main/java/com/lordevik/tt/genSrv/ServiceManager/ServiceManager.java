/*
 * Runs a service manager process: main builds it from a settings file, start() brings up logging,
 * the scheduler, the database connection and the management bean, exports the object over RMI and
 * binds it in a registry, joins a master when one is configured, runs the optional plug-ins and
 * finally creates and starts the configured services. Services are kept twice: m_topServices holds
 * those created from the settings in starting order, and m_services maps every registered service
 * by local id; each collection has its own lock because RMI calls can run on other threads. stop()
 * releases what start() took, roughly in reverse order. shutdown() runs stop() on a new thread and
 * then wakes waitForShutdown(), which main blocks on. Lookups such as getService and
 * getServiceTree continue into the slave managers registered through addSlaveManager.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugSinkLoader;
import com.lordevik.tt.genSrv.Components.LogEvent.EventLogger;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;
import com.lordevik.tt.genSrv.Components.TraceLogger.Trace;
import com.lordevik.tt.genSrv.Components.TraceLogger.TraceLogger;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.Components.Utilities.ServiceManagerRMIConnection;
import com.lordevik.tt.genSrv.Services.licenseManager.DeadClientsDataCleaner;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;
import com.lordevik.tt.genSrv.management.MBeanServerConfigurator;
import com.lordevik.tt.genSrv.management.MBeanServerConfiguratorFactory;
import com.lordevik.tt.genSrv.management.MBeanServerConnectionFactory;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The server: a service manager started as
 * <code>java ... com.lordevik.tt.genSrv.ServiceManager.ServiceManager data/sm.ini</code>.
 * <p>
 * It binds itself under <code>rmi.name</code> in the RMI registry on <code>rmi.registry.port</code>
 * (created when none runs there), opens the database (<code>datasource.*</code>), then creates each
 * <code>service.N</code> group whose <code>startable</code> is true: the group's value is the
 * service class followed by the service arguments. Each service gets a {@link ServiceContext} on
 * this host, is initialised, and once all are, post-initialised and started.
 * <p>
 * The <code>services.*</code> settings are those of the {@link ServiceManagerConnection} of the
 * process: when <code>services.serviceManager</code> names another service manager, this one is
 * its slave.
 * <p>
 * Optional settings: <code>initPlugin.N</code> ({@link InitPlugin} classes, run before the
 * services start, with their group's settings), <code>pingNotifier</code>
 * ({@link ISMPingNotifier}), <code>externalSitePublisher</code> ({@link IExternalSitePublisher}),
 * <code>configurator</code> ({@link ServiceManagerConfigurator}), <code>jmx.activate</code>,
 * <code>eventLog.*</code> (event loggers; without them, events go to the debug output).
 */
public class ServiceManager implements IServiceManager, ServiceHost
{
    /**
     * Setting keys. The services, jmx and eventLog keys name sub-sections passed to new
     * PropertyReader(m_rdr, key). serviceManager is read inside the services sub-section, and
     * initPlugin is read as numbered groups.
     */
    private static final String IDINI_RMI_NAME = ServiceManagerRMIConnection.PROPERTY_SERVICE_MANAGER_NAME;
    private static final String IDINI_SERVICES_CONNECTION = "services";
    private static final String IDINI_MASTER_ADDRESS = "serviceManager";
    private static final String IDINI_INIT_PLUGIN = "initPlugin";
    private static final String IDINI_PING_NOTIFIER = "pingNotifier";
    private static final String IDINI_SITE_PUBLISHER = "externalSitePublisher";
    private static final String IDINI_CONFIGURATOR = "configurator";
    private static final String IDINI_JMX_ACTIVATE = "jmx.activate";
    private static final String IDINI_JMX_DOMAIN = "jmx.domain";
    private static final String IDINI_JMX_CONFIG = "jmx";
    private static final String IDINI_EVENT_LOG = "eventLog";

    /** The events factory of the process, parent of those of the services. */
    private static final LogEventFactory g_eventFactory = new LogEventFactory(ServiceManager.class);

    /**
     * setConfigFile may change m_strConfigFile at any time, but the change only takes effect when
     * start() copies it into m_strCurrentConfigFile, which therefore names the file the running
     * configuration was read from.
     */
    private String m_strConfigFile;
    private String m_strCurrentConfigFile;
    private PropertyReader m_rdr;
    private String m_strName;
    /**
     * Resolved local host, or the loopback address when the host name cannot be resolved. Each
     * ServiceRef built here carries it.
     */
    private InetAddress m_host;
    /**
     * Set by start() and cleared by stop(). m_bExported records whether RmiSupport.export has run,
     * so stop() unexports only after a successful export, even when start() failed later on.
     */
    private Registry m_registry;
    private boolean m_bExported = false;
    /**
     * Remote master when this manager is a slave, otherwise null. It is kept so that stop() can
     * deregister from the master.
     */
    private IServiceManager m_master;

    /**
     * Any of these three may stay null when initLogs fails to configure it. debug and logEvent
     * then fall back to standard output.
     */
    private DebugDispatcher m_debugDispatcher;
    private LogEventDispatcher m_eventDispatcher;
    private TraceLogger m_traceLogger;
    private ObservableConnection m_db;
    private Scheduler m_scheduler;
    /**
     * Handed to services through getLifecycleObserver. The default adapter is used unless
     * something replaces this field.
     */
    private ServiceLifecycleObserver m_lifecycleObserver = new ServiceLifecycleAdapter();
    /**
     * m_mbeanServer and m_jmxCnxFactory are only set when jmx.activate is true, while initJmx
     * creates m_mbean in every case.
     */
    private MBeanServer m_mbeanServer;
    private MBeanServerConnectionFactory m_jmxCnxFactory;
    private ServiceManagerMgt m_mbean;
    /**
     * Optional components loaded by class name in start(). They stay null when their setting is
     * absent.
     */
    private ISMPingNotifier m_pingNotifier;
    private IExternalSitePublisher m_sitePublisher;

    /** The services started from the settings, in their starting order. */
    private final List<RemoteService> m_topServices = new ArrayList<RemoteService>();
    /** All the services, by local id. */
    private final Map<String, RemoteService> m_services = new LinkedHashMap<String, RemoteService>();
    /**
     * Stubs of the slave managers, added and removed remotely. They are read only through
     * getSlaveManagers snapshots, so remote calls to the slaves never run while this lock is held.
     */
    private final List<IServiceManager> m_slaves = new ArrayList<IServiceManager>();
    /**
     * Set only by the shutdown thread while holding this object's monitor. waitForShutdown loops
     * on it.
     */
    private boolean m_bShutdown = false;

    /**
     * @return the events factory of the process, usable before any service manager exists
     */
    public static LogEventFactory getEventFactory()
    {
        return g_eventFactory;
    }

    /**
     * @param strConfigFile the settings file
     */
    public ServiceManager(String strConfigFile)
    {
        m_strConfigFile = strConfigFile;
    }

    /**
     * Starts the server with the settings file given as first argument, and waits for its
     * shutdown.
     */
    public static void main(String[] args)
    {
        // A missing argument exits with status 2 before anything is created.
        if (args.length < 1)
        {
            System.err.println("usage: ServiceManager <ini file>");
            System.exit(2);
        }
        ServiceManager sm = new ServiceManager(args[0]);
        // If start fails part way, stop() still runs so that whatever was already taken (registry
        // binding, export, scheduler, database) is released before the exit with status 1.
        try
        {
            sm.start();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            sm.stop();
            System.exit(1);
        }
        // Blocks until shutdown() has finished stop() on its own thread, or until main's thread is
        // interrupted.
        sm.waitForShutdown();
        System.exit(0);
    }

    //
    // Start and stop
    //

    public void setConfigFile(String strFile)
    {
        // Only affects the next start(). The running configuration keeps m_strCurrentConfigFile.
        m_strConfigFile = strFile;
    }

    /** @return the settings file of the next start */
    public String getConfigFile()
    {
        return m_strConfigFile;
    }

    /** @return the settings file of the running configuration */
    public String getCurrentConfigFile()
    {
        return m_strCurrentConfigFile;
    }

    /**
     * Reads the settings, binds this service manager in the RMI registry and starts the services.
     */
    public synchronized void start() throws Exception
    {
        // The copy fixes the file of this run, so a later setConfigFile cannot change what
        // getCurrentConfigFile reports.
        m_strCurrentConfigFile = m_strConfigFile;
        m_rdr = new PropertyReader(m_strCurrentConfigFile);
        // Registered as the process-wide default before any component below is created.
        ApplicationContext.setDefaultPropertyReader(m_rdr);
        m_strName = m_rdr.getAsString(IDINI_RMI_NAME);
        try
        {
            m_host = InetAddress.getLocalHost();
        }
        catch (UnknownHostException ex)
        {
            m_host = InetAddress.getLoopbackAddress();
        }
        // Logging comes first. Until the dispatchers exist, debug() writes to standard output.
        initLogs();
        debug(1L, "Starting service manager " + m_strName + " with " + m_strCurrentConfigFile);
        m_scheduler = new Scheduler();
        m_scheduler.setHostContext(this);
        m_db = new ObservableConnection(m_rdr);
        // Creates the management bean and signals that it is starting before the object is
        // published over RMI.
        initJmx();

        // publish this service manager
        RmiSupport.configure(m_rdr, this, 1L);
        // The object must be exported before it is bound, since the registry stores its stub. The
        // flag is set immediately so that stop() unexports even if the registry steps below throw.
        RmiSupport.export(this, m_rdr);
        m_bExported = true;
        // The registry port comes from the settings as a long and is narrowed to int.
        int port = (int) ServiceManagerRMIConnection.getServiceManagerRegistryPort(m_rdr);
        try
        {
            // createRegistry throws when the port is already in use, here taken to be another
            // registry. getRegistry only builds a stub, so an unreachable registry only shows up
            // as a failure of the rebind below.
            m_registry = LocateRegistry.createRegistry(port);
        }
        catch (RemoteException ex)
        {
            // a registry runs there already
            m_registry = LocateRegistry.getRegistry(port);
        }
        // rebind replaces any object already bound under the same name.
        m_registry.rebind(m_strName, this);
        debug(1L, "Bound as " + m_strName + " in the registry on port " + port);
        // Runs after the export, because the master check compares against this object's stub and
        // addSlaveManager sends this object over RMI.
        initServiceManagerConnection();
        // releases the licence and edition tokens and the sessions of the clients that died
        DeadClientsDataCleaner.init(m_debugDispatcher, g_eventFactory, m_eventDispatcher);

        // The optional components are instantiated through their no-argument constructors. Any
        // failure to load, cast or initialise them propagates out of start(), and main then calls
        // stop().
        String strPublisher = m_rdr.getAsString(IDINI_SITE_PUBLISHER, null);
        if (strPublisher != null)
        {
            m_sitePublisher = (IExternalSitePublisher) Class.forName(strPublisher).newInstance();
            m_sitePublisher.init();
            m_sitePublisher.publishRmiName(m_strName);
        }
        String strPingNotifier = m_rdr.getAsString(IDINI_PING_NOTIFIER, null);
        if (strPingNotifier != null)
        {
            m_pingNotifier = (ISMPingNotifier) Class.forName(strPingNotifier).newInstance();
            m_pingNotifier.init(this);
        }
        // The configurator runs after the publisher and ping notifier are set up, and before the
        // init plug-ins and services.
        String strConfigurator = m_rdr.getAsString(IDINI_CONFIGURATOR, null);
        if (strConfigurator != null)
        {
            ((ServiceManagerConfigurator) Class.forName(strConfigurator).newInstance()).configurePreStart(this);
        }
        // Plug-ins run in group order, each getting this manager and the reader of its own group.
        PropertyReader.PropertyGroup[] plugins = m_rdr.getAsGroups(IDINI_INIT_PLUGIN);
        for (int i = 0; i < plugins.length; i++)
        {
            InitPlugin plugin = (InitPlugin) plugins[i].getMasterValueAsClass().newInstance();
            plugin.init(this, plugins[i].getPropertyReader());
        }

        // Services are started last, so every facility above is ready before any service
        // initialises. Only then is the bean told that the manager is running.
        startServices();
        if (m_mbean != null)
        {
            m_mbean.notifyRunning();
        }
        debug(1L, "Service manager " + m_strName + " started");
    }

    private void initLogs()
    {
        // The three log facilities are set up independently. A failure leaves only that field null
        // and is reported, and start() continues.
        try
        {
            m_debugDispatcher = new DebugDispatcher();
            m_debugDispatcher.addSink(DebugSinkLoader.load(m_rdr));
        }
        catch (Exception ex)
        {
            // This failure is printed directly because there is no debug dispatcher to report it.
            System.out.println("ServiceManager: debug not configured: " + ex);
            m_debugDispatcher = null;
        }
        try
        {
            m_eventDispatcher = new LogEventDispatcher();
            // Reads the eventLog.* sub-section. The dispatcher is registered in ApplicationContext
            // only when init succeeds.
            m_eventDispatcher.init(new PropertyReader(m_rdr, IDINI_EVENT_LOG));
            ApplicationContext.setEventDispatcher(m_eventDispatcher);
        }
        catch (Exception ex)
        {
            debug(1L, "Event logging not configured: " + ex);
            m_eventDispatcher = null;
        }
        try
        {
            m_traceLogger = new TraceLogger();
            m_traceLogger.init(m_rdr);
        }
        catch (Exception ex)
        {
            debug(1L, "Trace logging not configured: " + ex);
            m_traceLogger = null;
        }
    }

    private void initJmx() throws Exception
    {
        // The bean is always created. It is registered with an MBean server only when jmx.activate
        // is true, in which case the server's domain defaults to genSrv and its connector is named
        // after this manager plus -jmx.
        m_mbean = new ServiceManagerMgt(m_strName, this);
        if (m_rdr.getAsBoolean(IDINI_JMX_ACTIVATE, false))
        {
            MBeanServer server = MBeanServerFactory.createMBeanServer(m_rdr.getAsString(IDINI_JMX_DOMAIN, "genSrv"));
            PropertyReader jmxRdr = new PropertyReader(m_rdr, IDINI_JMX_CONFIG);
            MBeanServerConfigurator configurator = new MBeanServerConfiguratorFactory(jmxRdr, this, 1L).createConfigurator(server);
            configurator.setRmiName(m_strName + "-jmx");
            configurator.configureMBeanServer(server, jmxRdr);
            m_mbeanServer = server;
            m_jmxCnxFactory = configurator.getConnectionFactory();
            m_mbean.registerMBean(server);
        }
        // Called whether or not JMX is active, so bean state tracking works either way.
        m_mbean.notifyStarting();
    }

    /**
     * Ties the service manager connection of the process to this service manager, or, when the
     * settings name another one, to that master, of which this one becomes a slave.
     */
    private void initServiceManagerConnection() throws Exception
    {
        // A failed lookup of the configured master throws out of start(). Leaving
        // services.serviceManager unset makes this manager the master.
        PropertyReader connRdr = new PropertyReader(m_rdr, IDINI_SERVICES_CONNECTION);
        String strMaster = connRdr.getAsString(IDINI_MASTER_ADDRESS, null);
        IServiceManager master = null;
        if (strMaster != null)
        {
            master = (IServiceManager) Naming.lookup(strMaster);
            // RemoteObject equality compares remote references, so settings that name this very
            // manager make it the master instead of its own slave.
            if (master.equals(RemoteObject.toStub(this)))
            {
                master = null;
            }
        }
        if (master == null)
        {
            ServiceManagerConnection.initFromMasterSM(connRdr, this);
        }
        else
        {
            ServiceManagerConnection.initFromSlaveSM(connRdr, this);
            // Registers this manager with the master before m_master is set. stop() uses m_master
            // to deregister.
            master.addSlaveManager(this);
            m_master = master;
        }
    }

    private void startServices() throws Exception
    {
        // Each service.N group whose startable flag is true (the default is false) is created in
        // group order. Its value holds the class name first, then the arguments.
        PropertyReader.PropertyGroup[] groups = m_rdr.getAsGroups(MainManager.SERVICES_KEY);
        for (int i = 0; i < groups.length; i++)
        {
            PropertyReader svcRdr = groups[i].getPropertyReader();
            if (!svcRdr.getAsBoolean(MainManager.STARTABLE_KEY, false))
            {
                continue;
            }
            // The value is split on runs of whitespace. For example, "com.x.Svc a b" gives the
            // class com.x.Svc and the arguments [a, b], and a value holding only the class gives
            // an empty argument array.
            String[] tokens = groups[i].getMasterValue().trim().split("\\s+");
            String[] args = new String[tokens.length - 1];
            System.arraycopy(tokens, 1, args, 0, args.length);
            debug(1L, "Creating service " + groups[i].getKey() + " : " + tokens[0]);
            RemoteService svc = (RemoteService) Class.forName(tokens[0]).newInstance();
            ServiceContext context = new ServiceContext(this, args, m_rdr, svcRdr);
            // addService runs after init and throws DuplicateServiceException when the local id is
            // already registered, which aborts start().
            svc.init(context, null);
            addService(svc, null);
            synchronized (m_topServices)
            {
                m_topServices.add(svc);
            }
        }
        // Second pass: postInit runs only once every service has been created and registered. Only
        // AdvancedRemoteService instances get start().
        for (RemoteService svc : getTopServices())
        {
            svc.postInit();
            if (svc instanceof AdvancedRemoteService)
            {
                ((AdvancedRemoteService) svc).start();
            }
        }
    }

    private RemoteService[] getTopServices()
    {
        // Returns a copy so callers can iterate and call into services without holding the lock.
        synchronized (m_topServices)
        {
            return m_topServices.toArray(new RemoteService[m_topServices.size()]);
        }
    }

    /**
     * Ends the services and releases what start() took; the service manager can be started again.
     */
    public synchronized void stop()
    {
        // The bean is told first, so its state shows the stop while the services end.
        if (m_mbean != null)
        {
            m_mbean.notifyStopping();
        }
        RemoteService[] services = getTopServices();
        // Services end in reverse starting order. A failure in end or destroy is logged and the
        // remaining services still end.
        for (int i = services.length - 1; i >= 0; i--)
        {
            try
            {
                services[i].end();
                services[i].destroy();
            }
            catch (Exception ex)
            {
                logEvent(ex);
            }
            // Runs even when end or destroy failed, so the service leaves the registry map in
            // every case.
            removeService(services[i]);
        }
        synchronized (m_topServices)
        {
            m_topServices.clear();
        }
        // A master that cannot be reached is logged, and the link is dropped anyway.
        if (m_master != null)
        {
            try
            {
                m_master.removeSlaveManager(this);
            }
            catch (RemoteException ex)
            {
                logEvent(ex);
            }
            m_master = null;
        }
        ServiceManagerConnection.end();
        if (m_pingNotifier != null)
        {
            m_pingNotifier.dispose();
            m_pingNotifier = null;
        }
        if (m_sitePublisher != null)
        {
            m_sitePublisher.end();
            m_sitePublisher = null;
        }
        if (m_registry != null)
        {
            try
            {
                // An unbind failure, such as a name that is no longer bound, is only reported
                // through debug.
                m_registry.unbind(m_strName);
            }
            catch (Exception ex)
            {
                debug(1L, "Unbind failed: " + ex);
            }
            m_registry = null;
        }
        if (m_bExported)
        {
            RmiSupport.unexport(this);
            m_bExported = false;
        }
        if (m_scheduler != null)
        {
            m_scheduler.end();
            m_scheduler = null;
        }
        if (m_db != null)
        {
            m_db.dispose();
            m_db = null;
        }
        if (m_mbean != null)
        {
            m_mbean.notifyStopped();
            if (m_mbeanServer != null)
            {
                // Only unregistered when the bean was registered, which initJmx does only when an
                // MBean server was created.
                m_mbean.unregisterMBean();
            }
        }
        // The trace and event loggers end last, so the steps above can still log through them.
        if (m_traceLogger != null)
        {
            m_traceLogger.end();
        }
        if (m_eventDispatcher != null)
        {
            m_eventDispatcher.end();
        }
        debug(1L, "Service manager " + m_strName + " stopped");
    }

    /**
     * Stops the services, and the slaves when asked, then lets {@link #waitForShutdown()} return.
     *
     * @param strPasswd not used
     * @param bRecursive true to shut the slave service managers down too
     */
    public void shutdown(String strPasswd, boolean bRecursive)
    {
        // Each slave is asked to shut its own slaves down too. A slave that fails is logged, and
        // the loop moves on to the next.
        if (bRecursive)
        {
            for (IServiceManager slave : getSlaveManagers())
            {
                try
                {
                    slave.shutdown(true);
                }
                catch (RemoteException ex)
                {
                    logEvent(ex);
                }
            }
        }
        // from another thread, so that a remote caller gets its answer before the unexport
        Thread t = new Thread("ServiceManager shutdown")
        {
            @Override
            public void run()
            {
                ServiceManager.this.stop();
                // The flag is set and notifyAll called under the same monitor that waitForShutdown
                // checks it under, so the wake-up cannot be missed.
                synchronized (ServiceManager.this)
                {
                    m_bShutdown = true;
                    ServiceManager.this.notifyAll();
                }
            }
        };
        t.start();
    }

    public void shutdown(boolean bTellSlaveToExit)
    {
        // Same as the two-argument form, with no password.
        shutdown(null, bTellSlaveToExit);
    }

    /** Waits until the service manager has been shut down. */
    public synchronized void waitForShutdown()
    {
        // The loop also absorbs spurious wake-ups. An interrupt restores the thread's flag and
        // returns before the shutdown has finished.
        while (!m_bShutdown)
        {
            try
            {
                wait();
            }
            catch (InterruptedException ex)
            {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    //
    // Accessors
    //

    public String getName()
    {
        return m_strName;
    }

    public InetAddress getHost()
    {
        return m_host;
    }

    public ObservableConnection getDb()
    {
        return m_db;
    }

    /**
     * Returns the same connection as getDb.
     */
    public ObservableConnection getDbConnection()
    {
        return m_db;
    }

    /**
     * Null unless jmx.activate was true at start.
     */
    public MBeanServer getMBeanServer()
    {
        return m_mbeanServer;
    }

    public GenSrvManageableObject getMBean()
    {
        return m_mbean;
    }

    public MBeanServerConnectionFactory getMBeanServerConnectionFactory()
    {
        return m_jmxCnxFactory;
    }

    /**
     * @return the JMX names of the services started from the settings
     */
    public ObjectName[] getServiceMBeanNames()
    {
        // Only services created from the settings are covered, not their children. Services
        // without a bean or a JMX name are skipped.
        RemoteService[] services = getTopServices();
        List<ObjectName> names = new ArrayList<ObjectName>();
        for (int i = 0; i < services.length; i++)
        {
            GenSrvManageableObject mbean = services[i].getMBean();
            if (mbean != null && mbean.getJmxName() != null)
            {
                names.add(mbean.getJmxName());
            }
        }
        return names.toArray(new ObjectName[names.size()]);
    }

    //
    // ServiceHost
    //

    public void addService(RemoteService svc, RemoteService parent) throws DuplicateServiceException
    {
        // parent is not used here. Local ids must be unique across every service of this manager,
        // children included.
        synchronized (m_services)
        {
            if (m_services.containsKey(svc.getIdLocal()))
            {
                throw new DuplicateServiceException(svc.getIdLocal());
            }
            m_services.put(svc.getIdLocal(), svc);
        }
        debug(1L, "Service " + svc.getIdLocal() + " registered");
    }

    public void removeService(RemoteService svc)
    {
        synchronized (m_services)
        {
            // The identity check keeps a stale instance from removing a newer service registered
            // under the same id.
            if (m_services.get(svc.getIdLocal()) == svc)
            {
                m_services.remove(svc.getIdLocal());
            }
        }
    }

    public void handleException(Throwable t)
    {
        logEvent(t);
    }

    public Scheduler getScheduler()
    {
        return m_scheduler;
    }

    public ServiceLifecycleObserver getLifecycleObserver()
    {
        return m_lifecycleObserver;
    }

    //
    // HostContext
    //

    public void debug(long lLevel, String s)
    {
        if (m_debugDispatcher != null)
        {
            m_debugDispatcher.println(lLevel, s);
        }
        else
        {
            System.out.println("ServiceManager: " + s);
        }
    }

    public DebugDispatcher getDebugDispatcher()
    {
        return m_debugDispatcher;
    }

    public void logEvent(int iId, int iType)
    {
        // Events raised through the manager itself are created by the process-wide factory.
        logEvent(g_eventFactory.createEvent(iId, iType));
    }

    public void logEvent(int iId, int iType, Object obj)
    {
        logEvent(g_eventFactory.createEvent(iId, iType, obj));
    }

    public void logEvent(int iId, int iType, Object obj, Throwable t)
    {
        logEvent(g_eventFactory.createEvent(iId, iType, obj, t));
    }

    public void logEvent(int iType, Throwable t)
    {
        // A LoggableException writes itself to the dispatcher, and any other throwable is wrapped
        // in an event of the given type. Without a dispatcher, the message and stack trace go to
        // the debug output, or to standard error when that is missing too.
        if (m_eventDispatcher != null)
        {
            if (t instanceof LoggableException)
            {
                ((LoggableException) t).log(m_eventDispatcher);
            }
            else
            {
                logEvent(g_eventFactory.createEvent(iType, t));
            }
        }
        else
        {
            debug(1L, "Exception: " + t);
            if (m_debugDispatcher != null)
            {
                m_debugDispatcher.printStackTrace(1L, t);
            }
            else
            {
                t.printStackTrace();
            }
        }
    }

    public void logEvent(Throwable t)
    {
        logEvent(LogEvent.ERROR, t);
    }

    public void logEvent(LogEvent e)
    {
        // Without an event dispatcher, the event is only written through debug().
        if (m_eventDispatcher != null)
        {
            m_eventDispatcher.log(e);
        }
        else
        {
            debug(1L, "Event: " + e);
        }
    }

    //
    // IServiceManager
    //

    public void ping()
    {
    }

    public void ping(String pingName)
    {
        // Pings are forwarded only when a ping notifier is configured, and are otherwise ignored.
        if (m_pingNotifier != null)
        {
            m_pingNotifier.notifyPing(pingName);
        }
    }

    public ServiceManagerRef getServiceManagerInfo()
    {
        return new ServiceManagerRef(this);
    }

    /**
     * @return the service of that id, here or in a slave service manager, or null if there is none
     */
    public ServiceRef getService(String name, Locale locale)
    {
        // Local services are checked first. The slaves are then queried in registration order,
        // each of them searching its own slaves the same way, and the first non-null answer wins.
        RemoteService svc;
        synchronized (m_services)
        {
            svc = m_services.get(name);
        }
        if (svc != null)
        {
            return new ServiceRef(svc, locale, m_host);
        }
        for (IServiceManager slave : getSlaveManagers())
        {
            try
            {
                ServiceRef ref = slave.getService(name, locale);
                if (ref != null)
                {
                    return ref;
                }
            }
            catch (RemoteException ex)
            {
                // An unreachable slave is skipped, so a lookup can return null even though the
                // service exists there.
                debug(1L, "Slave unreachable: " + ex);
            }
        }
        return null;
    }

    /**
     * @return a tree with this service manager at its root, then its services (with their
     *         children) and the trees of its slaves
     */
    public DefaultMutableTreeNode getServiceTree(Locale locale) throws RemoteException
    {
        // Unlike getService, a slave that fails here makes the whole call throw RemoteException.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(getServiceManagerInfo());
        RemoteService[] services = getTopServices();
        for (int i = 0; i < services.length; i++)
        {
            root.add(buildServiceNode(services[i], locale));
        }
        for (IServiceManager slave : getSlaveManagers())
        {
            root.add(slave.getServiceTree(locale));
        }
        return root;
    }

    /**
     * Recurses through getChildren, so the tree is as deep as the service nesting.
     */
    private DefaultMutableTreeNode buildServiceNode(RemoteService svc, Locale locale)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new ServiceRef(svc, locale, m_host));
        RemoteService[] children = svc.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            node.add(buildServiceNode(children[i], locale));
        }
        return node;
    }

    public ServiceManagerVersion getServiceManagerVersion(Locale locale) throws Exception
    {
        return new ServiceManagerVersion(this, locale);
    }

    public IServiceManager[] getSlaveManagers()
    {
        synchronized (m_slaves)
        {
            return m_slaves.toArray(new IServiceManager[m_slaves.size()]);
        }
    }

    public void addSlaveManager(IServiceManager slave)
    {
        synchronized (m_slaves)
        {
            // A slave added twice appears twice. removeSlaveManager removes one occurrence,
            // matched with equals.
            m_slaves.add(slave);
        }
    }

    public void removeSlaveManager(IServiceManager slave)
    {
        synchronized (m_slaves)
        {
            m_slaves.remove(slave);
        }
    }

    public EventLogger getEventLogger(String serviceName)
    {
        // Returns null when event logging is not configured.
        return (m_eventDispatcher == null) ? null : m_eventDispatcher.getLogger(serviceName);
    }

    public void log(Trace trace)
    {
        // Traces are silently dropped when no trace logger is configured.
        if (m_traceLogger != null)
        {
            m_traceLogger.log(trace);
        }
    }

    public Object invokeMethodWithSessionID(String sessionID, String methodName, Class[] parameterType,
                                            Object[] parameters) throws Exception
    {
        try
        {
            // The method is found on the IServiceManager interface by name and parameter types,
            // then called on this object. sessionID plays no part. For example, "getService" with
            // {String.class, Locale.class} ends in getService(name, locale).
            return IServiceManager.class.getMethod(methodName, parameterType).invoke(this, parameters);
        }
        catch (InvocationTargetException ex)
        {
            // Exceptions thrown by the invoked method are rethrown unwrapped, while an Error stays
            // wrapped in the InvocationTargetException.
            Throwable cause = ex.getCause();
            if (cause instanceof Exception)
            {
                throw (Exception) cause;
            }
            throw ex;
        }
    }
}
