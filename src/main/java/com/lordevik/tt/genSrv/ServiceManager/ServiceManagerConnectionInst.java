package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugSink;
import com.lordevik.tt.genSrv.Components.Debug.DebugSinkLoader;
import com.lordevik.tt.genSrv.Components.LogEvent.EventLogger;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.TraceLogger.Trace;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleHostContext;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Manage the connection to a service manager.<p>
 * 
 * This class provides basic services for managing the connection to 
 * the service manager.<p>
 * Its main function is to supervise the availability of the service manager
 * by periodically "pinging" the remote host and, in the event of failure,
 * warn the application, attempt to reestablish the connection, and
 * the reestablish the service connections as necessary.<p>
 * It also provides methods to access or control the service manager directly.<p>
 */
public class ServiceManagerConnectionInst implements ServiceManagerConnectionConst {
	
	//	remote server (Service Manager) reference
    private IServiceManager m_serviceManager = null;
    //  when the service manager is running in the same process as a client
    private ServiceManager m_localSlaveManager = null;
    //	host and port on which the service manager lives
    private String m_strAddress = null;
    //	manages log connections with the service, errors, etc....
    private SimpleHostContext m_hostContext = new SimpleHostContext();
    //	the collection of service connection objects this service manager connection is responsible for
    private Vector m_connections = new Vector();
    //	handler called when a remote call fails
    private ServiceConnectionExceptionHandler m_exceptionHandler = null;
    //	container/thread used to periodically ping the service manager 
    private Pinger  m_pinger = null;
    //  Current connection state.
    private ConnectionState m_upState = new ConnectionState();
    //  Indicates whether this connection is to a local instance or whether it is 'external'
    private boolean m_isLocal;
    //  handler for external sites
    private IExternalSiteHandler m_externalSiteHandler = null;
    //  external site configuration
    private PropertyReader m_externalSiteRdr;
    //  internal services
    private Map m_internalServices = new HashMap();
    //  whether services are invoked with a session ID
    private boolean m_bUseInvokeWithSessionID;
    
    //	do not instantiate directly
    ServiceManagerConnectionInst() {
    }
    
    /**
     * Set the Service Manager Connection's Exception Handler.
     * <p>
     * If set with a non-null value, this handler is called when a remote call to the
     * Service Manager fails, after which the service manager connection and all the
     * application's service connections are recovered.
     * <p>
     * If set with null, after a Service Manager disconnection the failing operations
     * raise AbortedRequestException, but the Ping Thread keeps running and attempts
     * to recover the connection.
     * 
     * @param handler object responsible to handle service manager connection failure
     */
    public void setExceptionHandler(ServiceConnectionExceptionHandler handler) {
    	m_exceptionHandler = handler;
    }
    
    /**
     * Connect to the service manager
     * @param rdr contains the required parameters
     * @throws PropertyException if a property value is invalid
     * @throws AbortedRequestException if the connection could not be established
     * @throws ModuleLoadException 
     */
    public void init(PropertyReader rdr) throws PropertyException, AbortedRequestException,
                                                ModuleLoadException {
        m_strAddress = rdr.getAsString("serviceManager");
        m_isLocal = false;
        localInit(rdr);
        //	establish remote connection
        while (true) {
            try {	
    	        m_serviceManager = (IServiceManager) Naming.lookup(m_strAddress);
            }
            catch (MalformedURLException e) {
                throw new InvalidPropertyException(rdr, "serviceManager", "server address",
                                                   m_strAddress);
            }
            catch (Exception e) {
                //  throws an AbortedRequestException which should not be ignored (but for pollInit...
                try {
                	handleRemoteException(e);
                    // The handler has run recovery, so retry the lookup; the loop ends only on
                    // success or an AbortedRequestException.
                    continue;
                }
                catch (AbortedRequestException are) {
                    //  host may come up later (pollInit operation mode)
                    // start pinger thread only if told so
                    if (rdr.getAsBoolean("pollInit", false)) {
                        // With pollInit the pinger keeps trying to reach a host that may come up
                        // later. The exception is still rethrown, so init reports the failure
                        // either way.
                        m_pinger.start(); 
                    }
                    throw are;
                }
            }
            break;
        }
        // Mark the connection up before starting the pinger, so that start() picks the "ok" timer
        // rather than the "ko" one.
        m_upState.setUpState(true);
        m_pinger.start();
    }

    void initFromMasterSM(PropertyReader rdr, IServiceManager masterServiceManager)
	    throws PropertyException, ModuleLoadException {
    	// A connection built from the master has no address, so m_isLocal makes recover skip the
    	// Naming lookup.
    	m_strAddress = null;
    	m_isLocal = true;
        localInit(rdr);
        m_serviceManager = masterServiceManager;
        m_upState.setUpState(true);
        m_pinger.start();
    }
    
    void initFromSlaveSM(PropertyReader rdr, ServiceManager hostServiceManager)
	    throws PropertyException, AbortedRequestException, ModuleLoadException {
    	// Set before init so that getService consults the in-process slave before the remote
    	// manager.
    	m_localSlaveManager = hostServiceManager;
    	init(rdr);
    }
    
    protected void localInit(PropertyReader rdr) 
    		throws PropertyException, ModuleLoadException {
        LogEventFactory eventFactory = new LogEventFactory(ServiceManagerConnection.class);
        DebugDispatcher dbgDisp = new DebugDispatcher();
        DebugSink sink = DebugSinkLoader.load(rdr, ApplicationContext.getDefaultPropertyReader());
        dbgDisp.addSink(sink);
        m_hostContext.setEventHandler(eventFactory, ApplicationContext.getEventDispatcher());
        m_hostContext.setDebugDispatcher(dbgDisp);
    	m_externalSiteRdr = new PropertyReader(rdr, "remoteSite");
    	m_pinger = new Pinger(rdr);
    	m_bUseInvokeWithSessionID = rdr.getAsBoolean("useInvokeWithSessionID", false);
    }
    
    /**
     * terminate this service manager connection.
     */
    public void end() {
        // terminate pinger thread        
        m_upState.setUpState(false);
        if (m_pinger != null) {
        	m_pinger.end();
        	m_pinger = null;
        }
        // terminate external site manager
        if (m_externalSiteHandler != null) {
        	m_externalSiteHandler.end();
        	m_externalSiteHandler = null;
        }
        m_serviceManager = null;
        m_localSlaveManager = null;
    }

    /**
     * Get this service manager connection's Host (aka Execution) Context.
     * This is a simple Host (aka Execution) Context to enable this smConnection to log it's 
     * events and collect errors into the EventDispatcher, and print it's debug into the DebugDispatcher.
     * 
     * @return this smConnection's Host (aka Execution) Context.
     */
    public HostContext getHostContext() {
        return m_hostContext;
    }

    private void debug(String s) {
        debug(DEBUG_LEVEL_MAIN, s);
    }

    void debug(long lLevel, String s) {
        m_hostContext.debug(lLevel, s);
    }
    
    void printStackTrace(long lLevel, Throwable t) {
        DebugDispatcher disp = m_hostContext.getDebugDispatcher();
        if (disp != null) {
            disp.printStackTrace(lLevel, t);
        }
        else {
            t.printStackTrace();
        }
    }
    
    LogEventFactory getEventFactory() {
        return m_hostContext.getEventFactory();
    }
    
    public void checkConnection() {
        if (m_serviceManager == null) {
            throw new IllegalStateException("service manager not connected");
        }
    }
    
    /**
     * @return true when we have an active connection with the service manager.
     */
    public boolean isConnected() {
        return (m_serviceManager != null);
    }
    
    /**
     * @return true if the service manager is connected and up.
     */
    public boolean isUp() {
        return (isConnected() && m_upState.isUp());
    }
    
    /**
     * Ping the service manager.
     * The local host address is passed along when it can be determined.
     * 
     * @return true if the service manager responds (false otherwise)
     */
    public boolean ping() {
        if (m_serviceManager == null) {
            return false;
        }
        try {
            String localHost = null;
            try {
                localHost = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException e) {
            }
            // When the local address cannot be resolved, the no-argument ping is used instead.
            if (localHost == null) {
                m_serviceManager.ping();
            } else {
                m_serviceManager.ping(localHost);
            }
            return true;
        }
        catch (RemoteException ex) {
            logRemoteException(ex);
            return false;
        }
    }
    
    /**
     * @return the encapsulated service manager
     */
    public IServiceManager getServiceManager() {
        return m_serviceManager;
    }
    
    /**
     * Add listener to ServiceManagerConnection's state.
     * Applications can use this method to declare interest in this ServiceManagerConnection state update, 
     * in order to for example update UI (connection Name...) or perform any functionnality in case of
     * Service Manager's connection state change.
     * 
     * @param listener the ServiceManagerListener
     */
    public void addServiceManagerListener(ServiceManagerListener listener)
    {
        m_upState.addListener(listener);
    }
    
	/**
	 * Use {@link #addServiceManagerListener}. Add listener to ServiceManagerConnection's state.
	 */
    public void AddServiceManagerListener(ServiceManagerListener listener)
    {
    	m_upState.addListener(listener);
    }
    
    /**
     * Remove listener from Service Manager Connection's state.
     * Applications can use this method to stop being notified about this ServiceManagerConnection's state updates.
     * 
     * @param listener the ServiceManagerListener
     */
    public void removeServiceManagerListener(ServiceManagerListener listener)
    {
    	m_upState.removeListener(listener);
    }
    
	/**
	 * Use {@link #removeServiceManagerListener}. Remove listener from Service Manager Connection's state.
	 */
    public void RemoveServiceManagerListener(ServiceManagerListener listener)
    {
    	m_upState.removeListener(listener);
    }
    
    /**
     * Add observer to Service Manager Connection's state.
     * Applications can use this method to declare interest in this ServiceManagerConnection state update, 
     * in order to for example update UI (connection Name...) or perform any functionnality in case of
     * Service Manager's connection state change.
     * 
     * @param o an observer of this ServiceManagerConnection
     */
    public void addObserver(Observer o) {
        m_upState.addObserver(o);
    }
    
    /**
     * Delete observer from Service Manager Connection's state.
     * Applications can use this method to stop being notified about this ServiceManagerConnection's state updates.
     * 
     * @param o an observer on this ServiceManagerConnection's state.
     */
    public void deleteObserver(Observer o) {
        m_upState.deleteObserver(o);
    }

    void registerConnection(ServiceConnectionBase c) {
    	m_connections.addElement(c);
    	//  register with the external manager if necessary
    	if (!c.isServiceLocalSite() && m_externalSiteHandler != null) {
    		// Only connections to other sites are handed to the external handler, and only once it
    		// has been loaded.
    		m_externalSiteHandler.register(c);
    	}
    }

    void unregisterConnection(ServiceConnectionBase c) {
    	// Connections to other sites are also dropped from the external handler, mirroring
    	// registerConnection.
    	m_connections.removeElement(c);
    	// unregister from the external manager
    	if (!c.isServiceLocalSite() && m_externalSiteHandler != null) {
    		m_externalSiteHandler.unregister(c);
    	}
    }

    /**
     * Log a remote exception, update the up state and attempt to perform recovery actions
     */
    protected void handleRemoteException(Exception e) throws AbortedRequestException {
        handleRemoteException(e, null);
    }

    protected void handleRemoteException(Exception e, ServiceConnectionBase c)
            throws AbortedRequestException {
        handleRemoteException(e, c, m_exceptionHandler);
    }
    
    protected void handleRemoteException(Exception e, ServiceConnectionBase c, 
    		ServiceConnectionExceptionHandler connectionHandler) throws AbortedRequestException {
    	//	logging the remote exception
        if (m_hostContext != null) {
            m_hostContext.logEvent(e);
        }
        if (c == null) {
            logRemoteException(e);
        }
        else { logRemoteException(e, c); }
        //	ping to check the Service Manager Connectivity
        m_upState.setUpState(ping());
        m_pinger.setOk(false);
        
        // Without a handler there is nothing to recover with, and on the pinger thread recovery is
        // already under way in its own loop. In both cases the failure goes back to the caller as
        // AbortedRequestException. The retry loops below only repeat when this method returns
        // normally.
        if ((connectionHandler == null) || ((m_pinger != null) && m_pinger.isCurrentThreadInPinger())) {
            throw new AbortedRequestException(e);
        }
        //  let the handler do the necessary work
        connectionHandler.handle(e, m_strAddress, c);
        // Remote links are pinged during this recovery only when the failing call came from a
        // connection to another site.
        boolean pingRemote = (c != null) && !c.isServiceLocalSite();
        //  reconnect rest of application
        m_pinger.setOk(recover(pingRemote));
        return;
    }

    protected void logRemoteException(Exception e) {
        // Log only on the up to down transition, so a run of failures produces one event.
        if (m_upState.isUp()) {
            m_hostContext.logEvent(IDEVENT_MANAGER_ACCESS_ERROR, 3, m_strAddress, e);
        }
        m_upState.setUpState(false);
    }

    protected void logRemoteException(Exception e, ServiceConnectionBase c) {
        // The same rule applies per service connection: log once when it goes down.
        if (c.isUp()) {
            ServiceRef ref = c.getServiceRef();
            String[] params = new String[] {
                ref.getId(), ref.getHost().toString()
            };
            m_hostContext.logEvent(IDEVENT_SERVICE_ACCESS_ERROR, 3, params, e);
        }
        c.setUpState(false);
    }

    /**
     * Try to recover connectivitiy after an error condition has been detected
     * @param pingRemote if true also ping remote connections
     * @return true if the recovery was performed successfully
     */
    private boolean recover(boolean pingRemote) {
        //  remote connection, try to reconnect to remote SM
        if (!m_isLocal) {
            try {
                // Routing a failed ping through the catch lets both a false result and an
                // exception take the same reconnect path.
                if (!ping()) {
                    throw new Exception();
                }
            }
            catch (Exception ex1) {
            	try {
            		m_upState.setUpState(false);
            		debug("Attempting to reconnect to SM " + m_strAddress);
                    // Only remote connections are looked up again; a local connection keeps the
                    // master reference it was given.
                    m_serviceManager = (IServiceManager) Naming.lookup(m_strAddress);
                    ping();
            	}
            	catch (Exception ex2) {
            	    debug("Failed "+ex2.toString());
            		return false;
            	}
                debug("Passed");
                m_hostContext.logEvent(IDEVENT_MANAGER_RECONNECTED, 2, m_strAddress);
            }
        }
        // Reached once the service manager responds, whether or not a reconnection was needed; the
        // links are checked next.
        m_upState.setUpState(true);
        //  check links
        boolean flgRet = true;
        Enumeration e = m_connections.elements();
        ServiceConnectionBase c;
        while (e.hasMoreElements()) {
            c = (ServiceConnectionBase) e.nextElement();
            ServiceRef ref = c.getServiceRef();
            // A connection with no reference has never been connected or has lost it, so try to
            // obtain one before checking it. A failure leaves ref null and the link is skipped.
            if (ref == null) {
                try {
                    c.reconnect();
                }
                catch (Exception ex) {
                    //	ignored, probably failed to connect to the remote site
                }
                ref = c.getServiceRef();
            }
            //  check the next link
            try {
                // Links to other sites are only pinged on cycles where pingRemote is set, to limit
                // traffic across sites.
                if (ref != null && (c.isServiceLocalSite() || pingRemote)) {
                    ref.ping();
                    if (!c.isUp()) {
                        // A reachable service whose connection is still marked down is forced
                        // through reconnect, so its state gets restored.
                        throw new RemoteException();
                    }    
                }
            }
            catch (RemoteException ex) {
            	try {
            		debug("Attempting to reconnect to " + ref.getId());
            		c.reconnect();
            		debug("Passed");
            		String[] params = new String[] {
            				ref.getId(), ref.getHost().toString()
            		};
            		m_hostContext.logEvent(IDEVENT_SERVICE_RECONNECTED, 2, params);
            	}
            	catch (Exception ex3) {
            	    debug("Failed " + ex3.toString());
            		// A link that cannot be reconnected is marked down, and the whole recovery
            		// reports failure so the pinger uses the "ko" timer.
            		logRemoteException(ex3, c);
            		flgRet = false;
            	}
            }
        }
        return flgRet;
    }

    //	====================================================================		
    //	INNER CLASS ConnectionState
    //	Encapsulate Listener's events support
    //	====================================================================        
    class ConnectionState extends Observable {

        private boolean _flgState = false;
        private EventListenerList _listenerList = new EventListenerList();
        
        void setUpState(boolean flgState) {
            // Notify only on an actual transition, so repeated failures or successes do not flood
            // listeners. Swing-style listeners are notified before Observers.
            if (flgState != _flgState) {
                _flgState = flgState;
                fireChange();
                setChanged();
                notifyObservers(Boolean.valueOf(_flgState));
            }
        }
        
        boolean isUp() {
            return _flgState;
        }
        
        void addListener(ServiceManagerListener listener)
        {
            _listenerList.add(ServiceManagerListener.class, listener);
        }
        
        void removeListener(ServiceManagerListener listener)
        {
            _listenerList.remove(ServiceManagerListener.class, listener);
        }

        private void fireChange()
        {
            Object[] listeners = _listenerList.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i]==ServiceManagerListener.class) {
                    if (_flgState) {
                        ((ServiceManagerListener)listeners[i+1]).connected(m_strAddress);
                    }
                    else {
                        ((ServiceManagerListener)listeners[i+1]).disconnected(m_strAddress);                        
                    }
                }
             }
        }
    }

    //	====================================================================		
    //	INNER CLASS Pinger IS A THREAD
    //	Periodically checks the service manager and the service connections
    //	====================================================================
    class Pinger implements Runnable
    {
        //  thread
        private Thread _thread;
        //  ping to ok timer
        private long _lTimerOk;
        //  ping to ko timer
        private long _lTimerKo;
        //  current timer (in milliseconds)
        private long _lTimer = 0;
        //  ping ok
        private boolean _isOk = false;
        //  waiting flag
        private boolean _isWaiting = false;
        //  suspended flag
        private boolean _isSuspended = false;
        //  terminate
        private boolean _flgTerminate = false;
        //  sync access to variables
        private Object _mutex = new Object();
        //	how often the remote site should be pinged
        private int	   _iRemoteCoef = 2;
        //	number of time the pinger has redone the whole cycle
        private int	   _iCount = 0;
    	
    	Pinger(PropertyReader rdr) throws PropertyException {
	        //  read property values
	        _lTimerOk = rdr.getAsLong("pingTimer.ok", 0, PING_TIMER_MAX, DEFAULT_PING_TIMER_OK);
	        _lTimerKo = rdr.getAsLong("pingTimer.ko", 0, PING_TIMER_MAX, DEFAULT_PING_TIMER_KO);
	        _iRemoteCoef = (int) rdr.getAsLong("pingTimer.remoteSiteCoef", _iRemoteCoef);
    	}
        
        void start() {
            // When both timers are 0, no thread is created, so nothing pings periodically and
            // isCurrentThreadInPinger is always false.
            if (_lTimerOk > 0 || _lTimerKo > 0) {
                //  start the thread
                _thread = new Thread(this, "SMPinger");
                // A daemon thread does not keep the VM alive on its own.
                _thread.setDaemon(true);
                _thread.start();
                //  update current ping state
                setOk(m_upState.isUp());
            }
        }
        
        void end() {
            //	stop the thread
        	_flgTerminate = true;
        	// Interrupting wakes the thread from its sleep, so it sees _flgTerminate without
        	// waiting out the timer.
        	if (_thread != null) {
        		_thread.interrupt();
        	}
        }
        
        void setOk(boolean isOk) {
            synchronized (_mutex) {
                // Timers are read in seconds and kept in milliseconds. With the defaults, ok gives
                // 60 * 1000 = 60000 ms and ko gives 10 * 1000 = 10000 ms. A value of 0 makes run()
                // suspend the thread.
                _lTimer = (1000 * (isOk ? _lTimerOk : _lTimerKo));
                if (_thread != null) {
                    // Wake the thread only when the state flips while it is sleeping, or when it
                    // is suspended, so the new timer applies at once. A repeated state does not
                    // cut the current wait short.
                    if (((isOk != _isOk) && _isWaiting) || _isSuspended) {
                        _thread.interrupt();
                    }
                }
                //  save current state
                _isOk = isOk;
            }
        }
        
        public void run() {
            boolean  pingRemote;
            
            debug("Pinger thread running");
            while (!_flgTerminate) {
                //  loop until terminate application wants the thread to terminate
                try {
                    //  wait timer milliseconds, later we can wake up earlier if a smaller timer is set
                    long lTimer;
                    synchronized (_mutex) {
                        lTimer	  = _lTimer;
                        // A zero timer means no periodic ping in this state; the thread sleeps
                        // until setOk interrupts it.
                        if (lTimer == 0) {
                            _isSuspended = true;
                        }
                    }
                    if (_isSuspended) {
                        debug("Pinger: suspended");
                        // Long.MAX_VALUE acts as an indefinite sleep that ends only through
                        // interrupt from setOk or end.
                        Thread.sleep(Long.MAX_VALUE);	    
                    }
                    debug("Pinger: waiting " + lTimer + " ms"); 
                    _isWaiting = true;
                    Thread.sleep(lTimer);
                    // Cleared after a normal wake so setOk no longer treats the thread as
                    // sleeping.
                    _isWaiting = false;
                }
                catch (InterruptedException e) {_isWaiting = false; _isSuspended = false; continue;}
                //  ping remote site
                pingRemote = ((_iCount++ % _iRemoteCoef) == 0);
                setOk(recover(pingRemote));
                // Runs after every ping cycle.
                System.gc();
            }
            debug("Pinger terminating");
        }
        
        boolean isCurrentThreadInPinger() {
        	return Thread.currentThread() == _thread;
        }
        
        void debug(String s) {
            m_hostContext.debug(DEBUG_LEVEL_PINGER, s);
        }
    }

    ServiceRef getService(ServiceConnectionBase c) throws ServiceNotFoundException, AbortedRequestException {
        //	check if we have an implementation for this in the VM
        IRemoteService internal = (IRemoteService) m_internalServices.get(c.getId());
        if (internal != null) {
            return new ServiceRef(internal, c.getId());
        }
        //	not found, forward or lookup
        if (c.isServiceLocalSite()) {
            return getService(c.getLocalId(), Locale.getDefault());
        }
        // The external site handler is loaded by reflection on first need. A failure surfaces as
        // IllegalStateException, not a checked exception.
        if (m_externalSiteHandler == null) {
            loadExternalSiteHandler();
        }
        return m_externalSiteHandler.getService(c);
    }
    
    private void loadExternalSiteHandler () {

    	debug("Loading external site handler");
        try {
            Class c = Class.forName("com.lordevik.tt.genSrv.Services.wanManager.ServiceManagerLink");
            IExternalSiteHandler hnd = (IExternalSiteHandler) c.newInstance();
            // The parameters given are those stored by localInit or setExternalConnectionParams
            // before loading.
            hnd.init(m_hostContext, m_externalSiteRdr);
            m_externalSiteHandler = hnd;
        }
        catch (Exception ex) {
            m_hostContext.logEvent(ex);
            throw new IllegalStateException("cannot load external site manager " + ex);
        }
    }
    
    public IExternalSiteHandler getExternalSiteHandler() {
    	return m_externalSiteHandler;
    }
    
    public void setExternalConnectionParams(PropertyReader rdr) throws PropertyException {
    	// Before the handler exists, keep the parameters so loadExternalSiteHandler uses them;
    	// afterwards, pass them to the handler directly.
    	if (m_externalSiteHandler == null) {
    		m_externalSiteRdr = rdr;
    	}
    	else {
    		m_externalSiteHandler.setConnectionParams(rdr);
    	}
    }

    /**
     * Retrieve a service reference object given a service name.<p>
     *
     * Attempt to retrieve an service via its identifier.<p>
     *
     * An identifier has the following format: module[:service_name]<p>
     *
     * If the service_name is not specified, the module name is
     * assumed to be the service_name (i.e.: reusing another module instance)
     * and attempt is made to retrieve the module's default service
     * instance if it exists.<p>
     *
     * This avoids defining the following:<br>
     * <ul>
     * <code>aModule a_service_name c_attributes</code><br>
     * </ul>
     * which instantiates an aModule component with a_service_name identifier and
     * c_attributes attributes string.<p>
     *
     * Subsequent requests by other components wishing to use that component can
     * then define the following:<p>
     * <code>aModule</code> -reusing the first component
     * default service instance (which does not need to be configured),<br>
     * or<br>
     * <code>aModule:another_service_name</code> - using another instance of 
     * aModule (which needs configuration otherwise it uses the first one)
     * This method presumes that a reference to the service manage has been 
     * obtained.<p>
     *
     * @param strServiceId service identifier defined as described above
     * @param locale locale
     * @return A service reference
	 * @throws AbortedRequestException 
     * @throws ServiceNotFoundException if no service with that identifier exists.
     */    
    public ServiceRef getService(String strServiceId, Locale locale) 
            throws ServiceNotFoundException, AbortedRequestException {        
        //	check for in-process services
        ServiceRef ref = null;
        // An in-process slave manager is asked first; a null from it falls through to the remote
        // service manager.
        if (m_localSlaveManager != null) {
            ref = m_localSlaveManager.getService(strServiceId, locale);
            if (ref != null) {
                debug("Obtained from in process slave manager");
                return ref;
            }
        }
        checkConnection();
        // Each RemoteException triggers recovery and a retry. The loop ends with the result, with
        // ServiceNotFoundException, or with AbortedRequestException from handleRemoteException.
        while (true) {
	        try {
	            ref = m_serviceManager.getService(strServiceId, locale);
	            // A null reply means the manager has no such service, which is not a connection
	            // failure, so no retry.
	            if (ref == null) {
	                throw new ServiceNotFoundException(strServiceId);
	            }
	            return ref;
	        }
	        catch (RemoteException e) {
	        	//	throws an AbortedRequestException if the request cannot be recovered
	            handleRemoteException(e);
	        }
        }
    }

    public ServiceManagerRef getServiceManagerInfo() throws AbortedRequestException  {
    	checkConnection();
    	while (true) {
	        try {
	            return m_serviceManager.getServiceManagerInfo();
	        }
	        catch (RemoteException e) {
	            handleRemoteException(e);
	        }
    	}
    }
    
    /**
     * Get the service tree representing the services running in the service
     * manager.
     * @param locale the locale
     * @return the tree of services representing the services running in the service manager
     * @throws AbortedRequestException when the service manager is not reachable
     */
    public DefaultMutableTreeNode getServiceTree(Locale locale) throws AbortedRequestException  {
    	checkConnection();
    	while (true) {
	        try {
	            return m_serviceManager.getServiceTree(locale);
	        }
	        catch (RemoteException e) {
	            handleRemoteException(e);
	        }
    	}
    }

    /**
     * Get a list of the slave managers controlled by this manager
     * @return an array of slave manager references
     */
    public IServiceManager[] getSlaveManagers() throws AbortedRequestException {
    	checkConnection();
    	while (true) {
	        try {
	            return m_serviceManager.getSlaveManagers();
	        }
	        catch (RemoteException e) {
	            handleRemoteException(e);
	        }
    	}
    }
    
    /**
     * Get the host on which the service manager runs
     * @return the host on which the service manager is running
     */
    public InetAddress getHost() throws AbortedRequestException {
    	checkConnection();
    	while (true) {
    		try {
    			return m_serviceManager.getHost();
    		}
    		catch (RemoteException e) {
    			handleRemoteException(e);
    		}
    	}
    }
    
    /**
     * Add a slave manager link to the service manager
     * @param slave a reference to a slave service manager
     */
    public void addSlaveManager(IServiceManager slave) throws AbortedRequestException {
    	checkConnection();
    	while (true) {
    		try {
    			m_serviceManager.addSlaveManager(slave);
    			return;
    		}
    		catch (RemoteException e) {
    			handleRemoteException(e);
    		}
    	}
    }
    
    /**
     * Remove a slave manager link from the service manager
     * @param slave a reference to a slave service manager
     */
    public void removeSlaveManager(IServiceManager slave) throws AbortedRequestException {
    	checkConnection();
    	while (true) {
    		try {
    			m_serviceManager.removeSlaveManager(slave);
    			return;
    		}
    		catch (RemoteException e) {
    			handleRemoteException(e);
    		}
    	}
    }
    
    
    /**
     * Retrieve an event logger from the service manager
     * @return an object implementing the EventLogger interface
     */
    public EventLogger getEventLogger(String strId) throws AbortedRequestException  {
    	checkConnection();
    	while (true) {
    		try {
    			return m_serviceManager.getEventLogger(strId);
    		}
    		catch (RemoteException e) {
    			handleRemoteException(e);
    		}
    	}
    }
    
    /**
     * Shutdown a service manager instance
     * @param flgRecursive if true shutdown all slaves
     */
    public void shutdown(boolean flgRecursive) throws AbortedRequestException {
    	shutdown(null, flgRecursive);
    }
    
    
    /**
     * Shutdown a service manager instance
     * @param password the shutdown password. This is normally null. 
     * @param flgRecursive if true shutdown all slaves
     */
    public void shutdown(String password, boolean flgRecursive) throws AbortedRequestException {
    	checkConnection();
    	while (true) {
    		try {
    			m_serviceManager.shutdown(password, flgRecursive);
    			return;
    		}
    		catch (RemoteException e) {
    			handleRemoteException(e);
    		}
    	}
    }
    
    /**
     * Log a trace
     */
    public void log(Trace trace) throws AbortedRequestException {
    	checkConnection();
    	while (true) {
    		try {
    			m_serviceManager.log(trace);
    			return;
    		}
    		catch (RemoteException e) {
    			handleRemoteException(e);
    		}
    	}
    }
    
    public void addInternalService(String id, IRemoteService implementation) {
        m_internalServices.put(id, implementation);
    }
    
    public void removeInternalService(String id) {
        m_internalServices.remove(id);
    }
    
    /**
     * Obtain the service manager version information 
     * 
     * @param  locale  locale for getting appropriate file version info
     * 
     * @return
     *          ServiceManagerVersion object
     * 
     * @throws  Exception
     */
    public ServiceManagerVersion getServiceManagerVersion(Locale locale) throws Exception {
    	checkConnection();
    	while (true) {
    		try {
    			return m_serviceManager.getServiceManagerVersion(locale);
    		}
    		catch (RemoteException e) {
    			handleRemoteException(e);
    		}
    	}
    }
    
    public boolean useInvokeWithSessionID() {
    	return m_bUseInvokeWithSessionID;
    }
    
    public void setUseInvokeWithSessionID(boolean useIt) {
    	m_bUseInvokeWithSessionID = useIt;
    }
}
