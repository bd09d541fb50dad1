package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;

/**
 * represents a connection established by an application to a remote site
 * allows different applications to share a same connection by creating multiple
 * connection instances
 * <li>it is the remote side that links a connection instance to a connection;
 * the wan manager connection that created it is the first connection point
 * <li>at some time during its lifetime it might loose its link
 * <li>client can (un)register connection listeners : notifications are received
 * only for the remote site of the connection instance
 * <li>the connection can be released by the client owner (which does not imply
 * that this connection will be really released at the physical level; other
 * clients might be connected through the same link) or programmically via the
 * autoRelease timer
 * <li>if passed between applications over RMI, the connection becomes static:
 * connection state does not evolve for the remote application as it is
 * detouched from the one-to-one instance-to-connection mapping
 */
public class RemoteSiteConnection implements java.io.Serializable {
    /**
     * Fixed version id so serialized instances stay compatible with peers on the other side of an
     * RMI call.
     */
    static final long serialVersionUID = 7381735978374659685L;

    private String m_strSiteName;
    private SessionId m_sessionId;
    private boolean m_isReconnectOnDrop;
    /*
     * note: the two attributes below are part of the object's state. Though
     * their value might change over time
     */
    private boolean m_isConnected;
    private boolean m_isAborted;
    private java.util.Map m_siteProperties;

    /**
     * Transient: a deserialized copy has no proxy, so release() throws IllegalStateException and
     * listener changes reach no wan manager.
     */
    private transient WANManagerConnection m_proxy;
    private transient WANConnectionListener m_internalListener;
    private transient java.util.Collection m_colListener = new java.util.LinkedList();
    /**
     * Guards the listener list; creation of the timer uses a separate lock so timer setup never
     * waits on listener updates.
     */
    private transient Object m_lock = new Object();
    private transient Object m_timerLock = new Object();
    private transient java.util.Timer m_timerRelease;
    private transient java.util.TimerTask m_timerTaskRelease = null;
    /** auto release timeout interval in seconds : 0 means disabled */
    private int m_timeoutAutoRelease = 0;

    RemoteSiteConnection(RemoteSite site, SessionId sessId, boolean isConnected) {
        m_strSiteName = site.getName();
        m_sessionId = sessId;
        m_isConnected = isConnected;
        m_siteProperties = site.getProperties();

        m_isReconnectOnDrop = sessId.isAutoReconnect();
        m_timeoutAutoRelease = sessId.getAutoReleaseTimeout();
    }

    // below object relevant members will be lost for serialization - check
    // they are recreated
    private void readObject(java.io.ObjectInputStream stream) throws java.io.IOException,
            ClassNotFoundException {
        // Locks and listener list are transient and would be null after deserialization; they are
        // rebuilt here before the default fields are read.
        m_lock = new Object();
        m_timerLock = new Object();
        m_colListener = new java.util.LinkedList();
        stream.defaultReadObject();
    }

    /**
     * return the unique name identifying the remote site
     */
    public String getName() {
        return m_strSiteName;
    }

    /**
     * get a specific property from 'section' within site properties local image
     * this is a passive accessor which does not query the remote site; @see
     * WANManagerConnection.publishProperty() for an active query
     * 
     * @param section
     *            the section in which the property is stored
     * @param key
     *            name of the property
     * @return the property for name, or null if not found
     */
    public java.io.Serializable getProperty(String section, String key) {
        // Each map value is expected to be a Properties for one section; a missing section yields
        // null rather than an exception.
        java.util.Properties prp = (java.util.Properties) m_siteProperties.get(section);
        if (prp == null) return null;

        return (java.io.Serializable) prp.get(key);
    }

    /**
     * get all properties for 'section' within site properties local image this
     * is a passive accessor which does not query the remote site; @see
     * WANManagerConnection.publishProperties() for an active query
     * 
     * @param section
     *            the section for which properties are requested
     * @return the corresponding properties or null if no properties found
     */
    public java.util.Properties getProperties(String section) {
        return (java.util.Properties) m_siteProperties.get(section);
    }

    /**
     * return all properties shared during the connection : the map is a
     * Map<String, Properties> for which keys represent section names and values
     * hold the section properties
     */
    public java.util.Map getSiteProperties() {
        return m_siteProperties;
    }

    /**
     * release the connection
     */
    public void release() {
        if (m_proxy != null) {
            m_proxy.release(this);
            synchronized (m_timerLock) {
                if (m_timerRelease != null) {
                    m_timerRelease.cancel();
                    m_timerRelease = null;
                }
            }
        } else {
            throw new IllegalStateException("Proxy not set!");
        }
    }

    /**
     * set the auto release timeout interval (in seconds) to be asked by this
     * connection if need be
     * 
     * @param timeout
     *            the timeout in seconds; 0 means no autoRelease request
     */
    public void setAutoReleaseTimeout(int timeout) {
        m_timeoutAutoRelease = timeout;
    }

    /**
     * rearm the autoRelease timer with the last timeout interval value used
     * 
     * @return <b>true</b> if timer successfuly rearmed, false otherwise
     */
    public boolean rearmAutoRelease() {
        return rearmAutoRelease(m_timeoutAutoRelease);
    }

    /**
     * rearm the autoRelease timer with a new value (which will replace the
     * default timeout for subsequent rearms)
     * 
     * @param timeout
     *            the new timeout in seconds
     * @return <b>true</b> if timer successfuly rearmed, false otherwise
     */
    public boolean rearmAutoRelease(int timeout) {
        // A zero timeout means auto release is disabled: nothing is scheduled, any pending task is
        // cancelled, zero becomes the default, and true is returned.
        if (timeout == 0) {
            if (m_timerTaskRelease != null && m_timerTaskRelease.cancel()) m_timerTaskRelease = null;
            m_timeoutAutoRelease = 0;
            return true;
        }

        if (m_timerTaskRelease != null) {
            // cancel() returns false when the task already ran or was cancelled, so a release that
            // already fired is not rearmed.
            if (!m_timerTaskRelease.cancel()) return false;
        }

        m_timerTaskRelease = new java.util.TimerTask() {
            public void run() {
                release();
            }
        };

        // The new value becomes the default for the no-argument rearm, e.g. rearmAutoRelease(30)
        // then rearmAutoRelease() schedules 30 s again.
        m_timeoutAutoRelease = timeout;
        // Seconds are converted to milliseconds: a 30 s timeout schedules the release after 30000
        // ms.
        getReleaseTimer().schedule(m_timerTaskRelease, m_timeoutAutoRelease * 1000);

        // ok
        return true;
    }

    private java.util.Timer getReleaseTimer() {
        // Lazily creates one Timer per instance under its own lock so concurrent rearms share one
        // timer thread.
        synchronized (m_timerLock) {
            if (m_timerRelease == null) {
                m_timerRelease = new java.util.Timer(true);
            }

            return m_timerRelease;
        }
    }

    /**
     * add a connection listener to receive connection state change events;
     * notifications are guaranteed to come from the remote site for which the
     * connection exits; they will be received in the same order than physically
     * received by the wan manager
     * 
     * @param list
     *            the listener to register for property name
     */
    public void addConnectionListener(WANConnectionListener list) {
        boolean mustUpdate = false;
        synchronized (m_lock) {
            // Only the empty to non-empty transition is reported to the proxy, so adding a second
            // listener makes no proxy call.
            mustUpdate = m_colListener.isEmpty();
            m_colListener.add(list);
        }

        // first listener: let the proxy know about this connection
        if (mustUpdate && m_proxy != null) {
            // Called outside the lock so the proxy callback cannot deadlock against listener
            // registration.
            m_proxy.updateConnection(this);
        }
    }

    /**
     * remove a connection listener from the list of receivers
     * 
     * @param listener
     *            the listener to unregister for property name
     */
    public void removeConnectionListener(WANConnectionListener listener) {
        boolean mustUpdate = false;
        synchronized (m_lock) {
            mustUpdate = m_colListener.remove(listener);
            // The proxy is told only when a listener was actually removed and the list became
            // empty; removing an unknown listener changes nothing.
            mustUpdate &= m_colListener.isEmpty();
        }

        // we must inform proxy if it has no more listeners
        if (mustUpdate && m_proxy != null) {
            m_proxy.updateConnection(this);
        }
    }

    /**
     * return actual connection state as known locally; remote state certainty
     * will be the same than event involving the connection
     */
    public boolean isConnected() {
        return m_isConnected;
    }

    /** will hold <b>true</b> if the connection request has been aborted */
    public boolean isAborted() {
        return m_isAborted;
    }

    /** notify listeners of a connection status event (callback) */
    void notifyEvent(WANConnectionEvent event) {
        // don't dispatch if this is for another remote site than ours
        if (!m_strSiteName.equals(event.getRemoteSiteStatus().getName())) {
            return;
        }

        if (m_internalListener == null) {
            createInternalListener();
        }

        // The internal listener runs first so connection state and properties are updated before
        // client listeners see the event.
        event.dispatch(m_internalListener);

        java.util.List copy;

        synchronized (m_lock) {
            // Listeners are dispatched from a copy so they may add or remove listeners during
            // dispatch without breaking iteration.
            copy = new java.util.ArrayList(m_colListener);
        }

        java.util.Iterator iter = copy.iterator();
        while (iter.hasNext()) {
            WANConnectionListener list = (WANConnectionListener) iter.next();
            event.dispatch(list);
        }
    }

    private void createInternalListener() {
        m_internalListener = new WANConnectionAdapter() {
            public void connected(WANConnectionEventConnected evt) {
                // A connect or reconnect restarts the auto release countdown.
                rearmAutoRelease();
                m_isConnected = true;
                m_siteProperties = evt.getSiteProperties();
            }

            public void disconnected(WANConnectionEventDisconnected evt) {
                m_isConnected = false;
            }

            public void aborted(WANConnectionEventAborted evt) {
                m_isConnected = false;
                m_isAborted = true;
            }

            public void reconnected(WANConnectionEventReconnected evt) {
                rearmAutoRelease();
                m_isConnected = true;
                m_siteProperties = evt.getSiteProperties();
            }
        };
    }

    /**
     * will hold <b>true</b> if the connection will reconnect automaticaly when
     * possible
     */
    public boolean isReconnectOnDrop() {
        return m_isReconnectOnDrop;
    }

    /**
     * set new parameters on the connection. Will apply setting on the remote
     * host
     * 
     * @param params
     *            the new connection parameters
     * @throws AbortedRequestException
     *             if the request could not be sent
     */
    public void setConnectionParameters(WANConnectionRequestParameters params)
            throws AbortedRequestException {
        try {
            if (m_proxy == null) {
                // no proxy set: nothing to apply
                return;
            }

            m_proxy.setConnectionParameters(m_strSiteName, m_sessionId, params);
            m_isReconnectOnDrop = params.isReconnectOnDrop();
            rearmAutoRelease(params.getAutoReleaseTimer());
        } catch (UnknownSiteException e) {
            // should not happen
        }
    }

    /** to be called back to set the proxy used to talk to the wan manager */
    void setProxy(WANManagerConnection proxy) {
        m_proxy = proxy;
    }

    SessionId getSessionId() {
        return m_sessionId;
    }

    /** returns <b>true</b> if at least one listener is registered */
    boolean hasListener() {
        return !m_colListener.isEmpty();
    }
}
