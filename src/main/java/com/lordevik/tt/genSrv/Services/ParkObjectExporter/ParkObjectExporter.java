package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContext;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContextFactory;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Remote service that routes each exported park object to the dispatcher plugin mapped to the
 * object's exact runtime class, and for the single-argument export also raises internal alarms
 * through the AlarmServer.
 */
public class ParkObjectExporter extends PkfRemoteService implements IParkObjectExporter {

  /**
   * Serial Version UID.
   */
  private static final long serialVersionUID= 7296962179728644890L;

  /**
   * The debug level.
   */
  public static final long DEBUG_LEVEL= 1;

  /** The optional parameter file parameter in the service configuration file. */
  private static final String IDINI_PARAMETER_FILE= "parameterFile";

  /** The dispatcher definition root in the parameter file. */
  private static final String IDINI_DISPATCHERS_ROOT= "dispatcher";

  /** The dispatcher map root in the parameter file. */
  private static final String IDINI_DISPATCHERS_MAP_ROOT= "dispatcherMap.";

  /** The tree ID parameter in the configuration file */
  private static final String IDINI_TREE_ID= "tree.id";

  /** The actual tree Id used. */
  private String m_strTreeId;

  /** The log (and display) name of the Park Object Exporter instance. */
  private String m_strServerInstance= "";

  /**the dispatchers definition map. */
  private Map<Class<?>, DispatcherContext> m_dispatchersMap;

  /**
   * The dispatcher list.
   */
  private Collection<DispatcherContext> m_dispatcherContexts;

  /** The local alarmServerConnection. */
  private AlarmServerConnection m_alarmServerConnection;

  /** The treeManager connection to query a park object's ID */
  private TreeManagerConnection m_treeManagerConnection;

  /**
   * Constructor.
   * @throws RemoteException in case of an RMI communication error.
   */
  public ParkObjectExporter() throws RemoteException {
    //Nothing to be done here.
  }


  /**
   * Returns the interface ID string used to store and identify this server during the registration process.
   * @return "ParkObjectExporter".
   * @see com.lordevik.tt.genSrv.ServiceManager.RemoteService#getInterfaceId()
   */
  @Override
  protected String getInterfaceId() {
    return "ParkObjectExporter";
  }


  /**
   * Server initialization.
   * @param context    the service context for this service.
   * @param parent  the parent service
   * @throws ServiceInitialisationException  in case of failed initialization
   * @see com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService#pkfServiceInit(ServiceContext, RemoteService)
   */
  @Override
  public void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {

    // m_strServerInstance is still its initial empty string here, since nothing in this class
    // assigns it.
    debug("Starting Park Object Exporter: "+ m_strServerInstance);

    PropertyReader rdr= context.getPropertyReader();

    // Get the tree Id
    m_strTreeId= rdr.getAsString(IDINI_TREE_ID, "PARK");

    // Get the optional parameter file.
    String strParameterFile= rdr.getAsFileName(IDINI_PARAMETER_FILE, null);

    try {

      PropertyReader newRdr;
      // If not null use the parameter file as properties provider
      if (strParameterFile != null) {
        debug("Parameter file: " + strParameterFile);
        // When a parameter file is given, its keys win, and any key it lacks falls back to the
        // service configuration reader set as default below.
        newRdr= new PropertyReader(strParameterFile);

        // In all cases the last provider is the config file.
        newRdr.setDefaultReader(rdr);
      }
      else {
        // Use service parameter file as provider
        newRdr= rdr;
      }

      // Init dispatchers list

      try {
        // Each dispatcher entry under the "dispatcher" root becomes a DispatcherContext, whose
        // constructor loads the IDispatcher plugin named by the entry's arguments.
        m_dispatcherContexts= PluginContextFactory.createContexts(this,
                                              newRdr,
                                              IDINI_DISPATCHERS_ROOT,
                                              new PluginContextFactory.Constructor() {
                                                @Override
                                                public PluginContext createContext(
                                                                                   HostContext hostCtx,
                                                                                   String args)
                                                                                       throws Exception {
                                                  return new DispatcherContext(hostCtx, args);
                                                }
                                              });
      }
      catch (Exception ex) {
        // On a plugin load or init failure, end() runs before rethrowing, and the outer catch then
        // wraps the error in a ServiceInitialisationException.
        logEvent(ex);
        end();
        throw ex;
      }

      // Create the parking object dispatcher map
      Map<String, DispatcherContext> tempDispatcherMap= new HashMap<String, DispatcherContext>();

      // Dispatchers are indexed by the name each plugin reports; if two report the same name, the
      // later one replaces the earlier in this map.
      Iterator<DispatcherContext> iter= m_dispatcherContexts.iterator();
      while (iter.hasNext()) {
        DispatcherContext dispCtxt = iter.next();
        tempDispatcherMap.put(dispCtxt.getDispatcherName(), dispCtxt);
      }

      m_dispatchersMap= new HashMap<Class<?>, DispatcherContext>();

      // Entries are read as dispatcherMap.1, dispatcherMap.2, and so on, stopping at the first
      // missing index, so a gap ends the scan. For example, with .1 and .3 defined, .3 is never
      // read.
      int i= 1;
      while (true) {
        String strRoot= IDINI_DISPATCHERS_MAP_ROOT + i;

        String strParams;
        try {
          strParams= newRdr.getAsString(strRoot);
        }
        catch (MissingPropertyException e) {
          // ok finished
          break;
        }

        // Each entry is "<fully qualified class> <dispatcher name>" split on whitespace; a missing
        // token throws NoSuchElementException and an unknown class throws ClassNotFoundException,
        // and either one fails initialisation.
        StringTokenizer st= new StringTokenizer(strParams);

        // parse parking object
        Class<?> objectClass= Class.forName(st.nextToken());

        // parse Disptcher
        String dispatcherName= st.nextToken();

        // check dispatcher exist
        if (!tempDispatcherMap.containsKey(dispatcherName)) {
          throw new PropertyException(newRdr, strRoot, "",
                                      "Try to allocate an undefined dispatcher");
        }

        // Keys are exact classes, so a subclass of a mapped class finds no dispatcher; mapping the
        // same class again replaces the earlier mapping.
        m_dispatchersMap.put(objectClass, tempDispatcherMap.get(dispatcherName));
        debug("Dispatcher " + dispatcherName + " registered for objects " + objectClass);
        i++ ;
      }

      // Move to established state.
      setServiceConnectionToEstablished(2);

      // Now create the Alarm Server connection, which gets notified when it successfully connects.
      debug(" Initializing AlarmServer Connection ...");

      // The connections are created only after the dispatcher map is built, and each one reports
      // itself through notifyServiceConnectionEstablished when it connects; the 2 passed above
      // matches these two connections.
      m_alarmServerConnection= new AlarmServerConnection(new ServiceConnectionAdapter() {
        @Override
        public void connected(ServiceConnectionBase src, String strInstanceId) {
          ParkObjectExporter.this.debug(" Service connected to AlarmServer.");
          ParkObjectExporter.this.notifyServiceConnectionEstablished(src);
        }

      });


      // Now create the Tree Manager connection, which gets notified when it successfully connects.
      debug(" Initializing TreeManager Connection ...");

      m_treeManagerConnection= new TreeManagerConnection(new ServiceConnectionAdapter() {
        @Override
        public void connected(ServiceConnectionBase src, String strInstanceId) {
          ParkObjectExporter.this.debug(" Service connected to TreeManager.");
          ParkObjectExporter.this.notifyServiceConnectionEstablished(src);
        }

      });

    }
    catch (Exception e) {
      logEvent(e);
      throw new ServiceInitialisationException(getIdLocal(), e);
    }
  }


  /**
   * Shut down the Service.
   */
  @Override
  protected void shutdown() {
    // Either connection can be null if initialisation failed before creating it.
    if (m_alarmServerConnection != null) {
      m_alarmServerConnection.dispose();
    }
    if (m_treeManagerConnection != null) {
      m_treeManagerConnection.dispose();
    }
  }


  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter#exportObject(com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable)
   */
  @Override
  public void exportObject(IReceivedAndExportable iReceivedAndExportableObject)
                                                                               throws RemoteException {
    // Dispatch to the file.
    debug("Export object " + iReceivedAndExportableObject);

    // The lookup uses the exact runtime class; objects with no mapping are only logged, and no
    // exception reaches the caller.
    if (m_dispatchersMap.containsKey(iReceivedAndExportableObject.getClass())) {
      DispatcherContext dispCtxt=
                                 m_dispatchersMap.get(iReceivedAndExportableObject.getClass());
      try {
        dispCtxt.exportObjectToFile(iReceivedAndExportableObject);
        // The alarm is inserted only after the file export returns normally; an export failure
        // skips it and reaches the caller as a RemoteException.
        insertInternalAlarm(iReceivedAndExportableObject);
      }
      catch (Exception e) {
        throw new RemoteException("", e);
      }
    }
    else {
      debug("No dispatcher defined for object " + iReceivedAndExportableObject.getClass());
    }
  }


  /**
   * For objects flagged to generate an internal alarm, resolves the device's tree member ID in the
   * configured tree and inserts one alarm per event code. Any failure is logged and swallowed so
   * the export still counts as successful.
   */
  private void insertInternalAlarm(IReceivedAndExportable iReceivedAndExportableObject) {
    IReceivedAndExportable obj= iReceivedAndExportableObject;
    if (obj.isGenerateInternalAlarm()) {
      try {
        List<Integer> eventCodes= obj.getEventCodes();
        Member m= m_treeManagerConnection.getMember(m_strTreeId, obj.getDeviceId());
        Integer uniqueDeviceId= Integer.valueOf(m.getId());
        for (Integer eventCode : eventCodes) {
          // Alarms already inserted before a failure part-way through the event codes stay
          // inserted.
          m_alarmServerConnection.insertInternalAlarm(uniqueDeviceId, eventCode,
                                                      null, 0L, new Timestamp(System
                                                          .currentTimeMillis()));
          debug("Alarm of code : " + eventCode + " was inserted in the alarm server via : "
                + this.getClass());
        }
      }
      catch (Exception e) {
        // Trap internal alarms exception not to stop exportObject operation
        debug(e.getMessage());
        this.logEvent(e);
      }
    }
  }

  /**
   * Dispatcher host implementation.
   */
  class DispatcherContext extends PluginContext implements IDispatcherHost {
    /**
     * Wraps one loaded IDispatcher plugin and acts as its host, passing lifecycle calls and export
     * requests straight through to it.
     */
    private IDispatcher m_dispatcher;

    /**
     * Constructor.
     * @param host The plugin host
     * @throws ModuleLoadException
     */
    DispatcherContext(HostContext host, String strArgs) throws ModuleLoadException {
      super(host);
      m_dispatcher= (IDispatcher) load(strArgs, IDispatcher.class);
    }

    /**
     * Initialize the plugin.
     * @throws Exception
     */
    @Override
    public void init(PropertyReader rdr) throws Exception {
      m_dispatcher.init(this, rdr);
    }

    /**
     * Shutdown processing
     */
    @Override
    protected void end() {
      m_dispatcher.end();
    }

    protected String getDispatcherName() {
      return m_dispatcher.getName();
    }

    public void exportObjectToFile(IReceivedAndExportable iReceivedAndExportableObject)
                                                                                        throws Exception {
      m_dispatcher.exportObjectToFile(iReceivedAndExportableObject);
    }

    public void exportObjectToFile(IReceivedAndExportable iReceivedAndExportableObject, String cause)
                                                                                               throws Exception {
      m_dispatcher.exportObjectToFile(iReceivedAndExportableObject, cause);
    }


  }


  /**
   * Unlike the single-argument export, this variant never inserts internal alarms; the cause is
   * passed on to the dispatcher.
   */
  @Override
  public void exportObject(IReceivedAndExportable iReceivedAndExportableObject, String cause) throws RemoteException {
    // Dispatch to the file.
    debug("Export object " + iReceivedAndExportableObject+cause);
    if (m_dispatchersMap.containsKey(iReceivedAndExportableObject.getClass())) {
      DispatcherContext dispCtxt=
          m_dispatchersMap.get(iReceivedAndExportableObject.getClass());
      try {
        dispCtxt.exportObjectToFile(iReceivedAndExportableObject,cause);
      }
      catch (Exception e) {
        debug("EXCEPTION ON SAVEFILE FOR " + iReceivedAndExportableObject.getClass()+" exception "+e);
        throw new RemoteException("", e);
      }
    }
    else {
      debug("No dispatcher defined for object " + iReceivedAndExportableObject.getClass());
    }
    
  }

}
