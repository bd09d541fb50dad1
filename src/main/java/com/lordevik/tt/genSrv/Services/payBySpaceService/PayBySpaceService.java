/*
 * Forwards remote parking-payment requests to one of several PayBySpace servers, reached through
 * JNDI over CORBA, and picks the server from the park code and pndVersion. pkfServiceInit reads a
 * default server configuration and any number of per-server groups and builds a PaybySpaceContext
 * for each. It then creates the spooler and the config-status listener and replays spooled tariff
 * items. Each business method picks a context with getContext. The context runs its call as a
 * command object through execute, which looks up the remote manager lazily and retries once after
 * a reconnect on specific EJB failures. Callers see every failure as a RemoteException.
 */
package com.lordevik.tt.genSrv.Services.payBySpaceService;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.selriria.paybyspace.core.entity.Profile;
import com.selriria.paybyspace.core.manager.ETicketManagerRemote;
import com.selriria.paybyspace.core.manager.TariffPpmlManagerRemote;
import com.selriria.paybyspace.core.manager.pkf.ProfileManagerRemoteForPkf;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.ConfigStatusEventFilter;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.ConfigStatusEventListener;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.payBySpaceService.naming.NamingLogger;
import com.lordevik.tt.genSrv.Services.payBySpaceService.spooler.TariffItemSpoolProcessor;

import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.ejb.EJBException;
import javax.ejb.NoSuchEJBException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class PayBySpaceService extends PkfRemoteService implements IPayBySpaceService {
  /**
   * Root key of the per-server property groups. The same root with "default." in front holds the
   * fallback values, for example default.paybyspace.server.address.
   */
  private static final String IDINI_PBS_SERVER_ROOT = "paybyspace.server";
  private static final String IDINI_DEFAULT_PREFIX = "default." + IDINI_PBS_SERVER_ROOT;

  private static final String IDINI_ADDRESS = "address";
  private static final String IDINI_ORB_PORT = "ORBPort";
  private static final String IDINI_JNDI_FACTORY_INITIAL = "javaNamingFactoryInitial";
  private static final String IDINI_JNDI_FACTORY_URL_PKGS = "javaNamingFactoryUrlPkgs";
  private static final String IDINI_JNDI_FACTORY_STATE = "javaNamingFactoryState";
  /**
   * applyForParks is read as an integer list and applyForPndVersions as a comma- or
   * semicolon-separated string. Only the per-server groups read them; the default prefix never
   * does.
   */
  private static final String IDINI_APPLY_FOR_PARKS = "applyForParks";
  private static final String IDINI_APPLY_FOR_PND_VERSIONS = "applyForPndVersions";

  /**
   * Created in initConnectionsToPKFServices; initConfigStatusListener later registers the config
   * status listener on it, so it must exist before that call.
   */
  private RemoteConfigServiceConnection m_remoteConfigServiceConnection;
  private TreeManagerConnection m_treeManagerConnection;
  private AttributeManagerConnection m_attributeManagerConnection;
  private ConfigStatusEventListener m_configStatusListener;

  /**
   * Created in initSpooler and exposed through getSpooler; pkfServiceInit drains it with a
   * TariffItemSpoolProcessor once everything else is set up.
   */
  private Spooler m_spooler;

  /**
   * Fallback context, returned by getContext when no entry of m_contexts matches. It has no park
   * or version lists, so getContext never tests it with isApplicableFor.
   */
  private PaybySpaceContext m_defaultPbsContext;

  // each PaybySpaceContext is associated with a list of parks/pndversions
  private List<PaybySpaceContext> m_contexts;

  /**
   * One JNDI connection to a PayBySpace server plus the three remote manager stubs looked up from
   * it. The stubs start null; the command constructors fill them on first use, and reconnect
   * replaces them. The park and version lists decide which requests this context serves.
   */
  public class PaybySpaceContext {
    private InitialContext m_context;
    private List<Integer> m_parks;
    private List<String> m_versions;
    private String m_pbsAddress;
    private String m_pbsORBPort;

    private TariffPpmlManagerRemote m_tariffPpmlManagerRemote;
    private ETicketManagerRemote m_eticketManagerRemote;
    private ProfileManagerRemoteForPkf m_profileManagerRemoteForPkf;

    /**
     * Used only for the default context. m_parks and m_versions stay null here, so isApplicableFor
     * cannot be used on such an instance.
     */
    public PaybySpaceContext(String jndiFactoryInitial, String jndiFactoryUrlPkgs, String jndiFactoryState,
        String pbsAddress, String pbsOrbPort) throws NamingException {
      m_pbsAddress = pbsAddress;
      m_pbsORBPort = pbsOrbPort;
      // No manager is looked up here; each stub is fetched the first time a command needs it.
      m_context = buildInitialContext(jndiFactoryInitial, jndiFactoryUrlPkgs, jndiFactoryState, pbsAddress,
          pbsOrbPort);
    }

    public PaybySpaceContext(String jndiFactoryInitial, String jndiFactoryUrlPkgs, String jndiFactoryState,
        String pbsAddress, String pbsOrbPort, List<Integer> parks, List<String> versions) throws NamingException {
      m_pbsAddress = pbsAddress;
      m_pbsORBPort = pbsOrbPort;
      m_context = buildInitialContext(jndiFactoryInitial, jndiFactoryUrlPkgs, jndiFactoryState, pbsAddress,
          pbsOrbPort);
      m_parks = parks;
      m_versions = versions;
    }

    /**
     * The park must be listed, and an empty version list accepts every version. Example: parks
     * [12, 15] with versions [] match (12, "3.0"). With versions ["2.1"], (12, "2.1") matches, but
     * (12, "3.0") and (20, "2.1") do not.
     */
    public boolean isApplicableFor(Integer parkCode, String version) {

      if (m_parks.contains(parkCode)) {
        if ((m_versions.isEmpty()) || (m_versions.contains(version))) {
          return true;
        }
      }
      return false;
    }

    public InitialContext getContext() {
      return m_context;
    }

    /**
     * Each connect method replaces its stub with a fresh JNDI lookup by the manager interface's
     * fully qualified name. If the lookup throws NamingException, the assignment never happens and
     * the previous stub stays in place.
     */
    private void connectTariffPpmlManagerRemote() throws NamingException {
      m_tariffPpmlManagerRemote = (TariffPpmlManagerRemote) lookup(TariffPpmlManagerRemote.class);
    }

    private void connectEticketManagerRemote() throws NamingException {
      m_eticketManagerRemote = (ETicketManagerRemote) lookup(ETicketManagerRemote.class);
    }

    private void connectProfileManagerRemoteForPkf() throws NamingException {
      m_profileManagerRemoteForPkf = (ProfileManagerRemoteForPkf) lookup(ProfileManagerRemoteForPkf.class);
    }

    /**
     * Each business method wraps one stub call in an anonymous command bound to this context and
     * runs it through the outer service's execute. If the stub is still null, the command's
     * constructor connects it first and throws a plain Exception when that lookup fails.
     */
    public void synchronizeTariff(final String tariffContent, final int parkCode, final Collection<Integer> pndCodes)
        throws RemoteException, Exception {
      // The anonymous command reads m_tariffPpmlManagerRemote when execute runs, not when it is
      // built. After a reconnect inside the outer execute, the retry therefore uses the new stub;
      // the other commands below work the same way.
      execute(new TariffPpmlManagerRemoteCommand<Object>(this) {
        @Override
        public Object execute() throws RemoteException {
          m_tariffPpmlManagerRemote.synchronizeTariff(tariffContent, parkCode, pndCodes);
          return null;
        }
      });
    }

    public Collection<Profile> getProfilesOfMeter(final int pndCode, final int parkCode) throws RemoteException,
        Exception {
      return execute(new ProfileManagerRemoteForPkfCommand<Collection<Profile>>(this) {
        @Override
        public Collection<Profile> execute() throws RemoteException {
          return m_profileManagerRemoteForPkf.getProfilesOfMeter(pndCode, parkCode);
        }
      });
    }

    public void registerTickets(final int parkCode, final Collection<EtfPkfTicketTransaction> etfPkfTicketTransactions)
        throws RemoteException, Exception {
      execute(new ETicketManagerRemoteCommand<Object>(this) {
        @Override
        public Object execute() throws RemoteException {
          m_eticketManagerRemote.registerTickets(parkCode, etfPkfTicketTransactions);
          return null;
        }
      });
    }

    public Collection<EtfPkfTicketTransaction> getValidTickets(final int parkCode, final int placeNumber)
        throws RemoteException, Exception {
      return execute(new ETicketManagerRemoteCommand<Collection<EtfPkfTicketTransaction>>(this) {
        @Override
        public Collection<EtfPkfTicketTransaction> execute() throws RemoteException {
          return m_eticketManagerRemote.getValidTickets(parkCode, placeNumber);
        }
      });
    }

    public EtfPkfTicketTransaction requestQuotation(final int parkCode, final EtfPkfTicketTransaction etfPkfTicketTransaction) throws RemoteException, Exception {
      return execute(new ETicketManagerRemoteCommand<EtfPkfTicketTransaction>(this) {
          @Override
          public EtfPkfTicketTransaction execute() throws RemoteException {
            return m_eticketManagerRemote.requestQuotation(parkCode, etfPkfTicketTransaction);
          }
      });
    }
    
    /**
     * The String passed here is handed unchanged to the remote manager; the public interface calls
     * this argument ticketNumber.
     */
    public void confirmQuotation(final int parkCode, final String sessionId) throws RemoteException, Exception {
      execute(new ETicketManagerRemoteCommand<Object>(this) {
        @Override
        public Object execute() throws RemoteException {
          m_eticketManagerRemote.confirmQuotation(parkCode, sessionId);
          return null;
        }
      });
    }
    
    public void cancelQuotation(final int parkCode, final String sessionId) throws RemoteException, Exception {
      execute(new ETicketManagerRemoteCommand<Object>(this) {
        @Override
        public Object execute() throws RemoteException {
          m_eticketManagerRemote.cancelQuotation(parkCode, sessionId);
          return null;
        }
      });
    }

    public String getPbsAddress() {
      return m_pbsAddress;
    }

    public String getPbsORBPort() {
      return m_pbsORBPort;
    }

    /**
     * Combines the standard JNDI factory settings with the CORBA ORB initial host and port, so
     * lookups go to the given server address and port.
     */
    private InitialContext buildInitialContext(String jndiFactoryInitial, String jndiFactoryUrlPkgs,
        String jndiFactoryState, String pbsAddress, String pbsOrbPort) throws NamingException {
      final Properties properties = new Properties();
      properties.put(Context.INITIAL_CONTEXT_FACTORY, jndiFactoryInitial);
      properties.put(Context.URL_PKG_PREFIXES, jndiFactoryUrlPkgs);
      properties.put("java.naming.factory.state", jndiFactoryState);
      properties.put("org.omg.CORBA.ORBInitialHost", pbsAddress);
      properties.put("org.omg.CORBA.ORBInitialPort", pbsOrbPort);
      return new InitialContext(properties);
    }

    /**
     * Logs success or failure and rethrows the NamingException unchanged, so the connect methods,
     * and through them reconnect and execute, can react to the failure.
     */
    private Object lookup(Class<?> cl) throws NamingException {
      try {
        Object manager = m_context.lookup(cl.getName());
        debug("Success to connect to " + cl.getSimpleName(), Log.DEBUG, this);
        return manager;
      } catch (NamingException e) {
        debug("Fail to connect to " + cl.getSimpleName(), Log.DEBUG, this);
        throw e;
      }
    }
  }

  @Override
  protected String getInterfaceId() {
    return ID_SERVICE;
  }

  /**
   * Does nothing; all setup happens in pkfServiceInit.
   */
  public PayBySpaceService() throws RemoteException {

  }

  @Override
  protected void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {
    // Order matters: the connections must exist before initConfigStatusListener uses
    // m_remoteConfigServiceConnection, and the spooler must exist before unspool. Any exception
    // here, including a NamingException from the default context, becomes a
    // ServiceInitialisationException; exceptions from single server groups are caught inside
    // initOthersPbsContexts instead.
    try {
      PropertyReader rdr = getPropertyReader();
      initConnectionsToPKFServices();
      String pbsIni = IDINI_DEFAULT_PREFIX;
      // Keys are read as, for example, default.paybyspace.server.javaNamingFactoryInitial. The
      // same values are the fallbacks for every per-server group.
      String defaultJndiFactoryInitial = rdr.getAsString(pbsIni + "." + IDINI_JNDI_FACTORY_INITIAL);
      String defaultJndiFactoryUrlPkgs = rdr.getAsString(pbsIni + "." + IDINI_JNDI_FACTORY_URL_PKGS);
      String defaultJndiFactoryState = rdr.getAsString(pbsIni + "." + IDINI_JNDI_FACTORY_STATE);
      String defaultPbsAddress = rdr.getAsString(pbsIni + "." + IDINI_ADDRESS);
      String defaultPbsOrbPort = rdr.getAsString(pbsIni + "." + IDINI_ORB_PORT);
      NamingLogger.initLogger(rdr);
      initDefaultPbsContext(defaultJndiFactoryInitial, defaultJndiFactoryUrlPkgs, defaultJndiFactoryState,
          defaultPbsAddress, defaultPbsOrbPort);
      initOthersPbsContexts(rdr, defaultJndiFactoryInitial, defaultJndiFactoryUrlPkgs, defaultJndiFactoryState,
          defaultPbsAddress, defaultPbsOrbPort);
      initSpooler(rdr);
      initConfigStatusListener();
      // Unspooling runs last, after the contexts, connections and listener have all been created.
      m_spooler.unspool(new TariffItemSpoolProcessor(this));

    } catch (Exception e) {
      debug("pkfServiceInit() : " + e.getMessage(), Log.EXCEPTION, this);
      throw new ServiceInitialisationException(getIdLocal(), e);
    }
  }

  private void initSpooler(PropertyReader rdr) throws Exception {
    try {
      // Spooler settings come from a sub-reader over the "spooler" keys of the same configuration.
      PropertyReader spoolerRdr = new PropertyReader(rdr, "spooler");
      SpoolerConfig spoolerConfig = new SpoolerConfig(spoolerRdr);
      m_spooler = new Spooler(this, spoolerConfig);
    } catch (Exception e) {
      debug("cannot instantiate spooler", Log.EXCEPTION, this);
      debug(e, Log.EXCEPTION, this);
      throw e;
    }
  }

  private void initConfigStatusListener() {
    // shutdown removes this exact instance, so the field must keep the listener that was
    // registered.
    m_configStatusListener = new TariffPpmlSynchroListener(this);
    // register listener for config status event source
    m_configStatusListener.setFilter(new ConfigStatusEventFilter(new AcceptAllFdp()));
    m_remoteConfigServiceConnection.setConfigStatusListener(m_configStatusListener);
  }

  private void initOthersPbsContexts(PropertyReader rdr, String defaultJndiFactoryInitial,
      String defaultJndiFactoryUrlPkgs, String defaultJndiFactoryState, String defaultPbsAddress,
      String defaultPbsOrbPort) {
    // Builds one context per group under paybyspace.server, in configuration order, because
    // getContext returns the first match. A key missing from a group falls back to its default
    // value. A missing applyForPndVersions becomes an empty list, which matches every version.
    PropertyReader.PropertyGroup[] grps = rdr.getAsGroups(IDINI_PBS_SERVER_ROOT);
    m_contexts = new ArrayList<PaybySpaceContext>();
    debug("Instantiating " + grps.length + " PayBySpace contexts");
    for (int i = 0; i < grps.length; i++) {
      PropertyReader r = grps[i].getPropertyReader();
      // Any exception from building one group's context is caught here and given to
      // handleException, and that group then has no entry in m_contexts.
      try {
        m_contexts.add(new PaybySpaceContext(r.getAsString(IDINI_JNDI_FACTORY_INITIAL, defaultJndiFactoryInitial), r
            .getAsString(IDINI_JNDI_FACTORY_URL_PKGS, defaultJndiFactoryUrlPkgs), r.getAsString(
            IDINI_JNDI_FACTORY_STATE, defaultJndiFactoryState), r.getAsString(IDINI_ADDRESS, defaultPbsAddress), r
            .getAsString(IDINI_ORB_PORT, defaultPbsOrbPort), r.getAsIntegerList(IDINI_APPLY_FOR_PARKS), parseAsList(r
            .getAsString(IDINI_APPLY_FOR_PND_VERSIONS, ""))));
      } catch (Exception e) {
        handleException(e);
      }
    }
  }

  private void initDefaultPbsContext(String defaultJndiFactoryInitial, String defaultJndiFactoryUrlPkgs,
      String defaultJndiFactoryState, String defaultPbsAddress, String defaultPbsOrbPort) throws NamingException {
    m_defaultPbsContext = new PaybySpaceContext(defaultJndiFactoryInitial, defaultJndiFactoryUrlPkgs,
        defaultJndiFactoryState, defaultPbsAddress, defaultPbsOrbPort);

  }

  private void initConnectionsToPKFServices() {
    setServiceConnectionToEstablished(3);
    // Each of the three connections created below reports itself to
    // notifyServiceConnectionEstablished once it connects.
    m_treeManagerConnection = new TreeManagerConnection(new ServiceConnectionAdapter() {

      @Override
      public void connected(ServiceConnectionBase src, String strInstanceId) {
        notifyServiceConnectionEstablished(src);
      }
    });

    m_attributeManagerConnection = new AttributeManagerConnection(new ServiceConnectionAdapter() {

      @Override
      public void connected(ServiceConnectionBase src, String strInstanceId) {
        notifyServiceConnectionEstablished(src);
      }
    });
    m_remoteConfigServiceConnection = new RemoteConfigServiceConnection(new ServiceConnectionAdapter() {

      @Override
      public void connected(ServiceConnectionBase src, String strInstanceId) {
        notifyServiceConnectionEstablished(src);
      }
    });
  }

  @Override
  protected void shutdown() {
    // The null check covers an initialisation that failed before initConnectionsToPKFServices
    // created the connection.
    if (m_remoteConfigServiceConnection != null) {
      m_remoteConfigServiceConnection.removeConfigStatusListener(m_configStatusListener);
    }
  }

  public TreeManagerConnection getTreeManagerConnection() {
    return m_treeManagerConnection;
  }

  public AttributeManagerConnection getAttributeManagerConnection() {
    return m_attributeManagerConnection;
  }

  public RemoteConfigServiceConnection getRemoteConfigServiceConnection() {
    return m_remoteConfigServiceConnection;
  }

  public Spooler getSpooler() {
    return m_spooler;
  }

  /**
   * Walks m_contexts in configuration order and returns the first context that accepts the
   * request, otherwise the default one. Example: group A has parks [12] and group B has parks [12]
   * with versions ["2.1"]. Park 12 with version "2.1" still goes to A, because A comes first and
   * accepts every version.
   */
  private PaybySpaceContext getContext(Integer parkCode, String pndVersion) {
    for (PaybySpaceContext context : m_contexts) {
      if (context.isApplicableFor(parkCode, pndVersion)) {
        debug("Pnd version " + pndVersion + " in park " + parkCode + " is redirected to " + "PayBySpaceServer(address="
            + context.getPbsAddress() + ", pbSORBPort=" + context.getPbsORBPort() + ") ");
        return context;
      }
    }
    debug("Pnd version " + pndVersion + " in park " + parkCode + " is redirected to " + "default PayBySpaceServer(address="
        + m_defaultPbsContext.getPbsAddress() + ", pbSORBPort=" + m_defaultPbsContext.getPbsORBPort() + ") ");

    return m_defaultPbsContext;
  }

  // Business method, implementation of the remote interface
  // ---------------------------------------------------------------------------------//
  public void synchronizeTariff(String tariffContent, int parkCode, Collection<Integer> pndCodes, String pndVersion)
      throws RemoteException {
    // This method is not declared in IPayBySpaceService, so only holders of this class can call
    // it. The full tariff content is logged before the call is forwarded.
    try {
      debug(new StringBuffer("synchronizeTariff for pnds ").append(pndCodes).append(" (park ").append(parkCode)
          .append(", version ").append(pndVersion).append(")").append(" with new tariff:\n").append(tariffContent)
          .toString());
      getContext(parkCode, pndVersion).synchronizeTariff(tariffContent, parkCode, pndCodes);
    } catch (Exception e) {
      throw new RemoteException("Error when calling synchronizeTariff on PayBySpaceServer", e);
    }
  }

  @Override
  public Collection<Profile> getProfilesOfMeter(int pndCode, int parkCode, String pndVersion) throws RemoteException {
    // Every business method follows the same pattern: route by park and pndVersion, delegate to
    // the chosen context, and wrap any failure in a RemoteException with the original as its
    // cause. That includes the plain Exception from a failed first lookup.
    try {
      debug(new StringBuffer("getProfilesOfMeter ").append(pndCode).append(" (park ").append(parkCode).append(
          ", version ").append(pndVersion).append(")").append(":\n").toString());
      Collection<Profile> profiles = getContext(parkCode, pndVersion).getProfilesOfMeter(pndCode, parkCode);
      debug("getProfilesOfMeter returns " + profiles);
      return profiles;
    } catch (Exception e) {
      throw new RemoteException("Error when calling getProfilesOfMeter on PayBySpaceServer", e);
    }
  }

  @Override
  public void registerTickets(int parkCode, Collection<EtfPkfTicketTransaction> etfPkfTicketTransactions,
      String pndVersion) throws RemoteException {
    try {
      getContext(parkCode, pndVersion).registerTickets(parkCode, etfPkfTicketTransactions);
    } catch (Exception e) {
      throw new RemoteException("Error when calling registerTickets on PayBySpaceServer", e);
    }
  }

  @Override
  public Collection<EtfPkfTicketTransaction> getValidTickets(int parkCode, int placeNumber, String pndVersion)
      throws RemoteException {
    try {
      return getContext(parkCode, pndVersion).getValidTickets(parkCode, placeNumber);
    } catch (Exception e) {
      throw new RemoteException("Error when calling getValidTickets on PayBySpaceServer", e);
    }
  }

  @Override
  public EtfPkfTicketTransaction requestQuotation(int parkCode,
      EtfPkfTicketTransaction etfPkfTicketTransaction, String pndVersion) throws RemoteException {
    try {
      return getContext(parkCode, pndVersion).requestQuotation(parkCode, etfPkfTicketTransaction);
    } catch (Exception e) {
      throw new RemoteException("Error when calling requestQuotation on PayBySpaceServer", e);
    }
  }

  @Override
  public void confirmQuotation(int parkCode, String sessionId, String pndVersion) throws RemoteException {
    try {
      getContext(parkCode, pndVersion).confirmQuotation(parkCode, sessionId);
    } catch (Exception e) {
      throw new RemoteException("Error when calling confirmQuotation on PayBySpaceServer", e);
    }
  }

  @Override
  public void cancelQuotation(int parkCode, String sessionId, String pndVersion) throws RemoteException {
    try {
      getContext(parkCode, pndVersion).cancelQuotation(parkCode, sessionId);
    } catch (Exception e) {
      throw new RemoteException("Error when calling cancelQuotation on PayBySpaceServer", e);
    }
  }

  // Remote calls helpers
  // ---------------------------------------------------------------------------------//

  private interface RemoteCommand<T> {
    public T execute() throws RemoteException;

    public void reconnect() throws NamingException;
  }

  /**
   * Holds the context whose stub the command calls. Subclasses connect that stub in their
   * constructor when it is null, so execute can call it right away.
   */
  private abstract class AbstractRemoteCommand<T> implements RemoteCommand<T> {

    PaybySpaceContext m_paybySpaceContext;

    public AbstractRemoteCommand(PaybySpaceContext context) {
      m_paybySpaceContext = context;
    }
  }

  private abstract class TariffPpmlManagerRemoteCommand<T> extends AbstractRemoteCommand<T> {
    public TariffPpmlManagerRemoteCommand(PaybySpaceContext paybySpaceContext) throws Exception {
      super(paybySpaceContext);
      // Only the first command on a context, or the first one after a failed lookup, performs the
      // JNDI lookup. The NamingException is replaced by a plain Exception that keeps only its
      // message.
      if (m_paybySpaceContext.m_tariffPpmlManagerRemote == null) {
        try {
          reconnect();
        } catch (NamingException e) {
          throw new Exception("Cannot connect to PayBySpaceServer : " + e.getMessage());
        }
      }
    }

    public void reconnect() throws NamingException {
      m_paybySpaceContext.connectTariffPpmlManagerRemote();
    }
  }

  private abstract class ETicketManagerRemoteCommand<T> extends AbstractRemoteCommand<T> {
    public ETicketManagerRemoteCommand(PaybySpaceContext paybySpaceContext) throws Exception {
      super(paybySpaceContext);
      if (m_paybySpaceContext.m_eticketManagerRemote == null) {
        try {
          reconnect();
        } catch (NamingException e) {
          throw new Exception("Cannot connect to PayBySpaceServer : " + e.getMessage());
        }
      }
    }

    public void reconnect() throws NamingException {
      m_paybySpaceContext.connectEticketManagerRemote();
    }

  }

  private abstract class ProfileManagerRemoteForPkfCommand<T> extends AbstractRemoteCommand<T> {
    public ProfileManagerRemoteForPkfCommand(PaybySpaceContext paybySpaceContext) throws Exception {
      super(paybySpaceContext);
      if (m_paybySpaceContext.m_profileManagerRemoteForPkf == null) {
        try {
          reconnect();
        } catch (NamingException e) {
          throw new Exception("Cannot connect to PayBySpaceServer : " + e.getMessage());
        }
      }
    }

    public void reconnect() throws NamingException {
      m_paybySpaceContext.connectProfileManagerRemoteForPkf();
    }

  }

  /**
   * Runs the command, and on two kinds of failure reconnects the stub and tries exactly once more.
   * The two failures are a NoSuchEJBException and an EJBException caused by a MarshalException
   * whose message contains "completed: Maybe". If the reconnect lookup fails, the original EJB
   * exception is rethrown. Any exception from the retry propagates with no further attempt.
   */
  private <T> T execute(RemoteCommand<T> command) throws RemoteException {
    try {
      return command.execute();
    } catch (NoSuchEJBException e) {
      try {
        command.reconnect();
      } catch (NamingException ne) {
        throw e;
      }
      return command.execute();
    } catch (EJBException e) {
      Exception caused = e.getCausedByException();
      // Any other EJBException, or a MarshalException without that text, is rethrown without a
      // retry.
      if ((caused instanceof MarshalException) && (caused.getMessage().contains("completed: Maybe"))) {
        try {
          command.reconnect();
        } catch (NamingException ne) {
          throw e;
        }
        return command.execute();
      }
      throw e;
    }
  }

  /**
   * parses the given string as list using comma or semicolon as separator
   * 
   * @param versionsListString
   * @return a list of string containing each non-empty trimmed value of the input string
   */
  private List<String> parseAsList(String versionsListString) {
    List<String> result = new LinkedList<String>();

    // Example: " 2.1 ;,3.0, " gives ["2.1", "3.0"], because StringTokenizer skips adjacent
    // separators and blank tokens are dropped after trim. Input without tokens gives an empty
    // list, which isApplicableFor treats as accepting all versions.
    final StringTokenizer tok = new StringTokenizer(versionsListString, ",;");
    while (tok.hasMoreTokens()) {
      String strVal = (tok.nextToken()).trim();
      if (strVal.length() > 0) {
        result.add(strVal);
      }
    }
    return result;
  }
}
