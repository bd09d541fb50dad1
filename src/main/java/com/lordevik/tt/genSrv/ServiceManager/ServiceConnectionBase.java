/*
 * Base class for client connections to a named service obtained through ServiceManagerConnection.
 * A subclass sets a base id and default instance, then calls linkService. linkService builds and
 * splits the service id, obtains and registers a ServiceRef, and passes the remote service,
 * possibly wrapped in a session-id proxy, to setLink. Requests run through attemptRequest, which
 * retries each RemoteException after handing it to ServiceManagerConnection. reconnect swaps in a
 * fresh ref and notifies listeners, and dispose unregisters the connection.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;

import java.rmi.RemoteException;

import javax.swing.event.EventListenerList;

public abstract class ServiceConnectionBase {

    /**
     * Marks a site suffix in a service id; for example "svcA@site1" gives local id "svcA" and site
     * "site1".
     */
    public static final char SITE_SEPARATOR = '@';
    /**
     * Marks a service-manager connection suffix, checked only when no non-empty site suffix is
     * present: "svcA#conn2" gives local id "svcA" and connection "conn2".
     */
    public static final char SMCONN_SEPARATOR = '#';

    /**
     * The three request shapes differ only in their throws clause, and each one has a matching
     * attemptRequest overload.
     */
    public static interface Request<T>{ T run() throws RemoteException; }
    public static interface RequestFail<T>{ T run() throws RemoteException, FailedRequestException; }
    public static interface RequestEx<T>{ T run() throws Exception; }

    /**
     * Level that debug() passes to the host context.
     */
    public static final long DEBUG_LEVEL = 4L;

    private String m_serviceBaseId = null;
    private String m_defaultInstanceId; // default instance used when none is given

    private String m_strInstanceId = null;            // name of requested remote service
    private String m_serviceId = null;
    private String m_strLocalId = null;
    private String m_strSiteName = null;
    private String m_strSmConnName = null;

    private ServiceRef m_serviceRef = null;
    /**
     * Starts true; isUp also requires a linked ref, so a never-linked connection still reports
     * down.
     */
    private boolean m_isUp = true;
    /**
     * Set by the listener form of linkService, so dispose still unregisters a connection whose ref
     * is null.
     */
    private boolean m_isLenient = false;
    /**
     * Stores class/listener pairs; fireConnection walks them two at a time.
     */
    private EventListenerList m_listenerList = new EventListenerList();

    public void debug(String s) {
        if (m_host != null) {
            m_host.debug(DEBUG_LEVEL, s);
        }
    }

    /**
     * Falls back to ApplicationContext only when setHostContext(null) has cleared the host.
     */
    public void logEvent(Throwable e) {
        if (m_host != null) {
            m_host.logEvent(e);
        } else {
            ApplicationContext.printStackTrace(1L, e);
        }
    }

    private HostContext m_host;

    public HostContext getHostContext() {
        return m_host;
    }

    public void setHostContext(HostContext host) {
        m_host = host;
    }

    {
        // Instance initializers run before the constructor body, so the host exists before init().
        // Messages are prefixed with m_serviceId, which is null until linkService, so earlier
        // lines read "null:...".
        m_host = new HostContextDelegate(ServiceManagerConnection.getHostContext()) {
            @Override
            public void debug(long level, String s) {
                super.debug(
                    level,
                    m_serviceId + ":" + s);
            }
        };
    }

    public ServiceConnectionBase() {
        // Because init() is called here, subclass overrides run before the subclass's own field
        // initializers.
        init();
    }

    protected void init() {
    }

    /** for children */
    protected void setServiceBase(String strId) {
        m_serviceBaseId = strId;
    }

    /** for children */
    protected void setDefaultInstance(String strId) {
        m_defaultInstanceId = strId;
    }

    /**
     * When a ref is already held, id setup and registration are skipped and only the link and
     * connected() steps repeat. If getService throws ServiceNotFoundException, the id fields stay
     * set but the ref stays null and nothing is registered.
     */
    protected void linkService(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException {
        if (m_serviceRef == null) { // may already be set if used with listeners
            m_strInstanceId = strInstanceId;
            m_serviceId = makeServiceId(strInstanceId);
            splitSite(m_serviceId);
            setServiceRef(ServiceManagerConnection.getService(this)); // may throw ServiceNotFoundException
            ServiceManagerConnection.registerConnection(this);
        }
        IRemoteService remote = m_serviceRef.getService(); // may throw AbortedRequestException
        debug("Connected to " + m_serviceId);
        preSetLink(remote);
        connected();
    }

    /**
     * Site suffix wins over the connection suffix. A trailing separator counts as absent: "svcA@"
     * has no site, and with no '#' the local id stays "svcA@".
     */
    private void splitSite(String strGlobalId) {
        int iPos;
        iPos = strGlobalId.indexOf(SITE_SEPARATOR);
        if (iPos >= 0 && iPos != strGlobalId.length() - 1) { // there is a site name and it is not empty
            m_strSiteName = strGlobalId.substring(iPos + 1);
            m_strLocalId = strGlobalId.substring(0, iPos);
            m_strSmConnName = null;
        } else {
            m_strSiteName = null;
            iPos = strGlobalId.indexOf(SMCONN_SEPARATOR);
            if (iPos >= 0 && iPos != strGlobalId.length() - 1) { // there is an SM conn name and it is not empty
                m_strSmConnName = strGlobalId.substring(iPos + 1);
                m_strLocalId = strGlobalId.substring(0, iPos);
            } else {
                m_strSmConnName = null;
                m_strLocalId = strGlobalId;
            }
        }
    }

    /**
     * Example: base "Db", default "Main": null gives "DbMain", and "Main@siteB" gives
     * "DbMain@siteB", which splitSite then parses.
     */
    protected String makeServiceId(String strInstance) {
        if (m_serviceBaseId == null) throw new IllegalStateException("setServiceBase not called!");
        if (m_defaultInstanceId == null) throw new IllegalStateException("setDefaultInstance not called!");
        if (strInstance == null) strInstance = m_defaultInstanceId;
        return m_serviceBaseId + strInstance;
    }

    /** for children */
    protected void linkService(String strInstanceId, ServiceConnectionListener listener) {
        // The listener is added before the attempt, so it receives the event whether linking
        // succeeds now or through a later reconnect.
        addConnectionListener(listener);
        m_isLenient = true;
        try {
            linkService(strInstanceId);
        } catch (Throwable e) {
            debug("Connection to " + strInstanceId + " " + getClass().getName() + " failed: adding listener : " + e);
            setServiceRef(null);
            ServiceManagerConnection.registerConnection(this);
            return;
        }
        debug("linkService done");
        // Listeners are notified after linkService has already called connected().
        fireConnection(true);
    }

    /**
     * Keeps the in-process service's connection set in step with the ref. Services are compared by
     * identity, so relinking to the same in-process service changes nothing, and a null ref only
     * detaches.
     */
    private void setServiceRef(ServiceRef newRef) {
        RemoteService oldSvc = null, newSvc = null;
        if (m_serviceRef != null) {
            oldSvc = m_serviceRef.getInProcessService();
        }
        if (newRef != null) {
            newSvc = newRef.getInProcessService();
        }
        if (newSvc != oldSvc) {
            if (oldSvc != null) {
                oldSvc.removeInProcessConnection(this);
            }
            if (newSvc != null) {
                newSvc.addInProcessConnection(this);
            }
        }
        m_serviceRef = newRef;
    }

    /** for children: receives the remote service, possibly wrapped in a proxy */
    protected void setLink(IRemoteService service) {
    }

    /**
     * Wraps the service into a session-id proxy when the service manager
     * connection requires it, then passes it to setLink.
     */
    private void preSetLink(IRemoteService service) {
        if (ServiceManagerConnection.useInvokeWithSessionID()) {
            setLink(ProxyUtils.createRemoteServiceProxy(service));
        } else {
            setLink(service);
        }
        
    }

    /**
     * A stopped service aborts before the ref is swapped, leaving the old ref in place. A null old
     * ref means the connection was never linked (lenient failure), so it counts as a first
     * connection rather than a reconnection.
     */
    void reconnect() throws ServiceNotFoundException, AbortedRequestException {
        ServiceRef oldRef = m_serviceRef;
        ServiceRef newRef = ServiceManagerConnection.getService(this);
        if (newRef.isStopped()) throw new AbortedRequestException("service stopped");
        setServiceRef(newRef);
        preSetLink(m_serviceRef.getService());
        if (oldRef == null) {
            connected();
            fireConnection(true);
        } else {
            reconnected();
            fireConnection(false);
        }
        // The up flag is restored only after listeners have run.
        setUpState(true);
    }

    /**
     * Classes which need to do additional things after connection / reconnection
     * should override these.
     */
    protected void connected() {}

    /**
     * Reconnected, which means setLink() is called with another proxy instance
     */
    protected void reconnected() {}

    private void fireConnection(boolean flgNew) {
        debug("fire " + m_serviceId + " " + flgNew);
        // Guaranteed to return a non-null array
        Object[] listeners = m_listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ServiceConnectionListener.class) {
                if (flgNew) {
                    ((ServiceConnectionListener) listeners[i + 1]).connected(this, m_strInstanceId);
                } else {
                    ((ServiceConnectionListener) listeners[i + 1]).reconnected(this, m_strInstanceId);
                }
            }
        }
    }

    public boolean isConnected() {
        return m_serviceRef != null;
    }

    /**
     * A null ref means disposed or never linked. An in-process service must also be initialized;
     * for a ref with no in-process service only the null check applies.
     */
    protected void checkConnection() {
        if (m_serviceRef == null) {
            throw new IllegalStateException(m_serviceId + " disposed");
        }
        RemoteService inProcSvc = m_serviceRef.getInProcessService();
        if (inProcSvc != null) {
            if (!inProcSvc.isInitialized()) {
                throw new IllegalStateException(m_serviceId + " stopped");
            }
        }
    }

    @Override
    protected void finalize() {
        // Runs dispose when the object is collected, so a forgotten connection is still
        // unregistered.
        dispose();
    }

    /**
     * Delegates handling of a remote exception to the service manager connection.
     */
    protected void handleRemoteException(Exception e) throws AbortedRequestException {
        ServiceManagerConnection.handleRemoteException(e, this);
    }

    protected void handleRemoteException(Exception e, ServiceConnectionExceptionHandler handler) throws AbortedRequestException {
        ServiceManagerConnection.handleRemoteException(e, this, handler);
    }

    /**
     * checkConnection runs once, before the loop. Each RemoteException goes to
     * handleRemoteException, which either returns, causing a retry, or throws
     * AbortedRequestException to end the loop. Only a success rearms the remote-site timeout.
     */
    protected <T>T attemptRequest(Request<T>r) throws AbortedRequestException {
        checkConnection();
        for (;;) {
            try {
                T obj = r.run();
                rearmRemoteSiteTimeout();
                return obj;
            } catch (java.rmi.RemoteException e) {
                handleRemoteException(e);
            }
        }
    }

    /**
     * Same loop, but FailedRequestException from the request is not caught and reaches the caller
     * directly.
     */
    protected <T>T attemptRequest(RequestFail<T>r) throws AbortedRequestException, FailedRequestException {
        checkConnection();
        for (;;) {
            try {
                T obj = r.run();
                rearmRemoteSiteTimeout();
                return obj;
            } catch (java.rmi.RemoteException e) {
                handleRemoteException(e);
            }
        }
    }

    /**
     * Same loop; any exception other than RemoteException propagates without a retry.
     */
    protected <T>T attemptRequest(RequestEx<T>r) throws AbortedRequestException, Exception {
        checkConnection();
        for (;;) {
            try {
                T obj = r.run();
                rearmRemoteSiteTimeout();
                return obj;
            } catch (java.rmi.RemoteException e) {
                handleRemoteException(e);
            }
        }
    }

    /**
     * Safe to call twice: the second call finds no ref and no lenient registration, and does nothing.
     */
    public void dispose() {
        // The m_isLenient test covers connections registered after a failed lenient link, which
        // have no ref. Clearing it makes a second call a no-op.
        if (m_serviceRef != null || m_isLenient) {
            ServiceManagerConnection.unregisterConnection(this);
            setServiceRef(null);
            m_isLenient = false;
        }
    }

    /**
     * The listener will receive a connection event.
     *
     * @param l the ServiceConnectionListener to be added
     */
    public void addConnectionListener(ServiceConnectionListener l) {
        m_listenerList.add(ServiceConnectionListener.class, l);
    }

    /**
     * Removes a listener for connections.
     *
     * @param l the connection listener
     */
    public void removeConnectionListener(ServiceConnectionListener l) {
        m_listenerList.remove(ServiceConnectionListener.class, l);
    }

    /**
     * Checks whether service responds.
     *
     * @return true if remote service responds
     */
    public boolean ping() {
        // Requires a linked ref: unlike attemptRequest it does not call checkConnection. A
        // RemoteException is logged and reported as false.
        try {
            return m_serviceRef.ping();
        } catch (java.rmi.RemoteException ex) {
            ServiceManagerConnection.logRemoteException(ex, this);
        }
        return false;
    }

    public boolean isUp() {
        return isConnected() && m_isUp;
    }

    void setUpState(boolean isUp) {
        m_isUp = isUp;
    }

    public ServiceRef getServiceRef() {
        return m_serviceRef;
    }

    public String getBaseId() {
        return m_serviceBaseId;
    }

    public String getInstanceId() {
        return m_strInstanceId;
    }

    public String getServiceSiteName() {
        return m_strSiteName;
    }

    public boolean isServiceLocalSite() {
        // A null site name, meaning no usable '@' suffix, counts as the local site.
        return m_strSiteName == null;
    }

    public String getSMConnName() {
        return m_strSmConnName;
    }

    public boolean isServiceUsingDeaultSmConn() {
        return m_strSmConnName == null;
    }

    public boolean isServiceLenient() {
        return m_isLenient;
    }

    /** Full service id, including any site or SM connection suffix. */
    public String getId() {
        return m_serviceId;
    }

    /** Service id without site and SM connection suffix. */
    public String getLocalId() {
        return m_strLocalId;
    }

    /**
     * Only connections to another site rearm the timeout, and only when an external-site handler
     * is present.
     */
    public void rearmRemoteSiteTimeout() {
        if (!isServiceLocalSite()) {
        	IExternalSiteHandler hnd = ServiceManagerConnection.getExternalSiteHandler();
        	if (hnd != null)
        		hnd.rearmTimeout(getServiceSiteName());
        }
    }
}
