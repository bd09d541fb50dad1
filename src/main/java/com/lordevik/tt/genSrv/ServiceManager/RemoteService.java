package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;
import com.lordevik.tt.genSrv.Components.TraceLogger.Trace;
import com.lordevik.tt.genSrv.Components.TraceLogger.TraceLogger;
import com.lordevik.tt.genSrv.Components.TraceLogger.TraceLoggerException;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;
import com.lordevik.tt.genSrv.management.ManagementSupport;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;

/**
 * The tops of all beans.
 */
public abstract class RemoteService implements Remote, IRemoteService, HostContext, IDebug {
    // ///////////////////////////////////////////////////////////////////////////
    //
    // Trace masks for RemoteService
    //
    // /////////////////////////////////////////////////////////////////////////////
    public static final int TINFO = 4;

    public static final int TERROR = 2;

    public static final int TWARNING = 3;

    public static final int TFATAL = 1;

    public static final int TDEBUG = 5;

    public static final int TPROFILING = 0;

    /**
     * identifier
     */
    private String m_strId;

    /**
     * my logger
     */
    private LogEventFactory m_eventFactory;

    /**
     * my masters
     */
    private ServiceContext m_serviceContext;

    /**
     * my masters
     */
    private RemoteService m_parent;

    /**
     * my slaves
     */
    private Vector<RemoteService> m_children;

    /**
     * my llord (can be me )
     */
    private ServiceHost m_host;

    /**
     * flag describing whether I am registered or not
     */
    private boolean m_flgRegistered;

    /**
     * properties that is only accessible at runtme
     */
    private Properties m_properties;

    /**
     * mt mbean description
     */
    private GenSrvStateManageableObject m_mbean;

    /**
     * am I done implInit step ?
     */
    private boolean m_isInitialized;

    /**
     * Bit mask for trace() method.
     */
    protected int m_traceMask;

    /**
     * in process connections to this service (weakly referenced)
     */
    private WeakHashMap<ServiceConnectionBase, ?> m_inProcessConnections = new WeakHashMap<>();

    private static final String IDINI_PARAMETER_FILE = "parameterFile";

    /**
     * constructor
     */
    public RemoteService() {
        m_strId = getClass().getName();
        // not registered yet
        m_flgRegistered = false;
        m_serviceContext = null;
        m_parent = null;
        m_children = new Vector<>();
        
        m_properties = new Properties();
        
        m_isInitialized = false;
        
        // create my logger
        m_eventFactory = new LogEventFactory(this.getClass());
        // my logger's parent is the ServiceManager logger
        m_eventFactory.setParent(ServiceManager.getEventFactory());
    }

    /**
     * constructor a way to simplify logger management with mixins
     * 
     * @param fMiddle
     *            middle of the 3 loggers that will be used by service and all its children
     */
    public RemoteService(LogEventFactory fMiddle) throws RemoteException {
        m_strId = getClass().getName();
        // create mine
        LogEventFactory fTop = new LogEventFactory(this.getClass());
        fTop.setParent(fMiddle);
        // set mine latest parent
        fMiddle.setParent(ServiceManager.getEventFactory());
        // set my logger
        m_eventFactory = fTop;
        // not registered yet
        m_flgRegistered = false;
        m_serviceContext = null;
        m_parent = null;
        m_children = new Vector<>();
        m_properties = new Properties();
    }

    /**
     * get the service identifier if necessary
     * 
     * @return the service identifier
     */
    @Override
    public String getId() {
        return m_strId;
    }

    /**
     * does nothing, lets a caller check that the service answers
     */
    @Override
    public void ping() {
    }

    /**
     * return my (that one with I can print trace) debug mask client must specialise to be remote-able
     * 
     * @return the debug mask @
     */
    @Override
    public long getDebugMask() {
        return m_serviceContext.getLocalDebugMask();
    }

    /**
     * set my (that one with I can print trace) debug mask client must specialise to be remote-able
     * 
     * @param lMask
     *            mask to be set
     */
    @Override
    public void setDebugMask(final long lMask) {
        m_serviceContext.setLocalDebugMask(lMask);
    }

    /**
     * get the write only properties specific of that object (not shared between all services) client must specialise to be remote-able
     * 
     * @return the properties @
     */
    @Override
    public Properties getPublicProperties() {
        return m_properties;
    }

    /**
     * get the service identifier if necessary @NODOC
     * 
     * @return the service identifier
     */
    public String getIdLocal() {
        return m_strId;
    }

    /**
     * set the service identifier @NODOC
     * 
     * @param strId
     *            the service identifier
     */
    public void setId(final String strId) {
        m_strId = strId;
    }

    /**
     * set the service context client must specialise to be remote-able
     * 
     * @param context
     *            the service environment
     */
    public void setServiceContext(final ServiceContext context) {
        m_serviceContext = context;
    }

    /**
     * get the service context @NODOC
     * 
     * @return the service environment @
     */
    public ServiceContext getServiceContext() {
        return m_serviceContext;
    }


    /**
     * get the writeonly properties specific of that object (not shared between all services) @NODOC
     * 
     * @return the properties @
     */
    public Properties getPublicPropertiesLocal() {
        return m_properties;
    }

    /**
     * get the service name according to a specific locale @NODOC
     * 
     * @param locale
     *            the locale
     * @return the service name according to a specific locale @
     */
    public String getName(final Locale locale) {
        return m_strId;
    }

    /**
     * get the parent service @NODOC
     * 
     * @return the parent service
     */
    public RemoteService getParent() {
        return m_parent;
    }

    public RemoteService[] getChildren() {
        final RemoteService[] children = new RemoteService[m_children.size()];
        m_children.copyInto(children);
        return children;
    }

    /**
     * get the host service @NODOC
     * 
     * @return the host service
     */
    public ServiceHost getHost() {
        return m_host;
    }

    /**
     * get the logger
     * 
     * @return the logger
     */
    public LogEventFactory getEventFactory() {
        return m_eventFactory;
    }

    /**
     * initialize my state (load setup & db data)
     * 
     * @param context
     *            my context
     * @param parent
     *            my parent
     * @exception ServiceInitialisationException
     *                if error occured during initialization.
     */
    public void init(final ServiceContext context, final RemoteService parent) throws ServiceInitialisationException {
        // hook my context & parent
        m_serviceContext = context;
        m_host = context.getHost();
        m_parent = parent;
        PropertyReader rdr;
        try {
            rdr = getPropertyReader();
        } catch (final IOException e) {
            ApplicationContext.printStackTrace(1L, e);
            throw new ServiceInitialisationException(getId(), e);
        }
        try {
            final int port = RmiSupport.export(this, rdr);

            debug(1L, "successfully re-export " + getIdLocal() + " using port (" + port + ")");
        } catch (final java.rmi.RemoteException e) {
            ApplicationContext.printStackTrace(1L, e);
            throw new ServiceInitialisationException(getId(), "unable to re-export " + getIdLocal());
        }
        // initialise trace mask (which trace levels to display)
        try {
            m_traceMask = TraceLogger.initTraceMask(getPropertyReader());
        } catch (final TraceLoggerException e) {
            ApplicationContext.printStackTrace(1L, e);
            throw new ServiceInitialisationException(getId(), e.getMessage());
        } catch (final IOException e) {
            ApplicationContext.printStackTrace(1L, e);
            throw new ServiceInitialisationException(getId(), e.getMessage());
        }
        // register me with my parent
        if (m_parent != null) {
            // connect me
            // change my top logger factory's parent to avoid standalone control
            final LogEventFactory managerFactory = ServiceManager.getEventFactory();
            LogEventFactory f;
            for (f = m_eventFactory; f.getParent() != managerFactory;) {
                f = f.getParent();
            }
            f.setParent(m_parent.getEventFactory());
            // link me to my parent
            m_parent.addChild(this);
        }
        // create jmx control
        try {
            if (m_mbean == null) {
                // create my mbean
                m_mbean = createMBean();
                // register to my parent if present, host other wise
                HostContext host = m_host;
                if (m_parent != null) {
                    host = m_parent;
                }
                ManagementSupport.registerMBean(m_mbean, host);
                // notify myself I am starting not started
                m_mbean.notifyStarting();
            }
        } catch (final javax.management.JMException ex) {
            this.logEvent(ex);
        }
        m_isInitialized = true;

        // inform the lifecycle observer before implInit
        m_host.getLifecycleObserver().preImplInit(this);

        try {
            // To be overiden by the sub-class
            implInit(context, parent);
        } finally {
            // inform the lifecycle observer after implInit
            m_host.getLifecycleObserver().postImplInit(this);
        }
    }

    /**
     * override this method to implement your service startup
     * 
     * @param context
     *            environment
     * @param parent
     *            my parent
     * @exception ServiceInitialisationException
     *                if something bad happen
     */
    protected void implInit(final ServiceContext context, final RemoteService parent) throws ServiceInitialisationException {

    }

    /**
     * call {@link ServiceConnectionBase#reconnect()} on all my in process connections
     */
    void postInit() {
        final ServiceConnectionBase[] cnx = getInProcessConnections();
        for (int i = 0; i < cnx.length; i++) {
            try {
                cnx[i].reconnect();
            } catch (final Exception e) {
                // well, we'll try later !
            }
        }
    }

    /**
     * add a in process connection
     * 
     * @param cnx
     *            the connection
     */
    void addInProcessConnection(final ServiceConnectionBase cnx) {
        synchronized (m_inProcessConnections) {
            m_inProcessConnections.put(cnx, null);
        }
    }

    /**
     * remove a in process connection
     * 
     * @param cnx
     *            the connection
     */
    void removeInProcessConnection(final ServiceConnectionBase cnx) {
        synchronized (m_inProcessConnections) {
            m_inProcessConnections.remove(cnx);
        }
    }

    private ServiceConnectionBase[] getInProcessConnections() {
        synchronized (m_inProcessConnections) {
            final int size = m_inProcessConnections.size();
            return m_inProcessConnections.keySet().toArray(new ServiceConnectionBase[size]);
        }
    }

    /**
     * end my work
     */
    public void end() {
        // inform the lifecycle observer before implEnd
        m_host.getLifecycleObserver().preImplEnd(this);
        try {
            // To be overriden by the sub-class
            implEnd();
        } finally {
            // inform the lifecycle observer after implEnd
            m_host.getLifecycleObserver().postImplEnd(this);
        }

        m_isInitialized = false;

        // unexport me
        RmiSupport.unexport(this);
        // release any pending connections
        final ServiceConnectionBase[] cnx = getInProcessConnections();
        for (int i = 0; i < cnx.length; i++) {
            cnx[i].setUpState(false);
        }
        // end and destroy all my children
        for (final Enumeration<RemoteService> e = m_children.elements(); e.hasMoreElements();) {
            final RemoteService c = e.nextElement();
            c.end();
            c.destroy();
        }
        // unlink all by lost
        m_children.removeAllElements();
        // unregister me ?
        if (m_flgRegistered) {
            unregisterService();
        }
        // about to stop
        if (m_mbean != null) {
            /*
             * notify myself I am stopped
             */
            m_mbean.notifyStopped();
        }
    }

    /**
     * override this method to implement your service shutdown
     */
    protected void implEnd() {

    }

    /**
     * tell me if end() method has been called or not.
     * 
     * @return true component is available, false, end() method has already been called.
     */
    public boolean isInitialized() {
        return m_isInitialized;
    }

    /**
     * destroy my state (release memory)
     */
    public void destroy() {
        if (m_mbean != null) {
            // release my mbean
            m_mbean.destroy();
            m_mbean = null;
        }
        // release my service context
        m_serviceContext.destroy();
    }

    /**
     * add a service to my services list
     * 
     * @param child
     *            the service to add
     */
    public void addChild(final RemoteService child) {
        m_children.addElement(child);
    }

    /**
     * remove a service from my services list
     * 
     * @param child
     *            the service to remove
     */
    public void removeChild(final RemoteService child) {
        m_children.removeElement(child);
    }

    /**
     * create mbean
     * 
     * @return the mbean description
     * @exception javax.management.NotCompliantMBeanException
     *                in case of problem occured with introspection of the service to manage
     */
    protected GenSrvStateManageableObject createMBean() throws NotCompliantMBeanException {
        return new StandardServiceMgt(this);
    }

    /**
     * registerService service to host
     * 
     * @exception DuplicateServiceException
     *                if the service is already registered
     */
    public void registerService() throws DuplicateServiceException {
        if (m_parent != null) {
            m_host.addService(this, m_parent);
            m_flgRegistered = true;
        }
    }

    /**
     * unregister service from host
     */
    public void unregisterService() {
        if (m_parent != null) {
            m_host.removeService(this);
            m_flgRegistered = false;
        }
    }

    /**
     * handle an exception on behalf of the service manager
     * 
     * @param t
     *            the exception
     */
    public void handleException(final Throwable t) {
        m_host.handleException(t);
    }

    /**
     * the scheduler getter
     * 
     * @return the scheduler
     */
    public Scheduler getScheduler() {
        return m_host.getScheduler();
    }

    /**
     * get my private or public property reader
     * 
     * @return the property reader = getServiceContext().getPropertyReader();
     * @exception IOException
     *                if the getServiceContext().getPropertyReader() fails
     */
    public PropertyReader getPropertyReader() throws IOException {
        final PropertyReader smRdr = m_serviceContext.getPropertyReader();
        // see if these properties are specific, stored in an different file
        final String strParameterFile = smRdr.getAsFileName(IDINI_PARAMETER_FILE, null);
        final PropertyReader rdr;
        if (strParameterFile != null) {
            rdr = new PropertyReader(strParameterFile);
            rdr.setDefaultReader(smRdr);
        } else {
            rdr = smRdr;
        }
        return rdr;
    }

    /**
     * get the db connection if the call comes on the local host
     * 
     * @return the db connection if the call comes on the local host
     */
    @Override
    public ObservableConnection getDb() {
        return m_host.getDb();
    }

    /**
     * new debug mechanism ask the environment to print a trace of the caller
     * 
     * @param lLevel
     *            log level
     * @param s
     *            message to log
     */
    @Override
    public void debug(final long lLevel, final String s) {
        m_serviceContext.debug(lLevel, s);
    }

    /**
     * return the debug dispatcher
     * 
     * @return the debug dispatcher @
     */
    @Override
    public DebugDispatcher getDebugDispatcher() {
        return m_serviceContext.getDebugDispatcher();
    }

    /**
     * post an event onto the environment's dispatcher
     * 
     * @param iId
     *            class id
     * @param iType
     *            event type
     */
    @Override
    public void logEvent(final int iId, final int iType) {
        m_serviceContext.logEvent(m_eventFactory.createEvent(iId, iType));
    }

    /**
     * post an event onto the environment's dispatcher
     * 
     * @param iId
     *            class id
     * @param iType
     *            event type
     * @param obj
     *            its parameter(s)
     */
    @Override
    public void logEvent(final int iId, final int iType, final Object obj) {
        m_serviceContext.logEvent(m_eventFactory.createEvent(iId, iType, obj));
    }

    /**
     * post an event onto the environment's dispatcher
     * 
     * @param iId
     *            class id
     * @param iType
     *            event type
     * @param obj
     *            its parameter(s)
     * @param t
     *            an exception
     */
    @Override
    public void logEvent(final int iId, final int iType, final Object obj, final Throwable t) {
        m_serviceContext.logEvent(m_eventFactory.createEvent(iId, iType, obj, t));
    }

    /**
     * log java exception and try to extract attached LoggableException attributes
     * 
     * @param iType
     *            log type (log gravity)
     * @param t
     *            the exception
     */
    @Override
    public void logEvent(final int iType, final Throwable t) {
        m_serviceContext.logEvent(m_eventFactory.createEvent(iType, t));
    }

    /**
     * log an exception; a LoggableException is logged as is, any other exception as a warning event
     * 
     * @param t
     *            the exception
     */
    @Override
    public void logEvent(final Throwable t) {
        if (t instanceof LoggableException) {
            m_serviceContext.logEvent((LoggableException) t);
        } else {
            // no collected information, log it as a warning
            m_serviceContext.logEvent(m_eventFactory.createEvent(3, t));
        }
    }

    /**
     * post a SQL exception onto the environment's dispatcher @NODOC
     * 
     * @param e
     *            the exception
     */
    public void logEvent(final SQLException e) {
        m_serviceContext.logEvent(m_eventFactory.createEvent(1003, 3, null, e));
    }

    /**
     * logEvent given event @NODOC
     * 
     * @param e
     *            the event to log
     */
    @Override
    public void logEvent(final LogEvent e) {
        m_serviceContext.logEvent(e);
    }

    /**
     * getMBeanServer
     * 
     * @NODOC
     * @return the mbean server @
     */
    @Override
    public MBeanServer getMBeanServer() {
        return m_host.getMBeanServer();
    }

    /**
     * get the service mbean
     * 
     * @NODOC
     * @return the service mbean
     */
    @Override
    public GenSrvManageableObject getMBean() {
        return m_mbean;
    }

    /**
     * get the service state mbean
     * 
     * @return the service state mbean
     */
    public GenSrvStateManageableObject getStateMBean() {
        return m_mbean;
    }

    /**
     * invoke a method of the service's remote interfaces by reflection with a session id parameter
     * 
     * @param sessionID
     *            session Id, could be null
     * @param methodName
     *            name of method to invoke
     * @param methodArgsClasses
     *            classes of arguements for methodName
     * @param methodArgsValues
     *            values of arguements for methodName
     * @return the result of the method called
     * @throws Exception
     *             if any errors occures during invocation
     */
    @Override
    public Object invokeMethodWithSessionID(final String sessionID, final String methodName, final Class[] methodArgsClasses, final Object[] methodArgsValues) throws Exception {
        // this where the session are different for one instance of a service.
        getServiceContext().storeCurrentSession(sessionID);
        try {
            boolean isRemote = false;
            for (final Class remote : ProxyUtils.extractInterfaces(this)) {
                try {
                    isRemote |= Remote.class.isAssignableFrom(remote) && remote.getMethod(methodName, methodArgsClasses) != null;
                } catch (final NoSuchMethodException e) {
                    // not a method of this interface
                }
            }
            if (!isRemote) {
                throw new NoSuchMethodException(methodName + " is not a remote method of " + this.getClass().getName());
            }
            final Method method = this.getClass().getMethod(methodName, methodArgsClasses);
            return method.invoke(this, methodArgsValues);
        } catch (final InvocationTargetException exception) {
            // we need to pull out the exception from the reflection so we can
            // expose back to caller
            final Throwable throwable = exception.getTargetException();

            if (throwable instanceof Exception) {
                throw (Exception) throwable;
            } else {
                throw new Exception(throwable);
            }
        } finally {
            // this is where the session is closed for one instance of a service.
            getServiceContext().deleteCurrentSession();
        }
    }

    /**
     * log a trace.
     * 
     * @param level
     *            the level of the trace.
     * @param device
     *            the device on wich display the trace.
     * @param text
     *            the trace.
     */
    public void log(final int level, final Object device, final String text) {
        if (TraceLogger.checkTraceLevel(level, m_traceMask)) {

            final Trace trace = new Trace(level, this.getClass(), this.getId(), device, text);
            m_serviceContext.log(trace);
        }
    }

    /**
     * log a trace.
     * 
     * @param level
     *            the level of the trace.
     * @param device
     *            the device on wich display the trace.
     * @param traceMsgId
     *            the trace id.
     */
    public void log(final int level, final Object device, final int traceMsgId) {
        if (TraceLogger.checkTraceLevel(level, m_traceMask)) {
            final Trace trace = new Trace(level, this.getClass(), this.getId(), device, traceMsgId);
            m_serviceContext.log(trace);
        }
    }

    /**
     * log a trace.
     * 
     * @param level
     *            the level of the trace.
     * @param device
     *            the device on wich display the trace.
     * @param traceMsgId
     *            the trace id.
     * @param param
     *            the parameter that will be inserted in the trace message that matches traceMsgId.
     */
    public void log(final int level, final Object device, final int traceMsgId, final Object param) {
        if (TraceLogger.checkTraceLevel(level, m_traceMask)) {
            final Trace trace = new Trace(level, this.getClass(), this.getId(), device, traceMsgId, param);
            m_serviceContext.log(trace);
        }
    }

    /**
     * log a trace.
     * 
     * @param trace
     *            the trace to log.
     */
    public void log(final Trace trace) {
        this.m_serviceContext.log(trace);
    }

    public String getGraphicalLauncherTitle() {
        return "Unknown : " + this.getClass();
    }

    @Override
    public void debug(String message, LogLevel gravity, Object caller) {
        debug(gravity.getMask(), Log.format(message, gravity, caller));
    }

    @Override
    public void debug(Exception e, LogLevel gravity, Object caller) {
        debug(RemoteService.getStringStackTrace(e), gravity, caller);
    }

    public void debug(String message, LogLevel gravity, String caller) {
        debug(gravity.getMask(), Log.format(message, gravity, caller));
    }

    /**
     * Helper Method to convert Stack Trace into a String
     */
    public static String getStringStackTrace(Exception e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            StringBuffer sb = new StringBuffer();
            sb.append(e.getClass().getName()).append(" -> ").append(sw.toString());
            return sb.toString();

        } catch (Exception ex) {
            return "Exception during getting Stack trace : " + ex.getMessage();
        }
    }

}
