/*
 * Keeps per-device attribute records (status, generic, user and connection/address parameters) and
 * per-park settings, stores changes in the database and broadcasts them as remote events.
 * Attribute classes are handled by factories listed in configuration: each factory builds the SQL
 * for its class and holds the cache that the read and update methods go through. Most update
 * methods follow the same order: read the cached attribute, return early if nothing changed, build
 * an update query, open a transaction lazily through initialize, commit, refresh the factory
 * cache, then fire an event through the dispatcher. Failures go to rollback, which logs them and
 * rolls back any open transaction. Per-park settings live in synchronized maps loaded at start-up
 * from PKF_AM_GENERAL_PARK_PREFS and written back one column at a time by storeGeneralities. Time
 * zone versions are kept in the file store, and definitions read from zip files become
 * TimeZoneConfig configurations queued for F7 devices.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.FileDebugSink;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.F6StatusDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.GenericDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.MixParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.TimeShiftEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.UserParamAttrEvent;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.EventStateFDP;
import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.BadTimeZoneVersionException;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.TimeShiftParamPanel;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventType;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.AttributeManager.ParkingParkRepository.PKF_AM_GENERAL_PARK_PREFS;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.AttributeHistoryEvent;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.AttributeHistoryManager;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter;
import com.lordevik.tt.genSrv.Services.FileStore.RemoteFile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TimeZoneConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;
import com.lordevik.tt.genSrv.Services.financial.CollectInfoProvider;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.saoDataInjector.SerializableFile;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ORFDicoVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.AttackDetectionObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObjectNbUser;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.F6VersionObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.SupplyObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.AccountingModeEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;
import com.lordevik.tt.genSrv.tools.Common.Wgs84Position;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AttributeManager
    extends PkfRemoteService
    implements IAttributeManager
{
    /**
     * The directory where the time zones files are saved
     */
    private static final File  TIME_ZONES_DIR = new File("TimeZones");

    /* Constante */
    private static final long  serialVersionUID = 6662607150597907358L;

    /**
     * Passed to the RemoteEventDispatcher when initCaches creates it.
     */
    public static final long   DEBUG_LEVEL = 1L;
    /**
     * Configuration key for the tree whose members are looked up by PkgDeviceId and listed as
     * parks and devices; pkfServiceInit fails if it is missing.
     */
    private static final String IDINI_TREE_ID = "tree.id";
    /**
     * Configuration section holding numbered subsections ("1", "2", ...), each naming one
     * attribute factory class.
     */
    private static final String IDINI_FACTORY_FACTORY_LIST = "factory";
    /**
     * Key, inside each numbered factory subsection, giving the fully qualified factory class; when
     * it is missing, the scan for factories stops.
     */
    private static final String IDINI_FACTORY_CLASS = "class";
    //Section des paramatres concernant la blackList
    private static final String IDINI_BLACK_LIST             = "blackList";
    /**
     * Key read as a boolean inside the blackList section; it defaults to false when absent.
     */
    private static final String IDINI_BLACK_LIST_ACTIVATE    = "activate";
    
    /**
     * Origin value that marks an address entry as filled from device reports. updateDeviceInfo
     * prefers an entry with this origin and gives it to entries whose origin is still the default.
     */
    public static final String MIX_AUTO_PARAM = "A"; 
    /**
     * Alarm type code raised and searched for by setAndTestCurrencyAttr when a device's currency
     * differs from its park's currency.
     */
    public static final int EVENT_CODE_CURRENCY = 0x0401;

    /* Déclaration des variables */
    private QueryBuilder m_qb = null;
    /**
     * Also handed to the alarm plugin registered when the alarm server connects.
     */
    protected TreeManagerConnection m_treeManagerConnection; 
    private String m_strTreeId;
    /**
     * Created only in the tree manager connection callback, so it stays null until that connection
     * is established; park lookups need it.
     */
    ParkFinder m_parkFinder;
    private CollectInfoProvider m_collectInfoProvider;
    private LicenseInfoProvider m_licenseInfoProvider;
    /**
     * Keyed by the value each factory returns from getAttributesClassName. Lookups use
     * X.class.toString() or att.getClass().toString(), which have the form "class <fully qualified
     * name>", so a factory is only found if that value has the same form.
     */
    Map<String, IAttrFactory> m_hmFactoryCache = new HashMap<String, IAttrFactory>();
    private RemoteConfigServiceConnection m_remoteConfigService;
    private RemoteEventDispatcher m_dispatcher;
    /**
     * Per-park settings keyed by park id. initGeneralitiesMap replaces these maps with
     * synchronized maps and initGeneralitiesData fills them, with defaults for any park that has
     * no stored row.
     */
    Map<Integer, Integer> m_parkIdCurrenciesMap;
    Map<Integer, String> m_parkIdCountryMap;
    Map<Integer, String> m_parkIdCityCodeMap;
    Map<Integer, String> m_parkIdTimeZoneVersionMap;
    Map<Integer, Boolean> m_parkIdAutoCreationMap;
    Map<Integer, Boolean> m_parkIdSendSSSMap;
    Map<Integer, Integer> m_parkIdMaxConnectedClientsMap;
    Map<Integer, Integer> m_parkIdMaxConfigSendRetries;
    /**
     * Serialises the existence check and query building in storeGeneralities.
     */
    private Object m_generalitiesMutex = new Object();
    private ObservableConnection m_observableConnection;
    private AlarmServerConnection m_alarmServer;
    private StatusServiceConnection m_statusServer;
    Map<Integer, TimeShift> m_parkIdToTimeShift;
    Map<Integer, Integer> m_parkIdFinancialOptionsMap;
    Map<Integer, Integer> m_parkIdParkPaymentmeansMap;
    /**
     * Default time zone of the server JVM, captured when the object is built; parks without a
     * stored time zone get a time shift on this zone.
     */
    private final String m_serverTimeZoneID = TimeZone.getDefault().getID();
    /**
     * Stays null when running as a shaper; the history getters then return null and attribute
     * changes are not recorded in history.
     */
    private AttributeHistoryManager m_historyManager = null;
    private DebugDispatcher m_blackListDebug;

    /**
     * When false, addToBlacklist does nothing and both isBlacklisted methods return false.
     */
    boolean m_isBlackListActivated;
    /**
     * Holds, per park, the lowest non-empty ORF version reported by its devices, as computed in
     * saveORFVersion.
     */
    private Map<Integer, String> m_parkIdORFVersionMap;

    /**
     * Constructor.
     * 
     * @throws RemoteException
     */
    public AttributeManager() throws RemoteException
    {
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ServiceManager.ModuleImpl#getInterfaceId()
     */
    protected String getInterfaceId()
    {
        // Identifier under which this service is exposed.
        return "AttributeManager";
    }

    /**
     * Initialize the module.
     * 
     * @param context
     *            the service context
     * @param parent
     *            the parent service
     * @throws ServiceInitialisationException
     */
    public void pkfServiceInit(ServiceContext context, final RemoteService parent) throws ServiceInitialisationException
    {
        // Initialisation order matters: the four service connections are created first, then black
        // list settings, licence information, caches and factories, then the history manager.
        debug("Starting Attribute Manager: ");
        PropertyReader rdr = context.getPropertyReader();
        try 
        {
            // The tree id is mandatory; a MissingPropertyException here ends in the
            // ServiceInitialisationException below.
            m_strTreeId = rdr.getAsString(IDINI_TREE_ID);
            m_collectInfoProvider = new CollectInfoProvider(this);
            // The count matches the four connections created below (tree manager, remote config,
            // alarm server and status server); each connected callback calls
            // notifyServiceConnectionEstablished for its own connection.
            setServiceConnectionToEstablished(4);
            m_treeManagerConnection = new TreeManagerConnection(new ServiceConnectionAdapter()
            {
                public void connected(ServiceConnectionBase src, String strInstanceId) 
                {
                    // The park finder depends on a live tree manager connection, so it is built
                    // only here; any code calling m_parkFinder before this callback runs meets a
                    // null field.
                    m_parkFinder = new ParkFinder((TreeManagerConnection)src);
                    notifyServiceConnectionEstablished(src);
                }
            });
            m_remoteConfigService = new RemoteConfigServiceConnection(new ServiceConnectionAdapter() {
                public void connected(ServiceConnectionBase src, String strInstanceId) 
                {
                    notifyServiceConnectionEstablished(src);
                } 
            });
            // On connection the alarm server also receives an alarm plugin bound to this service;
            // if registering it fails, the error is logged and the service keeps running without
            // the plugin.
            m_alarmServer = new AlarmServerConnection(new ServiceConnectionAdapter() {
                public void connected(ServiceConnectionBase src, final String strInstanceId)
                {
                    notifyServiceConnectionEstablished(src);
                    try {
                        ((AlarmServerConnection)src).registerPlugin(new PSS90PSS98AlarmPlugin(
                                AttributeManager.this,
                                m_treeManagerConnection));
                    }
                    catch (Exception e)
                    {
                        debug("Unable to register plugin into AlarmServer: "+e.getMessage(), Log.EXCEPTION, AttributeManager.this);
                        logEvent(e);
                    }                      
                }
            });
            m_statusServer = new StatusServiceConnection(new ServiceConnectionAdapter() {
                public void connected(ServiceConnectionBase src, String strInstanceId) 
                {
                    notifyServiceConnectionEstablished(src);
                } 
            });
            
            
            // Reader scoped to the blackList section; the same reader configures the black list
            // log file and the licence information provider.
            PropertyReader propertyReader = new PropertyReader(getPropertyReader(),IDINI_BLACK_LIST);
            m_isBlackListActivated = propertyReader.getAsBoolean(IDINI_BLACK_LIST_ACTIVATE,false);
            debug("Black list is activated : "+m_isBlackListActivated,Log.DEBUG,this);
            initBlackListDebug(propertyReader);
            
			m_licenseInfoProvider = LicenseInfoProvider.getInstance(this,
						propertyReader);
            // Runs after the tree manager connection object exists, because initGeneralitiesData
            // reads the park list through it.
            initCaches();
            // History is recorded only outside shaper mode; a trace from the history manager is
            // reported as a warning without stopping start-up.
            if (!RemoteConfigurator.isShaper())
            {
            	m_historyManager = new AttributeHistoryManager(getDb(), this);
                if (m_historyManager.getTrace() != null)
					debug(m_historyManager.getTrace(), Log.WARNING, m_historyManager.getClass().getSimpleName());
            }
        }
        catch (Exception e)
        {
            // Any failure during start-up is logged and reported as a
            // ServiceInitialisationException, so the service does not start half initialised.
            logEvent(e);
            throw new ServiceInitialisationException(getIdLocal(), e);
        }
    }

    /**
     * setup map of generalities by park
     * 
     * @throws Exception
     * @throws IOException
     * @throws MissingPropertyException
     * @throws ModuleLoadException
     */
    public void initCaches() throws Exception, IOException, MissingPropertyException,
            ModuleLoadException
    {
        // Builds a fresh dispatcher, factory cache, query builder and per-park maps each time it
        // runs, so calling it again drops the factories and listeners registered before.
        m_dispatcher = new RemoteEventDispatcher(this, DEBUG_LEVEL);
        m_hmFactoryCache = new HashMap<String, IAttrFactory>();
        m_qb = new QueryBuilder(this);
        m_observableConnection = getDb();
        // The maps must exist before initGeneralitiesData writes into them.
        initGeneralitiesMap();
        initGeneralitiesData();
        PropertyReader pr = new PropertyReader(getPropertyReader(), IDINI_FACTORY_FACTORY_LIST);
        // Tries factory subsections 1, 2, 3 and so on until addFactory returns false. With
        // subsections 1 and 2 defined and 3 absent, two factories are loaded; with 1 and 3 defined
        // but 2 absent, only the first is loaded and 3 is never read.
        for (int i = 1; addFactory(new PropertyReader(pr, Integer.toString(i))); i++);//creates several attribute factories

    }

    /**
     * Fire a callback
     * 
     * @param event
     *            a callback
     */
    public void fireEvent(DispatchableEvent event)
    {
        // Events reach remote listeners only through this dispatcher, which initCaches creates.
        m_dispatcher.dispatchEvent(event);
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager#getDispatcherProxy()
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy()
            throws RemoteException
    {
        return m_dispatcher.getProxy();
    }

    /* Method to end the module. */
    protected void implEnd()
    {
        // Each resource is checked for null because initialisation may have stopped before
        // creating it.
        if (m_dispatcher != null)
            m_dispatcher.end();
        if (m_blackListDebug!=null)
            m_blackListDebug.closeAll();
        if (null != m_remoteConfigService)
            m_remoteConfigService.dispose();
        if (null != m_treeManagerConnection)
            m_treeManagerConnection.dispose();
        if (null != m_alarmServer)
        	m_alarmServer.dispose();
        if (null != m_observableConnection)
        	m_observableConnection.dispose();
    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ServiceManager.ModuleImpl#shutdown()
     */
    public void shutdown() 
    {
        debug("Stopping Attribute Manager: ");    	
    }

    /**
     * Add a factory in the hashmap cache.
     * 
     * @param pr
     *            the factory property reader
     * @throws ModuleLoadException
     */
    private boolean addFactory(PropertyReader pr) throws ModuleLoadException
    {
        // Returns false only when the subsection has no class key, which the initCaches loop
        // treats as the end of the list; any other failure throws.
        String pluginName = null;

        if (null == pr)
        {
            debug("Property Reader is NULL");
            return false;
        }

        Class<?> idafClass = null;
        AbstractAttrFactory idaf = null;

        try
        {
            // A missing class key is the normal end of the numbered list, not an error.
            pluginName = pr.getAsString(IDINI_FACTORY_CLASS);
        }
        catch (MissingPropertyException e)
        {
            return false;
        }
        try 
        {

            idafClass = Class.forName(pluginName);

            if (null == idafClass)
            {
                debug("Attribute Factory Class is NULL");
                return false;
            }
            // The class is built through its no-argument constructor and must extend
            // AbstractAttrFactory; otherwise the cast fails and the error becomes a
            // ModuleLoadException.
            idaf = (AbstractAttrFactory) idafClass.newInstance();
            if (null == idaf)
            {
                debug("Attribute Factory is NULL");
                return false;
            }

            // The factory is initialised with this service before it is registered, so no lookup
            // can find an uninitialised factory.
            idaf.init(this);
            // Registering a second factory for the same attribute class replaces the first one.
            m_hmFactoryCache.put(idaf.getAttributesClassName(), idaf);

            debug("Attribute Factory added : attribute class = "
                    + idaf.getAttributesClassName() + " / factory class = "
                    + idafClass.toString());

            return true;

        }
        catch (Exception e)
        {
            logEvent(e);

            // Aborts initCaches, and therefore service start-up, naming the class that failed.
            throw new ModuleLoadException(pluginName, e);
        }
    }

    /**
     * Update the network address, network type and address type of a
     * specific device.
     * 
     * @param deviceInfo
     *            the device infos
     */
    public void updateDeviceInfo(IDeviceInfos deviceInfo) 
    {    	
    	// Records a device's network report in its connection/address attribute. The address list
    	// is searched for an entry with the reported network type, a new entry is added or an
    	// existing one overwritten, and the database is written in a single transaction before the
    	// cache and an event are refreshed.
    	final String function = "updateDeviceInfo";
    	
    	IDeviceId deviceId = deviceInfo.getDeviceId();
    	
        // Devices unknown to the tree are ignored silently.
        DefaultParkMember m = getMember((PkgDeviceId)deviceId);
        if (null == m)
        {
            return;
        }
        
    	debug("Device Infos insertion ...");
    	
		Transaction transac = null;
        try 
        {       	
        	// The mainboard software version, when present, is stored first in its own
        	// transaction; if that fails, the exception reaches the catch below and no address
        	// data is processed.
        	if (deviceInfo.getFrib7Version() != null)
    		{
        		//attribut "logiciel de la carte mère de la station"
        		updateFribVersion(m.getUniqueDeviceId(), deviceInfo.getFrib7Version(),deviceInfo.getDatePC());
    		}
        	
        	// Set when the device was cached as offline: receiving its information marks it
        	// connected, and that state change must be written and announced.
        	boolean isNewDataMixParam = false;
        	
	        // The setters below act on the object returned by the factory.
	        MixParamAttrFactory mf = (MixParamAttrFactory) m_hmFactoryCache.get(MixParamAttr.class.toString());
	        //mixParamAttribute of m device
	        MixParamAttr attMix = (MixParamAttr) mf.getAttributes(m.getUniqueDeviceId());
	        
	        //on met à jours le status connexion de Mising attribute.
	        if(!attMix.getConnectionState())
	        {
	        	attMix.setConnectionState(Boolean.TRUE);
	        	isNewDataMixParam = true;
	        }
	        
        	// The address list belongs to the attribute, so it is changed only while locked.
        	List<MixAddressParamAttr> listOfAddress = attMix.getAddressFieldList();
            
            MixAddressParamAttr attAddressMix = null;
            int indexOfModifiedAddress = -1;
            boolean isNewAddress = false;
            boolean isAddressChanged = false;
            
            // The address list is shared with the cached attribute, so it is locked while being
            // scanned. The index records the position of the entry that is kept.
            synchronized (listOfAddress)
            {
            	// Picks the last entry whose network type matches, but stops at the first matching
            	// entry of automatic origin. Example: [GSM manual, GSM auto, GSM manual] gives
            	// index 1; [GSM manual, SMS, GSM manual] gives index 2. The index is kept so the
            	// entry can be replaced later.
            	Iterator<MixAddressParamAttr> it = listOfAddress.iterator();
            	int index = -1;
                while (it.hasNext())
                {
                	MixAddressParamAttr tmp = it.next();
                	index++;
                	if(!deviceInfo.getNetworkType().equals((tmp.getNetworkType())))
                		continue;
                	else
                	{
                		attAddressMix = tmp;
                		indexOfModifiedAddress = index;
                		if(tmp.getOrigin().equals(MIX_AUTO_PARAM))
                		{
                			break;
                		}
                	}
                }   
			}
            
            // No entry for this network type yet: a new one is created and will be inserted as a
            // new row.
            if(attAddressMix == null)
            {
            	attAddressMix = new MixAddressParamAttr();
            	isNewAddress = true;
            }
            else
            {
            	// For SMS, MOBITEX and GSM the entry counts as changed when the reported address
            	// type or address differs from the stored one.
            	if(deviceInfo.getNetworkType().equals(CgsNetworkType.SMS.toString())
            	   ||
            	   deviceInfo.getNetworkType().equals(CgsNetworkType.MOBITEX.toString())
            	   ||
            	   deviceInfo.getNetworkType().equals(CgsNetworkType.GSM.toString()))
            	{
            		isAddressChanged = (!deviceInfo.getAddressType().equals(attAddressMix.getAddressType())
            							||
            							!deviceInfo.getNetworkAddress().equals(attAddressMix.getNetworkAddress()));
            		

            	}
            	else
            	{
            		// For any other network the entry counts as changed only when the report falls
            		// on a different day of the year than the last one and at least one of the
            		// reported or stored address fields is not at its empty or default value.
            		Calendar c = Calendar.getInstance();
                    Calendar c1 = Calendar.getInstance();
                    c.setTime(deviceInfo.getDatePC());
                    c1.setTime(attAddressMix.getReceivedParamDate());
            		
            		isAddressChanged = (!(c.get(Calendar.DAY_OF_YEAR) == c1.get(Calendar.DAY_OF_YEAR))
            						  &&
            						    (!deviceInfo.getAddressType().equals(CgsNetworkType.UNKNOWN.toString())
            						    ||
            						    !deviceInfo.getNetworkAddress().equals("")
            						    ||
            						    !attAddressMix.getNetworkAddress().equals("0")
            						    ||
            						    !attAddressMix.getAddressType().equals(MixAddressParamAttr.DEFAULT_VALUE)
            						    ));
            	}
            }
            	
            		
            // The found entry is the list element itself, so these setters change the cached list
            // entry directly, whatever the change test decided.
            attAddressMix.setReceivedParamDate(deviceInfo.getDatePC());
            // MOBITEX addresses arrive in hexadecimal and are stored in decimal: a report of "1A"
            // is stored as "26".
            if(deviceInfo.getNetworkType().equals(CgsNetworkType.MOBITEX.toString()))
                attAddressMix.setNetworkAddress(Integer.valueOf(Integer.parseInt(deviceInfo.getNetworkAddress(), 16)).toString());
            else
            	attAddressMix.setNetworkAddress(deviceInfo.getNetworkAddress());
            attAddressMix.setNetworkType(deviceInfo.getNetworkType());
            attAddressMix.setAddressType(deviceInfo.getAddressType());
            
            // An entry that still has the default origin is marked as automatic from now on.
            if(attAddressMix.getOrigin().equals(MixAddressParamAttr.DEFAULT_VALUE))
            	attAddressMix.setOrigin(MIX_AUTO_PARAM);
            
            // Networks other than SMS, MOBITEX and GSM keep no address: the stored values become
            // "0" and "---", whatever the device reported.
            if(!deviceInfo.getNetworkType().equals(CgsNetworkType.SMS.toString()) 
            		&& 
               !deviceInfo.getNetworkType().equals(CgsNetworkType.MOBITEX.toString())
               &&
               !deviceInfo.getNetworkType().equals(CgsNetworkType.GSM.toString()))
            {
            	//on reset ces 2 champs lors d'un changement de réseaux
            	attAddressMix.setNetworkAddress("0");
            	attAddressMix.setAddressType("---");
            }
            
            // A new entry is appended; a changed entry is removed from its old position and
            // appended again, so it moves to the end of the list. Otherwise the list is left as it
            // is, apart from the in-place changes made above.
            synchronized (listOfAddress)
            {
            	if(isNewAddress)
            	{
            		listOfAddress.add(attAddressMix);
            		attMix.setAddressFieldList(listOfAddress);
            	}
            	else if(isAddressChanged || isNewDataMixParam)
            	{
            		listOfAddress.remove(indexOfModifiedAddress);
            		listOfAddress.add(attAddressMix);
            		attMix.setAddressFieldList(listOfAddress);
            	}
            }
			
			//MAJ BDL
	        if(mf != null) 
	        {
	            // The connection state goes out through the full attribute update query.
	            if(isNewDataMixParam)
	            {
		            String mixUpdate = mf.buildUpdateQuery(m_qb, m.getUniqueDeviceId(), attMix);     
		            transac = initialize(function, transac);
		            transac.doUpdate(mixUpdate);
	            }

	            // A new address needs a row before it can be updated. An insert that fails with
	            // SQL state 23000, the standard class for integrity constraint violations, means
	            // the row already exists and is skipped; any other SQL error aborts the whole
	            // transaction.
	            if (isNewAddress) 
	            {
					// Try: Insert new Address Fields
					transac = initialize(function, transac);
					try {
						String req = mf.buildInsertAddressMemberQuery(m_qb, m
								.getUniqueDeviceId(),
								attAddressMix.getNetworkType());
						transac.doUpdate(req);
					} catch (SQLException insertException) 
					{
						// We look if this is really an integrity constraint
						// violation
						// in this case ignore
						String sqlState = insertException.getSQLState();
						if (!sqlState.equalsIgnoreCase("23000")) {
							throw insertException;
						}
					}
					// Update the Address Fields
					String mixAddressReq = mf.buildUpdateAddressQueryImpl(m_qb,
							m.getUniqueDeviceId(), attAddressMix);
					transac.doUpdate(mixAddressReq);
				} else if (isAddressChanged
						&& (attAddressMix.getOrigin().equals(MIX_AUTO_PARAM)
								|| deviceInfo.getNetworkType().equals(
										CgsNetworkType.SMS.toString())
								|| deviceInfo.getNetworkType().equals(CgsNetworkType.MOBITEX.toString()) || deviceInfo.getNetworkType().equals(CgsNetworkType.GSM.toString())) )
				{
					// Update the Address Fields
					String mixAddressReq = mf.buildUpdateAddressQueryImpl(m_qb,
							m.getUniqueDeviceId(), attAddressMix);
					// Reached only for a changed address whose origin is automatic or whose
					// network is SMS, MOBITEX or GSM; other changed entries still reach the cache
					// and the event below but are not written.
					transac = initialize(function, transac);
					transac.doUpdate(mixAddressReq);
				}
			} 
			 
	        // All statements of this report are committed together.
	        if (transac != null)
	            transac.commit();
            
            //MAJ CACHE + TOPIC
            if(isNewAddress || isAddressChanged || isNewDataMixParam)
            {
            	// The cache and event are refreshed only after a successful commit, and only when
            	// something changed.
            	mf.updateCache(m.getUniqueDeviceId(), attMix);
            	fireEvent(new MixParamAttrEvent(m, attMix));
            }
        }
        catch (Exception ex) 
        {
            // The error is logged and the transaction, if one was opened, is rolled back; nothing
            // is rethrown to the caller.
            rollback(function, ex, transac);
        } 
        finally
        {
            if (transac != null)
            {
                transac.close();
            }
        }
    }
    
    /**
     * Update the position (longitude & latitude) of a given device.
     *
     * @param deviceId
     * @param position
     */
    public void updateDevicePosition(IDeviceId deviceId, Wgs84Position position) 
    {
    	// Stores a device's position in its user attribute when it differs from the cached
    	// latitude and longitude.
    	final String function = "updateDevicePosition";
    	
    	// There is no null check here: an unknown device makes the first use of member throw, and
    	// that exception is only logged by the catch block below.
    	final DefaultParkMember member = getMember((PkgDeviceId)deviceId);
    	
        Transaction transac = null;
        try 
        {
            UserParamAttrFactory af = (UserParamAttrFactory) m_hmFactoryCache.get(UserParamAttr.class.toString());
            UserParamAttr attGen = (UserParamAttr) af.getAttributes(member.getUniqueDeviceId());
            // Positions are compared through Wgs84Position.equals; an identical position causes no
            // write and no event.
            Wgs84Position oldPosition = new Wgs84Position(attGen.getLatitude(),attGen.getLongitude());
            if (!oldPosition.equals(position))
            {
                attGen.setLatitude(position.getLatitude());
                attGen.setLongitude(position.getLongitude());
                String update = af.buildUpdateQuery(m_qb, member.getUniqueDeviceId(), attGen);
                transac = initialize(function, transac);
                transac.doUpdate(update);
                // Committed before the cache is updated and the event is fired, so listeners only
                // hear about stored values.
                transac.commit();
                af.updateCache(member.getUniqueDeviceId(), attGen);
                fireEvent(new UserParamAttrEvent(member, attGen));
            }
        } 
        catch (Exception ex)
        {
            rollback(function, ex, transac);
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
    }
    
    /**
     * Update the alphanumeric code of a given device. 
     * 
     * @param deviceId
     * @param alphaCode
     */
    public void updateDeviceAlphanumericCode(IDeviceId deviceId, String alphaCode)
    {
    	// Stores a new alphanumeric code in the device status attribute when it differs from the
    	// cached one.
    	final String function = "updateDeviceAlphanumericCode";
    	
    	DefaultParkMember member = getMember((PkgDeviceId)deviceId);
    	
        Transaction transac = null;
        try 
        {
            F6StatusDeviceParamAttrFactory factory = (F6StatusDeviceParamAttrFactory) m_hmFactoryCache.get(F6StatusDeviceParamAttr.class.toString());            
            // getAttributes returns null when no factory is registered for the status class; the
            // check below then returns without writing.
            F6StatusDeviceParamAttr statusDeviceParamAttr = 
            		(F6StatusDeviceParamAttr) getAttributes(member, F6StatusDeviceParamAttr.class.toString(), null);
            
            if (statusDeviceParamAttr == null) 
            {
                return;
            }
                        
            // compareAlphaCode returning true means the code is unchanged, so nothing is written.
            if (statusDeviceParamAttr.compareAlphaCode(alphaCode))
            {
                return;
            }
            
            statusDeviceParamAttr.setAlphanumericCode(alphaCode);
            String update = factory.buildUpdateQuery(m_qb, member.getUniqueDeviceId(), statusDeviceParamAttr);

            transac = initialize(function, transac);
            transac.doUpdate(update);
            transac.commit();
            factory.updateCache(member.getUniqueDeviceId(), statusDeviceParamAttr);
            fireEvent(new F6StatusDeviceParamAttrEvent(member, statusDeviceParamAttr));
        }
        catch (Exception ex)
        {
            rollback(function, ex, transac);
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
    }
    
    /**
     * Update the tarif type of a given device. 
     * 
     * @param deviceId
     * @param tarifType
     */
    public void updateDeviceTarifType(IDeviceId deviceId, String tarifType)
    {
    	// Same flow as the alphanumeric code update, for the tariff type.
    	final String function = "updateDeviceTarifType";
    	
    	DefaultParkMember member = getMember((PkgDeviceId)deviceId);
    	
        Transaction transac = null;
        try
        {
            F6StatusDeviceParamAttrFactory factory = (F6StatusDeviceParamAttrFactory) m_hmFactoryCache.get(F6StatusDeviceParamAttr.class.toString());            
            F6StatusDeviceParamAttr statusDeviceParamAttr = 
            		(F6StatusDeviceParamAttr) getAttributes(member, F6StatusDeviceParamAttr.class.toString(), null); 
            
            // The status attribute is not checked for null here; a missing attribute ends in the
            // catch block and is only logged.
            if (statusDeviceParamAttr.compareTarifType(tarifType))
            {
                return;
            }
            
            statusDeviceParamAttr.setTarifType(tarifType);
            String update = factory.buildUpdateQuery(m_qb, member.getUniqueDeviceId(), statusDeviceParamAttr);

            transac = initialize(function, transac);
            transac.doUpdate(update);
            transac.commit();
            factory.updateCache(member.getUniqueDeviceId(), statusDeviceParamAttr);
            fireEvent(new F6StatusDeviceParamAttrEvent(member, statusDeviceParamAttr));
        }
        catch (Exception ex)
        {
            rollback(function, ex, transac);
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
    }
    
    /**
     * Update the exploitation mode of a given device. 
     * 
     * @param deviceId
     * @param exploitationMode
     */
    public void updateDeviceExploitationMode(IDeviceId deviceId, ExploitationModeEnum exploitationMode)
    {
    	// Stores the exploitation mode in the status attribute when it differs from the cached
    	// mode.
    	final String function = "updateDeviceExploitationMode";
    	
    	DefaultParkMember member = getMember((PkgDeviceId)deviceId);
    	
        Transaction transac = null;
        try 
        {
            F6StatusDeviceParamAttrFactory factory = (F6StatusDeviceParamAttrFactory) m_hmFactoryCache.get(F6StatusDeviceParamAttr.class.toString());            
            F6StatusDeviceParamAttr statusDeviceParamAttr = 
            		(F6StatusDeviceParamAttr) getAttributes(member, F6StatusDeviceParamAttr.class.toString(), null);
            
            // Calling equals on the argument means a null mode throws and is only logged by the
            // catch block.
            if (exploitationMode.equals(statusDeviceParamAttr.getExploitationMode()))
            {
                return;
            }
            
            statusDeviceParamAttr.setExploitationMode(exploitationMode);
            String update = factory.buildUpdateQuery(m_qb, member.getUniqueDeviceId(), statusDeviceParamAttr);

            transac = initialize(function, transac);
            transac.doUpdate(update);
            transac.commit();
            factory.updateCache(member.getUniqueDeviceId(), statusDeviceParamAttr);
            fireEvent(new F6StatusDeviceParamAttrEvent(member, statusDeviceParamAttr));
        }
        catch (Exception ex)
        {
            rollback(function, ex, transac);
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
    }
    
    /**
     * Update the accounting mode of a given device. 
     * 
     * @param deviceId
     * @param accountingMode
     */
    public void updateDeviceAccountingMode(IDeviceId deviceId, AccountingModeEnum accountingMode)
    {
    	// Stores the accounting mode in the status attribute when it differs from the cached mode.
    	final String function = "updateDeviceAccountingMode";
    	
    	DefaultParkMember member = getMember((PkgDeviceId)deviceId);
    	
        Transaction transac = null;
        try 
        {
            F6StatusDeviceParamAttrFactory factory = (F6StatusDeviceParamAttrFactory) m_hmFactoryCache.get(F6StatusDeviceParamAttr.class.toString());            
            F6StatusDeviceParamAttr statusDeviceParamAttr = 
            		(F6StatusDeviceParamAttr) getAttributes(member, F6StatusDeviceParamAttr.class.toString(), null);
            
            // As with the exploitation mode, a null argument ends in the catch block.
            if (accountingMode.equals(statusDeviceParamAttr.getAccountingMode()))
            {
                return;
            }
            
            statusDeviceParamAttr.setAccountingMode(accountingMode);
            String update = factory.buildUpdateQuery(m_qb, member.getUniqueDeviceId(), statusDeviceParamAttr);

            transac = initialize(function, transac);
            transac.doUpdate(update);
            transac.commit();
            factory.updateCache(member.getUniqueDeviceId(), statusDeviceParamAttr);
            fireEvent(new F6StatusDeviceParamAttrEvent(member, statusDeviceParamAttr));
        }
        catch (Exception ex)
        {
            rollback(function, ex, transac);
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
    }

    /**
     * Update the frib 6 version of a specific device.
     * 
     * @param version
     *            the FRIB6 version
     * @param uniqueDeviceID
     *            the unique device id
     */
    private void updateF6Version(F6VersionObject version,Integer uniqueDeviceID)
    {
        // Errors are logged and swallowed, so a failed version update never reaches the caller.
        debug(" Inserting Frib6 version ...");
        
        try
        {
        	updateFribVersion(uniqueDeviceID,version.getVersion(),version.getDatePC());
        }
        catch (Exception e)
        {
            logEvent(e);
            debug("Updating Frib6 version failed : " + e.getMessage());
        }
        
        debug(" ... End of Frib6 version insertion.");
    }
    
    /**
     * Update the frib6 version of a specific frib6 & frib7 device used by the new architecture.
     * 
     * @param version
     */
    public void updateF6Version(F6VersionObject version) 
    {
      	// Devices unknown to the tree are ignored.
      	DefaultParkMember m = getMember(version.getDeviceId());
        if (null == m)
        {
            return;
        }
        
        updateF6Version(version,m.getUniqueDeviceId());
        
    }
    
    /**
     * Update the bitmap of a specific device.
     * 
     * @param bitmap
     *            the bitmap
     */
    public void updateBitmap(BitmapObject bitmap)
    {
    	// Decodes a status bitmap into the device's status attribute. A clone is filled and
    	// compared with the cached attribute, and changeAttributes is called only when something
    	// differs.
    	DefaultParkMember m = getMember(bitmap.getDeviceId());
        if (null == m)
        {
            return;
        }
        
        debug(" Inserting bitmap ...");
        
        try
        {    
	        // Working on a clone leaves the cached attribute untouched until changeAttributes
	        // compares and writes.
	        F6StatusDeviceParamAttr oldAttF6 = (F6StatusDeviceParamAttr) getAttributes(m, F6StatusDeviceParamAttr.class.toString(), null);
	        F6StatusDeviceParamAttr newAttF6 = (F6StatusDeviceParamAttr) oldAttF6.clone();
	        
	        newAttF6.setReceivedStatusDate(bitmap.getDatePC());
	        
	        // Bitmap byte 0 carries the reader and screen flags at bit positions 1 to 4 and 6, as
	        // numbered by MiscMethods.getBitFromByte.
	        newAttF6.setCoinReader(MiscMethods.getBitFromByte(bitmap.getBitmap()[0], 1));
	        newAttF6.setNoteReader(MiscMethods.getBitFromByte(bitmap.getBitmap()[0], 2));
	        newAttF6.setChequeReader(MiscMethods.getBitFromByte(bitmap.getBitmap()[0], 3));
	        newAttF6.setCardReader(MiscMethods.getBitFromByte(bitmap.getBitmap()[0], 4));
	        newAttF6.setColorScreen(MiscMethods.getBitFromByte(bitmap.getBitmap()[0], 6));
	
	        // Byte 1 carries the option flags at bit positions 1 to 7.
	        newAttF6.setRefillOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 1));
	        newAttF6.setPenaltyOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 2));
	        newAttF6.setFreeTimeOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 3));
	        newAttF6.setRealTimeOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 4));
	        newAttF6.setMixOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 5));
	        newAttF6.setAllowedAmountsOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 6));
	        newAttF6.setBankCardOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 7));
	    
	        newAttF6.setRazRamDate(bitmap.getResetDate());
	        
	        // The number of users is the number of bits set among positions 1 to 5 of byte 2; for
	        // example three set bits give 3.
	        int userNumb = 0;
	        for (int i = 1;i <= 5;i++)
	        {
	        	if (Boolean.TRUE.booleanValue() == MiscMethods.getBitFromByte(bitmap.getBitmap()[2], i))
	        	{
	        		userNumb++;
	        	}
	        }
	        newAttF6.setUserNumber(userNumb);
	        
	        Integer devId =  Integer.valueOf(((Device) m).getId());
	        // Byte 3 is the device currency code, read unsigned: a byte value of -1 becomes 255.
	        int currencyEmbedded = bitmap.getBitmap()[3] & 0xFF;
	        
	        // Sets the device currency and may raise or reuse a currency mismatch alarm before the
	        // comparison below.
	        setAndTestCurrencyAttr(currencyEmbedded, newAttF6, devId);
	        
	    
	        /*
	        ** Update F6StatusDeviceParamAttr using the new architecture.
	        **/
            if(oldAttF6.isAttributesEquals(newAttF6)) return;
	            
            // A null callback id skips the stale-data check in changeAttributes; false marks the
            // device as an existing member.
            changeAttributes(m, Collections.singletonList(newAttF6),
					false, null);
        }
        catch (Exception e)
        {
            logEvent(e);
            debug("Updating bitmap failed : " + e.getMessage());
        }
        
        debug(" ... End of bitmap insertion.");
    }
    
    /**
     * Same decoding as updateBitmap, except that the number of users comes from the object itself
     * instead of being counted from byte 2.
     */
    public void updateBitmapNbUser(BitmapObjectNbUser bitmap)
    {
    	DefaultParkMember m = getMember(bitmap.getDeviceId());
        if (null == m)
        {
            return;
        }
        
        debug(" Inserting bitmapNbuser ...");
        
        try
        {    
	        F6StatusDeviceParamAttr oldAttF6 = (F6StatusDeviceParamAttr) getAttributes(m, F6StatusDeviceParamAttr.class.toString(), null);
	        F6StatusDeviceParamAttr newAttF6 = (F6StatusDeviceParamAttr) oldAttF6.clone();
	       
	        newAttF6.setReceivedStatusDate(bitmap.getDatePC());
	        
	        newAttF6.setCoinReader(MiscMethods.getBitFromByte(bitmap.getBitmap()[0], 1));
	        newAttF6.setNoteReader(MiscMethods.getBitFromByte(bitmap.getBitmap()[0], 2));
	        newAttF6.setChequeReader(MiscMethods.getBitFromByte(bitmap.getBitmap()[0], 3));
	        newAttF6.setCardReader(MiscMethods.getBitFromByte(bitmap.getBitmap()[0], 4));
	        newAttF6.setColorScreen(MiscMethods.getBitFromByte(bitmap.getBitmap()[0], 6));
	
	        newAttF6.setRefillOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 1));
	        newAttF6.setPenaltyOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 2));
	        newAttF6.setFreeTimeOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 3));
	        newAttF6.setRealTimeOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 4));
	        newAttF6.setMixOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 5));
	        newAttF6.setAllowedAmountsOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 6));
	        newAttF6.setBankCardOption(MiscMethods.getBitFromByte(bitmap.getBitmap()[1], 7));
	    
	        newAttF6.setRazRamDate(bitmap.getResetDate());
	       
	        // Taken as reported; no bits are counted here.
	        newAttF6.setUserNumber(bitmap.getNbUser()); 
	        
	        Integer devId =  Integer.valueOf(((Device) m).getId());
	        int currencyEmbedded = bitmap.getBitmap()[3] & 0xFF;
	        
	        setAndTestCurrencyAttr(currencyEmbedded, newAttF6, devId);
	        
	    
	        /*
	        ** Update F6StatusDeviceParamAttr using the new architecture.
	        **/
            if(oldAttF6.isAttributesEquals(newAttF6)) return;
	            
            changeAttributes(m, Collections.singletonList(newAttF6),
					false, null);
        }
        catch (Exception e)
        {
            logEvent(e);
            debug("Updating bitmapNbUser failed : " + e.getMessage());
        }
        
        debug(" ... End of bitmapNbUser insertion.");
    }
    
    /**
     * Applies only the currency code, reset date and reception date to a clone of the status
     * attribute, and writes it through changeAttributes when it differs from the cache.
     */
    public void updateCurrencyAndResetDateAttr( int currencyEmbeddedCode
                                              , IDeviceId devId
                                              , Timestamp receivedDate
                                              , Timestamp resetDate)
    {
        DefaultParkMember m = getMember((PkgDeviceId)devId);
        if (null == m)
        {
            return;
        }
        
        // The member id is the device id used to find the park currency.
        Integer mId = Integer.valueOf(m.getId());
        
        try
        {
            /*
            ** Update F6StatusDeviceParamAttr using the new architecture.
            **/
            F6StatusDeviceParamAttr oldAttF6 = (F6StatusDeviceParamAttr) getAttributes(m, F6StatusDeviceParamAttr.class.toString(), null);
            F6StatusDeviceParamAttr newAttF6 = (F6StatusDeviceParamAttr) oldAttF6.clone();
                
            newAttF6.setRazRamDate(resetDate);
            setAndTestCurrencyAttr(currencyEmbeddedCode, newAttF6, mId);
            newAttF6.setReceivedStatusDate(receivedDate);
            // No write and no event when the clone equals the cached attribute.
            if (oldAttF6.isAttributesEquals(newAttF6)) return;
            changeAttributes(m, Collections.singletonList(newAttF6),
					false, null);
            
        }
        catch (Exception e)
        {
            logEvent(e);
            debug("Updating Currency & RazRam failed : " + e.getMessage());
        }

    }

	/**
	 * Sets the device currency from the numeric code and keeps the currency-problem flag and alarm
	 * consistent with the park currency. Equal codes clear the flag. Otherwise an alarm is
	 * inserted, unless the flag was already set and the alarm server still holds a matching
	 * current event.
	 */
	private void setAndTestCurrencyAttr(int currency, F6StatusDeviceParamAttr attF6, Integer devId) throws Exception
	{
		debug("Set currency");
		// CurrencyMapper turns the numeric code into the ISO code stored in the attribute.
		attF6.setCurrency(CurrencyMapper.getCurrency(currency).getIsoCode());
		
	    // Null when the device has no park; the mismatch branch below then runs.
	    Integer parkCurrencyCode = getParkCurrencyCodeOfDevice(devId);
		
		// Compares by value after unboxing: a park code of 5 and a device code of 5 clear the
		// flag.
		if(parkCurrencyCode != null && parkCurrencyCode == currency)
	    {
		    attF6.setCurrencyInitPb(false);
	    }
		else
		{
		    boolean insertAlarm = false;
		    // The flag was already set: an alarm is inserted again only if the alarm server shows
		    // no current currency event, in states 0, 4 or 3, for this device.
		    if(attF6.isCurrencyInitPb())
		    {
        	    EventTypeFDP eventFdp = new EventTypeFDP();
        	    eventFdp.addEventType(new EventType(EVENT_CODE_CURRENCY));
        	    
        	    EventStateFDP statusFdp = new EventStateFDP();
        	    statusFdp.addEventStateFDP(new EventState(0));
        	    statusFdp.addEventStateFDP(new EventState(4));
        	    statusFdp.addEventStateFDP(new EventState(3));
        		
        	    Collection<Integer> device = new ArrayList<Integer>(); 
        	    device.add(devId);
        	    UniqueDeviceIdFDP deviceFdp = new UniqueDeviceIdFDP(device);
        	    
        	    AndFdp andFdp = new AndFdp();
        		andFdp.addFdp(eventFdp);
        		andFdp.addFdp(statusFdp);
        		andFdp.addFdp(deviceFdp);
        		
        		// All three filters are combined, so an event must match the type, one of the
        		// states and this device.
        		CollectionContainer<IIntEvent> colEvent =  m_alarmServer.getCurrentEvents(andFdp, new QueryOptions());
    			if(colEvent.retrieveAllData().size() == 0)
    			{
    			    insertAlarm = true;
    			}
    			
		    }
		    else
		    {
		        // First detection of the mismatch: the alarm is always inserted.
		        insertAlarm = true;
		    }
			
			if(insertAlarm)
			{
			    // The flag is set before the alarm is sent, so a failed insertion still leaves the
			    // device marked. Aborted and failed requests are only logged; other exceptions
			    // reach the caller.
			    attF6.setCurrencyInitPb(true);
			    try
    	        {
    	            m_alarmServer.insertInternalAlarm(devId, EVENT_CODE_CURRENCY, null, 0, new Timestamp(System.currentTimeMillis()));
    	            debug("Currency pb init  : "+EVENT_CODE_CURRENCY+" was inserted in the alarm server via : "+this.getClass());
    	        }
    	        catch (AbortedRequestException e)
    	        {
    	              debug("Problem during sending system alarm for currency pb init");
    	        }
    	        catch (FailedRequestException e)
    	        {
    	              debug("Problem during sending system alarm for currency pb init");
    	        }
			}
			else
			{
			    debug("Currency pb init  : "+EVENT_CODE_CURRENCY+" alarm already present : "+this.getClass());
			}
		}
	}
    
    /**
     * Update the supply type of a given device. 
     *
     * @param supply
     */
    public void updateSupply(SupplyObject supply)
    {
        // Stores the supply type in the status attribute when it differs; unknown devices are
        // ignored.
        final String function = "updateSupply";
        
        final DefaultParkMember member = getMember(supply.getDeviceId());
        if(null == member) return;
      
        Transaction transac = null;
        try 
        {
            F6StatusDeviceParamAttrFactory factory = (F6StatusDeviceParamAttrFactory) m_hmFactoryCache.get(F6StatusDeviceParamAttr.class.toString());            
            F6StatusDeviceParamAttr statusDeviceParamAttr = 
            		(F6StatusDeviceParamAttr) getAttributes(member, F6StatusDeviceParamAttr.class.toString(), null);
            
            if (statusDeviceParamAttr.getSupplyType() == supply.getSupplyType())
            {
                return;
            }
            
            // The reception date is refreshed only when the supply type actually changes.
            statusDeviceParamAttr.setReceivedStatusDate(supply.getDatePC());
            statusDeviceParamAttr.setSupplyType(supply.getSupplyType());
            String update = factory.buildUpdateQuery(m_qb, member.getUniqueDeviceId(), statusDeviceParamAttr);

            transac = initialize(function, transac);
            transac.doUpdate(update);
            transac.commit();
            factory.updateCache(member.getUniqueDeviceId(), statusDeviceParamAttr);
            fireEvent(new F6StatusDeviceParamAttrEvent(member, statusDeviceParamAttr));
        }
        catch (Exception ex)
        {
            rollback(function, ex, transac);
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
    }
    
    /**
     * Update the attack detection of a given device. 
     *
     * @param attack
     */
    public void updateAttackDetection(AttackDetectionObject attack)
    {
        // Stores the attack detection sensitivity in the status attribute when it differs; unknown
        // devices are ignored.
        final String function = "updateAttackDetection";
        
        final DefaultParkMember member = getMember(attack.getDeviceId());
        if(null == member) return;
      
        Transaction transac = null;
        try 
        {
            F6StatusDeviceParamAttrFactory factory = (F6StatusDeviceParamAttrFactory) m_hmFactoryCache.get(F6StatusDeviceParamAttr.class.toString());            
            F6StatusDeviceParamAttr statusDeviceParamAttr = 
            		(F6StatusDeviceParamAttr) getAttributes(member, F6StatusDeviceParamAttr.class.toString(), null);
            
            if (statusDeviceParamAttr.getAttackSensibility() == attack.getSensibility())
            {
                return;
            }
           
            // As for the supply type, the reception date moves only on a real change.
            statusDeviceParamAttr.setReceivedStatusDate(attack.getDatePC());
            statusDeviceParamAttr.setAttackSensibility(attack.getSensibility());
            String update = factory.buildUpdateQuery(m_qb, member.getUniqueDeviceId(), statusDeviceParamAttr);

            transac = initialize(function, transac);
            transac.doUpdate(update);
            transac.commit();
            factory.updateCache(member.getUniqueDeviceId(), statusDeviceParamAttr);
            fireEvent(new F6StatusDeviceParamAttrEvent(member, statusDeviceParamAttr));
        }
        catch (Exception ex)
        {
            rollback(function, ex, transac);
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
    }

    /**
     * Get the data for all the device's attributes.
     * 
     * @param uniqueDeviceID
     *            the device's uniqueDeviceID
     * @param attrClass
     *            the attribute name
     * @return the data
     */
    public IAttributes getAttributes(Integer uniqueDeviceID, String attrClass, CallbackId callbackId) {
        // Returns null for an attribute class that has no factory; in that case the polling queue
        // is left alone.
        IAttrFactory f = m_hmFactoryCache.get(attrClass);
        if (f == null)
            return null;
        IAttributes attributes = f.getAttributes(uniqueDeviceID);
        
        /* Clear the old calls in the polling queue */
        m_dispatcher.clearPollingQueue(callbackId, DeviceAttributeEvent.class);
        
        return attributes;
      
    }

   /**
     * Get the data for a single device attribute.
     * 
     * @param device
     * @param attrClass
     * @return
     */
   public IAttributes getAttributes(Member device, String attrClass,
            CallbackId callbackId) {
        // The member must be a DefaultParkMember; its unique device id is the key in every factory
        // cache.
        return getAttributes(((DefaultParkMember) device).getUniqueDeviceId(), attrClass, callbackId);
        
    }

    /**
     * Get the data of an attribute class for all the devices.
     * 
     * @param attrClass
     * @param callbackId
     * return the data or null
     */
    public synchronized Map<Integer,IAttributes> getAttributesMap(String attrClass, CallbackId callbackId) 
    {
        // Synchronized on this service; returns null for an unknown attribute class.
        AbstractAttrFactory f = (AbstractAttrFactory) m_hmFactoryCache.get(attrClass);
        if (f == null) return null;
        
        //need to copy in a synchronized map in order to avoid synchronization pb
        
        Map<Integer,IAttributes> attributesMap = Collections.<Integer,IAttributes>synchronizedMap(new HashMap<Integer,IAttributes>());
        
        // The result is a new map, so later changes to the factory's map do not show in it; its
        // values are the same objects the factory holds.
        attributesMap.putAll((Map<? extends Integer, ? extends IAttributes>) f.getAttributes());
        
        /* Clear the old calls in the polling queue */
        m_dispatcher.clearPollingQueue(callbackId, DeviceAttributeEvent.class);
        
        return attributesMap;
    }
 
    /**
     * Read several DeviceAttributes.
     * 
     * @param member
     * @param attrClasses
     * @return
     */
    public List<IAttributes> getAttributes(Member member,
            List<String> attrClasses, CallbackId callbackId) {

        // Returns one entry per requested class in the same order, with null for classes that have
        // no factory, so callers can match results by index.
        int size = attrClasses.size();
        List<IAttributes> ret =  new ArrayList<IAttributes>(size);
        for (int i=0;i<size;i++) 
        {
            IAttributes attribute = getAttributes(member,attrClasses.get(i), callbackId);
            ret.add(attribute);
        }
        
        /* Clear the old calls in the polling queue */
        m_dispatcher.clearPollingQueue(callbackId, DeviceAttributeEvent.class);
        
        return ret;
    }

    /**
     * Read several DeviceAttributes.
     *
     * @param members
     * @param attrClasses
     * @return
     */
    public List<IAttributes> getAttributes(List<Member> members,
            List<String> attrClasses, CallbackId callbackId) {

        // Results are flattened member by member: two members and three classes give six entries,
        // the three of the first member first.
        int size = members.size();
        List<IAttributes> ret = new ArrayList<IAttributes>(size);
        for (int i=0;i<size;i++) {
            List<IAttributes> attributes = getAttributes(members.get(i), attrClasses, callbackId);
            int n = attributes.size();
            for (int j=0;j<n;j++) {
                ret.add(attributes.get(j));
            }
        }
        
        /* Clear the old calls in the polling queue */
        m_dispatcher.clearPollingQueue(callbackId, DeviceAttributeEvent.class);
        
        return ret;
    }
    
    /**
     * @param uniqueDeviceID
     * @param version
     * @throws RemoteException
     * @throws Exception 
     */
    private void updateFribVersion(Integer uniqueDeviceID, String version,Timestamp datePC)
	    throws RemoteException, Exception, OldDataException 
	{
        // Stores a mainboard software version in the generic attribute, writes it, refreshes the
        // cache and fires an event. Errors are rolled back and rethrown to the caller.
        final String function = "updateFribVersion";
        
        Transaction transac = null;
        GenericDeviceParamAttrFactory gf = 
		    (GenericDeviceParamAttrFactory) m_hmFactoryCache.get(GenericDeviceParamAttr.class.toString());
		GenericDeviceParamAttr attGen = (GenericDeviceParamAttr) gf.getAttributes(uniqueDeviceID);
		
		// Nothing is written when the version is unchanged and a date was already received; while
		// the received date is still the default, even an identical version is written, which
		// records the date.
		if (attGen.getFribVersion().equals(version) && !attGen.getReceivedParamDate().equals(GenericDeviceParamAttr.DEFAULT_RECEIVED_DATE) ) return;
		
		try 
		{
		    attGen.setFribVersion(version);
		    attGen.setReceivedParamDate(datePC);
		    String update = gf.buildUpdateQuery(m_qb, uniqueDeviceID, attGen);
		    
		    transac = initialize(function, transac);
			transac.doUpdate(update);
			transac.commit();
			gf.updateCache(uniqueDeviceID, attGen);
			// The event needs the tree member, so it is looked up again by unique id in the PARK
			// tree.
			fireEvent(new GenericDeviceParamAttrEvent((DefaultParkMember) getMember(uniqueDeviceID), attGen));
        }
        catch (Exception ex)
        {
            rollback(function, ex, transac);
            throw ex;
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
	}
    
    /**
     * Update the UID of the meter.
     *
     * @param id
     * @param uid
     */
    public void updateUid(PkgDeviceId id, String uid)
    {
        // Stores a meter UID in the generic attribute. Quote characters are stripped first, and
        // nothing is written when the cleaned value equals the stored one.
        final String function = "updateUid";
        
        DefaultParkMember m = getMember(id);
        if (null == m) {
            return;
        }
        
		Transaction transac = null;
		
		GenericDeviceParamAttrFactory gf = (GenericDeviceParamAttrFactory) m_hmFactoryCache.get(GenericDeviceParamAttr.class.toString());
		GenericDeviceParamAttr attGen = (GenericDeviceParamAttr) gf.getAttributes(m.getUniqueDeviceId());
		
		// Each match is replaced by group 1, which is empty when unmatched: "'ABC'" becomes "ABC",
		// and "\"AB'" becomes "AB" because the middle alternative matches the whole string.
		String uidCleaned = uid.replaceAll("'|\"(.*)'|\"","$1");
		if (attGen.getUid() != null && attGen.getUid().equals(uidCleaned)) return;
		
		try 
		{
		    // A query dedicated to the UID column is used instead of the full attribute update.
		    String update = gf.buildUpdateQueryForuidImpl(m_qb, m.getUniqueDeviceId(), uidCleaned);
			transac = initialize(function, transac);
			transac.doUpdate(update);
			transac.commit();
			// The attribute is changed only after the commit, so a failed write leaves the cached
			// UID unchanged.
			attGen.setUid(uidCleaned);
			gf.updateCache(m.getUniqueDeviceId(), attGen);
			fireEvent(new GenericDeviceParamAttrEvent(m, attGen));
       
        }
        catch (Exception ex)
        {
            rollback(function, ex, transac);
            logEvent(ex);
            debug("Updating Uid of meter failed : " + ex.getMessage());
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
        return;
    }
    

	public String getMigration(PkgDeviceId id) throws RemoteException 
	{
	    // Needs the MIGRATION licence option; without it, and for unknown devices, the caller
	    // receives a RemoteException.
	    if(!m_licenseInfoProvider.isOptionActived(LicenseInfoProvider.Option.MIGRATION)) throw new RemoteException("No Migration Option Activated");
	    
        DefaultParkMember m = getMember(id);
        if (null == m)
        {
            throw new RemoteException("No Member PARK :"+id.getParkCode()+" Device :"+id.getPDCode()+" on type : "+id.getClass()) ;
        }
        
        UserParamAttrFactory gf = (UserParamAttrFactory) m_hmFactoryCache.get(UserParamAttr.class.toString());
        UserParamAttr attGen = (UserParamAttr) gf.getAttributes(m.getUniqueDeviceId());
	    
	    return attGen.getMigration();
	}

	/**
	 * Accepts only "NSQUARE", "NEOPS", "FRIB6" or an empty string, and refuses a migration to the
	 * device's own type, for example "FRIB6" on an F6Device.
	 */
	public void setMigration(PkgDeviceId id, String migration) throws RemoteException 
	{
	    if(!m_licenseInfoProvider.isOptionActived(LicenseInfoProvider.Option.MIGRATION)) throw new RemoteException("No Migration Option Activated");
	    
        DefaultParkMember m = getMember(id);
        if (null == m)
        {
            throw new RemoteException("No Member PARK :"+id.getParkCode()+" Device :"+id.getPDCode()+" on type : "+id.getClass()) ;
        }
        
        if(migration.equals("FRIB6") && m instanceof F6Device)
        {
            throw new RemoteException("Not Possible Migration FRIB6 on FRIB6");
        }
        if(migration.equals("NEOPS") && m instanceof F7Device)
        {
            throw new RemoteException("Not Possible Migration NEOPS on NEOPS");
        }
        if(migration.equals("NSQUARE") && m instanceof NSquareDevice)
        {
            throw new RemoteException("Not Possible Migration NSQUARE on NSQUARE");
        }
        if(!(migration.equals("NSQUARE") || migration.equals("NEOPS") || migration.equals("FRIB6") || migration.equals("")))
        {
            throw new RemoteException("Bad Migration Name");
        }
        // Works on a clone so that changeAttributes sees a difference from the cache and writes
        // it.
        UserParamAttr attGen = ((UserParamAttr) ((UserParamAttrFactory) m_hmFactoryCache.get(UserParamAttr.class.toString())).getAttributes(m.getUniqueDeviceId())).clone();
        
        attGen.setMigration(migration);
        
		try {
			// Goes through changeAttributes so that the write, the cache update, the history
			// record and the event follow the common path.
			changeAttributes(m, Collections.singletonList(attGen),
					false, null);
		} catch (OldDataException e) {
		    
		} catch (Exception e) {
			throw new RemoteException("Exception while changing Migration attribute of member "+m,e);
		}

	    
	    
	}
    
    /**
     * Update a device attribute.
     * 
     * @param m
     * @param attributes
     * @param isNewMember
     * @param callbackId
     * @throws Exception
     * @throws OldDataException 
     */
	public void changeAttributes(Member m,List<? extends IAttributes> attributes, boolean isNewMember,
            CallbackId callbackId) throws RemoteException, Exception, OldDataException 
            {
        // Central write path for attributes. Each attribute is routed to the factory for its
        // runtime class and written when it differs from the cache or has no cached value. An
        // event is fired when it was written or when the member is new, and all writes share one
        // transaction committed at the end.
        final String function = "changeAttributes";
        
        
        // With a callback id, data older than the caller's last event view is refused before
        // anything is written.
        if  (callbackId != null && m_dispatcher.isOldObject(callbackId, m))
        {
            throw new OldDataException("Old event",this);
        }
        Transaction transac = null;

        try 
        {
            // Attributes whose class has no registered factory are skipped without error.
            for (IAttributes att:attributes)
            {
                AbstractAttrFactory f = (AbstractAttrFactory) m_hmFactoryCache.get(att.getClass().toString());
                
                if (f != null) 
                {
                	boolean attributeUpdated = false;
                    boolean connectionStateChangedFromOnlineToOffline = false;
                    boolean connectionStateBecameOnline = false;
                    IAttributes cachedAttribute = f.getAttributes().get(((DefaultParkMember) m).getUniqueDeviceId());
                    
                    if(att instanceof F6StatusDeviceParamAttr)
                    {
                    	// For status attributes, a new member or an uncached device gets the
                    	// current time as its reception date; otherwise the cached reception date
                    	// is kept, replacing any date the caller set.
                    	if(isNewMember || (F6StatusDeviceParamAttr)cachedAttribute == null)
                    		((F6StatusDeviceParamAttr) att).setReceivedStatusDate(new Timestamp(new Date().getTime()));
                    	else
                    	{
                    		((F6StatusDeviceParamAttr) att).setReceivedStatusDate(((F6StatusDeviceParamAttr)cachedAttribute).getReceivedStatusDate());
                    	}
                    }
                    
                    // A missing cached value counts as a change, so a device's first attribute is
                    // always written.
                    if (cachedAttribute == null || !att.isAttributesEquals(cachedAttribute) ) 
                    { 	
                        //modify 
                        attributeUpdated = true;
                        String req = f.buildUpdateQuery(m_qb, ((DefaultParkMember) m).getUniqueDeviceId(), att);
                        transac = initialize(function, transac);
                        transac.doUpdate(req);
                        //Specific cases
                        if(att instanceof MixParamAttr)
                        {
                            // Both flags come from the new connection state alone: any written
                            // change to an attribute that is offline triggers the offline
                            // notification, and any written change to one that is online triggers
                            // the online notification.
                            connectionStateChangedFromOnlineToOffline = (!((MixParamAttr)att).getConnectionState() && attributeUpdated);
                            
                            connectionStateBecameOnline = (((MixParamAttr)att).getConnectionState() && attributeUpdated);
                            
                            // on gère cas network type null
                            List<MixAddressParamAttr> addressParamList = ((MixParamAttr)att).getAddressFieldList();
                            // Address rows are rewritten only when the list is non-empty and its
                            // first entry has a network type. They are then deleted and inserted
                            // again in list order inside the same transaction.
                            if(addressParamList.size() != 0  && addressParamList.get(0).getNetworkType() != null && addressParamList.get(0).getNetworkType().length() != 0)
                            {
                                // Supprimer tous les Addressfield pour le device et L'id de l'attribut
                                String deleteAll = ((MixParamAttrFactory)f).deleteAddressValues(m_qb, m);
                                transac.doUpdate(deleteAll); 

                                // Insertion de tous les Addressfield dans la table Mising.addressfield.
                                for(int j = 0;j < addressParamList.size(); j++){
                                    MixAddressParamAttr addressAttr = addressParamList.get(j);
                                    String create = ((MixParamAttrFactory) f).buildInsertAddressMemberParamQuery(m_qb, m, addressAttr);
                                    transac.doUpdate(create);
                                }
                            }                        
                        }
                        // The cache is updated here, before the commit at the end of the loop; if
                        // a later statement fails and the transaction rolls back, the cache
                        // already holds this value.
                        f.updateCache(((DefaultParkMember) m).getUniqueDeviceId(), att);
                    }

                    // New members always produce an event, even when nothing was written, so
                    // listeners learn about them.
                    if (attributeUpdated || isNewMember) 
                    {
                    	//Specific cases
                    	DefaultParkMember defaultParkMember = (DefaultParkMember) m;
                        // User attributes get the unique device id set and, outside shaper mode,
                        // are passed to the history processor.
                        if (att instanceof UserParamAttr) {
                            UserParamAttr userParamAttr = (UserParamAttr) att;
                            userParamAttr.setId(defaultParkMember.getUniqueDeviceId());
                            if (m_historyManager != null)
                                m_historyManager.getAttributeHistoryEventProcessor().attributeChanged(userParamAttr)   ;
                        }
                        // Each factory builds its own event type; the new-member flag travels with
                        // it.
                        DeviceAttributeEvent event = f.getDeviceAttributeEvent(defaultParkMember, att);
                        event.setNewMemberFlag(isNewMember);                    	
                        fireEvent(event);
                    }
                    
                    // Status server notifications are best effort: a failure is logged and does
                    // not undo the attribute write.
                    if(connectionStateChangedFromOnlineToOffline)
                    {
                         /* Fire a ConnectionGetOffline. */
                        try
                        {
                            fireDeviceConnectionGetOffline(((DefaultParkMember) m).getUniqueDeviceId());                            
                        }
                        catch (Exception ex)
                        {
                            logEvent(ex);
                            debug(ex, Log.EXCEPTION, this);
                        }
                    }
                    if(connectionStateBecameOnline)
                    {
                        /* Fire a ConnectionGetOnline. */
                        try
                        {
                            fireDeviceConnectionGetOnline(((DefaultParkMember) m).getUniqueDeviceId());
                        }
                        catch (Exception ex)
                        {
                            logEvent(ex);
                            debug(ex, Log.EXCEPTION, this);
                        }
                    }
                }
            }
            // Committed only if at least one statement opened the transaction.
            if (transac != null) 
            {
                transac.commit();
            }
        }
        catch (Exception ex) 
        {
            // Unlike most update methods, the error is rethrown after the rollback.
            rollback(function, ex, transac);
            throw ex;
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
    }
    /**
     * Reports the device to the status server as offline; changeAttributes calls it and logs any
     * failure.
     */
    protected void fireDeviceConnectionGetOffline(Integer uniqueDeviceId) throws Exception{
       
        m_statusServer.deviceConnectionGetOffline(uniqueDeviceId);
    }
    
    /**
     * Reports the device to the status server as online.
     */
    protected void fireDeviceConnectionGetOnline(Integer uniqueDeviceId) throws Exception
    {
        m_statusServer.deviceConnectionGetOnline(uniqueDeviceId);
    }

    
    /**
     * Add some device's attributes.
     * 
     * @param m
     * @param attrClasses
     * @throws OldDataException 
     */
    public List<IAttributes> addMemberAttributes(Member m, List<String> attrClasses, CallbackId callbackId) 
    	throws OldDataException 
	{
        // Inserts an empty row for each known attribute class and then returns the attributes as
        // getAttributes reads them. An insert failure rolls back every insert and is only logged,
        // and the attributes are still read and returned.
        final String function = "addMemberAttributes";
        
        // Unlike changeAttributes, the stale-data check runs whatever the callback id.
        if (m_dispatcher.isOldObject(callbackId, m))
        {
        	throw new OldDataException("Old event",this);
        }
        Transaction transac = null;
		try 
		{
			for (String attrClass : attrClasses) 
			{
				IAttrFactory f = m_hmFactoryCache.get(attrClass);
				if (f != null) 
				{
					String insert = f.buildInsertMemberQuery(m_qb, m);
					transac = initialize(function, transac);
	                transac.doUpdate(insert);
				}
			}
            if (transac != null) {
                transac.commit();
            }
		} catch (Exception ex) {
		    rollback(function, ex, transac);
		} 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
		return getAttributes(m, attrClasses, null);
	}
    
    /**
     * Get a device with its uniqueDeviceID
     * 
     * @param uniqueDeviceID
     *            the device's unique id
     * @return the device
     * @throws AbortedRequestException 
     * @throws TreeHandlerException 
     */
    private Member getMember(Integer uniqueDeviceID) 
    	throws TreeHandlerException, AbortedRequestException
	{
    	// Looks the device up by unique id in the fixed PARK tree instead of the configured tree
    	// id.
    	return m_treeManagerConnection.getMember("PARK", Device.class, uniqueDeviceID.toString());
	}
    
     /**
      * Lookup errors are logged and turned into null, so callers only need a null check.
      */
     public DefaultParkMember getMember(PkgDeviceId deviceId)
    {
        Member deviceMember=null;
        try
        {
            deviceMember = m_treeManagerConnection.getMember(m_strTreeId, deviceId);
        }
        catch (Exception ex)
        {
            logEvent(ex);
        }        
        return deviceMember==null?null:(DefaultParkMember)deviceMember;
    }

    
    public Map<Integer,String> getTranslatedUsersGroups(Locale locale, String memberDeviceID) throws RemoteException, Exception {
        
        // The device id string must parse as an integer, otherwise NumberFormatException reaches
        // the caller; a device with no park gives null.
        Member parkingOfDevice = m_parkFinder.getParkOfDevice(Integer.valueOf(memberDeviceID));
        if ( parkingOfDevice == null ) return null;        
        return m_collectInfoProvider.getTranslatedUsersGroups(locale, parkingOfDevice.getId());
        
    }
    
    public Map<Integer,String> getTranslatedUsersGroups(Locale locale, Park park) throws RemoteException, Exception {
        
        if ( park == null ) return null;        
        return m_collectInfoProvider.getTranslatedUsersGroups(locale, park.getId());
        
    }
    
    /**
     * All translations for the locale and member are deleted first, then each entry is written, so
     * groups missing from the map lose their translation.
     */
    public void setTranslatedUsersGroups(Locale locale, String memberID, Map<Integer, String> translations) throws Exception {        
        
        m_collectInfoProvider.deleteAllUserGroupsTranslations(locale, memberID);
        for (Integer groupID : translations.keySet()) {
            String translation = translations.get(groupID);
            m_collectInfoProvider.setTranslatedUsersGroups(locale, memberID, groupID, translation);
        }
        
    }
    
    public CardTypes getTranslatedCardsGroups(Locale locale, String memberDeviceID) throws RemoteException,
            Exception
    {

        Member parkingOfDevice = m_parkFinder.getParkOfDevice(Integer.valueOf(memberDeviceID));
        if (parkingOfDevice == null)
            return null;
        return m_collectInfoProvider.getTranslatedCardsGroups(locale, parkingOfDevice.getId());

    }

    
    /**
     * Resolves the device's park first; a device outside any park gives null. This form runs
     * inside the caller's transaction.
     */
    public CardTypes getCardTypes(Member memberId, Transaction trs) throws Exception
    {
        Member parkingOfDevice = m_parkFinder.getParkOfDevice(Integer.valueOf(memberId.getId()));
        if ( parkingOfDevice == null ) return null;   
        return m_collectInfoProvider.getCardsTypes(parkingOfDevice.getId(), trs);
    }
    
    public CardTypes getCardTypes(Member memberId) throws Exception
    {
        Member parkingOfDevice = m_parkFinder.getParkOfDevice(Integer.valueOf(memberId.getId()));
        if ( parkingOfDevice == null ) return null;   
        return m_collectInfoProvider.getCardsTypes(parkingOfDevice.getId());
    }
    
    public CardTypes getTranslatedCardsGroups(Locale locale,  Park park) throws RemoteException,
            Exception
    {

        if (park == null)
            return null;
        return m_collectInfoProvider.getTranslatedCardsGroups(locale, park.getId());

    }

    
    public void setTranslatedCardsGroups(Locale locale, String memberID, CardTypes translations) throws Exception 
    {        
        m_collectInfoProvider.setTranslatedCardsGroups(locale, memberID, translations);
    }
    
    public void setTranslatedCardsGroups(Locale locale, String memberID, CardTypes translations, Transaction trs) throws Exception 
    {        
        m_collectInfoProvider.setTranslatedCardsGroups(locale, memberID, translations, trs);
    }

    /**
     * Connection failures are printed and turned into null; other runtime errors reach the caller.
     */
    public List<ParamType> getAllParametersPreparable() 
    {
        try 
        {
            return m_remoteConfigService.getAllParametersPreparable();
        } 
        catch (AbortedRequestException e) 
        {
            e.printStackTrace();
        } 
        catch (FailedRequestException e) 
        {
            e.printStackTrace();
        }
        debug("Connexion with RemoteConfigService failed");
        
        return null;
    }
    
    public List<ParamType> getAllParametersQueueable()
    {
        try 
        {
            return m_remoteConfigService.getAllParametersQueueable();
        } 
        catch (AbortedRequestException e) 
        {
            e.printStackTrace();
        } 
        catch (FailedRequestException e) 
        {
            e.printStackTrace();
        }
        debug("Connexion with RemoteConfigService failed");
        
        return null;
    }
    
    /**
     * Any failure, not just a connection failure, is turned into null.
     */
    public Map<Integer, String> getTranslatedParamTypes(Locale locale) 
    { 
        try 
        {
        	return m_remoteConfigService.getTranslatedParamTypes(locale);
        } 
        catch (Exception e) 
        {  
            debug("Connexion with RemoteConfigService failed",Log.DEBUG,this); 
        }
        return null;
    }

    public Boolean isRCSConnected()
    {
        return m_remoteConfigService.isConnected();
    }
    
    /**
     * The map is updated before the database; the flag is stored as 1 for true and 0 for false.
     */
    public void setParkAutoCreationActivated(Integer parkId, Boolean creationMode) throws Exception {
        
        m_parkIdAutoCreationMap.put(parkId, creationMode);
        Integer value = creationMode?1:0;
        storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.AUTO_CREATION, value);
    }    
    
    /**
     * Same storage scheme as auto creation: map first, then 1 or 0 in the database.
     */
    public void setParkSendSSS(Integer parkId, Boolean sendMode) throws Exception {
        
        m_parkIdSendSSSMap.put(parkId, sendMode);
        Integer value = sendMode?1:0;
        storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.SEND_SSS, value);
    }
    
    /**
     * Null for a park missing from the map.
     */
    public Boolean isParkAutoCreationActivated(Integer parkId) {      
        
        return m_parkIdAutoCreationMap.get(parkId);
    }
    
    
    public Boolean isParkSendSSS(Integer parkId) {      
        
        return m_parkIdSendSSSMap.get(parkId);
    }
    
    
    /**
     * Returns the service's own synchronized map, not a copy, so callers see later changes.
     */
    public Map<Integer, Boolean> getParkAutoCreationModesMap() {
        
        return m_parkIdAutoCreationMap;
    }
    
    
    /**
     * The map is updated before the database write; if the write fails, the map still holds the
     * new value.
     */
    public void setMaxConnectedClientForPark(Integer parkId, Integer maxClient) throws Exception {
        
        m_parkIdMaxConnectedClientsMap.put(parkId, maxClient);
        storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.MAX_CONNECTED_CLIENTS, maxClient);        
    }
    
    
    public Integer getMaxConnectedClientForPark(Integer parkId)
    {        
        return m_parkIdMaxConnectedClientsMap.get(parkId);
    }
    
    
    /**
     * Live map, as for the auto creation modes.
     */
    public Map<Integer, Integer> getMaxConnectedClientMap() {
        
        return m_parkIdMaxConnectedClientsMap;
    }

    
    public Integer getParkCurrencyCode(Integer parkId) {      
        
        return m_parkIdCurrenciesMap.get(parkId);
    }
    
    
    /**
     * Null when the device has no park.
     */
    public Integer getParkCurrencyCodeOfDevice(Integer deviceId) throws Exception {
        
        Park park = null;
        
        park = m_parkFinder.getParkOfDevice(deviceId);
            
        if(park != null)
        {
            return getParkCurrencyCode(Integer.valueOf(park.getId()));
        }
        
        return null;
    }
    
    
    public String getParkCountry(Integer parkId)  {      
        
        return m_parkIdCountryMap.get(parkId);
    }
    
    
    /**
     * Writes the database first and updates the map only after a successful write.
     */
    public void saveParkCountry(Integer parkId, String country) throws Exception{
        
        storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.COUNTRY, country);
        
        m_parkIdCountryMap.put(parkId, country);
    }
    
    
    /**
     * Stores the park currency, then sets the currency-problem flag of every device in the park by
     * comparing the park currency with each device's reported currency.
     */
    public void saveParkCurrency(Park park, Integer currency) throws Exception{
        
        Integer parkId = Integer.valueOf(park.getId());
        
        storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.CURRENCY_ID, currency);
        
        m_parkIdCurrenciesMap.put(parkId, currency);
        
        // The park filter is given the park both at construction and through addParkID.
        List<Park> parkLst = new ArrayList<Park>(1);
        parkLst.add(park);
        ParkFdp parkFdp = new ParkFdp(parkLst);
        parkFdp.addParkID(park);
        List<Device> parkDevices = m_treeManagerConnection.getMemberList(parkFdp, "PARK", Device.class);
        
        for (Device device : parkDevices) {
            // Only the flag on the object returned by getAttributes changes; no update query and
            // no event are issued here.
            F6StatusDeviceParamAttr statusDeviceParamAttr = 
                (F6StatusDeviceParamAttr) getAttributes(device, F6StatusDeviceParamAttr.class.toString(), null); 
            if(currency != CurrencyMapper.getDecimalCode(statusDeviceParamAttr.getCurrency()))
            {
                statusDeviceParamAttr.setCurrencyInitPb(true);
            }
            else
            {
                statusDeviceParamAttr.setCurrencyInitPb(false);
            }
        }
    }
    
    
    /**
     * Builds a new map from park id to ISO currency code; parks defaulted to code 0 are converted
     * through CurrencyMapper too.
     */
    public Map<Integer,String> getParkCurrencyIsoCodeMap() {
        
        Map<Integer,String> parkCurrencyStrMap = new HashMap<Integer, String>();
        for (Integer parkId : m_parkIdCurrenciesMap.keySet()) {
            parkCurrencyStrMap.put(parkId, (CurrencyMapper.getCurrency(m_parkIdCurrenciesMap.get(parkId))).getIsoCode());
        }
        return parkCurrencyStrMap;
    }
    
    
    public String getParkCityCode(Integer parkId)  throws Exception{      
        
        return m_parkIdCityCodeMap.get(parkId);
    }
    
    
    public void saveParkCityCode(Park park, String cityCode) throws  RemoteException, Exception{
        
        Integer parkId = Integer.valueOf(park.getId());
        storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.CITY_CODE, cityCode);
        
        m_parkIdCityCodeMap.put(parkId, cityCode);
    }
    
        
    /**
     * The network type list, and both maps below, come from the connection/address factory, so
     * that factory must be registered.
     */
    public List<String> getNetworkTypeList(){
        
        return ((MixParamAttrFactory) m_hmFactoryCache.get(MixParamAttr.class.toString())).getNetworkTypeList();    
    }
    
    
    
    public Map<Integer,String> getNetworkTypeIdToLabelMap() {
        
        return ((MixParamAttrFactory) m_hmFactoryCache.get(MixParamAttr.class.toString())).getNetworkTypeIdToLabelMap();
    }
    
    
    public Map<String, Integer> getNetworkTypeLabelToIdMap() {
        
        return ((MixParamAttrFactory) m_hmFactoryCache.get(MixParamAttr.class.toString())).getNetworkTypeLabelToIdMap();
    }
    
    
    /**
     * Every per-park map is synchronized because remote calls and device reports can reach them
     * from different threads.
     */
    private void initGeneralitiesMap() {
        
        m_parkIdToTimeShift = Collections.synchronizedMap(new HashMap<Integer, TimeShift>());
        m_parkIdCurrenciesMap = Collections.synchronizedMap(new HashMap<Integer, Integer>());
        m_parkIdAutoCreationMap = Collections.synchronizedMap(new HashMap<Integer, Boolean>());
        m_parkIdSendSSSMap = Collections.synchronizedMap(new HashMap<Integer, Boolean>());
        m_parkIdMaxConnectedClientsMap = Collections.synchronizedMap(new HashMap<Integer, Integer>());
        m_parkIdMaxConfigSendRetries =  Collections.synchronizedMap(new HashMap<Integer, Integer>());
        m_parkIdCityCodeMap = Collections.synchronizedMap(new HashMap<Integer, String>());
        m_parkIdCountryMap = Collections.synchronizedMap(new HashMap<Integer, String>());
        m_parkIdFinancialOptionsMap = Collections.synchronizedMap(new HashMap<Integer, Integer>());
        m_parkIdParkPaymentmeansMap = Collections.synchronizedMap(new HashMap<Integer, Integer>());
        m_parkIdTimeZoneVersionMap =  Collections.synchronizedMap(new HashMap<Integer, String>());
        m_parkIdORFVersionMap = Collections.synchronizedMap(new HashMap<Integer, String>());
    }
    
    
    /**
     * For every park of the configured tree, reads its settings row into the maps and fills
     * defaults for settings that are missing. Time zone version and ORF version have no default
     * and stay absent when there is no row.
     */
    private void initGeneralitiesData() throws Exception {
        
        if( m_treeManagerConnection == null ) {
            return;
        }
        AcceptAllFdp acceptAllFdp = new AcceptAllFdp();
        
        // An empty or null park list leaves all maps empty.
        List<Park> parksList = m_treeManagerConnection.getMemberList(acceptAllFdp, m_strTreeId, Park.class);
        
        if(parksList == null || parksList.size() == 0) {
            return;
        }
        for (Park park : parksList) {
            Integer parkId = Integer.valueOf(park.getId());
            
            // Selects the settings rows whose park id equals this park.
            String strEquals = m_qb.createEquals(null, "PKF_AM_GENERAL_PARK_PREFS", PKF_AM_GENERAL_PARK_PREFS.PARK_ID, parkId, false);
            
            final Park CURRENT_PARK = park;
            // Each row fills every map; the callback returns true to continue with the next row,
            // and the park id is read back from the row.
            m_observableConnection.executeQuery(strEquals, null, new ResultIterator(){


                public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
                {
                    Integer parkId = PKF_AM_GENERAL_PARK_PREFS.PARK_ID.getAsInteger(result);
                    m_parkIdToTimeShift.put(parkId, new TimeShift(parkId, PKF_AM_GENERAL_PARK_PREFS.TIME_ZONE.getAsString(result)));
                    m_parkIdCurrenciesMap.put(parkId, PKF_AM_GENERAL_PARK_PREFS.CURRENCY_ID.getAsInteger(result));
                    String country = PKF_AM_GENERAL_PARK_PREFS.COUNTRY.getAsString(result);                 
                    m_parkIdCountryMap.put(parkId, country);
                    m_parkIdAutoCreationMap.put(parkId, PKF_AM_GENERAL_PARK_PREFS.AUTO_CREATION.getAsBoolean(result));
                    m_parkIdSendSSSMap.put(parkId, PKF_AM_GENERAL_PARK_PREFS.SEND_SSS.getAsBoolean(result));
                    m_parkIdMaxConnectedClientsMap.put(parkId, PKF_AM_GENERAL_PARK_PREFS.MAX_CONNECTED_CLIENTS.getAsInteger(result).intValue());
                    m_parkIdMaxConfigSendRetries.put(parkId, PKF_AM_GENERAL_PARK_PREFS.MAX_CONFIG_RESEND.getAsInteger(result).intValue());
                    m_parkIdCityCodeMap.put(parkId, PKF_AM_GENERAL_PARK_PREFS.CITY_CODE.getAsString(result));
                    m_parkIdFinancialOptionsMap.put(parkId, PKF_AM_GENERAL_PARK_PREFS.FINANCIAL_OPTIONS.getAsInteger(result));                    
                    m_parkIdParkPaymentmeansMap.put(parkId, PKF_AM_GENERAL_PARK_PREFS.PAYMENT_MEAN.getAsInteger(result));
                    m_parkIdTimeZoneVersionMap.put(parkId , PKF_AM_GENERAL_PARK_PREFS.TIME_ZONE_VERSION.getAsString(result));
                    m_parkIdORFVersionMap.put(parkId, PKF_AM_GENERAL_PARK_PREFS.ORF_VERSION.getAsString(result));
                    return true;
                }
                
                
            }); 
            
            // Defaults: the server time zone, currency 0, country "FR", auto creation on, send SSS
            // off, one connected client, no config resend retries, and 0 for financial options and
            // payment means.
            if(m_parkIdToTimeShift.get(parkId) == null) {
                debug("No timeshift in DB for the park id : " + parkId + " (set default to server one) " + getServerTimeZoneID(),Log.DEBUG,this);
                m_parkIdToTimeShift.put(parkId, new TimeShift(parkId, getServerTimeZoneID()));
            }
            
            if(m_parkIdCurrenciesMap.get(parkId) == null) {
                debug("No currency in DB for the park id : " + parkId + " (set default XXX)",Log.DEBUG,this);
                m_parkIdCurrenciesMap.put(parkId, 0);
            }
            
            if(m_parkIdCountryMap.get(parkId) == null) {
                debug("No country in DB for the park id : " + parkId + " (set default FR)",Log.DEBUG,this);
                m_parkIdCountryMap.put(parkId, "FR");
            }
            
            if(m_parkIdAutoCreationMap.get(parkId) == null) {
                debug("No auto creation mode in DB for the park id : " + parkId + " (set auto creation)",Log.DEBUG,this);
                m_parkIdAutoCreationMap.put(parkId, Boolean.TRUE);
            }
            
            if(m_parkIdSendSSSMap.get(parkId) == null) {
                debug("No send SSS mode in DB for the park id : " + parkId + " (set to no send)",Log.DEBUG,this);
                m_parkIdSendSSSMap.put(parkId, Boolean.FALSE);
            }
            
            if(m_parkIdMaxConnectedClientsMap.get(parkId) == null) {
                debug("No max connected clients in DB for the park id : " + parkId + " (set max connected clients)",Log.DEBUG,this);
                m_parkIdMaxConnectedClientsMap.put(parkId,1);
            }
            
            if(m_parkIdMaxConfigSendRetries.get(parkId) == null)
            {
                debug("No max config resend in DB for the park id : " + parkId + " (set max config send retries)",Log.DEBUG,this);
                m_parkIdMaxConfigSendRetries.put(parkId,0);
            }
            
            if(m_parkIdFinancialOptionsMap.get(parkId) == null) {
                debug("No options in DB for the park id : " + parkId + " (set default 0)",Log.DEBUG,this);
                m_parkIdFinancialOptionsMap.put(parkId, Integer.valueOf(0));
            }
            
            // Parks loaded here get 0 for payment means, while getParkPaymentmeans answers 1 for
            // parks that are missing from the map.
            if(m_parkIdParkPaymentmeansMap.get(parkId) == null) {
                debug("No paymentMean in DB for the park id : " + parkId + " (set default 0)",Log.DEBUG,this);
                m_parkIdParkPaymentmeansMap.put(parkId, Integer.valueOf(0));
            }
                   
        }     
    }
    
    
    /**
     * Writes one setting column for one park: an update when the park already has a row, otherwise
     * an insert of the park id with that column.
     */
    private void storeGeneralities(Integer parkId, DbField field, Object value) throws Exception {
        
        // A separate query builder per call, so concurrent calls do not share builder state.
        QueryBuilder queryBuilder = new QueryBuilder(this);
        String query = null;
        
        synchronized (m_generalitiesMutex) {
            query = queryBuilder.createEquals(PKF_AM_GENERAL_PARK_PREFS.PARK_ID,
                    "PKF_AM_GENERAL_PARK_PREFS",
                    PKF_AM_GENERAL_PARK_PREFS.PARK_ID, parkId, true);
            
            // A result above zero from the query is taken as an existing row for the park.
            boolean existingPark = m_observableConnection.executeQuery(query, null, null) > 0;
            
            if (existingPark)
            {
                query = queryBuilder.createUpdate(
                        "PKF_AM_GENERAL_PARK_PREFS", field, value,
                        PKF_AM_GENERAL_PARK_PREFS.PARK_ID, parkId);
            }
            else
            {
                // The trailing 8 is passed to createInsert as given.
                query = queryBuilder.createInsert(
                        "PKF_AM_GENERAL_PARK_PREFS",
                        new DbField[] { PKF_AM_GENERAL_PARK_PREFS.PARK_ID,field },
                        new Object[] { parkId, value },8);
            }
        }
        
        // The chosen query runs after the lock is released.
        m_observableConnection.doUpdate(query);
    }


    /**
     * Returns the live time shift map; the caller's polling queue of time shift events is cleared
     * first.
     */
    public Map<Integer, TimeShift>  getTimeShifts(CallbackId callbackId) 
    {
        /* The user has just called a getTimeShift do we have to clear the old calls in the queue */
        m_dispatcher.clearPollingQueue(callbackId, TimeShiftEvent.class);
        
        return m_parkIdToTimeShift;
    }
    
    /**
     * Records a park's time zone, writes it and fires an event only when it changed, and then
     * always recomputes every device's time zone name difference flag.
     */
    public void saveTimeShift(final TimeShift timeShift, CallbackId callbackId) throws RemoteException, Exception, OldDataException
    {
        // With a callback id, a time shift older than the caller's last event view is refused.
        if (callbackId != null && m_dispatcher.isOldObject(callbackId, timeShift))
        {
            throw new OldDataException("Old event", this);
        }
        
        Integer parkId = timeShift.getParkId();
        // The map is updated at once; put returns the previous value for the comparison.
        TimeShift old = m_parkIdToTimeShift.put(parkId, timeShift);
        String timeZoneId = timeShift.getTimeZoneId();
        
        // Saving the same zone again writes nothing and fires no event, but the device flags below
        // are still recomputed.
        if (old == null || ! old.equals(timeShift))
        {
            storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.TIME_ZONE, timeZoneId);
        
            fireEvent(new TimeShiftEvent(timeShift));
        }        
        
        checkTimeZoneNameDifferencesBetweenParkAndDevices(parkId, timeZoneId);
    }    
   
    public String getServerTimeZoneID()
    {
        return m_serverTimeZoneID;
    }
    
    
    /**
     * Returns a copy, so callers cannot change the stored options.
     */
    public Map<Integer, Integer> getFinancialParkOptionsMap() {
        
        return new HashMap<Integer, Integer>(m_parkIdFinancialOptionsMap);
    }
    
    
    /**
     * A park with no entry gets 0.
     */
    public Integer getFinancialParkOptions(Integer parkId) {
        
        Object option = m_parkIdFinancialOptionsMap.get(parkId);
        return option == null ? Integer.valueOf(0) : (Integer)option;
    }
    
    
    /**
     * The map is updated first; the database is written only when the value changed or was absent.
     */
    public void saveFinancialParkOptions(Integer parkId, Integer options) throws  RemoteException, Exception{
    	
    	Integer old = m_parkIdFinancialOptionsMap.put(parkId, options);
    	if( old == null || ! old.equals(options) )
    	{
    		storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.FINANCIAL_OPTIONS, options);
    	}    
    }
    
    
    public Map<Integer, Integer> getParkPaymentmeansMap() {
        
        return new HashMap<Integer, Integer>(m_parkIdParkPaymentmeansMap);
    }
    
    
    /**
     * A park with no entry gets 1.
     */
    public Integer getParkPaymentmeans(Integer parkId) {
        
        Object pMeans = m_parkIdParkPaymentmeansMap.get(parkId);
        return pMeans == null ? Integer.valueOf(1) : (Integer)pMeans;
    }

    
    /**
     * Map first, database only on change, as for financial options.
     */
    public void saveParkPaymentmeans(Integer parkId, Integer pm) throws RemoteException, Exception
    {
        Integer old = m_parkIdParkPaymentmeansMap.put(parkId, pm);
        if( old == null || ! old.equals(pm) )
        {
            storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.PAYMENT_MEAN, pm);
        }        
    }
    
    /**
     * Stores a member's image as a serialized file named "<member id>.ser" under filestore/images,
     * relative to the working directory. A null image deletes the file, and write errors are
     * ignored.
     */
    public void  setMemberImage(Member member,SerializableFile image)
    {
        StringBuffer filePath=new StringBuffer();
        filePath.append("filestore");
        filePath.append(File.separator);
        filePath.append("images");
        
        File dir = new File(filePath.toString());
        
        if(!dir.exists())
        {
            // Parent directories are created on first use.
            dir.mkdirs();
        }
        
        File serialFile = new File(filePath.toString() + File.separator + member.getId() + ".ser");
        if (image == null) {
            // if the image is empty, we need to delete the persistent file
            serialFile.delete();
        } else {
            try {
                SerializationUtilities.writeToFile(image, serialFile);
            }
            catch (IOException e) {
            }
        }
        
        
    }
    
    /**
     * Returns the serialized image of the member or, failing that, of its nearest Circuit, Zone,
     * Park or Root ancestor that has one. Any failure, including a missing file at the root, gives
     * null.
     */
    public SerializableFile getMemberImage( Member member)
    {
    	StringBuffer path= new StringBuffer();
        try
        {
            
            path.append("filestore");
            path.append(File.separator);
            path.append("images");
            path.append(File.separator);
            Member memberFind=member;
            // The path already ends with a separator, so only the id and extension are appended.
            File serialFile = new File(path.toString() + memberFind.getId() + ".ser");
            if(!serialFile.exists())
            {
                // Example: a device with no own file under a zone that has one gets the zone's
                // image; the circuit is checked first.
                memberFind=m_treeManagerConnection.getAncestor("PARK", member, Circuit.class);
                if(memberFind==null || !(serialFile = new File(path.toString() + memberFind.getId() + ".ser")).exists())
                {
                    memberFind=m_treeManagerConnection.getAncestor("PARK", member, Zone.class);
                    if(memberFind==null || !(serialFile = new File(path.toString() + memberFind.getId() + ".ser")).exists())
                    {
                        memberFind=m_treeManagerConnection.getAncestor("PARK", member, Park.class);
                        if(memberFind==null || !(serialFile = new File(path.toString() + memberFind.getId() + ".ser")).exists())
                        {
                            // The root's file is read without checking that it exists; a missing
                            // file ends in the catch block and gives null.
                            memberFind=m_treeManagerConnection.getAncestor("PARK", member, Root.class);
                            serialFile = new File(path.toString() + memberFind.getId() + ".ser");
                        }
                    }
                }
            }
            return (SerializableFile)SerializationUtilities.readFromFile(serialFile);
        }
        catch (Exception e)
        {
        	return null;
        }    	
    }
    
    /**
     * Null when history is not recorded, for example in shaper mode.
     */
    public AttributeHistoryEvent [] getHistoryEvents(IFdp fdp) throws RemoteException
    {
    	return m_historyManager==null?null:m_historyManager.getHistoryEvents(fdp);
    }
    
    /**
     * Database errors are passed to the remote caller as a RemoteException.
     */
    public AttributeHistoryEvent [] getLastAttributeHistory(IFdp fdp, Date limit)
    	throws RemoteException
    {
    	try
        {
        	return m_historyManager==null?null:m_historyManager.getLastAttributeHistory(fdp, limit);
        }
        catch (SQLException e)
        {
            throw new RemoteException(e.getMessage(), e);
        }
    }
    
    public AttributeHistoryEvent [] getAttributeHistoryForMembers(
    		String[] deviceIds, 
    		Date begin, Date end)
    {
        return m_historyManager==null?null:m_historyManager.getAttributeHistoryForMembers(deviceIds, begin, end);
    }
    

    
    /**
     * Update the coin selector symbol of a given device. 
     * 
     * @param deviceId
     * @param symbol 
     * 
     */
    public void updateCoinSelectorSymbol(IDeviceId deviceId, String symbol)
    {
        // Stores the coin selector symbol in the status attribute when it differs; the database
        // and cache are updated but no event is fired here.
        final String function = "updateCoinSelectorSymbol";
        
        final DefaultParkMember member = getMember((PkgDeviceId)deviceId);
        
        Transaction transac = null;
        try 
        {
            F6StatusDeviceParamAttr statusDeviceParamAttr = 
                (F6StatusDeviceParamAttr) getAttributes(member, F6StatusDeviceParamAttr.class.toString(), null); 
            
            // A null stored symbol always counts as a change.
            if (   statusDeviceParamAttr.getCoinSelectorSymbol() != null
                && statusDeviceParamAttr.getCoinSelectorSymbol().equals(symbol) ) 
            {
                return;
            }
            
            statusDeviceParamAttr.setCoinSelectorSymbol(symbol);
            
            transac = initialize(function, transac);
            F6StatusDeviceParamAttrFactory factory = 
                    (F6StatusDeviceParamAttrFactory) m_hmFactoryCache.get(F6StatusDeviceParamAttr.class.toString());            
            String update = factory.buildUpdateQuery(m_qb, member.getUniqueDeviceId(), statusDeviceParamAttr);
            transac.doUpdate(update);
            transac.commit();
            factory.updateCache(member.getUniqueDeviceId(), statusDeviceParamAttr);
        }
        catch (Exception ex)
        {
            rollback(function, ex, transac);
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
    }
    
    
    /**
     * Stores the time zone name and version a device reports. When the device's version differs
     * from its park's, a time zone configuration is first queued for that device. The difference
     * flags are recomputed before the event is fired.
     */
    @Override
    public void updateDeviceTimeZone(IDeviceId deviceId,
            String timeZoneName,
            String timeZoneVersion)
    {
        final String function = "updateDeviceTimeZone";
        
        final DefaultParkMember member = getMember((PkgDeviceId)deviceId);
        
        Transaction transac = null;
        try 
        {
            F6StatusDeviceParamAttr statusDeviceParamAttr = 
                (F6StatusDeviceParamAttr) getAttributes(member, F6StatusDeviceParamAttr.class.toString(), null);
             
            // The member id serves as the device id for both park lookups.
            Integer memberId = Integer.valueOf(member.getId());
            // The park version is "" when the device has no park and null when the park has no
            // stored version.
            String parkVersion = getParkTimeZoneVersionOfDeviceCode(memberId);
            // Example: park version "V2" and device report "V1" for a non-empty zone name queue
            // the definition of that zone in V2. This runs before the unchanged check below, so it
            // happens on every such report.
            if (  parkVersion != null 
               && ! parkVersion.isEmpty() 
               && timeZoneVersion != null 
               && ! timeZoneVersion.isEmpty() 
               && ! timeZoneVersion.equalsIgnoreCase(parkVersion) 
               && timeZoneName != null 
               && ! timeZoneName.isEmpty()) 
            {
               generateTimeZoneConfigurationForSinglePnD(member, timeZoneName, parkVersion);
            }
            
            // Nothing more is done when neither the name nor the version changed.
            if ( statusDeviceParamAttr.compareTimeZone(timeZoneName, timeZoneVersion))
            {
                return;
            }
            
            statusDeviceParamAttr.setTimeZone(timeZoneName);
            statusDeviceParamAttr.setTimeZoneVersion(timeZoneVersion);
            
            transac = initialize(function, transac);
            F6StatusDeviceParamAttrFactory factory = 
                    (F6StatusDeviceParamAttrFactory) m_hmFactoryCache.get(F6StatusDeviceParamAttr.class.toString());            
            String update = factory.buildUpdateQuery(m_qb, member.getUniqueDeviceId(), statusDeviceParamAttr);
			transac.doUpdate(update);
			transac.commit();
			// The cache entry is keyed here by member id.
			factory.updateCache(memberId, statusDeviceParamAttr);
			
			// The difference flags are set after the update query was built and committed, so they
			// go out with the event but are not part of that write.
			if ( parkVersion != null 
               && ! parkVersion.isEmpty()
			   && parkVersion.equals(statusDeviceParamAttr.getTimeZoneVersion())){
				statusDeviceParamAttr.setDifferentParkTimeZoneVersion(false);
			}
			else{
				statusDeviceParamAttr.setDifferentParkTimeZoneVersion(true);
			}
			
			String parkTimezoneName = getParkTimeZoneNameOfDeviceCode(memberId);
			if ( parkTimezoneName != null 
	               && ! parkTimezoneName.isEmpty()
				   && parkTimezoneName.equals(statusDeviceParamAttr.getTimeZone()))
			 {
					statusDeviceParamAttr.setDifferentParkTimeZoneName(false);
			 }
			else{
				statusDeviceParamAttr.setDifferentParkTimeZoneName(true);
			}

			fireEvent(new F6StatusDeviceParamAttrEvent(member, statusDeviceParamAttr));
        }
        catch (Exception ex)
        {
            rollback(function, ex, transac);
        } 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
    }

    
	/**
	 * Connection failures are printed and turned into null, as in the other parameter getters.
	 */
	public List<ParamType> getDownloadingParamTypes() {
		try {
			return m_remoteConfigService.getAllParameters();
		} catch (AbortedRequestException e) {
			e.printStackTrace();
		} catch (FailedRequestException e) {
			e.printStackTrace();
		}
		debug("Connexion with RemoteConfigService failed");

		return null;
	}

	/**
	 * Returns the factory cache keys, which are the attribute class strings used for lookups.
	 */
	public String[] getAllParamAttrs() {
		Set<String> paramAttrsSet = m_hmFactoryCache.keySet();
		return paramAttrsSet.toArray(new String[paramAttrsSet.size()]);
	}
    
    public String getParkTimeZoneVersion(Integer parkId)  
    {  
        return m_parkIdTimeZoneVersionMap.get(parkId);
    }
    
    /**
     * Gives "" when the device has no park and null when the park has no stored version, so
     * callers must handle both.
     */
    public String getParkTimeZoneVersionOfDeviceCode(Integer deviceId) throws Exception 
    {  
        Park park = null;
        
        park = m_parkFinder.getParkOfDevice(deviceId);
    
        if(park != null)
        {
            return getParkTimeZoneVersion(Integer.valueOf(park.getId()));
        }
        
        return "";
    }
    
    /**
     * Gives "" when the park has no time shift.
     */
    public String getParkTimeZoneName(Integer parkId)  
    {  
        if ( m_parkIdToTimeShift != null && ! m_parkIdToTimeShift.isEmpty() && m_parkIdToTimeShift.get(parkId) != null )
        {
            return m_parkIdToTimeShift.get(parkId).getTimeZoneId();
        }
        return "";
    }

    public String getParkTimeZoneNameOfDeviceCode(Integer deviceId) throws Exception 
    {  
        Park park = null;
        
        park = m_parkFinder.getParkOfDevice(deviceId);
        
        if (park != null){
            return getParkTimeZoneName(Integer.valueOf(park.getId()));
        }
        
        return "";
    }
    
	/**
	 * Result index 0 is the highest version in the file store according to
	 * TimeShiftParamPanel.compareTimeZoneVersions, or null when there are none; index 1 is a
	 * Boolean telling whether the requested version is among them, ignoring case.
	 */
	public Object[] getTimeZoneStatus(String timeZoneVersion) throws Exception 
	{
	    // The file store is reached through the remote config service object.
	    FileStoreConnection cnx = ((RemoteConfigService) (m_remoteConfigService.getServiceRef().getService())).getFileStoreCnx();
	    String [] versions = cnx.list(TIME_ZONES_DIR, null);
        Object [] result = new Object[2];
        result[0] = maxVersion(versions);
        result[1] = isTimeZoneVersionKnown(versions, timeZoneVersion);
        return result;
	}
	
	
    /**
     * Stores the park's time zone version, makes sure its definitions are in the file store,
     * queues configurations for the park's F7 devices on other versions, and then refreshes their
     * version difference flags.
     */
    public void saveParkTimeZoneVersion(Park park, String timeZoneVersion, FileCapsule timeZoneDefinitions) throws Exception 
    {
        Integer parkId = Integer.valueOf(park.getId());       
        // Database first, then the map.
        storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.TIME_ZONE_VERSION, timeZoneVersion);
    	m_parkIdTimeZoneVersionMap.put(parkId, timeZoneVersion);

		FileStoreConnection cnx = ((RemoteConfigService) (m_remoteConfigService
				.getServiceRef().getService())).getFileStoreCnx();

    	// Given definitions are uploaded; otherwise the definition file whose name matches the
    	// version, ignoring case, is fetched from the file store.
    	if (timeZoneDefinitions != null) 
		{
			cnx.put(timeZoneDefinitions, TIME_ZONES_DIR);
		}
		else 
		{
			timeZoneDefinitions = cnx.getFiles(TIME_ZONES_DIR,
					new IRemoteFileFilter() {
						public boolean accept(RemoteFile dirOrFile) 
						{
							return dirOrFile.getName().equalsIgnoreCase(
									timeZoneVersion);
						}
					});
		}

        /* Get all F7 * devices in this park */
		List<Device> deviceList = retrieveAllF7DeviceOfThePark(park);
        // Only F7 devices are configured and checked here.
        generateConfigurationsForPnDInTheParkThatHaveReportedTheirTimeZone(
                                                                        park,
																		timeZoneVersion,
																		timeZoneDefinitions,
																		parkId,
																		deviceList);
		checkTimeZoneVersionDifferencesBetweenParkAndDevices(timeZoneVersion,
				deviceList);

	}

	/**
	 * Collects the time zone names reported by the park's F7 devices that also report a version;
	 * names differing only in case count once.
	 */
	public Set<String> getTimeZoneNames(Park park) throws Exception 
	{
		List<Device> deviceList = retrieveAllF7DeviceOfThePark(park);
        Set<String> result = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);      
    	for (Device device : deviceList) {
        	DefaultParkMember member = getMember(device.getPkgDeviceId(park.getCode()));
    		F6StatusDeviceParamAttr statusDeviceParamAttr = (F6StatusDeviceParamAttr) getAttributes(member.getUniqueDeviceId(), F6StatusDeviceParamAttr.class.toString(), null);
            String timeZoneVersion = statusDeviceParamAttr.getTimeZoneVersion();
    		if( timeZoneVersion != null && ! timeZoneVersion.isEmpty()) 
    		{
            	String timeZoneName = statusDeviceParamAttr.getTimeZone();
            	if ( timeZoneName != null && ! timeZoneName.isEmpty()) { 
            		result.add(timeZoneName);
            	}
    		}
		}
    	return result;
	}
	
    /**
     * Does nothing when the black list is deactivated. The write goes through changeAttributes
     * only if the device is not already listed, but the log line is written either way.
     */
    public void addToBlacklist(Device device, String reason)
    {
        if(m_isBlackListActivated)
        {
            try
            {
                MixParamAttrFactory factory = (MixParamAttrFactory) m_hmFactoryCache.get(MixParamAttr.class.toString());
                MixParamAttr mixParamAttribute = (MixParamAttr) factory.getAttributes(device.getUniqueDeviceId());
                
                if(!mixParamAttribute.getBlacklisted())
                {
                    // The clone lets changeAttributes detect the change and write, cache and
                    // announce it.
                    MixParamAttr clone = (MixParamAttr) mixParamAttribute.clone();
                    clone.setBlacklisted(Boolean.TRUE);
                    changeAttributes(device, Collections.singletonList(clone), false, null);
                }
                
                String message = "Add to black list PnD "+device.getCode()+" ("+device.getUniqueDeviceId()+") => "+reason;
                m_blackListDebug.println(Log.DEBUG.getMask(),message);
            }
            catch (Exception e)
            {
                debug("addToBlacklist : Exception occured when adding device "+device+" to blacklist",Log.EXCEPTION,this);
            }
        }
    }
      
    /**
     * A unique id of 0 means there is no device yet: only additions are then logged, as a manual
     * creation.
     */
    public void debugBlackListManualOperation(int deviceUniqueId,boolean addOperation){
        
        String message = "";
        String operation = addOperation?"Add to black list PnD ":"Remove from black list PnD ";
        if(deviceUniqueId!=0)
        {
            try
            {
                Device device = (Device) m_treeManagerConnection.getMember("PARK", Device.class, String.valueOf(deviceUniqueId));
                
                // Written to the log as is when the device is not found.
                message = "Error getting device " + deviceUniqueId;
                if (device!=null)
                {
                    message = operation+device.getCode()+" ("+device.getUniqueDeviceId()+") => Manual operation (via ParkEditor module)";
                }
                m_blackListDebug.println(Log.DEBUG.getMask(),message);
            }
            catch (Exception e)
            {
                debug("Debug manual operation in black list is impossible for deviceUniqueId "+deviceUniqueId,Log.EXCEPTION,this);
                debug(e,Log.EXCEPTION,this);
            }
        }
        else
        {
            /* In case manual black list we do not have PkgDeviceId we only inform blackliste added manually */
            if(addOperation)
                m_blackListDebug.println(Log.DEBUG.getMask(),operation+"(manual creation of device)");
        }
    }
    
    /**
     * Deactivated black list or read errors give false, so the device is treated as not listed.
     */
    public Boolean isBlacklisted(Device device)
    {
        if(m_isBlackListActivated)
        {
            try
            {
                MixParamAttrFactory factory = (MixParamAttrFactory) m_hmFactoryCache.get(MixParamAttr.class.toString());
                MixParamAttr mixParamAttribute = (MixParamAttr) factory.getAttributes(device.getUniqueDeviceId());
                return mixParamAttribute.getBlacklisted();
            }
            catch (Exception e)
            {
                debug("isBlacklisted Exception occured when reading device "+device+" to blacklist to insert collects",Log.EXCEPTION,this);
            }
        }
        
        /* Defaulte behavier consider pass control always OK */
        return false;
    }
    
    /**
     * Same rule as the Device form, by unique id.
     */
    public Boolean isBlacklisted(Integer uniqueDeviceId)
    {
        if(m_isBlackListActivated)
        {
            try
            {
                MixParamAttrFactory factory = (MixParamAttrFactory) m_hmFactoryCache.get(MixParamAttr.class.toString());
                MixParamAttr mixParamAttribute = (MixParamAttr) factory.getAttributes(uniqueDeviceId);
                return mixParamAttribute.getBlacklisted();
            }
            catch (Exception e)
            {
                debug("isBlacklisted : Exception occured when reading device "+uniqueDeviceId+" blacklist to insert transactions",Log.EXCEPTION,this);
            }
        }
        
        /* Defaulte behavier consider pass control always OK */
        return false;
    }
    
    /**
     * Runs whether or not the black list is activated; each device is handled separately, so one
     * failure does not stop the others.
     */
    public void removeFromBlacklist(List<Device> devices,String reason) 
    {
        for(Device device : devices)
        {
            try
            {
                MixParamAttrFactory factory = (MixParamAttrFactory) m_hmFactoryCache.get(MixParamAttr.class.toString());
                MixParamAttr mixParamAttribute = (MixParamAttr) factory.getAttributes(device.getUniqueDeviceId());
                
                if(mixParamAttribute.getBlacklisted())
                {
                    MixParamAttr clone = (MixParamAttr) mixParamAttribute.clone();
                    clone.setBlacklisted(Boolean.FALSE);
                    changeAttributes(device, Collections.singletonList(clone), false, null);
                }
                
                String message = "Removed from black list PnD "+device.getCode()+" ("+device.getUniqueDeviceId()+") => "+reason;
                m_blackListDebug.println(Log.DEBUG.getMask(),message);
            }
            catch (Exception e)
            {
                debug("removeFromBlacklist : Exception occured when removing device "+device+" from blacklist",Log.EXCEPTION,this);
            }
        }
        
    }

    /**
     * Value read from configuration at start-up.
     */
    public boolean isBlackListActivated()
    {
        return m_isBlackListActivated;
    }

    /**
     * @param park
     * @return
     * @throws RemoteException
     * @throws Exception
     */
    private List<Device> retrieveAllF7DeviceOfThePark(Park park)
            throws RemoteException, Exception
    {
        // Lists the F7 members of the park in the configured tree.
        return (List<Device>) m_treeManagerConnection.getMemberList(new ParkFdp(Collections.singletonList(park)), m_strTreeId, F7Device.class);
    }

    /**
     * @param park
     * @param timeZoneVersion
     * @param timeZoneDefinitions
     * @param parkId
     * @param deviceList
     * @throws Exception
     * @throws RemoteException
     * @throws IOException
     */
    private void generateConfigurationsForPnDInTheParkThatHaveReportedTheirTimeZone(
                                                                                  Park park,
                                                                                  String timeZoneVersion,
                                                                                  FileCapsule timeZoneDefinitions,
                                                                                  Integer parkId,
                                                                                  List<Device> deviceList)
            throws Exception, RemoteException, IOException
     {
        // Groups the devices that report a zone name and a version different from the target,
        // ignoring case, by upper-cased zone name. Devices with a null version are left out.
        MultiHashMap<String, Member> timeZonesToDevices = new MultiHashMap<String, Member>();
        // Every F7 device id is collected, including devices already on the target version, so all
        // their old time zone configurations are removed below.
        List<Integer> deviceIdList = new ArrayList<Integer>();            	
    	for (Device device : deviceList)
    	{
        	DefaultParkMember member = getMember(device.getPkgDeviceId(park.getCode()));
        	deviceIdList.add(device.getUniqueDeviceId());
    		F6StatusDeviceParamAttr statusDeviceParamAttr = (F6StatusDeviceParamAttr) getAttributes(member.getUniqueDeviceId(), F6StatusDeviceParamAttr.class.toString(), null);
            String deviceVersion = statusDeviceParamAttr.getTimeZoneVersion();
    		if (deviceVersion != null && ! deviceVersion.equalsIgnoreCase(timeZoneVersion))
    		{
            	String deviceTimeZone = statusDeviceParamAttr.getTimeZone();
            	if ( deviceTimeZone != null && ! deviceTimeZone.isEmpty())
            	{ 
            		timeZonesToDevices.put(deviceTimeZone.toUpperCase(), member);
            	}
    		}
    	}

        
	    m_remoteConfigService.removeOldConfigurationsForPark(parkId, deviceIdList, TimeZoneConfig.class);

	    // The configuration date is set 30 hours before now.
	    GregorianCalendar calendar = new GregorianCalendar();
	    calendar.add(GregorianCalendar.HOUR,-30); 
		
	    // The definitions for a version are a zip archive whose entries are named
	    // "<version>/<zone>".
	    InputStream timeZoneZipIs = timeZoneDefinitions.getInputStream(timeZoneVersion);
    	ZipInputStream zipInputStream = new ZipInputStream(timeZoneZipIs);
    	
    	// Example: entry "V2/Europe/Paris" with target "V2" gives group 1 "Europe/Paris"; the
    	// optional leading slash and case are ignored.
    	Pattern versionPattern = Pattern.compile("/?" + timeZoneVersion + "/(.*)", Pattern.CASE_INSENSITIVE);

    	ZipEntry entry;
    	// After getNextEntry the zip stream reads only the current entry, so the configuration
    	// built below receives exactly that zone's data.
    	while ((entry = zipInputStream.getNextEntry()) != null)
    	{
        	String entryName = entry.getName();
        	Matcher m = versionPattern.matcher(entryName);
        	if(m.matches())
        	{
        		String entryTimeZone = m.group(1);
        		// Removing the zone ensures each zone is configured once; a second entry for the
        		// same name finds nothing.
        		List<Member> members = timeZonesToDevices.remove(entryTimeZone.toUpperCase());
        		if (members != null)
        		{
        			generateTimeZoneConfigurationForPnDs(timeZoneVersion, parkId, calendar, zipInputStream, entryTimeZone, members);
        		}
        	}
    	}
    	
        zipInputStream.close();
        timeZoneZipIs.close();
        
		// Zones left in the map had no entry in the archive; their devices are only logged.
		if(!timeZonesToDevices.isEmpty())
		{
			debug("The following time zones could not be update to version "+ timeZoneVersion + " because no definition was found");
			for (String timeZone : timeZonesToDevices.keySet())
			{
				debug(timeZone + " needed by the following devices");
				for (Member m : timeZonesToDevices.getCollection(timeZone)) {
					debug("   " + m.getId());
				}
			}
	    }
    }
    
    /**
     * Queues the time zone definition of the given version and zone for one device, after removing
     * its old time zone configurations. Errors are only logged.
     */
    private void generateTimeZoneConfigurationForSinglePnD(DefaultParkMember device, String timeZoneName, String timeZoneVersion) 
    {

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(GregorianCalendar.HOUR,-30); 
		Integer parkId = null;
		try
		{
			// The park id comes from the device's Park ancestor in the PARK tree.
			parkId = Integer.valueOf(m_treeManagerConnection.getAncestor("PARK", device, Park.class).getId());
			m_remoteConfigService.removeOldConfigurationsForPark(parkId, Arrays.asList(device.getUniqueDeviceId()), TimeZoneConfig.class);
 	        FileStoreConnection cnx = ((RemoteConfigService) (m_remoteConfigService.getServiceRef().getService())).getFileStoreCnx();
	        
    	    // Fetches the definition file named like the version, ignoring case.
    	    FileCapsule timeZoneDefinitions = 
        	     cnx.getFiles(TIME_ZONES_DIR, new IRemoteFileFilter()
        			 {
                         /* (non-Javadoc)
                          * @see 
                          * com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter#accept(com.lordevik.tt.genSrv.Services.FileStore.RemoteFile)
                          */
                         public boolean accept(RemoteFile dirOrFile)
                         {
                             return dirOrFile.getName().equalsIgnoreCase(timeZoneVersion);
                         }
        			 });
    	    if(timeZoneDefinitions != null && !timeZoneDefinitions.isEmpty())
    	    {
	    	    
	    	    /* Generate the configuration for each PnD */
	    	    
		        InputStream timeZoneZip = timeZoneDefinitions.getInputStream(timeZoneVersion);
		    	ZipInputStream zipInputStream = new ZipInputStream(timeZoneZip);
		    	
		    	// Needs an exact entry match "<version>/<zone>", ignoring case and an optional
		    	// leading slash.
		    	Pattern versionPattern = Pattern.compile("/?" + timeZoneVersion + "/" + timeZoneName, Pattern.CASE_INSENSITIVE);

		    	boolean found = false;
		    	ZipEntry entry;
		    	// The loop stops with the stream positioned on the matching entry, which is what
		    	// is passed on.
		    	while (!found && (entry = zipInputStream.getNextEntry()) != null)
		    	{
		        	String entryName = entry.getName();
		        	Matcher m = versionPattern.matcher(entryName);
		        	found = m.matches();
		    	}
		    	
		    	if(found)
		    	{
		    	    // A zone name missing from the archive queues nothing and logs nothing.
		    	    generateTimeZoneConfigurationForPnDs(timeZoneVersion, parkId, calendar, zipInputStream, timeZoneName, Arrays.asList(new Member[]{device}));
		    	}
    	    }
		    else
		    {
		         debug("[TIMEZONE] : The timezone of the park not exist recharge timezone  " + timeZoneVersion + " for parkId " + parkId,Log.EXCEPTION,this);
		    }
		}
		catch(Exception ex)
		{
			logEvent(ex);
		}
		
	}
        

    /**
     * @param timeZoneVersion
     * @param parkId
     * @param calendar
     * @param inputStream
     * @param timeZoneName
     * @param members
     */
    private void generateTimeZoneConfigurationForPnDs(
                                                      String timeZoneVersion,
                                                      Integer parkId,
                                                      Calendar calendar,
                                                      InputStream inputStream,
                                                      String timeZoneName,
                                                      List<Member> members)
    {
        // Wraps one zone definition in a prepared configuration for the park, reusing a saved one
        // with the same parameter type and label if it exists, and queues it for the given
        // members. Errors are only logged.
        try 
        {
            // The subset carries the given time and the same instant converted to server constant
            // time for the park.
            ConfigSubSet configSubset = new ConfigSubSet(calendar.getTime(), new Timestamp(
                    TimeShiftContext.toServerConstantTime(calendar.getTime().getTime(), parkId)));
            configSubset.setServerTime(true);

            ISimpleConfig simpleConf = null;
            PreparedConfig config = createConfig(inputStream, timeZoneName, timeZoneVersion, parkId) ;
              
            // Saved configurations are looked up for the element id, which createConfig sets to
            // the park id.
            List<ISimpleConfig> res = m_remoteConfigService.getSavedPreparedSimpleConfigs(config.getElementId());
            
            if (res != null) 
            {
                for (ISimpleConfig sconf : res)
                {
                    if (   sconf != null 
                        && sconf.getParamType().getParamTypeId().intValue() == config.getParamType().getParamTypeId().intValue()
                        && config.getLabel().equals(sconf.getLabel()))
                    {
                        simpleConf = sconf;
                        break;
                    }
                }
            }
            
            // Without a match the prepared configuration is saved, so later calls for the same
            // zone and version can reuse it.
            if (simpleConf == null) 
            {
                simpleConf = m_remoteConfigService.savePreparedConfig(config);
            }
            configSubset.addConfig(simpleConf);
            // The subset is saved and queued for all given members in one call.
            m_remoteConfigService.saveAndQueueConfigSubSet(members, configSubset, true);
        }  
        catch (Exception ex)
        {
            logEvent(ex);
        }
    }


    /**
     * @param timeZoneVersion
     * @param parkDevices
     * @throws Exception
     */
    private void checkTimeZoneVersionDifferencesBetweenParkAndDevices(
                                                                      String timeZoneVersion,
                                                                      List<Device> parkDevices)
            throws Exception
    {
        // The flags are set only on the objects returned by getAttributes; an empty or null target
        // version marks every device as different.
        for (Device device : parkDevices) {
            F6StatusDeviceParamAttr statusDeviceParamAttr = (F6StatusDeviceParamAttr) getAttributes(device, F6StatusDeviceParamAttr.class.toString(), null);               

            if ( timeZoneVersion != null 
            	&& ! timeZoneVersion.isEmpty() 
            	&& timeZoneVersion.equals(statusDeviceParamAttr.getTimeZoneVersion())){
            	statusDeviceParamAttr.setDifferentParkTimeZoneVersion(false);
            }
            else{
            	statusDeviceParamAttr.setDifferentParkTimeZoneVersion(true);
            }
        }
    }
    

    /**
     * @param parkId
     * @param timeZoneId
     * @throws Exception
     * @throws RemoteException
     */
    private void checkTimeZoneNameDifferencesBetweenParkAndDevices(Integer parkId, String timeZoneId)
            throws Exception, RemoteException
    {
        // Covers every Device of the park, not only F7 devices; an empty or null zone id marks
        // them all as different.
        List<Device> memberDevices = getDevices(parkId);
        for (Device device : memberDevices) {
            F6StatusDeviceParamAttr statusDeviceParamAttr = (F6StatusDeviceParamAttr) getAttributes(device, F6StatusDeviceParamAttr.class.toString(), null);               
            
            if ( timeZoneId != null && ! timeZoneId.isEmpty() && timeZoneId.equals(statusDeviceParamAttr.getTimeZone())){
            	statusDeviceParamAttr.setDifferentParkTimeZoneName(false);
            }
            else{
            	statusDeviceParamAttr.setDifferentParkTimeZoneName(true);
            }
            
        }
    }
    
    private List<Device> getDevices(Integer parkId) throws Exception
    {
        // The park comes from the park finder's id map; turning accept-all off restricts the list
        // to that park.
        ParkFdp parkFdp = new ParkFdp();
        parkFdp.addParkID((Park) m_parkFinder.getMemberId2ParkMap().get(parkId));
        parkFdp.setAcceptAll(false);
        return m_treeManagerConnection.getMemberList(parkFdp, m_strTreeId, Device.class);
    }

    /**
     * @param inputStream
     * @param timeZone
     * @param timeZoneVersion
     * @param parkId
     * @return
     * @throws IOException
     * @throws AbortedRequestException
     * @throws FailedRequestException
     */
    private PreparedConfig createConfig(InputStream inputStream, String timeZone, String timeZoneVersion, Integer parkId) throws IOException, AbortedRequestException, FailedRequestException
    {
        /* Create file capsule */
        FileCapsule fc = createFileCapsuleFromInputStream(inputStream, timeZone);
        // Parameter type 68 is requested from the remote config service; state 1 and the park id
        // as element id are set as given.
        TimeZoneConfig config = new TimeZoneConfig(fc, timeZone, timeZoneVersion);
        config.setState(1);
        config.setElementId(parkId);
        config.setParamType(m_remoteConfigService.getParamType(68));
        return config;
    }

    /**
     * @param inputStream
     * @param timeZone
     * @return
     * @throws IOException
     * @throws FileNotFoundException
     */
    private FileCapsule createFileCapsuleFromInputStream(InputStream inputStream, String timeZone) throws IOException,
            FileNotFoundException
    {
        // Copies the stream in 1024-byte blocks into a temporary file, adds that file to a new
        // capsule under the zone name and then deletes it. For a zip stream positioned on an
        // entry, read returns -1 at the end of that entry, so only that entry is copied.
        FileCapsule fc = new BasicFileCapsule(null);
        File tmpFile = File.createTempFile("timeZone", ".tz");
        FileOutputStream fos = new FileOutputStream(tmpFile);
        byte[] buff = new byte[1024];
        int len;
        while((len=inputStream.read(buff)) > 0){
            fos.write(buff, 0, len);
        }
        fos.close();
        fc.addFile(tmpFile, timeZone);
        tmpFile.delete();
        return fc;
    }
    
    /**
     * Compares ignoring case; an empty array gives false.
     */
    private static Boolean isTimeZoneVersionKnown(String[] versions, String timeZoneVersion)
	{
        for (String v : versions)
		{
			if (v.equalsIgnoreCase(timeZoneVersion))
			{
                return true;
            }
		}
        return false;
    }
    
    /**
     * Returns null for an empty array; otherwise the version that no other one exceeds according
     * to compareTimeZoneVersions.
     */
    private static String maxVersion(String[] versions) throws BadTimeZoneVersionException 
    {
        String maxVersion = null;
        for (String v : versions)
		{
            if (maxVersion == null || TimeShiftParamPanel.compareTimeZoneVersions(maxVersion, v) < 0)
			{
                maxVersion = v;
            }
		}
        return maxVersion;
    }
    
    /**
     * Initialise une transaction on va appeler cette fonction lorsque l'on
     * doit faire un update de base.
     */
    private Transaction initialize(
        String function,
        Transaction transaction) throws SQLException {
        // Opens a transaction only on first need; later calls with it return the same one, so
        // every statement of a method shares one commit.
        if (null == transaction) {
            debug("initialize transaction in method " + function,  Log.DEBUG, this);
            transaction = getDb().getTransaction();
            transaction.initTransaction();
        }        
        return transaction;
    }
    
    private void rollback(
        String function,
        Exception exception,
        Transaction transaction) 
    {
        // Always logs the original error; a null transaction means nothing was written yet, so
        // only the log happens.
        logEvent(exception);
        debug(exception, Log.EXCEPTION, this);
        debug("rollback transaction in method " + function,  Log.DEBUG, this);
        
        try 
        {
            if (null != transaction) {
                    transaction.rollback();
            }
        }
        catch (SQLException ex) 
        {
            // A failed rollback is logged but not thrown, so the caller's original handling
            // continues.
            debug(ex, Log.EXCEPTION, this);
            debug(function + ": rollback failed due to " + ex.getMessage(),  Log.DEBUG, this);
        }
    }
    
    
    private void initBlackListDebug(PropertyReader propertyReader)
    {
        // The black list log gets its own dispatcher with a file sink configured from the
        // blackList section; if the sink fails to initialise, the error is logged and the sink is
        // still added.
        m_blackListDebug = new DebugDispatcher();
        FileDebugSink fileDebugSink = new FileDebugSink();
        
        try
        {
            fileDebugSink.init(propertyReader);
        }
        catch (Exception e1)
        {
            debug("Exception initializing debug for black list",Log.EXCEPTION,this);
            debug(e1,Log.EXCEPTION,this);
        }
        
        m_blackListDebug.addSink(fileDebugSink);
    }

    /**
     * Devices outside any park are skipped; the second form joins the caller's transaction.
     */
    public void addCardTypeIfNecessary(Integer cardType, Device device) throws Exception
    {
        Park park = m_parkFinder.getParkOfDevice(device);
        if(park!=null)
        {
            m_collectInfoProvider.addCardTypeIfNecessary(cardType, park.getId());
        }
    }
    
    public void addCardTypeIfNecessary(Integer cardType, Device device, Transaction trs) throws Exception
    {
        Park park = m_parkFinder.getParkOfDevice(device);
        if(park!=null)
        {
            m_collectInfoProvider.addCardTypeIfNecessary(cardType, park.getId(),trs);
        }
    }
    
    /**
     * Records the product name for the device's park when it is missing; nothing happens for a
     * device without a park.
     */
    public void addProductNameIfNecessary(Product product, Device device, Transaction trs) throws Exception
    {
        Park park = m_parkFinder.getParkOfDevice(device);
        if (park != null)
        {
            m_collectInfoProvider.dbInsertProductNameIfNecessary(product, park.getId()
                    .toString(), trs);
        }
    }

    
    public Map<String,Integer> getNsquareCardNames()
    {
        return m_collectInfoProvider.getNsquareCardNames();
    }
    
    
    
    public Map<Integer,String> getNsquareCardTypes()
    {
        return m_collectInfoProvider.getNsquareCardTypes();
    }
    
    /**
     * Delegates to the device, which receives this service to look up what it needs.
     */
    public Boolean isTBased(Device device) throws Exception
    {
        return device.isTBased(this);
    }

    /**
     * Stores the ORF version a device reports and recomputes its park's version as the lowest
     * non-empty version among the park's devices. The device write is rolled back and rethrown on
     * error.
     */
    public void saveORFVersion(ORFDicoVersion orfVersion) throws Exception  
    {
        DefaultParkMember member = (DefaultParkMember) m_treeManagerConnection.getMember("PARK", orfVersion.getDeviceId());
        Park associatedPark = (Park) m_treeManagerConnection.getAncestor("PARK", member, Park.class);
        Integer parkId = Integer.valueOf(associatedPark.getId());
        GenericDeviceParamAttrFactory genericAttrFactory = (GenericDeviceParamAttrFactory) m_hmFactoryCache.get(GenericDeviceParamAttr.class.toString());
        GenericDeviceParamAttr attGen = (GenericDeviceParamAttr) genericAttrFactory.getAttributes(member.getUniqueDeviceId());
        // The device attribute is written, cached and announced only when the reported version
        // differs.
        if ( ! orfVersion.getVersion().equals(attGen.getOrfVersion()) )
        {
            /* The ORF version reported by the device has changed and needs to be updated */
            final String function = "saveORFVersion";
            
            Transaction transaction = null;
            try 
            {
                attGen.setOrfVersion(orfVersion.getVersion());
                String update = genericAttrFactory.buildUpdateQuery(m_qb, member.getUniqueDeviceId(), attGen);                
                transaction = initialize(function, transaction);
                transaction.doUpdate(update);
                transaction.commit();                
                genericAttrFactory.updateCache(member.getUniqueDeviceId(), attGen);
                fireEvent(new GenericDeviceParamAttrEvent(member, attGen));
                
            }
            catch (Exception ex)
            {
                rollback(function, ex, transaction);
                throw ex;
            } 
            finally 
            {
                if (transaction != null) 
                {
                    transaction.close();
                }
            }
        }
        
        /* Update the park version */
        String oldVersion = m_parkIdORFVersionMap.get(parkId);
        // Versions are compared as strings. Example: a report of "2.1" with other devices at "1.9"
        // and "" gives "1.9". An empty report is replaced by the first non-empty device version
        // found.
        String oldestDeviceVersion = orfVersion.getVersion();
        for (Device device : getDevices(parkId)) {
            String deviceVersion = ((GenericDeviceParamAttr) genericAttrFactory.getAttributes(device.getUniqueDeviceId())).getOrfVersion();
            if (deviceVersion != null && ! deviceVersion.isEmpty()
            && (oldestDeviceVersion.isEmpty() || deviceVersion.compareTo(oldestDeviceVersion) < 0)) {
                /* We found a lower version */
                oldestDeviceVersion = deviceVersion;
            }
        }
        // The park version is written only when it differs from the known one.
        if (oldestDeviceVersion != null && ! oldestDeviceVersion.equals(oldVersion)) {
            storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.ORF_VERSION, oldestDeviceVersion);
            m_parkIdORFVersionMap.put(parkId, oldestDeviceVersion);
        }

    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager#getORFVersion(java.lang.Integer)
     */
    public String getORFVersion(Integer parkId)
    {
        // Absent versions are returned as "".
        String version = m_parkIdORFVersionMap.get(parkId);
        if(version == null) return "";
        else return version;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager#isORFVersionCoherent(java.lang.String, java.lang.Integer, com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId)
     */
    public Boolean isORFVersionCoherent(String version, Integer parkId, PkgDeviceId deviceId) throws Exception
    {
        // True only when the given version equals the park's and the device's stored version also
        // equals the park's. Example: park "2.1", argument "2.1" and device "2.0" gives false.
        String parkOrfVersion = getORFVersion(parkId);
        if(!version.equals(parkOrfVersion))
        {
            return false;
        }
        else
        {
            Member member = m_treeManagerConnection.getMember("PARK", deviceId);
            GenericDeviceParamAttrFactory genericAttrFactory = (GenericDeviceParamAttrFactory) m_hmFactoryCache.get(GenericDeviceParamAttr.class.toString());
            String deviceOrfVersion = ((GenericDeviceParamAttr) genericAttrFactory.getAttributes(((DefaultParkMember) member).getUniqueDeviceId())).getOrfVersion();
            return parkOrfVersion.equals(deviceOrfVersion);
        }
    }

    /**
     * Sets the bank card option on each device. Every device uses its own transaction, so one
     * failure does not stop the others, and devices already in the requested state are skipped.
     */
    public void setBankCardOption(List<Device> devices, boolean activated)
	{
        final String function = "setBankCardOption";
        for (Device device : devices) 
        {
            
            Transaction transac = null;
			try {
				F6StatusDeviceParamAttrFactory factory = (F6StatusDeviceParamAttrFactory) m_hmFactoryCache
						.get(F6StatusDeviceParamAttr.class.toString());
				F6StatusDeviceParamAttr statusDeviceParamAttr = (F6StatusDeviceParamAttr) getAttributes(
						device.getUniqueDeviceId(),
						F6StatusDeviceParamAttr.class.toString(), null);
				if (statusDeviceParamAttr.getBankCardOption().booleanValue() != activated)
				{
					statusDeviceParamAttr.setBankCardOption(activated);
					// The reception date is refreshed on a real change.
					statusDeviceParamAttr.setReceivedStatusDate( new Timestamp(new Date().getTime()));
					String update = factory.buildUpdateQuery(m_qb, device
							.getUniqueDeviceId(), statusDeviceParamAttr);
					transac = initialize(function, transac);
					transac.doUpdate(update);
                    transac.commit();
					factory.updateCache(device.getUniqueDeviceId(),
							statusDeviceParamAttr);
					fireEvent(new F6StatusDeviceParamAttrEvent(device,
							statusDeviceParamAttr));
				}
			} catch (Exception ex)
			{
				rollback(function, ex, transac);
			} finally
			{
				if (transac != null) transac.close();
			}
		}
	}

	/**
	 * Marks a device as connected only when it is cached as offline; writes, caches and announces
	 * the change. Only SQL errors are caught here.
	 */
	public void setDeviceConnected(Device device)
	{
		final String function = "setDeviceConnected";

		// on force l'etat à connecté pour le device en question
		MixParamAttrFactory mf = (MixParamAttrFactory) m_hmFactoryCache
				.get(MixParamAttr.class.toString());
		
		MixParamAttr attMix = (MixParamAttr) mf.getAttributes(device
				.getUniqueDeviceId());
		
		if (!attMix.getConnectionState())
		{
			attMix.setConnectionState(Boolean.TRUE);
			String mixUpdate = mf.buildUpdateQuery(m_qb, device
					.getUniqueDeviceId(), attMix);
			Transaction transac = null;
			try
			{
				transac = initialize(function, transac);
				transac.doUpdate(mixUpdate);
				transac.commit();
				// update du cache MixParamAttr
				mf.updateCache(device.getUniqueDeviceId(), attMix);
				fireEvent(new MixParamAttrEvent(device, attMix));
			} catch (SQLException e)
			{
				rollback(function,e, transac);
			} finally
			{
				if (transac != null) transac.close();
			}

		}
	}

    /**
     * A park without a value gets 0 retries.
     */
    public Integer getNumberOfRetriesForParentPark(Integer parkId)
    {
       Integer retries =  m_parkIdMaxConfigSendRetries.get(parkId);
       return retries==null?0:retries.intValue();
    }
     /**
      * The map is updated before the database write.
      */
     public void setNumberOfRetriesForPark(Integer parkId, Integer maxResend) throws Exception 
     {
         m_parkIdMaxConfigSendRetries.put(parkId, maxResend);
         storeGeneralities(parkId, PKF_AM_GENERAL_PARK_PREFS.MAX_CONFIG_RESEND, maxResend);
     }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager#updateMemberAttributes(com.lordevik.tt.genSrv.Services.TreeManager.Member, java.util.List, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)
     */
    public List<IAttributes> updateMemberAttributes(Member m,
            List<String> attrClasses, CallbackId callbackId) throws OldDataException
    {
        // Like addMemberAttributes, except that each failed insert, for example on an existing
        // row, is ignored so the remaining inserts still run.
        final String function = "updateMemberAttributes";
        
        if (m_dispatcher.isOldObject(callbackId, m))
        {
        	throw new OldDataException("Old event",this);
        }
        
        Transaction transac = null;
		try 
		{
			for (String attrClass : attrClasses) 
			{
				IAttrFactory f = m_hmFactoryCache.get(attrClass);
				if (f != null) 
				{
					String insert = f.buildInsertMemberQuery(m_qb, m);
					transac = initialize(function, transac);
					try {
					    transac.doUpdate(insert);
					}catch(Exception ex1) {
					    
					} 
				}
			}
            if (transac != null) {
                transac.commit();
            }
		} catch (Exception ex) {
		    rollback(function, ex, transac);
		} 
        finally 
        {
            if (transac != null) 
            {
                transac.close();
            }
        }
		return getAttributes(m, attrClasses, null);
    }
    

    /**
     * Raises an internal alarm with the current time; any failure is logged and printed, never
     * thrown.
     */
    public void insertAlarm(Integer deviceUniqueId, int eventTypeCode) 
    {
        try 
        {
            m_alarmServer.insertInternalAlarm(deviceUniqueId, eventTypeCode, null, 0, new Timestamp(System.currentTimeMillis()));
            debug("Envoi alarme : " + eventTypeCode + " sur horodateur : " + deviceUniqueId);                
        } 
        catch (Exception e) 
        {
            debug("Probleme pour envoyer alarme : " + eventTypeCode + " sur horodateur : " + deviceUniqueId);
            e.printStackTrace();
        }        
    }

    

    /**
     * Stores the SIM card number a device reports. Values that are not alphanumeric, are empty or
     * are longer than 30 characters are stored as "", and an invalid stored value forces a
     * rewrite.
     */
    public void updateDeviceSIMCardNumber(PkgDeviceId deviceId,
            String newSimCardNum)
    {
        
        // A null report is ignored.
        if( newSimCardNum == null)
        	return;
		
        final String function = "updateDeviceSIMCardNumber";
        
        Transaction transac = null;
        try 
        {
	        DefaultParkMember member = getMember(deviceId);
	
	        F6StatusDeviceParamAttr statusDeviceParamAttr =
	            (F6StatusDeviceParamAttr)
	            getAttributes(member,
	                        F6StatusDeviceParamAttr.class.toString(),
	                        null);
        	String currentSimCardNum = statusDeviceParamAttr.getCurrentSimCardNumber();
        	
        	// A null stored number counts as a change, because equals against null is false.
        	boolean toUpdate = simCardNumberChanged(newSimCardNum,
												currentSimCardNum);
        	//check format simcard number reporte par stack
        	if (!isAlphanum(newSimCardNum, 30)) 
        	{
					// The invalid report is replaced by an empty string and still written.
					newSimCardNum = "";
					 toUpdate=true;
			}
			
			// An empty stored number is invalid too, so while the stored value stays empty every
			// report triggers a write.
			if (!isAlphanum(currentSimCardNum, 30)) 
            {
					currentSimCardNum = "";
					 toUpdate=true;
			}
			if (toUpdate) 
            {
                
				statusDeviceParamAttr.setCurrentSimCardNumber(newSimCardNum);
				statusDeviceParamAttr.setReceivedStatusDate(new Timestamp(new Date().getTime()));
				
				F6StatusDeviceParamAttrFactory factory = (F6StatusDeviceParamAttrFactory) m_hmFactoryCache.get(F6StatusDeviceParamAttr.class.toString());
				String update = factory.buildUpdateQuery(m_qb, member
						.getUniqueDeviceId(), statusDeviceParamAttr);

				transac = initialize(function, transac);
				transac.doUpdate(update);
				transac.commit();
				factory.updateCache(member.getUniqueDeviceId(),
						statusDeviceParamAttr);
				fireEvent(new F6StatusDeviceParamAttrEvent(member,
						statusDeviceParamAttr));
			}
		} catch (Exception ex) 
        {
                rollback(function, ex, transac);
        } 
        finally 
        {
                if (transac != null)
                        transac.close();
        }
    }
   
    
    
	private boolean simCardNumberChanged(String newSimCardNum,
			String currentSimCardNum) 
    {
		// The new number must not be null; the caller checks this first.
		return (!newSimCardNum.equals(currentSimCardNum));
	}
		
    public static boolean isAlphanum(String str,int sizeMax){    
    	 
        // Null, empty or over-long strings fail: for example a 31-character value with a limit of
        // 30.
        if( str == null || str.length() == 0 || str.length()>sizeMax){
           return false;
        }
        char[] initStr = str.toCharArray();
         
        // binarySearch expects this array to be sorted ascending; any character not found in it
        // makes the string fail.
        char[] m_allowedChars = SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES;
        
        for (int initIndex = 0; initIndex < initStr.length; initIndex++)
        {
           if (Arrays.binarySearch(m_allowedChars, initStr[initIndex]) < 0)
              return false;
        }
        return true;
    }

}
