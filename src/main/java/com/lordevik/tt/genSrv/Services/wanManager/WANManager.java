package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContext;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContextFactory;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;
import com.lordevik.tt.genSrv.management.ManagementSupport;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.management.NotCompliantMBeanException;

/**
 * The manager for all remote sites. Incoming and outgoing connection requests
 * are dealt with here.
 * <pre>
 *  * Configuration is done using properties:
 *  *   1) Global properties at the key provided to the init method.
 *  *   2) Remote site configuration in each file in the given sub dir
 * </pre>
 * Properties:
 * <dl>
 * <dt>sitesDir
 * <dd>the sub dir for sites configuration files. The default is 'sites'.
 * <dt>cnx.<alias>
 * <dd>connection establisher mapping for <alias>.
 * <dt>dlg.<alias>
 * <dd>dialog manager mapping for <alias>.
 * </dl>
 */
public class WANManager extends RemoteService implements IWANManager,
      RemoteSiteConfig.PluginProvider, RemoteSiteContext {

   // init parameters
   private static final String IDINI_CONFIGROOT = "configRoot";
   private static final String IDINI_SITESDIR = "sitesDir";
   private static final String IDINI_LOCAL = "localSite";
   private static final String IDINI_CNX = "cnx";
   private static final String IDINI_DLG = "dlg";

   /** Optional ping timeout client checker range */
   private static final String IDINI_PINGER_TIMEOUT = "pingerTO";

   /** Service level debug */
   static final long DBG_SERVICE = 0x01;

   /** Site level debug */
   static final long DBG_SITE = 0x02;

   /** Connection establishers debug */
   static final long DBG_CNX_ESTABLISHERS = 0x04;

   /** Dialog managers debug */
   static final long DBG_DLG_MANAGERS = 0x08;

   // contexts of WAN manager plugins 
   private Collection /*<PluginContext>*/     m_cnxEstablisherContexts;
   private Map        /*<String      ,IConnectionEstablisher>*/
         m_mapCnxForAlias = new HashMap();
   private Collection /*<PluginContext>*/     m_dlgManagerContexts;
   private Map        /*<String      ,ISiteDialogManager>*/
         m_mapDlgForAlias = new HashMap();

   // configuration tools
   private File m_siteDir;
   private Map/*<String,RemoteSite>*/ m_mapSiteForName = new HashMap();
   private LocalSite m_localSite;
   private ClientList m_clientList;
   private static int m_intClientIdx = 0;
   private ConnectionStatisticImpl m_stats;

   /**
    * Constructor used in RMI register calls.
    * @throws RemoteException cannot occur.
    */
   public WANManager() throws RemoteException {
      super();
   }

   public IRemoteEventDispatcherProxy getDispatcherProxy()
	      throws RemoteException {
	      return null;
	  }
   
   // ************* IWANDirectory interface ********************
   /** {@inheritDoc} */
   public Collection getSites() {
      debug("getSites request");
      try {
         Collection colStatus = new ArrayList(m_mapSiteForName.size());
         Iterator it = m_mapSiteForName.values().iterator();
         while (it.hasNext()) {
            RemoteSite site = (RemoteSite) it.next();
            colStatus.add(new RemoteSiteStatus(site));
         }
         return colStatus;
      } catch (RuntimeException ex) {
         // Runtime failures are logged before being rethrown, so the caller still gets the
         // original exception.
         handleRuntimeException(ex);
         throw ex;
      }
   }

   /** {@inheritDoc} */
   public RemoteSiteConnection connectSync(
         int clientId, String siteName, WANConnectionRequestParameters params)
         throws UnknownSiteException, ConnectionFailedException {
      try {
         RemoteSite site = getSite(siteName);
         // Passing true waits for the connection, so failures come back as
         // ConnectionFailedException, which clients are told about through an aborted event.
         RemoteSiteConnection cnx = site.obtainConnection(params, true);
         // The session is recorded for the client so that a failed ping can later release it.
         m_clientList.addSession(clientId, cnx.getSessionId());
         notifyConnected(siteName);
         return cnx;
      } catch (ConnectionFailedException ex) {
         logEvent(ex);
         notifyAborted(siteName);
         throw ex;
      } catch (RuntimeException ex) {
         handleRuntimeException(ex);
         throw ex;
      }
   }

   /** {@inheritDoc} */
   public RemoteSiteConnection connectAsync(
         int clientId, String siteName, WANConnectionRequestParameters params)
         throws UnknownSiteException {
      try {
         RemoteSite site = getSite(siteName);
         // Passing false returns without waiting, so a ConnectionFailedException is not expected
         // here and is turned into an IllegalStateException.
         RemoteSiteConnection cnx = site.obtainConnection(params, false);
         m_clientList.addSession(clientId, cnx.getSessionId());
         return cnx;
      } catch (ConnectionFailedException ex) {
         throw new IllegalStateException("unexpected exception");
      } catch (RuntimeException ex) {
         handleRuntimeException(ex);
         throw ex;
      }
   }

   /** {@inheritDoc} */
   public void release(int clientId, String siteName, SessionId sessionId) throws UnknownSiteException {
      try {
         debug("Release " + siteName + " session= " + sessionId);
         RemoteSite site = getSite(siteName);
         site.releaseConnection(sessionId);
         m_clientList.removeSession(clientId, sessionId);
         // Clients are told the site is disconnected only once its last session is released.
         if (!site.isConnected()) {
            notifyDisconnected(siteName);
         }
      } catch (RuntimeException ex) {
         handleRuntimeException(ex);
         throw ex;
      }
   }

   /** {@inheritDoc} */
   public void forceDisconnect(String siteName) throws UnknownSiteException {
      forceDisconnect(getSite(siteName), siteName);
   }

   private void forceDisconnect(RemoteSite site, String siteName) throws UnknownSiteException {
      try {
         if (site == null) {
            throw new UnknownSiteException(siteName);
         }
         // Disconnecting a site that is already down is a no-op and sends no notification.
         if (!site.isConnected()) {
            return;
         }
         site.forceDisconnect();
         // Clears the session lists of every client, not only those holding sessions on this site.
         m_clientList.disconnectSessionsForAllClients();
         notifyDisconnected(siteName);
      } catch (RuntimeException ex) {
         handleRuntimeException(ex);
         throw ex;
      }
   }

   /** {@inheritDoc} */
   public void publishProperty(
         String section, String key, Serializable value) {
      m_localSite.publishProperty(section, key, value);
   }

   /** {@inheritDoc} */
   public void publishProperties(String section, Properties properties) {
      m_localSite.publishProperties(section, properties);
   }

   /** {@inheritDoc} */
   public Serializable getLocalProperty(String section, String key) {
      return m_localSite.getLocalProperty(section, key);
   }

   /** {@inheritDoc} */
   public Properties getLocalProperties(String section) {
      return m_localSite.getLocalProperties(section);
   }

   /** {@inheritDoc} */
   public int register(IWANCallback callback) {
      return m_clientList.register(callback);
   }

   /** {@inheritDoc} */
   public void unregister(int clientId) {
      m_clientList.unregister(clientId);
   }

   /** {@inheritDoc} */
   public void setGlobalNotification(int clientId, boolean flag) throws RemoteException {
      m_clientList.setGlobalNotification(clientId, flag);
   }

   /* {@inheritDoc} */
   public void setConnectionParameters(String siteName, SessionId sessionId,
         WANConnectionRequestParameters params) throws UnknownSiteException {
      RemoteSite site = getSite(siteName);
      site.setParamsForSession(sessionId, params);
   }

   /**
    * Logs only. The caller must rethrow the exception itself.
    */
   private void handleRuntimeException(RuntimeException ex) throws RuntimeException {
      debug("Unexpected runtime exception " + ex);
      logEvent(ex);
   }


   // ************* external accessors (for services)  ********************
   /**
    * Return a direct, read-only reference to the sites' map
    * @return a Map(String->RemoteSite)
    */
   Map getSiteMap() {
      // A read-only view: callers cannot change the map, but they do see later changes to it.
      return Collections.unmodifiableMap(m_mapSiteForName);
   }

   LocalSite getLocalSite() {
      return m_localSite;
   }

   // ************* IModule interface ********************
   /** {@inheritDoc} */
   public void init(ServiceContext context, RemoteService parent)
         throws ServiceInitialisationException {
      String[] strArgs = context.getArgs();
      StringBuffer sbId = new StringBuffer("WANConnection");
      if (strArgs.length > 0) {
         sbId.append(strArgs[0]);
      }
      setId(sbId.toString());
      m_stats = new ConnectionStatisticImpl();
      // The id and statistics must exist before super.init, which may use the id; the rest of
      // configuration needs the property reader that super.init provides.
      super.init(context, parent);
      try {
         // global configuration
         debug("Global configuration");
         PropertyReader rdr = getPropertyReader();
         File configRoot = new File(rdr.getAsFileName(IDINI_CONFIGROOT));
         // The config root must be an existing directory, because the sites directory and the
         // local site are both resolved against it.
         if (!(configRoot.exists() && configRoot.isDirectory())) {
            throw new IllegalArgumentException(
                  "config root dir " + configRoot + " invalid");
         }
         // Falls back to a "sites" directory under the config root when sitesDir is not set.
         m_siteDir = rdr.getDirectory(IDINI_SITESDIR, configRoot, "sites", false);

         // local site
         debug("Local site configuration");
         // The local site is built before the dialog managers, because DlgManagerContext.init
         // passes m_localSite to each plugin.
         m_localSite = new LocalSite(
               new PropertyReader(rdr, IDINI_LOCAL),
               configRoot);
         
          PluginContextFactory.Constructor constructor;

         // connection establishers
         debug("Loading connection establishers...");
         constructor = new PluginContextFactory.Constructor() {
            /** {@inheritDoc} */
            public PluginContext createContext(HostContext hostCtx, String args) throws Exception {
               return new CnxEstablisherContext(hostCtx, args);
            }
         };
         // Each establisher registers itself in m_mapCnxForAlias from its context's init, so the
         // map is filled during this call.
         m_cnxEstablisherContexts = PluginContextFactory.createContexts(
               this, rdr, IDINI_CNX, constructor);


         // dialog managers
         debug("Loading dialog managers...");
         constructor = new PluginContextFactory.Constructor() {
            /** {@inheritDoc} */
            public PluginContext createContext(HostContext hostCtx, String args) throws Exception {
               return new DlgManagerContext(hostCtx, args);
            }
         };
         // Loaded after the connection establishers and before the sites, so site configs can
         // resolve both aliases through the PluginProvider lookups.
         m_dlgManagerContexts = PluginContextFactory.createContexts(
               this, rdr, IDINI_DLG, constructor);

         // remote sites
         debug("Loading sites...");
         loadSites();
         // The client list is created only after the sites are loaded. Any client call that
         // arrives before init finishes would dereference a null m_clientList.
         m_clientList = new ClientList();
         // Ping period in seconds, 180 when pingerTO is absent.
         m_clientList.startPinger(rdr.getAsLong(IDINI_PINGER_TIMEOUT, 180L));
      } catch (Exception ex) {
         // Any failure during configuration, including runtime exceptions, is reported as a single
         // initialisation failure carrying the service id.
         throw new ServiceInitialisationException(getId(), ex);
      }
   }
   
   /**
    * Create the management interface for this service.
    * @see com.lordevik.tt.genSrv.ServiceManager.RemoteService#createMBean()
    * @return the management bean.
    * @throws NotCompliantMBeanException if the management bean is not compliant.
    */
   protected GenSrvStateManageableObject  createMBean()
         throws NotCompliantMBeanException {
      return new WANManagerMgt(this);
   }

   /**
    * Load all remote sites.
    * @throws PropertyException if a problem occurs in property reading
    * @throws IOException if a problem occurs in file reading
    */
   private void loadSites() throws PropertyException, IOException {
      // Only plain files in the sites directory are read as site configurations, so subdirectories
      // are skipped. listFiles returns null if the directory cannot be read.
      File[] files = m_siteDir.listFiles(
            new FileFilter() {
               public boolean accept(File f) {
                  return f.isFile();
               }
            });
      for (int i = 0; i < files.length; i++) {
         RemoteSiteConfig cfg = new RemoteSiteConfig(files[i], this);
         RemoteSite site = new RemoteSite(this, cfg);
         String name = site.getName();
         debug("   " + name + " loaded");
         // Two site files that resolve to the same site name stop loading with an error. The
         // second site has already replaced the first in the map at that point, but init then
         // fails as a whole.
         if (m_mapSiteForName.put(name, site) != null) {
            throw new InvalidPropertyException(
                  new PropertyReader(files[i]), "?sitename?",
                  "site name already in use in WANManager !",
                  name);
         }
         ManagementSupport.registerMBean(site.getMBean(), this);
      }
   }

   /** {@inheritDoc} */
   public void beginAccept() throws FailedRequestException {
      StringBuffer sbFailed = new StringBuffer();
      boolean failed = false;
      // Every dialog manager is tried even after one fails; all the failing aliases are collected
      // and reported together in one exception.
      for (Iterator it = m_mapDlgForAlias.entrySet().iterator(); it.hasNext();) {
         Map.Entry e = (Map.Entry) it.next();
         ISiteDialogManager dlg = (ISiteDialogManager) e.getValue();
         try {
            dlg.beginAccept();
         } catch (IOException ex) {
            logEvent(ex);
            failed = true;
            sbFailed.append(e.getKey().toString());
            sbFailed.append(", ");
         }
      }
      if (failed) {
         throw new FailedRequestException("Could not begin " + sbFailed.toString());
      }
   }

   /** {@inheritDoc} */
   public void end() {
      debug("ending WanManager");
      if (m_clientList != null && m_clientList.m_timerPing != null) {
         m_clientList.m_timerPing.cancel();
      }

      try {
         // Each site is disconnected and its management bean destroyed before the maps are
         // cleared.
         for (Iterator iter = m_mapSiteForName.values().iterator(); iter.hasNext();) {
            RemoteSite site = (RemoteSite) iter.next();
            forceDisconnect(site, site.getName());
            RemoteSiteMgt mbean = site.getMBean();
            if (mbean != null) {
               mbean.destroy();
            }
         }
      } catch (UnknownSiteException e) {
         logEvent(new IllegalStateException("Exception should not occur" + e));
      }

      m_mapSiteForName.clear();

      // Dialog managers are ended before connection establishers, the reverse of the order they
      // were loaded in.
      PluginContextFactory.endAll(m_dlgManagerContexts);
      m_mapDlgForAlias.clear();
      m_dlgManagerContexts = null;

      PluginContextFactory.endAll(m_cnxEstablisherContexts);
      m_mapCnxForAlias.clear();
      m_cnxEstablisherContexts = null;
      super.end();
   }

   void debug(String s) {
      debug(DBG_SERVICE, s);
   }

   private class CnxEstablisherContext extends PluginContext implements IConnectionEstablisherHost {

      private IConnectionEstablisher _plugin;

      CnxEstablisherContext(HostContext host, String strArgs) throws ModuleLoadException {
         super(host);
         setDebugMask(DBG_CNX_ESTABLISHERS);
         _plugin = (IConnectionEstablisher) load(strArgs, IConnectionEstablisher.class);
      }

      /** {@inheritDoc} */
      protected void init(PropertyReader rdr) throws Exception {
         _plugin.init(this, rdr);
         String strName = getName();
         // The plugin is made visible by alias only after its own init has succeeded.
         m_mapCnxForAlias.put(strName, _plugin);
         debug("loaded connection establisher " + strName);
      }

      /** {@inheritDoc} */
      protected void end() {
         _plugin.end();
      }

      // ** IConnectionEstablisherHost implementation **
      /** {@inheritDoc} */
      public void notifyDisconnect(String strSite) {
         debug("disconnected from " + strSite);
         try {
            RemoteSite site = getSite(strSite);
            // A physical drop is passed to the dialog manager configured for that site; an unknown
            // site name is logged and otherwise ignored.
            ISiteDialogManager dlg = site.getConfig().getDialogManager();
            dlg.notifyPhysicalDrop(site);
         } catch (UnknownSiteException ex) {
            logEvent(ex);
         }
      }

      private void debug(String s) {
         WANManager.this.debug(s);
      }
   }

   private class DlgManagerContext extends PluginContext implements ISiteDialogManagerHost {

      private ISiteDialogManager _plugin;

      DlgManagerContext(HostContext host, String strArgs) throws ModuleLoadException {
         super(host);
         setDebugMask(DBG_DLG_MANAGERS);
         _plugin = (ISiteDialogManager) load(strArgs, ISiteDialogManager.class);
      }

      /** {@inheritDoc} */
      protected void init(PropertyReader rdr) throws Exception {
         _plugin.init(this, m_localSite, rdr);
         String strName = getName();
         m_mapDlgForAlias.put(strName, _plugin);
         debug("loaded dialog manager " + strName);
      }

      /** {@inheritDoc} */
      protected void end() {
         _plugin.end();
      }

      private void debug(String s) {
         WANManager.this.debug(s);
      }

      // ** ISiteDialogManagerHost implementation **
      /** {@inheritDoc} */
      public RemoteSite getSiteByName(String strName) {
         // Returns null for an unknown name rather than throwing, unlike getSite.
         return (RemoteSite) m_mapSiteForName.get(strName);
      }

      /** {@inheritDoc} */
      public File getSitesDir() {
         return m_siteDir;
      }
   }

   /**
    * Retrieve a connection establisher from its alias, as defined in the service configuration
    * @param name the name of the establisher.
    * @return the named establisher, or null if no such establisher is to be found.
    */
   public IConnectionEstablisher getConnectionEstablisher(String name) {
      return (IConnectionEstablisher) m_mapCnxForAlias.get(name);
   }

   /**
    * Retrieve a dialog manager from its alias, as defined in the service configuration.
    * @param name the name of the manager
    * @return the named manager, or null if no such manager is to be found.
    */
   public ISiteDialogManager getDialogManager(String name) {
      return (ISiteDialogManager) m_mapDlgForAlias.get(name);
   }

   /** Retrieve a site whose name is known with a full exception in case of problem.
    * @param strName the name of the site to be found.
    * @return the found site.
    * @throws UnknownSiteException if the site doesn't exist.
    */
   private RemoteSite getSite(String strName) throws UnknownSiteException {
      // The public entry points rely on this to turn an unknown name into UnknownSiteException
      // instead of a null site.
      RemoteSite site = (RemoteSite) m_mapSiteForName.get(strName);
      if (site == null) {
         throw new UnknownSiteException(strName);
      }
      return site;
   }

   public void notifyConnected(String siteName) throws UnknownSiteException {
      RemoteSite site = getSite(siteName);
      RemoteSiteStatus siteStatus = new RemoteSiteStatus(site);
      m_clientList.notifyChange(new WANConnectionEventConnected(siteStatus, site.getProperties()));
   }

   public void notifyDisconnected(String siteName) throws UnknownSiteException {
      RemoteSiteStatus siteStatus = new RemoteSiteStatus(getSite(siteName));
      m_clientList.notifyChange(new WANConnectionEventDisconnected(siteStatus));
   }

   public void notifyReconnected(String siteName) throws UnknownSiteException {
      RemoteSite site = getSite(siteName);
      RemoteSiteStatus siteStatus = new RemoteSiteStatus(site);
      m_clientList.notifyChange(new WANConnectionEventReconnected(siteStatus, site.getProperties()));
   }

   public void notifyAborted(String siteName) throws UnknownSiteException {
      RemoteSiteStatus siteStatus = new RemoteSiteStatus(getSite(siteName));
      m_clientList.notifyChange(new WANConnectionEventAborted(siteStatus));
   }

   /** {@inheritDoc} */
   public ConnectionStatisticImpl getGlobalStatistics() {
      return m_stats;
   }

   /**
    * Utility class to manage WAN clients.
    */
   class ClientList {

      private Map/*<[Integer clientId,Client]>*/ _mapClient;
      private Object _lock = new Object();
      private Timer m_timerPing;

      /**
       * Create a new ClientList object.
       */
      public ClientList() {
         super();
         _mapClient = new HashMap(5);
      }

      /**
       * Starts the pinger thread
       * @param period the ping request period, in seconds.
       */
      public void startPinger(long period) {
         m_timerPing = new Timer();
         TimerTask taskPing = new TimerTask() {
            public void run() {
               ping();
            }
         };
         // Period is in seconds and Timer takes milliseconds, so 180 becomes 180000 ms; the first
         // ping runs at once (delay 0). A period of zero or less makes Timer.schedule throw
         // IllegalArgumentException.
         m_timerPing.schedule(taskPing, 0, period * 1000);
      }

      /**
       * Add a session for a given register client. This method is called
       * when a session is established for this client.
       * @param clientId the client id returned when registering.
       * @param sess the session id to add.
       * @pre sess != null
       */
      public void addSession(int clientId, SessionId sess) {
         // A client id that is unknown or already unregistered is ignored without error, so
         // sessions are tracked only for registered clients.
         Client cl = (Client) _mapClient.get(new Integer(clientId));
         if (cl == null) {
            return;
         }
         cl.addSession(sess);
      }

      /**
       * Remove a session for a given registered client.
       * @param clientId the client id returned when registering.
       * @param sess the session id to remove
       * @pre sess != null
       */
      public void removeSession(int clientId, SessionId sess) {
         Client cl = (Client) _mapClient.get(new Integer(clientId));
         if (cl == null) {
            return;
         }
         cl.removeSession(sess);
      }

      /**
       * Register a client.
       * @param cb the callback handle for the client.
       * @return the client id, reused if the client was already registered.
       * @pre cb != null
       */
      public int register(IWANCallback cb) {
         synchronized (_lock) {
            Client cl;
            // Registering the same callback again (by equals) returns the id it already has
            // instead of adding a second entry.
            if ((cl = containsCallback(cb)) != null) {
               return cl.getId();
            }
            // The counter is static, so ids keep rising across every WANManager in the same JVM
            // and are never reused after unregister; the first id handed out is 1.
            m_intClientIdx++;
            cl = new Client(m_intClientIdx, cb);
            // Relies on autoboxing to an Integer key, the same key type the other methods build
            // with new Integer(clientId).
            _mapClient.put(cl.getId(), cl);
            return m_intClientIdx;
         }
      }

      /**
       * Unregister a client.
       * @param clientId the client id, as returned by the register method
       */
      public void unregister(int clientId) {
         synchronized (_lock) {
            Client cl = (Client) _mapClient.remove(new Integer(clientId));
            if (cl != null) {
               cl.stop();
            }
         }
      }

      /**
       * Pings all clients contained in this list.
       */
      public void ping() {
         // Failed clients are gathered under the lock but released only after it is let go,
         // because release() reaches back into this list through removeSession.
         Collection colRemoved = new LinkedList();
         synchronized (_lock) {
            for (Iterator iter = _mapClient.values().iterator(); iter.hasNext();) {
               Client cl = (Client) iter.next();
               // Clients holding no connected site are skipped, so only clients with open sessions
               // are pinged and dropped on failure.
               if (cl.getConnectedSites().isEmpty()) {
                  continue;
               }
               if (cl.ping()) {
                  debug("ping OK for client " + cl.getId());
               } else {
                  debug("ping FAILED for client " + cl.getId());
                  colRemoved.add(cl);
                  // The client is taken out through the iterator, not the map, so the loop over
                  // the map values does not fail with ConcurrentModificationException.
                  iter.remove();
               }
            }
         }
         for (Iterator iter = colRemoved.iterator(); iter.hasNext();) {
            Client client = (Client) iter.next();
            releaseSessionsForClient(client);
            client.stop();
         }
      }

      /**
       * Returns true if this list contains a client with the given reference.
       * @param cb the reference to search for.
       * @return an existing client or null
       */
      private Client containsCallback(IWANCallback cb) {
         synchronized (_lock) {
            for (Iterator iter = _mapClient.values().iterator(); iter.hasNext();) {
               Client cl = (Client) iter.next();
               if (cl.getCallback().equals(cb)) {
                  return cl;
               }
            }
            return null;
         }
      }

      /**
       * Set or unset a global notification request for a given client
       * @param clientId the client id to set/unset.
       * @param flag true to set, false to unset
       */
      public void setGlobalNotification(int clientId, boolean flag) {
         // Reads the map without taking _lock, unlike register, unregister and ping.
         Client cl = (Client) _mapClient.get(clientId);
         if (cl == null) {
            return;
         }
         cl.setRequestingGlobalNotification(flag);
      }

      /**
       * Send a change notification to all registered clients.
       * @param event the event to send.
       */
      public void notifyChange(WANConnectionEvent event) {
         // Notifications are sent while holding the lock, so register and unregister wait until
         // every client has been told.
         synchronized (_lock) {
            for (Iterator iter = _mapClient.values().iterator(); iter.hasNext();) {
               Client cl = (Client) iter.next();
               cl.notifyChange(event);
            }
         }
      }


      /**
       * Releases all sessions (if any) for the given client.
       *
       * @param client the client.
       */
      private void releaseSessionsForClient(Client client) {
         // Sites and sessions are copied to arrays first, because release() removes sessions from
         // this same client while the loop walks them.
         String[] sites = (String[]) client.getConnectedSites().toArray(new String[0]);
         for (int i = 0; i < sites.length; i++) {
            SessionId[] sess = (SessionId[]) client.getSessionsForSite(sites[i]).toArray(new SessionId[0]);
            for (int j = 0; j < sess.length; j++) {
               try {
                  release(client.getId(), sites[i], sess[j]);
               } catch (UnknownSiteException e) {
               }
            }
         }
         client.removeAllSessions();
      }

      /**
       * Releases all sessions (if any) for all clients.
       */
      public void disconnectSessionsForAllClients() {
         synchronized (_lock) {
            for (Iterator iter = _mapClient.values().iterator(); iter.hasNext();) {
               Client client = (Client) iter.next();
               client.removeAllSessions();
            }
         }
      }
   }
}
