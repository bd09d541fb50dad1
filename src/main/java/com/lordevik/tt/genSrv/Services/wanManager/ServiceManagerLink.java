/*
 * Resolves services on remote sites through WAN manager connections. ServiceManagerLink keeps one
 * ExternalSite per site name. getService creates the site on first use, and the ExternalSite opens
 * a physical link through the WANManagerConnection, reads the remote service manager's RMI name
 * from the site properties, looks that manager up over RMI and asks it for the service. One
 * listener on the WAN manager connection hands each connection event to the ExternalSite of the
 * same name, which marks its registered service connections down on disconnect and reconnects them
 * on connect. init must run before any other call, because it creates the WAN manager connection
 * and the request parameters.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.AbstractExternalSiteHandler;
import com.lordevik.tt.genSrv.ServiceManager.IExternalSiteHandler;
import com.lordevik.tt.genSrv.ServiceManager.IServiceManager;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceRef;

/**
 * link to a remote Service Manager via a wanMan connection
 */
public class ServiceManagerLink extends AbstractExternalSiteHandler implements
        IExternalSiteHandler {
    /**
     * Maps site name to ExternalSite; the synchronized wrapper makes single get and put calls
     * atomic, and getService also locks it explicitly so its get-then-put runs as one step.
     */
    private java.util.Map m_mapSiteForName = java.util.Collections.synchronizedMap(new java.util.HashMap());
    private WANManagerConnection m_wanMan = null;
    /**
     * Read on every later connectSync or connectAsync call of any site, so replacing it through
     * setConnectionParams only affects links opened afterwards.
     */
    private WANConnectionRequestParameters m_wanParams;
    private WANConnectionListener m_listener;

    public void init(HostContext host, PropertyReader rdr) throws PropertyException {
        setHost(host);
        m_wanParams = new WANConnectionRequestParameters(rdr);

        // Both connected and reconnected from the local WAN manager lead to
        // connectedToLocalWanMan, so every known site resets its link state in either case.
        m_wanMan = new WANManagerConnection(null,  new ServiceConnectionAdapter() {
            public void connected(ServiceConnectionBase src, String strInstanceId) {
                connectedToLocalWanMan();
            }

            public void reconnected(ServiceConnectionBase src, String strInstanceId) {
                connectedToLocalWanMan();
            }
        });
        // Events are routed by the remote site status name; an event for a site that has no
        // ExternalSite yet is dropped.
        m_listener = new WANConnectionAdapter() {
            public void eventOccured(WANConnectionEvent event) {
                String siteName = event.getRemoteSiteStatus().getName();
                ExternalSite site = (ExternalSite) m_mapSiteForName.get(siteName);
                if (site != null) {
                    event.dispatch(site.getListener());
                }
            }
        };
        m_wanMan.addConnectionListener(m_listener);
    }

    /**
     * Only disposes the WAN manager connection and forgets the sites; no per-site connection is
     * released here.
     */
    public void end() {
        m_wanMan.dispose();
        m_mapSiteForName.clear();
    }

    private void connectedToLocalWanMan() {
        // NOTE: the site map is copied under its own lock
        ExternalSite[] sites = (ExternalSite[]) m_mapSiteForName.values().toArray(new ExternalSite[0]);

        debug("Connected to local wanManager");

        // Iterating the copied array means each site's synchronized method runs without holding
        // the map lock, so getService can add sites meanwhile.
        for (int i = 0; i < sites.length; i++) {
            sites[i].connectedToLocalWanMan();
        }
    }

    public ServiceRef getService(ServiceConnectionBase c) throws ServiceNotFoundException, AbortedRequestException {
        // one ExternalSite per site name, created on first use
        String siteName = c.getServiceSiteName();
        ExternalSite site = null;

        // Locking the map makes lookup and creation one step, so two concurrent callers for the
        // same name share one ExternalSite; re-putting an existing site only replaces it with
        // itself.
        synchronized (m_mapSiteForName) {
            site = (ExternalSite) m_mapSiteForName.get(siteName);

            if (site == null) {
                site = new ExternalSite(siteName);
            }

            m_mapSiteForName.put(siteName, site);
        }

        // Called outside the map lock; calls for the same site are serialized by the
        // ExternalSite's own monitor.
        return site.getService(c);
    }

    /**
     * Acts only on sites that getService already created; an unknown site name is ignored.
     */
    public void register(ServiceConnectionBase c) {
        ExternalSite site = (ExternalSite) m_mapSiteForName.get(c.getServiceSiteName());
        if (site != null) {
            site.register(c);
        }
    }

    public void unregister(ServiceConnectionBase c) {
        ExternalSite site = (ExternalSite) m_mapSiteForName.get(c.getServiceSiteName());
        if (site != null) {
            site.unregister(c);
        }
    }

    /**
     * Restarts the auto-release timer of the site's connection with the last timeout it used.
     */
    public void rearmTimeout(String siteName) {
        ExternalSite site = (ExternalSite) m_mapSiteForName.get(siteName);

        if (site != null) {
            site.rearmTimeout();
        }
    }

    public void setConnectionParams(PropertyReader rdr) throws PropertyException {
        m_wanParams = new WANConnectionRequestParameters(rdr);
    }

    /**
     * represents a remote site, maintains connection handler and service dependances
     */
    private class ExternalSite {
        private String _strSiteName;
        /**
         * Null when no link has been requested, or after a release, an abort or a drop without
         * auto-reconnect.
         */
        private RemoteSiteConnection _siteConn = null;
        /**
         * Cached remote service manager stub; it is cleared whenever the link or the local WAN
         * manager changes, so the next getService fetches a fresh one.
         */
        private IServiceManager _siteSvcMan = null;
        /**
         * Service connections that depend on this site, guarded by the set's own monitor; when the
         * last one is unregistered, the link is released.
         */
        private java.util.Set _svcConnections = new java.util.HashSet();
        private WANConnectionListener _listener;

        ExternalSite(String name) {
            debug("new remote site " + name);
            _strSiteName = name;

            // Reconnected is treated exactly like connected, so both paths go through
            // notifyConnected.
            _listener = new WANConnectionAdapter() {
                public void connected(WANConnectionEventConnected evt) {
                    notifyConnected();
                }

                public void disconnected(WANConnectionEventDisconnected evt) {
                    notifyDisconnected();
                }

                public void aborted(WANConnectionEventAborted evt) {
                    notifyAborted();
                }

                public void reconnected(WANConnectionEventReconnected evt) {
                    notifyConnected();
                }
            };
        }

        WANConnectionListener getListener() {
            return _listener;
        }

        /**
         * A lenient connection is registered up front and uses an async connect, which throws
         * while the link is still down but leaves c registered, so a later connected event
         * reconnects it. A strict connection uses a sync connect and is registered only after the
         * lookup succeeds.
         */
        synchronized ServiceRef getService(ServiceConnectionBase c) throws ServiceNotFoundException, AbortedRequestException {
            ServiceRef ref = null;
            boolean isNewPhysicalConnection = false;
            boolean isOk = false;

            if (c.isServiceLenient()) register(c);

            // A new link is opened only when this site has no connection instance and c is not
            // already connected.
            if (_siteConn == null && !c.isConnected()) {
                if (!m_wanMan.isUp()) {
                    throw new AbortedRequestException("wan manager not available");
                }

                // Depending on the leniency of the service, use synch or asynch connection
                if (!c.isServiceLenient()) {
                    establishLinkSync();
                } else {
                    establishLinkAsync();
                }

                debug("Physical link established to " + _strSiteName);

                isNewPhysicalConnection = true;
            }

            try {
                // The cached stub is tried first; a RemoteException marks it stale, so it is
                // cleared and fetched again below.
                if (_siteSvcMan != null) {
                    // We've already talked successfully ?
                    try {
                        ref = lookupService(c);
                    } catch (java.rmi.RemoteException ex) {
                        debug("Service manager connection for " + _strSiteName + " invalid");

                        _siteSvcMan = null;
                    }
                }

                if (_siteSvcMan == null) {
                    // Connect to the Service Manager published by the site
                    connectToRemoteSM();

                    try {
                        ref = lookupService(c);
                    } catch (java.rmi.RemoteException ex) {
                        throw new AbortedRequestException("unable to contact remote SM on site " + _strSiteName);
                    }
                }
            } catch (Throwable e) {
                // For a strict request that opened a new link in this call, any failure releases
                // that link before rethrowing. isOk is always false at this point.
                if (isNewPhysicalConnection && !isOk && !c.isServiceLenient()) {
                    // physical link up but remote service manager lookup failed: free that connection
                    debug("releasing physical connection for aborted attempt");
                    _siteConn.release();
                    _siteConn = null;
                }
                throw e;
            }

            isOk = true;
            if (isNewPhysicalConnection && !isOk && !c.isServiceLenient()) {
                // physical link up but remote service manager lookup failed: free that connection
                debug("releasing physical connection for aborted attempt");
                _siteConn.release();
                _siteConn = null;
            }

            if (!c.isServiceLenient()) {
                // Register IF and ONLY IF nothing failed in the meantime
                debug("strict connection OK, registering");
                register(c);
            }

            return ref;
        }

        void register(ServiceConnectionBase c) {
            synchronized (_svcConnections) {
                _svcConnections.add(c);
            }
        }

        /**
         * Removal happens under the set's lock, and the emptiness check under the site monitor.
         * For example, with two connections registered, unregistering one keeps the link, and
         * unregistering the second releases it and clears the stub.
         */
        void unregister(ServiceConnectionBase c) {
            synchronized (_svcConnections) {
                _svcConnections.remove(c);
            }

            synchronized(this) {
                // Last service, release the site connection
                if (_svcConnections.isEmpty() && _siteConn != null) {
                    debug("Releasing connection for " + _strSiteName);
                    _siteConn.release();
                    _siteConn = null;
                    _siteSvcMan = null;
                }
            }
        }

        synchronized void rearmTimeout() {
            if (_siteConn != null) {
                _siteConn.rearmAutoRelease();
            }
        }

        /**
         * Any failure is wrapped in AbortedRequestException, and _siteConn keeps its previous
         * value.
         */
        private void establishLinkSync() throws AbortedRequestException {
            try {
                debug("attempting sync connect to " + _strSiteName);
                _siteConn = m_wanMan.connectSync(_strSiteName, m_wanParams);
            } catch (Exception ex) {
                debug("establish sync failed " + ex);
                throw new AbortedRequestException(ex);
            }
        }

        /**
         * The connection instance is stored even when the link is not up yet, so later events and
         * calls see it; only the caller gets an exception.
         */
        private void establishLinkAsync() throws AbortedRequestException {
            try {
                debug("attempting async connect to " + _strSiteName);
                _siteConn = m_wanMan.connectAsync(_strSiteName, m_wanParams, null);
            } catch (Exception ex) {
                debug("establish async failed " + ex);
                throw new AbortedRequestException(ex);
            }

            if (!_siteConn.isConnected()) {
                throw new AbortedRequestException("physical link not yet up");
            }
        }

        /**
         * The RMI name is read from the site properties local image, under the section and key
         * that ServiceManagerPublisher publishes; ping checks that the stub answers before the
         * lookup counts as done.
         */
        private void connectToRemoteSM() throws AbortedRequestException {
            if (_siteConn == null) {
                throw new AbortedRequestException("no WAN connection to "+_strSiteName);
            }

            String strAddress = ServiceManagerPublisher.getRmiName(_siteConn);
            if (strAddress == null) {
                throw new AbortedRequestException("no published RMI name for "+_strSiteName);
            }

            try {
                _siteSvcMan = (IServiceManager) java.rmi.Naming.lookup(strAddress);
                _siteSvcMan.ping();
                debug("connected to SM for " + _strSiteName + " : " + strAddress);
            } catch (Exception ex) {
                throw new AbortedRequestException("cannot contact remote SM : " + ex);
            }
        }

        /**
         * The service is looked up by c.getLocalId() in the default locale; a null reference
         * becomes ServiceNotFoundException.
         */
        private ServiceRef lookupService(ServiceConnectionBase c) throws java.rmi.RemoteException, ServiceNotFoundException {
            // Be local and ask for this service
            String name = c.getLocalId();
            debug("lookup " + name + " with remote site service manager");
            ServiceRef ref = _siteSvcMan.getService(name, java.util.Locale.getDefault());
            if (ref == null) {
                throw new ServiceNotFoundException(name);
            }
            return ref;
        }

        //***************************************************************
        //*****                    NOTIFICATION
        //***************************************************************
        synchronized void notifyConnected() {
            // If an instance exists but still reports down, a fresh sync link replaces it; if that
            // fails, no service is reconnected.
            if (_siteConn != null && !_siteConn.isConnected()) {
                // There was a connection but it wasn't updated yet
                debug("Connected: Recreating link for " + _strSiteName);

                try {
                    establishLinkSync();
                } catch (AbortedRequestException e) {
                    // This may happen sometimes
                    return;
                }
            }

            synchronized (_svcConnections) {
                debug("Physical link to " + _strSiteName + " up, reconnecting services");

                java.util.Iterator it = _svcConnections.iterator();
                while (it.hasNext()) {
                    ServiceConnectionBase c = (ServiceConnectionBase) it.next();
                    reconnectService(c);
                }
            }
        }

        /**
         * Only an instance that is not connected is dropped, so the next getService opens a new
         * link.
         */
        synchronized void notifyAborted() {
            if (_siteConn != null && !_siteConn.isConnected()) {
                // This one is not alive at least
                _siteConn = null;
            }
        }

        /**
         * Every registered service is marked down first. An instance that will not reconnect by
         * itself is dropped, and the stub is always cleared because the remote manager cannot be
         * reached over a dropped link.
         */
        synchronized void notifyDisconnected() {
            debug("Disconnected from remote site " + _strSiteName);

            synchronized (_svcConnections) {
                debug("Physical link to " + _strSiteName + " down");

                java.util.Iterator it = _svcConnections.iterator();
                while (it.hasNext()) {
                    ServiceConnectionBase c = (ServiceConnectionBase) it.next();
                    setServiceUpState(c, false);
                }
            }

            // This unconnected, non autoreconnect instance can be released
            if (_siteConn != null && (!_siteConn.isReconnectOnDrop() && !_siteConn.isConnected())) {
                debug("Freeing non autoreconnect");
                _siteConn = null;
            }

            _siteSvcMan = null;
        }

        /**
         * Runs when the local WAN manager connection comes up again. Instances without
         * auto-reconnect are dropped so the next getService opens a new link; auto-reconnect
         * instances ask for an async link again, and the stub is cleared either way.
         */
        synchronized void connectedToLocalWanMan() {
            debug("WANMan reconnection for " + _strSiteName);

            if (_siteConn != null && !_siteConn.isReconnectOnDrop()) {
                debug("non autoreconnect - resetting");
                _siteConn = null;
            }

            if (_siteConn != null && _siteConn.isReconnectOnDrop()) {
                debug("autoreconnect - reconnecting");
                try {
                    establishLinkAsync();
                } catch (AbortedRequestException e) {
                    // not reconnected yet: wait for this connection to come back
                }
            }

            _siteSvcMan = null;
        }
    }
}
