/*
 * Receives financial data from parking devices: collects, transactions, sales, hopper operations,
 * charge-end sales and T-based files. It also answers client queries for collect lists, totals,
 * transaction details and synchronisation indexes. pkfServiceInit opens one database connection
 * for writes and one for selects, connects the tree manager, attribute manager, purge, alarm and
 * park exporter services, builds five disk spoolers and reads configuration. start then launches
 * four static insertion threads and replays spooled entries into them. Index methods compare the
 * counters a device reports with the maximum ids stored for it, and raise alarm 276 and mark the
 * device desynchronized on any mismatch. shutdown interrupts and joins the threads, spools the
 * T-based file state and then releases connections and spoolers.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnectionAdapter;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnectionListener;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.TbasedTransactionsDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.FileDebugSink;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TransactionsNbAndDuration;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFilter;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.TBPaymentTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Components.filters.OrFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;
import com.lordevik.tt.genSrv.Components.spool.SpoolEntry;
import com.lordevik.tt.genSrv.Components.spool.SpoolProcessor;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter;
import com.lordevik.tt.genSrv.Services.Purge.PurgeConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.TvmDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.WhooshDevice;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectStatusConstants;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CumulatedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACBanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACCardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACCoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBAChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBHopperOperationList;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBKey;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBMCB;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBPaymentTypeThresholdValues;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTBasedBatch;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTBasedCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTransactionBatch;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.EVIChargeEndSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.HopperOperation;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.NSQUARECollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PaymentTypeThresholdValues;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.Services.financial.externalSAOProviders.ExternalSAOProvidersManager;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.EVIChargeEndSaleList;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.HopperOperationsList;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.NSQUARESales;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAllStatuses;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForFileAck;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileStatus;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexesByPnD;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNSQUARECollection;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexesAll;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedPnDFilesStatuses;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRemoveFile;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import javax.management.NotCompliantMBeanException;

/**
 * <p> Description : FinancialServer is used for insert the different collects and transactions.</p>
 *
 */
public class FinancialServer extends PkfRemoteService implements IFinancialServer
{
	private static final long serialVersionUID = -9140661901542265264L;
	/**
	 * Passed to the event dispatcher and used as the level of every line written to the two file
	 * debug sinks.
	 */
	public static final long DEBUG_LEVEL = 1L;
	/**
	 * Thread priority given to each of the four insertion tasks in startTasks; 10 is the highest
	 * priority a Java thread accepts.
	 */
	public static final int MAX_PRIORITY = 10;
	/**
	 * The four task fields are static, so every instance of the service shares them; start
	 * launches the tasks only while m_taskTransactions is still null.
	 */
	private static TaskInsertCumulatedCollect m_taskCumulatedCollect = null;
	/**
	 * Each task is paired with its own spooler (set in startTasks) and that spooler is replayed
	 * into it at startup.
	 */
	private Spooler m_spoolerCumulatedCollect;
	private static TaskInsertCollect m_taskCollect = null;
	private Spooler m_spoolerCollect;
	private static TaskInsertTransaction m_taskTransactions = null;
	private Spooler m_spoolerTransaction;
	private static TaskInsertTBasedFile m_taskTBasedFile = null;
	private Spooler m_spoolerTBasedFile;
	/**
	 * Holds unique device ids whose T-based index row is being created and computed in
	 * buildIndexes; every access synchronizes on the list itself.
	 */
	private ArrayList<Integer> m_calIndex = new ArrayList<>(); // devices whose indexes are being computed
	/**
	 * Unique device ids with a synchronizeNSQUARE call in progress; a second call for the same
	 * device is refused while its id is present.
	 */
	private ArrayList<Integer> m_synchronizingDevicesList = new ArrayList<>(); // devices currently being synchronized
	/**
	 * Property keys for the page sizes and the T-based queue limit; pkfServiceInit reads them with
	 * defaults of 1000, 1000 and 10000.
	 */
	private static final String NUMBER_OF_COLLECT_BY_PAGES = "numberOfCollectByPages";
	private static final String NUMBER_OF_TRANSACTION_BY_PAGES = "numberOfTransactionByPages";
	private static final String MAX_FILES_TO_PROCESS = "maxNumberOfTBasedFilesToProcess";
	public static final int BAD_CARD_TYPE_0x05 = 0x05;
	/**
	 * Park ids parsed from the CardType5ReplacedBy0x75ForParks property, or set to a single id
	 * through setParcs_0x75.
	 */
	private ArrayList<Integer> m_parcs_0x75;
	public static final int CARD_TYPE_CLESS_0x75 = 0x75;
	private static final String IDINI_CARDTYPE_0x05_0x75 = "CardType5ReplacedBy0x75ForParks";
	/**
	 * Park ids parsed from the CardType5ReplacedBy0x76ForItalianParks property, or set to a single
	 * id through setParcs_0x76.
	 */
	private ArrayList<Integer> m_parcs_0x76;
	public static final int CARD_TYPE_CLESS_ITALIAN_0x76 = 0x76;
    private static final String IDINI_CARDTYPE_0x05_0x76 = "CardType5ReplacedBy0x76ForItalianParks";
    public static final String IDINI_TREEID = "tree.id";
    private TreeManagerConnection m_treeMng;
	/**
	 * Shared by all instances; getClientId increments it and wraps it to 0 after
	 * Integer.MAX_VALUE.
	 */
	private static int clientLastId = 0; //last number to give at the most recent connected client
	/**
	 * Written by the listeners of both database connections, so it reflects whichever connection
	 * reported last.
	 */
	private boolean dbOK = false;
	private IAttributeManager m_attributeMng;
	/**
	 * Tree id read from the tree.id property and passed to every getMember lookup in the getDevice
	 * methods.
	 */
	private String m_instanceTreeName = "";
	/**
	 * Keyed by result summary; getResultCollection removes an entry when it reads it, so each
	 * summary is served at most once.
	 */
	private final HashMap<IResultSummary, CollectionContainer<?>> m_resultSummaries = new HashMap<>();
	private ConnectionListener m_connectionlistener;
	/**
	 * General spooler from the "spooler" property section; unspoolForTaskAtStart sorts its entries
	 * by key class into the task queues.
	 */
	private Spooler m_spooler;
	private int m_collectPageSize;
	private int m_transactionPageSize;
	private int m_maximumNbOfTbasedFilesToProcess;
	/**
	 * Either "All", which accepts every F6 object, or a comma-separated list of park codes checked
	 * in acceptObj.
	 */
	private String m_listOfParkCodeManaged = "";
	/**
	 * Created on first use by acceptObj or getParkFinder from the tree manager connection.
	 */
	private ParkFinder m_pf = null;
	/**
	 * Write connection returned by getDb; inserts, updates and transactions obtained with this
	 * service as context go through it.
	 */
	private ObservableConnection m_financialDbConnection = null;
	/**
	 * Select connection returned by getDbForRequest and reached through m_contextForSelect, so
	 * list and total queries do not use the write connection.
	 */
	private ObservableConnection m_financialDbConnectionForSelect = null;
	private HostContext m_contextForSelect = null;
	/**
	 * Created on first use by getDispatcher.
	 */
	private RemoteEventDispatcher m_dispatcher;
	private AlarmServerConnection m_alarmServerConnection = null;
	private IParkObjectExporter m_parkExporter = null;
	/**
	 * Both sinks are null until pkfServiceInit creates them, and the two log methods drop messages
	 * while they are null.
	 */
	private FileDebugSink m_exceptionFinancialDebugSink;
	private FileDebugSink m_truncateDataDebugSink;
    private static final String IDINI_TRUNCATE_DATA_LOG = "truncateData";
	private static final String IDINI_EXCEPTION_FINANCIAL_LOG = "exceptionFinancial";
	/**
	 * Device and product names read from the SSS_DEVICES and SSS_PRODUCTS properties; the timer
	 * rebuilds them every hour.
	 */
	private ArrayList<String> m_devicesToSendToSSS;
	private static final String IDINI_DEVICE_SEND_SSS = "SSS_DEVICES";
	private ArrayList<String> m_productsToSendToSSS;
	private static final String IDINI_PRODUCT_SEND_SSS = "SSS_PRODUCTS";
	/**
	 * Value of SSS_STORE_NON_VALID_TRANSACTIONS, reread on each run of
	 * createListProductsToSendSSS.
	 */
	private Boolean m_isSendNonValidTrToSSS;
	private static final String IDINI_NON_VALID_TR_SSS = "SSS_STORE_NON_VALID_TRANSACTIONS";
    /**
     * Daemon timer created by scheduleReadParamForSSS; it reruns both SSS list builders.
     */
    private Timer m_timerReadPramForSSS;
    
	/**
	 * Constructor
	 * @throws RemoteException
	 */
	public FinancialServer() throws RemoteException
	{
		super();
	}
	
	/**
	 * send event
	 * @param event
	 */
	@Override
	public void fireEvent(DispatchableEvent<? extends DispatchableEventListener> event)
	{
		// Forwards the event to the dispatcher, creating the dispatcher on first use.
		this.getDispatcher().dispatchEvent(event);
	}
	
	/**
	 * get the dispatcher proxy
	 */
	@Override
	public IRemoteEventDispatcherProxy getDispatcherProxy() throws java.rmi.RemoteException
	{
		// Remote clients register through this proxy to receive the events sent by fireEvent.
		return this.getDispatcher().getProxy();
	}
	
	/**
	 * get the dispatcher
	 * @return
	 */
	private RemoteEventDispatcher getDispatcher()
	{
		// The dispatcher is built on first call with this service and DEBUG_LEVEL, and later calls
		// reuse it.
		if (this.m_dispatcher == null)
		{
			this.m_dispatcher = new RemoteEventDispatcher(this, DEBUG_LEVEL);
		}
		return this.m_dispatcher;
	}
	
	/**
	 * init of the service (connection to server, treemanager and alarm client, MBeans, spooler...)
	 */
	@Override
	protected void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException 
	{
        // The first block only builds the two database connections and the select context. A
        // NullPointerException is wrapped without logging, any other exception is logged first,
        // and both wrappers keep the original stack trace.
        try 
        {
        	// The listener sets dbOK true on connection or transaction connection and false on
        	// disconnection.
        	m_financialDbConnection = new ObservableConnection(this.getPropertyReader().getDefaultReader(), 
            		new ObservableConnectionListener()
            		{
						@Override
						public void connected(ObservableConnection connection)
						{
							setDbOK(true);
						}
            			
            			@Override
            			public void connected(Transaction transaction)
            			{
            				setDbOK(true);
            			}
            			
						@Override
						public void disconnected(ObservableConnection connection)
						{
							setDbOK(false);
						}
            		});
        	
        	// The second connection is built from the same default property reader and updates the
        	// same dbOK flag, so dbOK does not tell the two connections apart.
        	m_financialDbConnectionForSelect = new ObservableConnection(this.getPropertyReader().getDefaultReader(), 
            		new ObservableConnectionListener()
            		{
						@Override
						public void connected(ObservableConnection connection)
						{
							setDbOK(true);
						}
            			
            			@Override
            			public void connected(Transaction transaction)
            			{
            				setDbOK(true);
            			}
            			
						@Override
						public void disconnected(ObservableConnection connection)
						{
							setDbOK(false);
						}
            		});
        	
        	// HostContextDelegate overrides only getDb, so loads that receive m_contextForSelect
        	// read through the select connection while every other context call goes to this
        	// service.
        	m_contextForSelect = new HostContextDelegate(this)
        	{
				@Override
				public ObservableConnection getDb()
				{
					return FinancialServer.this.getDbForRequest();
				}
        	};
        }
        catch(NullPointerException e) 
        {
            // Initialisation stops here; the caller receives the wrapped exception with the stack
            // of the original one.
            ServiceInitialisationException sie = new ServiceInitialisationException("FinancialServer", e); //$NON-NLS-1$
            sie.setStackTrace(e.getStackTrace());
            throw sie;
        }
        catch(Exception e)
        {
            this.debug(e.getMessage(), Log.EXCEPTION, this);
            this.debug(e, Log.EXCEPTION, this);
            ServiceInitialisationException sie = new ServiceInitialisationException("FinancialServer", e); //$NON-NLS-1$
            sie.setStackTrace(e.getStackTrace());
            throw sie;
        }
        
        // Any failure in this second block is logged and rethrown as
        // ServiceInitialisationException with the local service id.
        try
        {
        	PropertyReader pr = this.getPropertyReader();
    		
    		 //get the ID of the tree manager
            this.m_instanceTreeName = pr.getAsString(IDINI_TREEID);
            // The tree id has no default, so a missing tree.id property throws and aborts
            // initialisation through the outer catch.
            this.debug(" Tree Id read from ini file: " + this.m_instanceTreeName);
        	
    		// Three connected callbacks below call notifyServiceConnectionEstablished: the tree
    		// manager, purge and alarm server connections.
    		this.setServiceConnectionToEstablished(3);
            // The tree manager connection is kept in m_treeMng and used by every getDevice call
            // and by the ParkFinder.
            this.m_treeMng = new TreeManagerConnection(new ServiceConnectionAdapter()
			{
				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId)
				{
					notifyServiceConnectionEstablished(src);
				}
			});
            
    		// Blocks until the attribute manager proxy is available; card types, product names,
    		// park currency and attributes are all delegated to it.
    		this.m_attributeMng = ProxyServiceConnection.waitForConnection(IAttributeManager.class);
    		
            //let the purge service init himself 
            try
            {
            	// Captured as a final local so the anonymous listener can pass the service to
            	// PurgerInit.
            	final FinancialServer server = this;
            	// PurgerInit runs only after the purge service reports it is connected. A failure
            	// while creating the connection is logged and does not stop initialisation.
            	new PurgeConnection(new ServiceConnectionAdapter()
				{
            		@Override		
					public void connected(ServiceConnectionBase src, String strInstanceId)
					{		
						notifyServiceConnectionEstablished(src);		
						// The outer property reader is passed to the purger together with the
						// connection.
						new PurgerInit((PurgeConnection)src, pr, server);		
					}		
            	});
            }
            catch(Exception e)
            {
            	this.logEvent(e);
            }
            
    		// Alarm connection used by generateAlarm; its reconnected callback does nothing.
    		this.m_alarmServerConnection = new AlarmServerConnection(new ServiceConnectionListener()
    		{
				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) 
				{
					notifyServiceConnectionEstablished(src);
				}
	
				@Override
				public void reconnected(ServiceConnectionBase src, String strInstanceId)
				{
					//dummy implementation
				}
    		});
    		
    		//db init
    		DBMCB.getInstance().init(this);
    		
    		//get all canonic
            DBKey.getInstance().loadAll(this);
            // Page sizes default to 1000 rows each and the T-based queue limit to 10000 files when
            // the properties are absent.
            this.m_collectPageSize = pr.getAsInteger(NUMBER_OF_COLLECT_BY_PAGES, 1000);
            this.m_transactionPageSize = pr.getAsInteger(NUMBER_OF_TRANSACTION_BY_PAGES, 1000);
            this.m_maximumNbOfTbasedFilesToProcess = pr.getAsInteger(MAX_FILES_TO_PROCESS, 10000);
            
            // The listener's callbacks are empty, so registering it on the write connection has no
            // effect on service state.
            this.m_connectionlistener = new ConnectionListener();
            this.getDb().addConnectionListener(this.m_connectionlistener);

            //spooler init
            try
            {
	            // Five spoolers are built, each from its own property subsection: spooler,
	            // spooler1 to spooler4. A failure in any of them is logged and rethrown, which
	            // aborts initialisation through the outer catch.
	            PropertyReader pr0 = new PropertyReader(pr, "spooler" );
	            SpoolerConfig spoolerConfig = new SpoolerConfig(pr0);
	            this.m_spooler = new Spooler(this, spoolerConfig);
                
                PropertyReader pr1 = new PropertyReader(pr, "spooler1" );
	            SpoolerConfig spoolerConfig1 = new SpoolerConfig(pr1);
	            this.m_spoolerCumulatedCollect = new Spooler(this, spoolerConfig1);
                
                PropertyReader pr2 = new PropertyReader(pr, "spooler2" );
	            SpoolerConfig spoolerConfig2 = new SpoolerConfig(pr2);
	            this.m_spoolerCollect = new Spooler(this, spoolerConfig2);

	            PropertyReader pr3 = new PropertyReader(pr, "spooler3");
	            SpoolerConfig spoolerConfig3 = new SpoolerConfig(pr3);
	            this.m_spoolerTransaction = new Spooler(this,spoolerConfig3);
	            
	            PropertyReader pr4 = new PropertyReader(pr, "spooler4");
	            SpoolerConfig spoolerConfig4 = new SpoolerConfig(pr4);
	            this.m_spoolerTBasedFile = new Spooler(this,spoolerConfig4);
            }
            catch(Exception se)
            {
            	this.debug("cannot instantiate spooler",Log.EXCEPTION,this);
                this.debug(se,Log.EXCEPTION,this);
        		throw se;
            }
            try
            {
            	// Any failure reading the park list, a missing property included, falls back to
            	// "All".
            	this.m_listOfParkCodeManaged = pr.getAsString("ListOfParkCodeManaged");
            	this.debug("Only parks with code in ("+this.m_listOfParkCodeManaged+") will be treated by Neo Financial Service", Log.DEBUG,this);
            }
            catch (Exception se)
            {
            	this.m_listOfParkCodeManaged = "All";
            }
            // The manager is built with this service and the property reader; the reference is not
            // stored.
            new ExternalSAOProvidersManager(this,pr);
            
            // Static setter, so all DBTBasedCollection instances share the attribute manager
            // connection.
            DBTBasedCollection.setAttributeManagerCnx(this.m_attributeMng);
            
            // Blocks until the park exporter proxy is available; startTasks passes it to the
            // T-based file task.
            this.m_parkExporter = ProxyServiceConnection.waitForConnection(IParkObjectExporter.class);
        }
        catch (Exception ex)
        {
        	this.logEvent(ex);
            throw new ServiceInitialisationException(this.getIdLocal(),ex);
        }
        
        //log init
        try
        {
        	// A sink that fails to initialise does not abort startup: the exception is logged,
        	// then a PropertyException naming the key is built, thrown, caught and logged.
        	this.m_exceptionFinancialDebugSink = new FileDebugSink(); 
        	this.m_exceptionFinancialDebugSink.init(new PropertyReader(this.getPropertyReader(), IDINI_EXCEPTION_FINANCIAL_LOG));
        }
        catch(Exception ex)
        {
        	this.logEvent(ex);
		    try
            {
		    	throw new PropertyException(this.getPropertyReader(), IDINI_EXCEPTION_FINANCIAL_LOG, "", "Exception"); 
            }
		    catch (PropertyException | IOException e)
            {
		    	this.logEvent(e);
		    }
        }
        try
        {
        	// Same handling as the exception sink, for the truncateData section.
        	this.m_truncateDataDebugSink = new FileDebugSink(); 
        	this.m_truncateDataDebugSink.init(new PropertyReader(this.getPropertyReader(), IDINI_TRUNCATE_DATA_LOG));
        }
        catch(Exception ex)
        {
        	this.logEvent(ex);
		    try
            {
		    	throw new PropertyException(this.getPropertyReader(), IDINI_TRUNCATE_DATA_LOG, "", "Exception"); 
            }
		    catch (PropertyException | IOException e)
            {
		    	this.logEvent(e);
		    }
        }

        // The lists exist before the two builders run because both builders synchronize on the
        // current list object, and synchronizing on null would throw.
        this.m_devicesToSendToSSS = new ArrayList<>();
        this.m_productsToSendToSSS = new ArrayList<>();
        this.m_isSendNonValidTrToSSS = false;

        this.createListDevicesToSendSSS();
        this.createListProductsToSendSSS();

        try {
            // Any failure scheduling the refresh is printed and ignored; the lists built just
            // above remain in use.
            this.scheduleReadParamForSSS(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Park lists use ";" between items, and each item is one id or a "start-end" range with
        // both ends included. An item with more than one "-" gives three or more tokens and is
        // ignored, and a non-numeric id throws NumberFormatException out of pkfServiceInit.
        m_parcs_0x75 = new ArrayList<>();
        
        String listpark="";

		try {
			// An IOException is printed and leaves the list empty.
			listpark = this.getPropertyReader().getAsString(IDINI_CARDTYPE_0x05_0x75,"");
		} catch (IOException e) {
            e.printStackTrace();
        }

        if (listpark != "") 
        {
        	StringTokenizer globTok = new StringTokenizer(listpark, ";");
        	while (globTok.hasMoreTokens()) 
        	{
        		String alarmList = globTok.nextToken();
        		StringTokenizer subGlobTok = new StringTokenizer(alarmList,"-");
        		// A single token is one park id; a pair of tokens is a range.
        		if (subGlobTok.countTokens() == 1)
        			m_parcs_0x75.add(Integer.valueOf(subGlobTok.nextToken()));
        		else if (subGlobTok.countTokens() == 2)
        		{
        			int start = Integer.valueOf(subGlobTok.nextToken());
        			int end = Integer.valueOf(subGlobTok.nextToken());
        			// Swaps the ends without a temporary. For "20-18": start=38, end=38-18=20,
        			// start=38-20=18, so parks 18, 19 and 20 are added.
        			if (end < start) 
        			{ 
        				//switch start and end
        				start = start+end;
        				end = start-end;
        				start = start-end;
        			}
        			// Example: "12;20-18" yields [12, 18, 19, 20].
        			for (int ii=start; ii<=end; ii++)
        				m_parcs_0x75.add(ii);
        		}
        	}       			
        	this.debug("List of parks to changed cardType5 to 0x75 : " + m_parcs_0x75,Log.DEBUG,this);
        }
        
        // The 0x76 list is parsed exactly like the 0x75 list, from its own property.
        m_parcs_0x76 = new ArrayList<>();
        listpark = "";

        try {
			listpark = this.getPropertyReader().getAsString(IDINI_CARDTYPE_0x05_0x76,"");
		} catch (IOException e) {
            e.printStackTrace();
        }
        if (listpark != "")
        {
            StringTokenizer globTok = new StringTokenizer(listpark, ";");
            while (globTok.hasMoreTokens())
            {
                String alarmList = globTok.nextToken();
                StringTokenizer subGlobTok = new StringTokenizer(alarmList,"-");
                if (subGlobTok.countTokens() == 1)
                    m_parcs_0x76.add(Integer.valueOf(subGlobTok.nextToken()));
                else if (subGlobTok.countTokens() == 2)
                {
                    int start = Integer.valueOf(subGlobTok.nextToken());
                    int end = Integer.valueOf(subGlobTok.nextToken());
                    if (end < start)
                    {
                        //switch start and end
                        start = start+end;
                        end = start-end;
                        start = start-end;
                    }
                    for (int ii=start; ii<=end; ii++)
                        m_parcs_0x76.add(ii);
                }
            }
            this.debug("List of italien parks to changed cardType5 to 0x76 : " + m_parcs_0x76,Log.DEBUG,this);
        }
	}

    /**
     * Builds a new list and then replaces the field, so a caller holding the previous list from
     * getDevicesToSendToSSS keeps an unchanged copy. It runs at init and on each timer run.
     */
    private void createListDevicesToSendSSS() {
	    synchronized (m_devicesToSendToSSS){
            ArrayList<String> devicesToSendToSSS = new ArrayList<>();
            try {
                // An empty property leaves the new list empty; each ";"-separated token is added
                // as it stands.
                String listdevice = getPropertyReader().getAsString(IDINI_DEVICE_SEND_SSS,"");
                if (listdevice != "") {
                    StringTokenizer globTok = new StringTokenizer(listdevice, ";");
                    while (globTok.hasMoreTokens()) {
                        devicesToSendToSSS.add(new String(globTok.nextToken()));
                    }
                }
                // The lock was taken on the previous list object, and the field now refers to the
                // new one.
                m_devicesToSendToSSS = devicesToSendToSSS;
                this.debug("[DeviceListToSend_To_SSS] devices " + m_devicesToSendToSSS, Log.DEBUG, this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	
	/**
	 * Returns the live list, not a copy.
	 */
	public synchronized ArrayList<Integer> getParcs_0x75() {
		return m_parcs_0x75;
	}
	
	public synchronized ArrayList<Integer> getParcs_0x76() {
		return m_parcs_0x76;
	}

	@Override
	public void setParcs_0x75(Integer parcs_0x75) {
		m_parcs_0x75 = new ArrayList<>();
		m_parcs_0x75.add(parcs_0x75);
	}

	@Override
	public void setParcs_0x76(Integer parcs_0x76) {
		m_parcs_0x76 = new ArrayList<>();
		m_parcs_0x76.add(parcs_0x76);
	}

	/**
	 * Rebuilds the product list the same way as the device list and also rereads the flag for
	 * non-valid transactions, which defaults to false.
	 */
	private void createListProductsToSendSSS() {
        synchronized (m_productsToSendToSSS){
            ArrayList<String> productsToSendToSSS = new ArrayList<>();
            try {
                String listproduct = getPropertyReader().getAsString(IDINI_PRODUCT_SEND_SSS, "");
                if (listproduct != "") {
                    StringTokenizer globTok = new StringTokenizer(listproduct, ";");
                    while (globTok.hasMoreTokens()) {
                        productsToSendToSSS.add(new String(globTok.nextToken()));
                    }
                }
                m_productsToSendToSSS = productsToSendToSSS;
                this.debug("[productListToSend_To_SSS] products " + m_productsToSendToSSS, Log.DEBUG, this);
				// An invalid boolean value raises InvalidPropertyException, which is caught below
				// and leaves the previous flag in place.
				m_isSendNonValidTrToSSS = getPropertyReader().getAsBoolean(IDINI_NON_VALID_TR_SSS,false);
                this.debug("[SendNonValidTr_To_SSS] send " + m_isSendNonValidTrToSSS, Log.DEBUG, this);
            } catch (IOException | InvalidPropertyException e) {
                e.printStackTrace();
            }
        }
    }
	/**
	 * log exception
	 * @param msg exception
	 */
	public void logexceptionFinancial(String msg)
	{
		// Messages are dropped while the sink has not been created.
		if (this.m_exceptionFinancialDebugSink == null)
		{
			return;
		}
		
		this.m_exceptionFinancialDebugSink.println(DEBUG_LEVEL, new Date(), msg);
	}

	/**
	 * Writes to the truncateData sink; messages are dropped while it has not been created.
	 */
	public void logtruncateData(String msg)
	{
		if (this.m_truncateDataDebugSink == null)
		{
			return;
		}

		this.m_truncateDataDebugSink.println(DEBUG_LEVEL, new Date(), msg);
	}
	
	/**
	 * getDB to insert data
	 * return ObservableConnection
	 */
	@Override
	public ObservableConnection getDb()
	{
		// Connection verification on error is switched on for the default transaction at every
		// call, before the write connection is returned.
		this.m_financialDbConnection.getDefaultTransaction().setVerifyConnectionOnError(true);
		return this.m_financialDbConnection;
	}
	
	/**
	 * getDB to request
	 * @return
	 */
	public ObservableConnection getDbForRequest()
	{
		// Same as getDb, for the select connection.
		this.m_financialDbConnectionForSelect.getDefaultTransaction().setVerifyConnectionOnError(true);
		return this.m_financialDbConnectionForSelect;
	}
	
	/**
	 * get the HostContext for request
	 * @return
	 */
	public HostContext getContextForSelect()
	{
		return this.m_contextForSelect;
	}
	
	/**
	 * start the regular treatments of the services
	 */
	@Override
	public void start()
	{
		// Tasks are started only once because the static m_taskTransactions stays set after the
		// first start.
		super.start();
		//Thread launcher
		if (m_taskTransactions == null)
			this.startTasks();
	}
	
	/**
	 * Thread launcher
	 */
	public void startTasks()
	{
        // Polls every 300 ms until the base service reports ready; interruptions are ignored and
        // the wait goes on.
        while( !this.isReady() )
        {
            try
            {
                Thread.sleep(300);
            }
            catch( InterruptedException ie )
            {
                //ignore
            }
        }
        
    	// The tasks start in a fixed order: transactions, cumulated collects, collects, then
    	// T-based files. Each start waits until the previous thread is alive.
    	m_taskTransactions = new TaskInsertTransaction(this, this.m_attributeMng); 
		m_taskTransactions.setPriority(MAX_PRIORITY);
		m_taskTransactions.setSpooler(this.m_spoolerTransaction);
		
		m_taskTransactions.start();
        // The wait ends once the thread is alive or marked interrupted.
        while( !m_taskTransactions.isAlive() && !m_taskTransactions.isInterrupted() )
        {
            try
            {
                Thread.sleep(300);
            }
            catch( InterruptedException ie )
            {
                //ignore
            }
        }
        
    	m_taskCumulatedCollect = new TaskInsertCumulatedCollect(this, this.m_attributeMng); 
		m_taskCumulatedCollect.setPriority(MAX_PRIORITY);
        m_taskCumulatedCollect.setSpooler(this.m_spoolerCumulatedCollect);
		
		m_taskCumulatedCollect.start();
        while( !m_taskCumulatedCollect.isAlive() && !m_taskCumulatedCollect.isInterrupted() )
        {
            try
            {
                Thread.sleep(300);
            }
            catch( InterruptedException ie )
            {
                //ignore
            }
        }
        
        m_taskCollect = new TaskInsertCollect(this, this.m_attributeMng); 
		m_taskCollect.setPriority(MAX_PRIORITY);
        m_taskCollect.setSpooler(this.m_spoolerCollect);
		
		m_taskCollect.start();
        while( !m_taskCollect.isAlive() && !m_taskCollect.isInterrupted() )
        {
            try
            {
                Thread.sleep(300);
            }
            catch( InterruptedException ie )
            {
                //ignore
            }
        }

        // The T-based file task also receives the park exporter proxy obtained during init.
        m_taskTBasedFile = new TaskInsertTBasedFile(this, m_attributeMng, m_parkExporter);
        m_taskTBasedFile.setPriority(MAX_PRIORITY);
        m_taskTBasedFile.setSpooler(this.m_spoolerTBasedFile);
        
        m_taskTBasedFile.start();
        while( !m_taskTBasedFile.isAlive() && !m_taskTBasedFile.isInterrupted() )
        {
            try
            {
                Thread.sleep(300);
            }
            catch( InterruptedException ie )
            {
                //ignore
            }
        }
        
		// Spooled items are replayed only after all four tasks are running, because the replay
		// hands them to those tasks.
		this.unspoolForTaskAtStart();       
	}
	
	/**
	 * get the tree manager to get objects (device, products)
	 * @return
	 */
	public TreeManagerConnection getTreeMng()
	{
		return this.m_treeMng;
	}
	
	/**
	 * set the tree manager
	 * @param treeMng
	 */
	public void setTreeMng(TreeManagerConnection treeMng)
	{
		this.m_treeMng = treeMng;
	}

	/**
	 * return the interface id
	 */
	@Override
	protected String getInterfaceId()
	{
		// Identifier of the service interface.
		return "FinancialServer";
	}

	/**
	 * shut down the service tasks, connections, spooler, mbeans...
	 */
	@Override
	protected void shutdown()
	{
		// Shutdown first sets each task's interrupt flag and interrupts its thread so all four
		// stop together, then joins them one after another.
		this.debug("START SHUTDOWN ", Log.DEBUG, this);
		if (m_taskTBasedFile != null)
		{
			m_taskTBasedFile.setInterrupt(true);
			m_taskTBasedFile.interrupt();
			this.debug("m_taskTBasedFile.interrupt()",Log.DEBUG,this);
		}
		
		if (m_taskCumulatedCollect != null)
		{
			m_taskCumulatedCollect.setInterrupt(true);
			m_taskCumulatedCollect.interrupt();
			this.debug("m_taskCumulatedCollect.interrupt()",Log.DEBUG,this);
		}
		if (m_taskCollect != null)
		{
			m_taskCollect.setInterrupt(true);
			m_taskCollect.interrupt();
			this.debug("m_taskCollect.interrupt()",Log.DEBUG,this);
		}
		if (m_taskTransactions != null)
		{
			m_taskTransactions.setInterrupt(true);
			m_taskTransactions.interrupt();
			this.debug("m_taskTransactions.interrupt()",Log.DEBUG,this);
		}
		
		if (m_taskTBasedFile != null)
		{
			try
			{
				// After the T-based task has stopped, its file statuses and remove-file lists are
				// spooled under their own key classes; unspoolForTaskAtStart restores them on the
				// next start.
				m_taskTBasedFile.join();
				this.debug("m_taskTBasedFile.join()",Log.DEBUG,this);
				TBasedAllStatuses fileStatus = this.m_taskTBasedFile.getStatuses();
				this.debug("Spool fileStatus containing statuses for " + fileStatus.getPndsCount() +  " devices", Log.DEBUG, this);
				this.m_spoolerTBasedFile.spool(fileStatus, new TBasedFileStatusSpooledKey());
				TBasedRemoveFile fileRemove = this.m_taskTBasedFile.getRemoveFiles();
				this.m_spoolerTBasedFile.spool(fileRemove, new TBasedRemoveFilesSpooledKey());
			}
			catch (InterruptedException e)
			{
				// An interrupted join skips spooling the T-based state and shutdown goes on.
				this.debug(e,Log.EXCEPTION,this);
			}
		}
							
		if (m_taskCumulatedCollect != null)
		{
			try
			{
				m_taskCumulatedCollect.join();
				this.debug("m_taskCumulatedCollect.join()",Log.DEBUG,this);
			}
			catch (InterruptedException e)
			{
				this.debug(e,Log.EXCEPTION,this);
			}
		}
		if (m_taskCollect != null)
		{
			try
			{
				m_taskCollect.join();
				this.debug("m_taskCollect.join()",Log.DEBUG,this);
			}
			catch (InterruptedException e)
			{
				this.debug(e,Log.EXCEPTION,this);
			}
		}
		if (m_taskTransactions != null)
		{
			try
			{
				m_taskTransactions.join();
				this.debug("m_taskTransactions.join()",Log.DEBUG,this);
			}
			catch (InterruptedException e)
			{
				this.debug(e,Log.EXCEPTION,this);
			}
		}
			
		// Connections are released only after every task has been joined.
		if (this.m_alarmServerConnection != null)
		{
			this.m_alarmServerConnection.dispose();
		}
		
		if (this.m_financialDbConnection != null)
		{
			this.m_financialDbConnection.dispose();
		}
		
		if (this.m_financialDbConnectionForSelect != null)
		{
			this.m_financialDbConnectionForSelect.dispose();
		}
						
						
	   if( this.m_treeMng != null )
	   {
	       this.m_treeMng.dispose();
	   }
						
	   // Spoolers are ended after the T-based state was spooled above; all five are ended.
	   if (this.m_spooler != null)
	   {
		   this.m_spooler.end();
	   }
	   if (this.m_spoolerCollect != null)
	   {
		   this.m_spoolerCollect.end();
	   }
	   if (this.m_spoolerCumulatedCollect != null)
	   {
		   this.m_spoolerCumulatedCollect.end();
	   }
	   if (this.m_spoolerTBasedFile != null)
	   {
		   this.m_spoolerTBasedFile.end();
	   }
	   if (this.m_spoolerTransaction != null)
	   {
		   this.m_spoolerTransaction.end();
	   }
	   // Releases the attribute manager proxy obtained by waitForConnection.
	   if (this.m_attributeMng != null)
	   {
	      ProxyServiceConnection.dispose(this.m_attributeMng);
	   }
	   
		if (this.m_dispatcher != null)
		{
			this.m_dispatcher.end();
		}

	   this.debug("END SHUTDOWN ", Log.DEBUG, this);
		// The base shutdown runs last, after every resource held here is released.
		super.shutdown();
	}

	/**
	 * Start a task in order to insert transactions into the database
	 * 
	 * @param transactions
	 * @throws FailedRequestException
	 * @throws RemoteException
	 */
	@Override
	public void insertTransactions(Collection<TransactionGroup> transactions) throws FailedRequestException, RemoteException
	{
		// A null collection is rejected, and an empty one returns without reaching the task.
		// Otherwise the groups are handed to the transaction task, which inserts them on its own
		// thread.
		if (transactions==null)
			throw new FailedRequestException("InsertTransaction method called with a null Collection object");
		if (transactions.size()==0)
			return;
		this.m_taskTransactions.processTransactionInsertion(transactions);
	}
	/**
	 * Start a task in order to insert collection into the database
	 * 
	 * @param collects
	 * @throws FailedRequestException
	 */
	@Override
	public void insertCollects(Collection<Collect> collects,Device de, Date resetDate, PKFCurrency currency) throws FailedRequestException
	{
		// Cumulated collects go to the cumulated collect task together with the device, reset date
		// and currency.
		if (collects==null)
			throw new FailedRequestException("InsertCollects method called with a null Collection object");
		if (collects.size()==0)
			return;
		this.m_taskCumulatedCollect.processCollectInsertion(collects,de,resetDate,currency);
	}
	
	/**
	 * Start a task in order to insert collection into the database (not cumulated)
	 */
	@Override
	public void insertCollects(Collection<Collect> collects,Device de, PKFCurrency currency) throws FailedRequestException
	{
		// Non-cumulated collects go to the collect task, which has no reset date.
		if (collects==null)
			throw new FailedRequestException("InsertCollects method called with a null Collection object");
		if (collects.size()==0)
			return;
		this.m_taskCollect.processCollectInsertion(collects,de,currency);
	}
	
	/**
	 * insert a manually created collect and its history line
	 */
	@Override
	public Integer processCollectManualInsert( Collect collect, String comments, String userName)
	{
		// Returns the new collect id on success, -3 when a matching collect already exists, -1 on
		// a storage error and -2 on an SQL error.
		Integer status = null;
		
		try
		{
			// The duplicate check runs only for devices that are not T-based; T-based devices
			// insert directly.
			if( !collect.getDevice().isTBased(this) && DBCollectCore.isAnotherInsertedCollectMatch(collect, this, true) )
			{
				status = -3;
			}
			else
			{
				// The status is set before insertion, so the history line records manual creation
				// as both its old and its new status.
				collect.setStatus(CollectStatusConstants.STATUS_MANUAL_CREATION_INTEGER);
				// The identifier of the object returned by insert becomes the return value.
				status = ((Collect)collect.getStorableObject().insert(collect, this)).getIdentifier();
	
				// The history line uses the collect's identifier as both origin and current id,
				// with a zero amount argument.
				CollectHistory histo = new CollectHistory(collect.getIdentifier(), collect.getIdentifier(),
						comments, new Date(System.currentTimeMillis()), 0,
						collect.getStatus(),
						CollectStatusConstants.STATUS_MANUAL_CREATION_INTEGER, userName);
				histo.getStorableObject().insert(histo, this);
			}
		}
		catch( StorableException e )
		{
			this.debug(e,Log.EXCEPTION,this);
			this.debug(e.getMessage(),Log.EXCEPTION,this);
			status = -1;
		} 
		catch(SQLException e)
		{
			status = -2;
		}
		return status;
	}

	/**
	 * return the collection which corresponds to the result summary object (the collects of an agent for instance)
	 */
	@Override
	public CollectionContainer<?> getResultCollection(IResultSummary summary, Boolean send)
	{
		// The entry is removed whether or not it is sent. Without an entry, or when send is false,
		// an empty container is returned.
		CollectionContainer<?> res = null;
		res = this.m_resultSummaries.remove(summary);
		
		if (res == null || !send.booleanValue())
		{
        	res = new CollectionContainer<>(new LinkedList());
		}
    	
		return res;
	}

	
	/**
	 * get the total based on the fdp parameters
	 */
	@Override
	public CollectTotalValues getAgentCollectsTotal(IFdp fdp, IFdp fdpForPayMean, IFdp operationTypeFdp)
	{
		// The three totals start at zero, so a failure below still returns a result with all keys
		// present.
		CollectTotalValues result = new CollectTotalValues(3);
	    result.put(ITotalIdentifier.TOTAL_AMOUNT, Long.valueOf(0));
		result.put(ITotalIdentifier.TOTAL_NUMBER, Long.valueOf(0));
		result.put(ITotalIdentifier.ROW_COUNT, Long.valueOf(0));

		QueryBuilder qb = new QueryBuilder(this);
		try
		{
			// The resolver uses the "collect" filter category.
			CachedFilterResolver resolver = new CachedFilterResolver(this.getPropertyReader(),"collect"); //$NON-NLS-1$
			
			
			IFilter filterPayMean = resolver.resolve(fdpForPayMean);
			
			// A payment-mean filter that resolves to null accepts every payment mean.
			if (filterPayMean == null) //all the payment mean will be accepted
			{
				filterPayMean = new AcceptAllFilter();
			}
			
			// The operation-type fdp, or an accept-all fdp when none is given, is OR-combined with
			// the caller's fdp.
			OrFdp newFdp = new OrFdp();
			if (operationTypeFdp != null)
			{
				newFdp.addFdp(operationTypeFdp);
			}
			else
			{
				newFdp.addFdp(new AcceptAllFdp());
			}
			newFdp.addFdp(fdp);
			
			// The return value is discarded; each counter below receives the resolver itself.
			resolver.resolve(newFdp);

            // Codes 1, 2, 3 and -2 select the coins, notes, cheque and card counters, in the same
            // order as g_orderedPaymentType. Each accepted type's totals are merged into the
            // running result.
            if (filterPayMean.accept(PaymentMeanFactory.getPaymentMeanInstance((short) 1)))
            {
            	CollectTotalValues lc = CoinsTotalCounter.getTotalForFdp(resolver,this.getDbForRequest(),qb);
            	result = result.builtGlobalResult(lc);
            }
            
            if (filterPayMean.accept(PaymentMeanFactory.getPaymentMeanInstance((short) 2)))
            {
            	CollectTotalValues lc = NotesTotalCounters.getTotalForFdp(resolver,this.getDbForRequest(),qb);
            	result = result.builtGlobalResult(lc);
            }
            
            if (filterPayMean.accept(PaymentMeanFactory.getPaymentMeanInstance((short) 3)))
            {
            	CollectTotalValues lc = ChequeTotalCounter.getTotalForFdp(resolver,this.getDbForRequest(),qb);
            	result = result.builtGlobalResult(lc);
            }
            
            if (filterPayMean.accept(PaymentMeanFactory.getPaymentMeanInstance((short) -2)))
            {
            	CollectTotalValues lc = CardsTotalCounter.getTotalForFdp(resolver,this.getDbForRequest(),qb);
            	result = result.builtGlobalResult(lc);
            }
        }
        catch(Exception e)
        {
            // On any exception the totals merged so far are returned.
            this.debug(e,Log.EXCEPTION,this);
        }
		
		return result;
	}	
	
	/** The order is important here, because when the iterator will get us the data the line must be good sorted **/
	protected static final short[] g_orderedPaymentType = new short[]{1, 2, 3, -2};
	
	/**
	 * Same query with isBasic false.
	 */
	@Override
	public CollectionContainer<Object> getAgentCollects(Integer userId, Locale locale,IFdp fdp, IFdp fdpForPayMean, boolean isSummarised ) throws RemoteException
	{
		return getAgentCollects( userId,  locale, fdp,  fdpForPayMean,  isSummarised, false);
	}
	
	/**
	 * get the collects of an agent based on the filter from the fdp (paymentType, the number of collect by page, the user)
	 */
	@Override
	public CollectionContainer<Object> getAgentCollects(Integer userId, Locale locale, IFdp fdp, IFdp fdpForPayMean, boolean isSummarised, boolean isBasic)
		throws RemoteException
	{
		// The container wraps the iterator and returns at once; a new thread named
		// getAgentCollects fills it.
		final RemoteIterator<Object> ri = new RemoteIterator<>();
		
        // Parameters are copied into final locals so the anonymous Runnable can capture them.
        final Locale finallocale = locale;
        final IFdp finalfdp = fdp;
        final IFdp finalPayMeanfdp = fdpForPayMean;
        final boolean finalIsSummarised = isSummarised; 
        final boolean finalIsBasic = isBasic;
        Runnable r = new Runnable()
        {
        	@Override
        	public void run()
        	{
        		FinancialServer.this.getAgentCollectInBackGround(ri,finallocale,finalfdp,finalPayMeanfdp,finalIsSummarised, finalIsBasic);
        	}
        };
        Thread th = new Thread(r,"getAgentCollects");
        th.start();
        
        return new CollectionContainer<>(ri);
	}
	
	/**
	 * main method of the getAgentCollects method
	 * @param ri
	 * @param locale
	 * @param fdp
	 * @param fdpForPayMean
	 * @param isSummarised
	 * @param isBasic
	 */
	protected void getAgentCollectInBackGround(RemoteIterator<Object> ri,Locale locale, IFdp fdp, IFdp fdpForPayMean, boolean isSummarised, boolean isBasic)
	{
    	// Fills the iterator with collect lines for each accepted payment type, sorted and cut to
    	// one page, then marks the end of data.
    	try
        {
      		FilterResolver resolver = new FilterResolver(this.getPropertyReader(),"collect"); //$NON-NLS-1$
      		QueryBuilder qbuilder = new QueryBuilder(this);
      		IFilter filterPayMean = null;
      		
      		// Without a payment-mean fdp, every payment type in g_orderedPaymentType is read.
      		if (fdpForPayMean != null)
      		{
      			filterPayMean = resolver.resolve(fdpForPayMean);
      		}
      		
      		ArrayList<CollectTableLineContainer> agentCollects = new ArrayList<>();
      		PaymentMean pm;
      		int paymentTypeIndex=0;
      		// Each line getter caps its mapper at m_collectPageSize, so up to four pages may be
      		// gathered here before sorting. With a page of 1000 and four types accepted, up to
      		// 4000 lines are sorted and the first 1000 kept.
      		while (ri.getNumberOfElementLoaded() < this.m_collectPageSize && paymentTypeIndex < g_orderedPaymentType.length)
      		{
      			// The PaymentMean built from the code is what the payment filter tests.
      			pm = new PaymentMean(g_orderedPaymentType[paymentTypeIndex]);
      			
      			 switch(g_orderedPaymentType[paymentTypeIndex])
                 { 
                 	case 1: 
                 		if (filterPayMean == null || filterPayMean.accept(pm))//Check the property is good
                 		{
                 			// get(0) is the collection of merged containers that
                 			// aggregateTableLines wraps in a one-element list.
                 			agentCollects.addAll((AbstractCollection<CollectTableLineContainer>)(getCoinsLines(fdp,isSummarised, resolver,qbuilder, this.m_collectPageSize, isBasic).get(0)));
                 		}
                 		break; 
                 	case 2:
                 		if (filterPayMean == null || filterPayMean.accept(pm))//Check the property is good
                 		{
                 			agentCollects.addAll((AbstractCollection<CollectTableLineContainer>)(getBankNotesLines(fdp,isSummarised, resolver, qbuilder, this.m_collectPageSize, isBasic).get(0)));
                 		}

                 		break; 
                 	case 3:
                 		if (filterPayMean == null || filterPayMean.accept(pm))//Check the property is good
                 		{
                 			agentCollects.addAll((AbstractCollection<CollectTableLineContainer>)(getChequesLines(fdp,isSummarised, resolver, qbuilder, this.m_collectPageSize, isBasic).get(0)));
                 		}
                 		break;
                 	case -2: 
                 		if (filterPayMean == null || filterPayMean.accept(pm))//Check the property is good
                 		{
                 			agentCollects.addAll((AbstractCollection<CollectTableLineContainer>)(getCardsLines(locale,fdp,isSummarised, resolver, qbuilder ,fdpForPayMean, this.m_collectPageSize, isBasic).get(0)));
                 		}
                 		break; 
                 	default:
                 }      				
      			
      			// Once the client releases the iterator, no further types are read; the lines
      			// already gathered are still sorted and added below.
      			if (ri.isReleased())
      			{
      				ri.setMaxDataReach(false);
      				break;
      			}
      			paymentTypeIndex++;
      		}
      		
      		if (agentCollects != null)
      		{
      			// Sorting uses the natural order of CollectTableLineContainer before the page is
      			// cut.
      			Collections.sort(agentCollects);
      			
      			Iterator<CollectTableLineContainer> iterator  = agentCollects.iterator();
      			// Lines are added until the iterator holds a full page.
      			while (iterator.hasNext() && ri.getNumberOfElementLoaded() < this.m_collectPageSize)
      			{
      				ri.add(iterator.next());
      			}
      			// maxDataReach tells the client that the page is full and more lines may exist.
      			if (ri.getNumberOfElementLoaded() >= this.m_collectPageSize)
      			{
      				ri.setMaxDataReach(true);
      			}
      		}

      		ri.setHasNoMoreData();
        }
        catch(Exception e)
        {
            this.debug("Unable to get collects",Log.EXCEPTION,this); //$NON-NLS-1$
            this.debug(e,Log.EXCEPTION,this);
        }
	}
	
	/**
	 * get the cards collect based on the filter fdp
	 * @param locale
	 * @param fdp
	 * @param isSummarized
	 * @param resolver
	 * @param qbuilder
	 * @param paymentTypeFdp
	 * @param maxNumberOfDataToGet
	 * @param isBasic
	 * @return
	 * @throws Exception
	 */
	private ArrayList<Object> getCardsLines(Locale locale, IFdp fdp, boolean isSummarized, FilterResolver resolver, QueryBuilder qbuilder, IFdp paymentTypeFdp, int maxNumberOfDataToGet, boolean isBasic)
		throws Exception
	{
		// Card lines are read with either a basic mapper built from the resolved filter or the
		// full mapper. The query is then run on the select connection and merged by collect id.
		CardsTableLineDBMapper mapper = null; 
		
		if(isBasic)
		{
			// The basic mapper holds the resolved filter itself, so the query below is given a
			// fresh, empty AndFdp.
			mapper = new BasicCardsTableLineDBMapper(this, locale, qbuilder, isSummarized, resolver.resolve(fdp));
			fdp = new AndFdp();
		}
		else
		{
			mapper = new CardsTableLineDBMapper(this, locale, qbuilder, isSummarized);
			// A TBPaymentTypeFDP is added only when it names card types and does not include the
			// generic card code -2; any other payment fdp is always added.
			if (paymentTypeFdp instanceof TBPaymentTypeFDP) // TB-based filter is only added when it selects card names without the generic card payment
			{
				TBPaymentTypeFDP tbPaymentTypeFDP = (TBPaymentTypeFDP)paymentTypeFdp;
				
				if( !tbPaymentTypeFDP.getPaymentUsed().contains(-2) && 
						(tbPaymentTypeFDP.getCardNameUsed() != null ) &&
						!tbPaymentTypeFDP.getCardNameUsed().isEmpty() )
				{
					fdp = recreateCompositeFDPwith(fdp, paymentTypeFdp);
				}
			}
			else
			{
				fdp = recreateCompositeFDPwith(fdp, paymentTypeFdp);
			}
		}
		
		// Caps the number of collects the mapper reads at the page size passed by the caller.
		mapper.setMaxCollectToRead(maxNumberOfDataToGet);
			
        QueryExecutor QExecutor = this.getDbForRequest().getDefaultQueryExecutor();    		            
        // Runs the resolved query on the select connection's query executor, feeding each row to
        // the mapper.
        resolver.processAccepted(fdp,QExecutor,mapper);
        
        return this.aggregateTableLines(mapper);
	}
	
	/**
	 * get the compositeFdp and add the filter of the first fdp
	 * @param first the first fdp
	 * @param optional the fdp to add in the first parameter
	 * @return a compositeFdp
	 */
	private IFdp recreateCompositeFDPwith(IFdp first, IFdp optional)
	{
		// With no optional fdp, first is returned unchanged. When first is already an AndFdp,
		// optional is added to that same object, so the caller's fdp is changed too. Otherwise a
		// new AndFdp holds both.
		if (optional == null)
		{
			return first;
		}
		AndFdp res;
		if (first instanceof AndFdp)
		{
			((AndFdp)first).addFdp(optional);
			res = (AndFdp)first;
		}
		else
		{
			res = new AndFdp();
			res.addFdp(first);
			res.addFdp(optional);
		}
		return res;
	}
	
	/**
	 * aggregated the data wich come from the mapper
	 * @param mapper
	 * @return
	 */
    private ArrayList<Object> aggregateTableLines(CollectTableLineDBMapper mapper)
    {
		// Merges containers sharing a collect id by summing amounts and counts line by line, with
		// lines matched by position. Example: two containers for collect 7 with amounts [100, 50]
		// and [20, 5] give [120, 55].
		Collection<CollectTableLineContainer> elementData = new ArrayList<>(mapper.getFiltredOperation());
    	Iterator<CollectTableLineContainer> it = elementData.iterator();    
    	HashMap<Integer, Object> result = new HashMap<>();
    	while (it.hasNext())
	    {
	    	CollectTableLineContainer ctlc = it.next();
	    	Integer collectId = ctlc.getCollectID();
	    	Object prevCtl = null;
	    	// A later container for the same collect is summed into the stored copy and then
	    	// skipped.
	    	if ((prevCtl = result.get(collectId)) != null)
	    	{
	    		CollectTableLineContainer currentCtlc = (CollectTableLineContainer)prevCtl ;
	    		for (int ctlIt = 0  ; ctlIt < currentCtlc.size() ; ctlIt++)
	    		{
	    			CollectTableLine ctl = currentCtlc.get(ctlIt);
	    			ctl.sumUserAmounts(ctlc.get(ctlIt).getAmounts());
	    			ctl.sumUserNumbers(ctlc.get(ctlIt).getNumbers());
	    		}
	    		continue;
	    	}
	    	else
	    	{
	    		// The first container for a collect is cloned, so the sums above never change the
	    		// mapper's own data.
	    		result.put(collectId, ctlc.clone());
	    	}
	    }
    	ArrayList<Object> collects = new ArrayList<>();
    	// The one-element list holds the map's value collection, whose order follows the HashMap;
    	// callers sort afterwards.
    	collects.add(result.values());
    	return collects;
    }

    /**
     * get the cheques collect based on the filter fdp
     * @param fdp
     * @param isSummarized
     * @param resolver
     * @param qbuilder
     * @param maxNumberOfDataToGet
     * @param isBasic
     * @return
     * @throws FdpResolutionException
     * @throws SQLException
     */
	private ArrayList<Object> getChequesLines(IFdp fdp, boolean isSummarized, FilterResolver resolver, QueryBuilder qbuilder, int maxNumberOfDataToGet, boolean isBasic)
		throws FdpResolutionException, SQLException
	{
		// The basic mapper receives the resolved filter; the full mapper receives none.
		ChequesTableLineDbMapper mapper = isBasic ? new BasicChequesTableLineDBMapper(qbuilder, isSummarized,resolver.resolve(fdp)) : new ChequesTableLineDbMapper(qbuilder, isSummarized);
		
        mapper.setMaxCollectToRead(maxNumberOfDataToGet);
        
        QueryExecutor QExecutor = this.getDbForRequest().getDefaultQueryExecutor();    		            
        resolver.processAccepted(fdp,QExecutor,mapper);
        
        return this.aggregateTableLines(mapper);
	}

	/**
	 * get the banknotes collect based on the filter fdp
	 * @param fdp
	 * @param isSummarized
	 * @param resolver
	 * @param qbuilder
	 * @param maxNumberOfDataToGet
	 * @param isBasic
	 * @return
	 * @throws FdpResolutionException
	 * @throws SQLException
	 */
	private ArrayList<Object> getBankNotesLines(IFdp fdp, boolean isSummarized, FilterResolver resolver, QueryBuilder qbuilder, int maxNumberOfDataToGet, boolean isBasic)
		throws FdpResolutionException, SQLException
	{
		// Same choice of mapper as for cheques, for banknotes.
		BanknoteTableLineDBMapper mapper = isBasic ? new BasicBanknoteTableLineDBMapper(qbuilder, isSummarized,resolver.resolve(fdp)):new BanknoteTableLineDBMapper(qbuilder, isSummarized);
		
        mapper.setMaxCollectToRead(maxNumberOfDataToGet);
        
        QueryExecutor QExecutor = this.getDbForRequest().getDefaultQueryExecutor();    		            
        resolver.processAccepted(fdp,QExecutor,mapper);
        
        return this.aggregateTableLines(mapper);
	}

	/**
	 * get the coins collect based on the filter fdp
	 * @param fdp
	 * @param isSummarized
	 * @param resolver
	 * @param qbuilder
	 * @param maxNumberOfDataToGet
	 * @param isBasic
	 * @return
	 * @throws FdpResolutionException
	 * @throws SQLException
	 */
	private ArrayList<Object> getCoinsLines(IFdp fdp, boolean isSummarized, FilterResolver resolver, QueryBuilder qbuilder, int maxNumberOfDataToGet, boolean isBasic)
		throws FdpResolutionException, SQLException
	{
		// Same choice of mapper as for cheques, for coins.
		CoinsTableLineDBMapper mapper = isBasic ? new BasicCoinsTableLineDBMapper(qbuilder, isSummarized,resolver.resolve(fdp)) :new CoinsTableLineDBMapper(qbuilder, isSummarized);
		mapper.setMaxCollectToRead(maxNumberOfDataToGet);
		
        QueryExecutor QExecutor = this.getDbForRequest().getDefaultQueryExecutor();    		            
        resolver.processAccepted(fdp,QExecutor,mapper);
        
        return this.aggregateTableLines(mapper);
	}

	/**
	 * get the agent collect to display the detail line
	 * @param id
	 * @param locale
	 * @param paymentType
	 * @param cumulated
	 * @return
	 * @throws FailedRequestException
	 */
	public ACollect getAgentCollectWithForId(Integer id, Locale locale, short paymentType, boolean cumulated) throws FailedRequestException
	{
		// Codes follow the error messages: -2 cards, 1 coins, 2 banknotes, 3 cheques. cumulated
		// selects the cumulated storable, and every load goes through the select context.
		switch(paymentType)
		{
			case -2 :
				try 
				{
					return cumulated ? (ACollect)DBACCardsCollect.getInstance().load(id, this.m_contextForSelect):
						(ACollect)DBACardsCollect.getInstance().load(id, this.m_contextForSelect);
				} 
				catch (StorableException e) 
				{
					this.debug(e,Log.EXCEPTION,this);
					this.debug("Erreur while getting card collect with id "+id,Log.EXCEPTION,this); //$NON-NLS-1$
					// A storage failure becomes FailedRequestException with the original message
					// and stack.
					FailedRequestException fre = new FailedRequestException(e.getMessage());
					fre.setStackTrace(e.getStackTrace());
					throw fre;
				}
			case 1 :
				try 
				{
					return cumulated ? (ACollect)DBACCoinsCollect.getInstance().load(id, this.m_contextForSelect):
						(ACollect)DBACoinsCollect.getInstance().load(id, this.m_contextForSelect);
				} 
				catch (StorableException e) 
				{
					this.debug(e,Log.EXCEPTION,this); 
					this.debug("Erreur while getting coins collect with id "+id,Log.EXCEPTION,this); //$NON-NLS-1$
					FailedRequestException fre = new FailedRequestException(e.getMessage());
					fre.setStackTrace(e.getStackTrace());
					throw fre;
				}
			case 2 :
				try 
				{
					return cumulated ? (ACollect)DBACBanknotesCollect.getInstance().load(id, this.m_contextForSelect):
						(ACollect)DBABanknotesCollect.getInstance().load(id, this.m_contextForSelect);
				}
				catch (StorableException e) 
				{
					this.debug(e,Log.EXCEPTION,this); 
					this.debug("Erreur while getting banknote collect with id "+id,Log.EXCEPTION,this); //$NON-NLS-1$
					FailedRequestException fre = new FailedRequestException(e.getMessage());
					fre.setStackTrace(e.getStackTrace());
					throw fre;
				}
			case 3 :
			    try 
			    {
			        return cumulated ? (ACollect)DBACChequesCollect.getInstance().load(id, this.m_contextForSelect):
			        	(ACollect)DBAChequesCollect.getInstance().load(id, this.m_contextForSelect);
			    } 
			    catch (StorableException e) 
			    {
			    	this.debug(e,Log.EXCEPTION,this);
			        this.debug("Erreur while getting cheque collect with id "+id,Log.EXCEPTION,this); //$NON-NLS-1$
			        FailedRequestException fre = new FailedRequestException(e.getMessage());
			        fre.setStackTrace(e.getStackTrace());
			        throw fre;
			    }
		}
		// Any other payment code returns null.
		return null;
	}

	
	/**
	 * get the agent collect to display the detail line
	 * @param id
	 * @param locale
	 * @param paymentType
	 * @return
	 * @throws FailedRequestException
	 */
	@Override
	public ACollect getAgentCollectWithForId(Integer id, Locale locale, short paymentType) throws FailedRequestException
	{
		// Loads the non-cumulated collect.
		return this.getAgentCollectWithForId(id,locale,paymentType,false);
	}
	
	
	/**
	 * get the comulated collect to display the detail line
	 * @param id
	 * @param locale
	 * @param paymentType
	 * @return
	 * @throws FailedRequestException
	 */
	@Override
	public ACollect getCumulatedAgentCollectWithForId(Integer id, Locale locale, short paymentType) throws FailedRequestException
	{
		// Loads the cumulated collect.
		return this.getAgentCollectWithForId(id,locale,paymentType,true);
	}

	/**
	 * get the transactions data for a select => used by each pnd and getwayClient admin
	 * @param clientID of the client
	 * @param locale of the client
	 * @param fdp contains the filter given by the client
	 * @return a collection which contains the filter datas
	 */
	@Override
	public CollectionContainer<TbasedTransaction> getTransactions(Integer clientID, Locale locale, IFdp fdp, boolean grouped)
		throws RemoteException
	{
		// Returns a container at once; a new thread named getTransactions fills its iterator from
		// the database.
		this.debug("Start getTransaction process", Log.DEBUG_METHOD, this);
		RemoteIterator<TbasedTransaction> ri = new RemoteIterator<>();
		final Locale finallocale = locale;
	    final IFdp finalfdp = fdp;
	    final RemoteIterator<TbasedTransaction> finalri = ri;
	    final boolean finalGrouped = grouped;

	    Runnable r = new Runnable()
	    {
	    	@Override
	    	public void run()
	    	{
	    		FinancialServer.this.getTransactionInBackGround(finallocale,finalfdp,finalri, finalGrouped);
	    	}
	    };
	    Thread t = new Thread(r,"getTransactions"); //$NON-NLS-1$
	    t.start();
	    
	    return new CollectionContainer<>(ri);
	}
	
	/**
	 * main method of the getTransactions
	 * @param locale of the client
	 * @param fdp contains the filter given by the client
	 * @param ri to set the data
	 */
	private void getTransactionInBackGround(final Locale locale, final IFdp fdp, final RemoteIterator<TbasedTransaction> ri, boolean grouped)
	{
		try
		{
			// Transactions are filtered with the "tb_transaction" filter category.
			FilterResolver fr = new FilterResolver(this.getPropertyReader(),"tb_transaction"); //$NON-NLS-1$ 
		    
		    // The mapper writes rows straight into the iterator, up to m_transactionPageSize of
		    // them.
		    DbMapperAndIterator mapper = new TbasedTransactionsDBMapper(ri,this.m_transactionPageSize,locale, new QueryBuilder(this),this); 
		    QueryExecutor QExecutor = getDbForRequest().getDefaultQueryExecutor();    		            
		    this.debug("Start DB process + accept", Log.DEBUG_METHOD, this);
		    fr.processAccepted(fdp,QExecutor,mapper);
		    
		    // Marks the end of data once the query has been processed.
		    ri.setHasNoMoreData();
		    this.debug("End DB process + accept", Log.DEBUG_METHOD, this);
		}
		catch (Exception e)
		{
			this.debug("Erreur while loading transaction",Log.EXCEPTION,this); //$NON-NLS-1$
			this.debug(e, Log.EXCEPTION,this);
		}
	}
	/**
	 * This method is always responsible of the release of an connection which allowed to manage a select
	 */
	@Override
	public void releaseConnection(Integer clientID)
	{
		//nothing to release
	}
	
	/**
	 * Return a number for a new client.
	 * @return a numeric number 
	 * */
	@Override
	public Integer getClientId()
	{
		// Increments the shared counter and wraps it to 0 when it would pass the int range.
		// Example: at Integer.MAX_VALUE - 1 the call returns MAX_VALUE, and the next call returns
		// 0.
		if(clientLastId<Integer.MAX_VALUE) 
		{
			clientLastId++;
		}
		else 
		{
			clientLastId = 0;
		}
		return clientLastId;
	}
	
	
	/**
	 * get a device object by its unique id
	 */
	@Override
	public Device getDevice(IExternalReference ref) throws FailedRequestException,AbortedRequestException
	{
		// Looks the member up in the configured tree and casts it to Device.
		try
		{
			return (Device)this.getTreeMng().getMember(this.m_instanceTreeName, ref);
		}
		catch (TreeHandlerException treeHandlerException)
		{
			// Tree errors become FailedRequestException with the original stack.
			FailedRequestException fre = new FailedRequestException(treeHandlerException.getMessage());
			fre.setStackTrace(treeHandlerException.getStackTrace());
			throw fre;
		}
		catch (AbortedRequestException abortedException)
		{
			// Aborted requests are logged and rethrown unchanged; any other exception is wrapped
			// as AbortedRequestException.
			this.debug("This exception could be generated by connection problems between financial server and treemanager during getMember(m_instanceTreeName, ref) method call",Log.EXCEPTION,this); 
			this.debug(abortedException,Log.EXCEPTION,this);
			throw abortedException;
		}
		catch (Exception e)
		{
			this.debug(e,Log.EXCEPTION,this);
			throw new AbortedRequestException(e);
		}
	}
	
	@Override
	public HashMap<Integer, PaymentTypeThresholdValues> getAllPaymentTypeThresholdValues()
		throws FailedRequestException
	{
		// Thresholds are keyed by their identifier; a later row with the same identifier replaces
		// the earlier one.
		HashMap<Integer, PaymentTypeThresholdValues> result = new HashMap<>();
		
		try
		{
			Collection<Object> values = DBPaymentTypeThresholdValues.getInstance().loadAll(this);
			
			Iterator<Object> iter = values.iterator();
			while(iter.hasNext())
			{
				PaymentTypeThresholdValues element = (PaymentTypeThresholdValues) iter.next();
				result.put(element.getIdentifier(), element);
			}
			
			return result;
		} 
		catch (StorableException e)
		{
			throw new FailedRequestException(e.getMessage());
		}
	}
	
	@Override
	public void updateAllPaymentTypeThresholdValues(
			HashMap<Integer, PaymentTypeThresholdValues> values)
			throws FailedRequestException
	{
	    try
        {
	        // Values are updated one by one, and the first storage failure stops the remaining
	        // updates.
	        Iterator<PaymentTypeThresholdValues> iter = values.values().iterator();
	        
	        while (iter.hasNext())
            {
                PaymentTypeThresholdValues thresholds = iter.next();
                
                DBPaymentTypeThresholdValues.getInstance().update(thresholds, this);
            }
	        
        } 
	    catch (StorableException e)
        {
	        throw new FailedRequestException(e.getMessage());
        }
	}
	
	/**
	 * get a device object by its unique id
	 */
	@Override
	public Device getDevice(String deviceDB_id) throws FailedRequestException,AbortedRequestException
	{
		try
		{
			// The string must be a decimal integer; a NumberFormatException ends in the generic
			// catch and becomes FailedRequestException.
			DbUniqueId deviceId = new DbUniqueId(Integer.valueOf(deviceDB_id));
			return (Device)this.getTreeMng().getMember(this.m_instanceTreeName, deviceId);
		}
		catch (AbortedRequestException abortedException)
		{
			this.debug("This exception could be generated by connection problems between financial server and treemanager during getMember(m_instanceTreeName, ref) method call",Log.EXCEPTION,this); 
			this.debug(abortedException,Log.EXCEPTION,this);
			throw abortedException;
		}
		catch (Exception e)
		{
			FailedRequestException fre = new FailedRequestException(e.getMessage());
			fre.setStackTrace(e.getStackTrace());
			throw fre;
		}
	}
	
	public Map<Integer, String> getTranslatedUsersGroups(Locale locale,String memberID) throws Exception
	{
		// Delegates to the attribute manager.
		return this.m_attributeMng.getTranslatedUsersGroups(locale,memberID);
	}
	
	public CardTypes getTranslatedCardsGroups(Locale locale, String memberID) throws Exception
	{
		return this.m_attributeMng.getTranslatedCardsGroups(locale,memberID);
	}
	
	/**
	 * class to listen the connections
	 *
	 */
    private class ConnectionListener extends ObservableConnectionAdapter
    {
        /**
         * Both callbacks are empty.
         */
        @Override
        public void connected(ObservableConnection c)
		{
			// Not used
		}

		@Override
		public void connected(Transaction t)
		{
			// Not used
		}
    }
    
    /**
     * launch all the spooler and save them in the bdd when the service starts
     */
    public void unspoolForTaskAtStart() 
    {
		// Entries from all five spoolers are first sorted into these six lists; each list is then
		// replayed into its task, and each task is told its unspool is done.
		Collection<Object> cc = new ArrayList<>();
		Collection<Object> c = new ArrayList<>();
		Collection<Object> tr = new ArrayList<>();
		Collection<Object> tbStatus = new ArrayList<>();
		Collection<Object> tbRemoveFile = new ArrayList<>();
		Collection<Object> tbReceived = new ArrayList<>();
		
		 // Entries of the general spooler are sorted by key class. Keys of any other class are
		 // dropped, since process returns true for every entry.
		 this.m_spooler.unspool(new SpoolProcessor() 			
		 {
			@Override		
			public boolean process(SpoolEntry spoolentry) 
			throws Exception 
			{
				// setDeleteOnError is set on each entry before it is processed.
				spoolentry.setDeleteOnError(true);
				if(spoolentry.getKey() instanceof TransactionSpooledKey )
				{
					tr.add(spoolentry.getItem());
				}
				else if(spoolentry.getKey() instanceof CollectSpooledKey )
				{
					cc.add(spoolentry.getItem());
				}
				else if(spoolentry.getKey() instanceof TBasedFileStatusSpooledKey )
				{
					tbStatus.add(spoolentry.getItem());
				}
				else if(spoolentry.getKey() instanceof TBasedRemoveFilesSpooledKey )
				{
					tbRemoveFile.add(spoolentry.getItem());
				}
				else if(spoolentry.getKey() instanceof TBasedFileReceivedSpooledKey )
				{
					tbReceived.add(spoolentry.getItem());
				}
				return true;		
			} // end of method process  
		 });
		
		// Every entry of the cumulated collect spooler goes to the cumulated list.
		this.m_spoolerCumulatedCollect.unspool(new SpoolProcessor() 			
		 {
			@Override		
			public boolean process(SpoolEntry spoolentry) 
			throws Exception 
			{
				spoolentry.setDeleteOnError(true);
				cc.add(spoolentry.getItem());
				return true;		
			} // end of method process  
		 });
			
		// Every entry of the collect spooler goes to the non-cumulated list.
		this.m_spoolerCollect.unspool(new SpoolProcessor() 			
		 {
			@Override		
			public boolean process(SpoolEntry spoolentry) 
			throws Exception 
			{
				spoolentry.setDeleteOnError(true);
				c.add(spoolentry.getItem());
				return true;		
			} // end of method process  
		 });
		
		// T-based spooler entries hold statuses, remove-file lists or received files, told apart
		// by key class.
		this.m_spoolerTBasedFile.unspool(new SpoolProcessor() 			
		 {
			@Override		
			public boolean process(SpoolEntry spoolentry) 
			throws Exception 
			{
				spoolentry.setDeleteOnError(true);
				if(spoolentry.getKey() instanceof TBasedFileStatusSpooledKey )
				{
					tbStatus.add(spoolentry.getItem());
				}
				else if(spoolentry.getKey() instanceof TBasedRemoveFilesSpooledKey )
				{
					tbRemoveFile.add(spoolentry.getItem());
				}
				else if(spoolentry.getKey() instanceof TBasedFileReceivedSpooledKey )
				{
					tbReceived.add(spoolentry.getItem());
				}
				return true;		
			} // end of method process  
		 });
		
		// Every entry of the transaction spooler is a transaction group.
		this.m_spoolerTransaction.unspool(new SpoolProcessor() 			
		 {
			@Override		
			public boolean process(SpoolEntry spoolentry) 
			throws Exception 
			{
				spoolentry.setDeleteOnError(true);
				tr.add(spoolentry.getItem());
				return true;		
			} // end of method process  
		 });
		 
		// A group is kept only if the device of its first transaction still resolves in the tree.
		Collection<TransactionGroup> cctr = new ArrayList<>();
		if(tr.size() != 0)
		{
			TransactionGroup trsgoup = null;
			try
			{
				Iterator<Object> iter = tr.iterator();
    			while(iter.hasNext())
				{
					trsgoup = (TransactionGroup) iter.next();
					// The first transaction of the group gives the device id, looked up through
					// getDevice(String).
					if(this.getDevice(((com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction) trsgoup.getTransactions().toArray()[0]).getUniqueDeviceId().toString()) != null)
					{
						cctr.add(trsgoup);
					}
				}
				// The kept groups are handed to the task in one call after the loop.
				this.m_taskTransactions.processTransactionInsertion(cctr);
			}
			catch(AbortedRequestException e) 
			{
				this.debug("AbortedRequestException could provide from connection issue between service, not fatal",Log.EXCEPTION,this); //$NON-NLS-1$
				this.debug("Collect is spooled again",Log.EXCEPTION,this); //$NON-NLS-1$
				this.debug(e.getMessage(),Log.EXCEPTION,this);
				this.debug(e,Log.EXCEPTION,this);
				// No group was handed to the task yet, so every unspooled group is spooled again.
				for (Object group : tr)
				{
					// The same spooler and key class that the transaction spooler uses are used
					// again here.
					this.m_spoolerTransaction.spool((TransactionGroup) group,new TransactionSpooledKey());
				}
			}
			catch (Exception e)
			{
				// Any other failure is only logged, and the unspooled groups are dropped.
				this.debug("cannot process unspooled transactions",Log.WARNING,this);
				this.debug(e,Log.EXCEPTION,this);
			}
		}
		// The task is told the unspool is done whether or not the replay succeeded.
		this.m_taskTransactions.setUnspoolDone(true);
		
		if(c.size() != 0)
		{
			// Holds the item being checked, so the abort handler can spool it again.
			SpooledCollectItem item = null;
			try
			{
				Iterator<Object> it = c.iterator();
				while(it.hasNext())
				{
					item = ((SpooledCollectItem)it.next());
					DbUniqueId deviceId = new DbUniqueId(Integer.valueOf(item.getDevice().getId()));
					// Items whose device no longer resolves are skipped.
					if(this.getDevice(deviceId) != null)
					{
						this.m_taskCollect.processCollectInsertion(item.getCollects(),item.getDevice(),item.getCurrency());
					}
				}
			}
			catch (FailedRequestException e)
			{
				this.debug("cannot process unspooled collects",Log.WARNING,this);
				this.debug(e,Log.EXCEPTION,this);
			}
			catch(AbortedRequestException e) 
			{
				this.debug("AbortedRequestException could provide from connection issue between service, not fatal",Log.EXCEPTION,this); //$NON-NLS-1$
				this.debug("Collect is spooled again",Log.EXCEPTION,this); //$NON-NLS-1$
				this.debug(e.getMessage(),Log.EXCEPTION,this);
				this.debug(e,Log.EXCEPTION,this);
				// Only the item being checked is spooled again; items before it were already
				// handed to the task.
				this.m_spoolerCollect.spool(item, new CollectSpooledKey());
			}
		}
		this.m_taskCollect.setUnspoolDone(true);
		
		if(cc.size() != 0)
		{
			// Cumulated collects are replayed the same way and also carry their reset date.
			SpooledCollectItem item = null;
    		try
			{
				Iterator<Object> it = cc.iterator();
				while(it.hasNext())
				{
					item = ((SpooledCollectItem)it.next());
					DbUniqueId deviceId = new DbUniqueId(Integer.valueOf(item.getDevice().getId()));
					if(this.getDevice(deviceId) != null)
					{
						this.m_taskCumulatedCollect.processCollectInsertion(item.getCollects(), item.getDevice(),item.getResetDate(),item.getCurrency());
					}
				}
			}
			catch (FailedRequestException e)
			{
				this.debug("cannot process unspooled collects",Log.WARNING,this);
				this.debug(e,Log.EXCEPTION,this);
			}
			catch(AbortedRequestException e) 
			{
				this.debug("AbortedRequestException could provide from connection issue between service, not fatal",Log.EXCEPTION,this); //$NON-NLS-1$
				this.debug("Collect is spooled again",Log.EXCEPTION,this); //$NON-NLS-1$
				this.debug(e.getMessage(),Log.EXCEPTION,this);
				this.debug(e,Log.EXCEPTION,this);
				// The item is respooled on the cumulated spooler under a CollectSpooledKey.
				this.m_spoolerCumulatedCollect.spool(item, new CollectSpooledKey());
			}
		}
		this.m_taskCumulatedCollect.setUnspoolDone(true);
		
		if(tbStatus.size() != 0)
		{
			try
			{
    			TBasedAllStatuses fileStatus = null;
    			Iterator<Object> it = tbStatus.iterator();
    			while(it.hasNext())
				{
    				// Each restored TBasedAllStatuses is passed to the T-based task in spool
    				// order.
    				fileStatus = (TBasedAllStatuses)it.next();
    				this.m_taskTBasedFile.setStatuses(fileStatus);
    				this.debug("TBasedAllStatuses " + fileStatus.toString());
				}
			}
  			catch (Exception e)
			{
  				this.debug("TBasedFilesStatuses not read, so it is spooled again",Log.EXCEPTION,this);
  				this.debug(e,Log.EXCEPTION,this);
			}
		}
		
		if(tbRemoveFile.size() != 0)
		{
			try
			{
    			TBasedRemoveFile removeFile = null;
    			Iterator<Object> it = tbRemoveFile.iterator();
    			while(it.hasNext())
				{
    				// Each restored remove-file list is passed to the task in spool order.
    				removeFile = (TBasedRemoveFile)it.next();
    				this.m_taskTBasedFile.setRemoveFiles(removeFile);
    				this.debug("TBasedRemoveFile " + removeFile.toString());
				}
			}
  			catch (Exception e)
			{
  				this.debug("TBasedFilesStatuses not read, so it is spooled again",Log.EXCEPTION,this);
  				this.debug(e,Log.EXCEPTION,this);
			}
		}
		
		if(tbReceived.size() != 0)
		{
			try
			{
    			TBasedFileReceived fileReceived = null;
    			Iterator<Object> it = tbReceived.iterator();
    			while(it.hasNext())
				{
    				fileReceived = (TBasedFileReceived)it.next();
    				// Restored received files are queued again for processing.
    				this.m_taskTBasedFile.addFileToProcess(fileReceived);
    				this.debug("TBasedFileReceived " + fileReceived.toString());
				}
			}
  			catch (Exception e)
			{
  				this.debug("TBasedFilesReceived not read, so it is spooled again",Log.EXCEPTION,this);
  				this.debug(e,Log.EXCEPTION,this);
			}
		}
		// The T-based task is told its unspool is done after the three lists are replayed.
		this.m_taskTBasedFile.setUnspoolDone(true);
    }

	/**
	 * process the collect which come from an manual drop routine in the collect dialog 
	 */
	@Override
	public Integer processCollectManualDrop(ACollect collect, CollectHistory lastHisto, String userName,String comments)
	{
		// Returns 0 on success, -3 when no matching inserted collect is found, -1 on a storage
		// error and -2 on an SQL error. The existence test is the reverse of the one in
		// processCollectManualInsert.
		Integer status = 0;
		
		try
		{
		    boolean doesExist = DBCollectCore.isAnotherInsertedCollectMatch(collect, this, true);
		    
		    if(!doesExist)
            {
				status = -3;
            }
		    else
            {
		    	switch(collect.getStatus())
    		    {
    		    	// A collect in status 6 is deleted with no history. Any other collect gets
    		    	// status 11, a new update date and a history line.
    		    	case 6: 
    		    			collect.getStorableObject().delete(collect, this);
	    		    	    //No history for this status
	    		    		break;
	    			default : 
	    		    	Integer oldStatus = collect.getStatus();
	    	    		collect.setStatus(11);
	    	    		collect.setUpdateDate(new Date());
	    	    		
	    	    		collect.getStorableObject().update(collect, this);
	    	    		CollectHistory histo = null;
	    	            	// With a previous history line, the new line is chained to it;
	    	            	// otherwise a fresh line records the old status and DELETED.
	    	            	if (lastHisto != null)
	    	            	{
	    	            		histo = CollectHistory.generateHistoryLine(null,collect,lastHisto, comments,userName);
	    	            	}
	    	            	else
	    	            	{
	    	            		histo = new CollectHistory(collect.getIdentifier(),collect.getIdentifier(), comments, new Date(), 0,
    	    		    	    		oldStatus,
    	    		    	    		CollectStatusConstants.DELETED, userName);
	    	            	}
	    	    	    histo.getStorableObject().insert(histo, this);
	    	    		break;
    		    }
            }
		}
		catch( StorableException e )
		{
			this.debug(e,Log.EXCEPTION,this);
			this.debug(e.getMessage(),Log.EXCEPTION,this);
			status = -1;
		} 
		catch(SQLException e)
		{
			status = -2;
		}
		
		return status;
	}
	
	/**
	 * method used to accept the object coming from the F6 stream
	 */
	@Override
	public Boolean acceptObj(F6SaoObject obj)
	{
		// With "All", every object is accepted. Otherwise the park code of the object's device
		// must appear in the comma-separated list, so "P01,P02" rejects a device in park P03.
		boolean result = true;
		if (!this.m_listOfParkCodeManaged.equals("All"))
		{
			if (this.m_pf == null)
				this.m_pf = new ParkFinder(this.getTreeMng());
			String park_code = null;
			try
			{
				Park p = this.m_pf.getParkOfDevice(this.getDevice(obj.getDeviceId()));
				park_code = p.getCode();
				// Split on "," without trimming, so a listed " P02" does not match "P02".
				String [] strs = this.m_listOfParkCodeManaged.split(",");
				result = Arrays.asList(strs).contains(park_code);
			}
			catch (Exception ex)
			{
				// When the park code cannot be found, the object is accepted.
				this.debug("cannot obtain parc code for F6SaoObject : " + obj,Log.EXCEPTION,this);
				this.debug(ex,Log.EXCEPTION,this);
				//no exeception throw => default behavior is to treat the F6ObjectType
			}
		}
		return Boolean.valueOf(result);
	}
	
	/**
	 * generate an alarm for the alarm server
	 * @param eventTypeCode
	 * @param uniqDevId
	 * @param moreData more information concerning the alarm
	 */
	public void generateAlarm(int eventTypeCode, Integer uniqDevId, String moreData)
	{
		// Does nothing without an alarm connection; any failure is logged and never thrown.
		try
		{
			if (this.m_alarmServerConnection != null)
			{
				// Extra data is cut to its first 30 characters, or sent as a single space when
				// null or empty. A 45-character text is sent as its first 30 characters.
				this.m_alarmServerConnection.insertInternalAlarm(
						uniqDevId, 
						eventTypeCode, 
						moreData != null
						&& moreData.length() >= 1 ? moreData.substring(0, Math.min(30, moreData.length())) : " ", //$NON-NLS-1$
						0L,
						new Timestamp(System.currentTimeMillis()));
				this.debug("Alarm of code : "+eventTypeCode+" was inserted in the alarm server via : "+this.getClass()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		catch(Exception e)
		{
			this.logEvent(e);
			this.debug(String.format("Event: %d for device: %d not inserted into DB. Exception: %s", eventTypeCode, uniqDevId, e.getMessage()), Log.EXCEPTION, this);
		}
	}

	/**
	 * manual transformation of coins/banknotes into cash for collect
	 */
	@Override
	public Integer processCollectCash(Collection<Collect> collects,Collection<CollectHistory> histories, String userName)
	{
		// Returns 0, or -1 if any collect failed; a failure does not stop the loop for the next
		// collects.
		Integer status = 0;
		Iterator<CollectHistory> itHisto = histories.iterator();
		// Histories are walked in step with collects, so the histories collection must have at
		// least as many elements as collects.
		Iterator<Collect> itCol = collects.iterator();
		while(itCol.hasNext())
		{
			ACollect currentCollect = (ACollect)itCol.next();
			CollectHistory currentHisto = itHisto.next();
			Integer oldStatus = 0;
			oldStatus = currentCollect.getStatus();
			// Status 10 is written with a new update date before the update.
			currentCollect.setStatus(10);
			currentCollect.setUpdateDate(new Date(System.currentTimeMillis()));
			try
			{
				currentCollect.getStorableObject().update(currentCollect, this);
	    		CollectHistory histo = null;
	            // A null history entry produces a new line from the old status to the new one
	            // instead of a chained line.
	            if (currentHisto != null)
	            {
	            	histo = CollectHistory.generateHistoryLine(null,currentCollect,currentHisto, new String(""),userName);
	            }
	            else
	            {
	            	histo = new CollectHistory(currentCollect.getIdentifier(),currentCollect.getIdentifier(), new String(""), new java.util.Date(System.currentTimeMillis()), 0,
       		    		oldStatus,
       		    		Integer.valueOf(currentCollect.getStatus()), userName);
	            }
	    	    histo.getStorableObject().insert(histo, this);
			}
			catch(StorableException e)
			{
				this.debug(e,Log.EXCEPTION,this);
				this.debug(e.getMessage(),Log.EXCEPTION,this);
				status = -1;
			}
		}
		return status;
	}

	/**
	 * process the insertion of a correted collect into the bdd for a correction
	 */
	@Override
	public Integer processCollectCorrection(ACollect oldCollect, ACollect correctedCollect, String userName, String comments)
	{
		// Inserts the corrected collect as a new row and moves cumulated links from the old id to
		// the new one. It then writes a history line and gives the old collect status 11. It
		// returns the new id, or -1 on a storage error.
		correctedCollect.setUpdateDate(new Date(System.currentTimeMillis()));
		Integer status;
		
		try
		{
			// The corrected collect still carries the old id before insertion, and insert gives it
			// the new one.
			int oldId = correctedCollect.getIdentifier();
			status = ((ACollect)correctedCollect.getStorableObject().insert(correctedCollect, this)).getIdentifier();

			// Cumulated collects that pointed at the old collect id are moved to the new id.
			CumulAndDeltaSynchronisation.updateCumulatedCollectIdWhenCollectCorrected(oldId, correctedCollect.getIdentifier(), this);
			
			CollectHistory newHisto = null;
			newHisto = CollectHistory.generateHistoryLine(oldCollect,correctedCollect,null,comments,userName);
			newHisto.getStorableObject().insert(newHisto, this);
			oldCollect.setStatus(11);
			oldCollect.setUpdateDate(new Date(System.currentTimeMillis()));
			
			oldCollect.getStorableObject().update(oldCollect, this);
		}
			catch( StorableException e )
		{
			this.debug(e,Log.EXCEPTION,this);
			this.debug(e.getMessage(),Log.EXCEPTION,this);
			status = -1;
		}
		return status;
	}

	/**
	 * update a corrected collect and insert its history line
	 */
	@Override
	public Integer processCollectCorrection(ACollect correctedCollect, CollectHistory lastHistory, String userName,String comments)
	{
		// Updates the collect in place, so the returned id is its unchanged identifier, or -1 on a
		// storage error.
		Integer status = correctedCollect.getIdentifier();
		correctedCollect.setUpdateDate(new Date(System.currentTimeMillis()));
		try
		{
			correctedCollect.getStorableObject().update(correctedCollect, this);
			CollectHistory newHisto = null;
			newHisto = CollectHistory.generateHistoryLine(null,correctedCollect,lastHistory,comments,userName);
			newHisto.getStorableObject().insert(newHisto, this);
		}
		catch(StorableException e)
		{
			this.debug(e,Log.EXCEPTION,this);
			this.debug(e.getMessage(),Log.EXCEPTION,this);
			status = -1;
		}
		return status;
	}
	
	/**
	 * process the insertion of a split in the bdd
	 */
	@Override
	public ArrayList<Integer> processCollectSplit(Collect collectToDelete,Collect correctedCollect, Collect created, CollectHistory splitedHitory,CollectHistory newCollectHitory)
		throws FailedRequestException
	{
		// Inserts the two new collects and updates the old one through the same transaction trs.
		// It returns their ids in the order deleted, corrected, created.
		ArrayList<Integer> listOfId = new ArrayList<>();
        Transaction trs = null;
        
        try
        {
            trs = DBStorable.getTransaction(this);
            
            // Both new collects get status 9 and the split collect gets status 11.
            correctedCollect.setStatus(9);
            correctedCollect.getStorableObject().insert(correctedCollect,trs, this );
            
            created.setStatus(9);
            created.getStorableObject().insert(created,trs,this);
            
            // Cumulated links are moved from the split collect to the created one; this call
            // receives the service rather than trs.
            CumulAndDeltaSynchronisation.updateCumulatedCollectIdWhenCollectCorrected(collectToDelete.getIdentifier(), created.getIdentifier(), this);
            
            collectToDelete.setStatus(11);
            collectToDelete.getStorableObject().update(collectToDelete, trs, this);
            
            splitedHitory.setCollectCurrentDB_id(correctedCollect.getIdentifier());
            // A history line with no origin id takes its current id as origin.
            if (splitedHitory.getCollectOriginDB_id() == null)
            {
            	splitedHitory.setCollectOriginDB_id(splitedHitory.getCollectCurrentDB_id());
            }
            newCollectHitory.setCollectCurrentDB_id(created.getIdentifier());
            if (newCollectHitory.getCollectOriginDB_id() == null)
            {
                newCollectHitory.setCollectOriginDB_id(newCollectHitory.getCollectCurrentDB_id());
            }
            
            splitedHitory.getStorableObject().insert(splitedHitory,trs,this);
            newCollectHitory.getStorableObject().insert(newCollectHitory,trs,this);
        }
        catch(StorableException e)
        {
            this.debug(e.getMessage(),Log.EXCEPTION,this);
            this.debug(e,Log.EXCEPTION,this);
            // The failure is passed to handleException together with the open transaction, then
            // rethrown as FailedRequestException.
            DBStorable.handleException(this, trs);
            
            throw new FailedRequestException(e.getMessage());
        }
        catch(SQLException e)
        {
            this.debug(e.getMessage(),Log.EXCEPTION,this);
            this.debug(e,Log.EXCEPTION,this);
            DBStorable.handleException(this, trs);
            
            throw new FailedRequestException(e.getMessage());         
        }
        finally
        {
            if ( trs != null) {try {trs.rollback();} catch (Exception de) {}}
            DBStorable.closeTransaction(trs, this);
            trs = null;
        }
        
        listOfId.add(collectToDelete.getIdentifier());
        listOfId.add(correctedCollect.getIdentifier());
        listOfId.add(created.getIdentifier());
      
        return listOfId;
	}

	/**
	 * return the size of the collect page
	 * @return
	 */
	protected int getCollectPageSize()
	{
		return this.m_collectPageSize;
	}

	/**
	 * set the Number of collect Number protection
	 */
	@Override
	public Integer processCollectManualNoColNbInsert(Collect collect, String comments, String userName)
	{
		// Same return codes as processCollectManualInsert, but the duplicate check runs for every
		// device, through the select context, with its last flag false.
		Integer status;
		
		try
		{
			if (DBCollectCore.isAnotherInsertedCollectMatch(collect, this.m_contextForSelect, false))
	        {
	            status = -3;
	        }
			else
	        {
				collect.setStatus(CollectStatusConstants.STATUS_MANUAL_CREATION_INTEGER);
				status = ((Collect)collect.getStorableObject().insert(collect, this)).getIdentifier();

				CollectHistory histo = new CollectHistory(collect.getIdentifier(), collect.getIdentifier(),
						comments, new Date(System.currentTimeMillis()), 0,
						collect.getStatus(),
						CollectStatusConstants.STATUS_MANUAL_CREATION_INTEGER, userName);
				histo.getStorableObject().insert(histo, this);
	        }
			
		}
		catch(StorableException e)
		{
			this.debug(e,Log.EXCEPTION,this);
			this.debug(e.getMessage(),Log.EXCEPTION,this);
			status = -1;
		} 
		catch(SQLException e)
		{
			status = -2;
		}
		
		return status;
	}
	
	/**
	 * check an ACcumulatedCollect to see if it is already in the database by checking its tbased chrono_id,
	 * userid, start_date
	 */
	@Override
	public Boolean isCollectAlreadyReceived(CumulatedCollect collect) throws Exception
	{
		// The lookup uses the collect's own cumulated storable and runs through the select
		// context.
		return collect.getDBCumulCollect().existsCumulatedCollect(this.m_contextForSelect, collect);
	}
	
	
	
	/**
	 * synchronously insert TransactionBatch object
	 * @param transactionBatch
	 * @throws FailedRequestException
	 */
	@Override
	public TransactionBatch insertTransactionBatch(TransactionBatch transactionBatch) throws FailedRequestException, RemoteException
	{
		// Inserts at once on the calling thread; storage errors become RemoteException with the
		// original stack.
		if (null == transactionBatch)
		{
			throw new FailedRequestException("insertTransactionBatch method called with a null Collection object");
		}
		try
		{
			return (TransactionBatch)DBTransactionBatch.getInstance().insert(transactionBatch, this);
		}
		catch (StorableException e)
		{
			this.debug(e, Log.EXCEPTION, this);
			RemoteException re = new RemoteException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			throw re;
		}
	}
	
	/**
	 * load TransactionBatch by ID
	 * @param id
	 * @return TransactionBatch
	 */
	@Override
	public TransactionBatch getTransactionBatch(Integer id) throws Exception
	{
		// Loads through the select context.
		return (TransactionBatch)DBTransactionBatch.getInstance().load(id, this.m_contextForSelect);
	}
	
	@Override
	protected GenSrvStateManageableObject createMBean() throws NotCompliantMBeanException
	{
		// The MBean is also given to the DBSale singleton, which updates its counters.
		FinancialServerMgt financialServerMgt = new FinancialServerMgt(this);
		DBSale.getInstance().setMBean(financialServerMgt);

		
		return financialServerMgt;
	}
	
	@Override
	public void purgeTransaction(String usage, int uniqueDeviceId) throws Exception{		
		// Only the exact string "only for JMX usage" is accepted; anything else throws.
		if(!usage.equals("only for JMX usage")){
			 throw new Exception("unauthorized usage : this method is only used in JMX MBean!");
		}
		
		// Deletes the device's rows from the transaction, transaction batch and transaction pool
		// tables, in that order, in one transaction. Any failure rolls back and returns normally.
		StringBuffer query = new StringBuffer();
		QueryBuilder queryBuilder = new QueryBuilder(this);
		
		query.append(queryBuilder.createDelete("PKF_FS_TRANS",FinancialRepository.PKFF_FS_TRANS.DEVICE_ID,Integer.valueOf(uniqueDeviceId)));
		
		Transaction transaction = null;
		
		try{
			transaction = this.m_financialDbConnection.getTransaction();
			transaction.initTransaction();
			
			transaction.doUpdate(query.toString());
			// The buffer is cleared before each new delete statement is built.
			query.delete(0, query.toString().length());
			query.append(queryBuilder.createDelete("PKF_FS_TRANSACTION_BATCH",FinancialRepository.PKFF_FS_TRANSACTION_BATCH.DEVICE_ID,Integer.valueOf(uniqueDeviceId)));
			
			transaction.doUpdate(query.toString());
			query.delete(0, query.toString().length());
			query.append(queryBuilder.createDelete("PKF_FS_TRANSACTION_POOL",FinancialRepository.PKFF_FS_TRANSACTION_POOL.DEVICE_ID,Integer.valueOf(uniqueDeviceId)));

			transaction.doUpdate(query.toString());

			transaction.commit();
		}catch (Exception e) {
			if (transaction != null) transaction.rollback();
			return;
		}finally{
			if (transaction != null) transaction.close();
		}	
		
	}

	/**
	 * Creates the ParkFinder on first call and reuses it afterwards.
	 */
	public ParkFinder getParkFinder() {
		if (m_pf == null)
			m_pf = new ParkFinder(this.getTreeMng());
		return m_pf;
	}

	@Override
	public TransactionsNbAndDuration getMeanDurationTransactions(MemberFDP memberFDP, DateRangeFdp yesterdayFdp ) throws Exception{
		
		// Without a member fdp, an empty result is returned and no query runs.
		TransactionsNbAndDuration meanDuration = new TransactionsNbAndDuration();

		if(memberFDP != null) {
			// Counts the member's transaction products and sums paid plus free duration, joining
			// products to transactions by transaction id.
			StringBuffer sb = new StringBuffer("SELECT count(*),SUM(");
			sb.append(FinancialRepository.PKFF_FS_TRANS_PRODUCT.PAID_DURATION);
			sb.append(" + ");
			sb.append(FinancialRepository.PKFF_FS_TRANS_PRODUCT.FREE_DURATION);
			sb.append(") FROM ");
			sb.append("PKF_FS_TRANS_PRODUCT");
			sb.append(", ");
			sb.append("PKF_FS_TRANS");

			FilterResolver fr = new FilterResolver(this.getPropertyReader(), "transaction");
			IFilter filterMember = fr.resolve(memberFDP);
			IFilter filterDate = fr.resolve(yesterdayFdp);

			sb.append(" WHERE ");

			sb.append(FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID);
			sb.append(" = ");
			sb.append(FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID);

			sb.append(" AND ");
			sb.append(filterMember.getWhereClause());

			// The date condition is added only when a date fdp is given.
			if (yesterdayFdp != null) {
				sb.append(" AND ");
				sb.append(filterDate.getWhereClause());
			}

			this.getDbForRequest().executeQuery(sb.toString(), meanDuration, new ResultIterator<TransactionsNbAndDuration>()
			{
				@Override
				public boolean process(int iIndex, ResultSet result, TransactionsNbAndDuration obj) throws SQLException {
					// The query is an aggregate with one row; process stores its count and
					// duration sum and returns false.
					obj.setValues(result.getInt(1),result.getLong(2));
					return false;
				}
			});
		}

		return meanDuration;
	}

	@Override
	public List<TransactionTotalsByCurrency> getTransactionTotals(IFdp fdp)
	{
		QueryBuilder queryBuilder = new QueryBuilder(this);
		// Any error is logged, and whatever totals the mapper has gathered are returned.
		TransactionsTotalDBMapper totalDBMapper = new TransactionsTotalDBMapper(queryBuilder);
		try
		{
			FilterResolver fr = new FilterResolver(this.getPropertyReader(), "transaction");
			QueryExecutor QExecutor = this.getDbForRequest().getDefaultQueryExecutor();
			fr.processAccepted(fdp, QExecutor, totalDBMapper);
		}
		catch (Exception e)
		{
			this.debug("Error while getting totals of transactions", Log.EXCEPTION, this);
			this.debug(e,Log.EXCEPTION, this);
		}
		
		return totalDBMapper.getTransactionTotals();
	}
	
	/**
     * insert tBased File
     */
	@Override
	public void insertTBasedFile(TBasedFileReceived files) throws FailedRequestException
    {
	    this.debug("CALL INSERT TBASED FILE : " + files, Log.DEBUG, this);
	    
        // A file is dropped with only a log line when more than the limit is queued. With the
        // default limit of 10000, a file still joins a queue of 10000 but not one of 10001.
        if (m_taskTBasedFile.countObjectsToProcess() > m_maximumNbOfTbasedFilesToProcess)
        {
            this.debug("Error : Too much files to process (" + m_taskTBasedFile.countObjectsToProcess() + "), cannot process this file " + files, Log.EXCEPTION, this);
            
            return;
        }
        
        Device deviceFileSender;
        try
        {
        	// A sender that cannot be resolved drops the file with a log line; nothing is thrown
        	// to the caller.
        	deviceFileSender = this.getDevice(files.getDeviceId());
        }
        catch (Exception e)
        {
            this.debug("Error while getting device associated to financial file from following pnd code : " + files.getDeviceId(), Log.EXCEPTION, this);
            this.debug(e, Log.EXCEPTION, this);
            
           return;
        }
        
        // The resolved device is attached before the file is queued for the T-based task.
        files.setDeviceBatchSender(deviceFileSender);
        
        m_taskTBasedFile.addFileToProcess(files);
    }
    
	/**
     * get statuses of a list of files
     */
	@Override
	public TBasedPnDFilesStatuses getTBasedPnDFilesStatuses(TBasedAskForFileAck askForFileAck) throws RemoteException
	{
	    this.debug("CALL GET PND FILE STATUSES from following pnd : " + askForFileAck.getDeviceId(), Log.DEBUG, this);
	    
	    // Counts the request on the MBean when one exists.
	    FinancialServerMgt mBean = ((FinancialServerMgt)getMBean());
        if (null != mBean)
        {
        	mBean.addNbTBAskForFileAck();
        }
        
        Device device;
        try
        {
        	device = this.getDevice(askForFileAck.getDeviceId());
        }
        catch (Exception e)
        {
            this.debug("Error while getting device associated to askForFileAck from following pnd code : " + askForFileAck.getDeviceId(), Log.EXCEPTION, this);
            this.debug(e, Log.EXCEPTION, this);
            
            throw new RemoteException(e.getMessage());
        }
        
        // Clears the old statuses and remove-file entries for the listed files before statuses are
        // built for them.
        m_taskTBasedFile.getStatuses().removeOldStatuses(device.getUniqueDeviceId(), askForFileAck.getFileNames());
        m_taskTBasedFile.getRemoveFiles().removeOldFile(device.getUniqueDeviceId(), askForFileAck.getFileNames());
        
        TBasedPnDFilesStatuses statuses = m_taskTBasedFile.getStatuses().buildPndFilesStatuses(device.getUniqueDeviceId(), askForFileAck.getFileNames());
        
        // Files reported WAIT but no longer queued are reported NACK instead.
        statuses = this.replaceWaitByNackIfNotInTheStack(device, statuses);
        
        this.debug("END CALL GET PND FILE STATUSES return : " + statuses, Log.DEBUG, this);
        
        return statuses;
	}
	
	/**
	 * replace the WAIT statuses by NACK for the files which are no longer in the processing stack
	 * @param deviceCaller
	 * @param statuses
	 * @return
	 */
	private TBasedPnDFilesStatuses replaceWaitByNackIfNotInTheStack(Device deviceCaller, TBasedPnDFilesStatuses statuses)
	{
	    // Builds a new status set with WAIT replaced by NACK for every file that the T-based task
	    // no longer has queued for this device.
	    TBasedPnDFilesStatuses newStatuses = new TBasedPnDFilesStatuses();
	    
	    for (String fileName : statuses.getFiles())
        {
            TBasedFileStatus status = statuses.getStatus(fileName);
            
            if (status == TBasedFileStatus.WAIT && !this.m_taskTBasedFile.existObjectToProcess(deviceCaller.getUniqueDeviceId(), fileName))
            {
                status = TBasedFileStatus.NACK;
                this.debug("WAIT status replaced by NACK since this file is no more (or still not ?) in the stack : Device=" + deviceCaller + " FileName=" + fileName, Log.DEBUG, this);
            }
            
            newStatuses.setStatus(fileName, status);
        }
	    
	    return newStatuses;
	}
	
	/**
	 * give the last index id (max) for all the transaction tables, serial collections It is used by the synchronisation
	 * between the neopaymobile and the productive server
	 * @param pndDevice corresponding to the neopayment device
	 * @param neopsIndex corresponding to the last indexes of the neopaymobile. It is null for a pnd without indexes.
	 * @return the high element to neopaymobile
	 */
	@Override
	public TBasedIndexes getTBasedIndexes(PkgDeviceId pndDevice, TBasedIndexes neopsIndex) throws RemoteException
	{
	    // Looks up the device, computes the server indexes inside a database transaction and
	    // compares them with the indexes the device sent. Any mismatch raises the alarm.
	    this.debug("[TBASED_INDEX_TIME] START getTBasedIndexesfrom following pnd : " + pndDevice, Log.DEBUG, this);
	    TBasedIndexes serverIndex = null;
	    Device device;
        try
        {
        	this.debug("[TBASED_INDEX] START getDevice following pnd : " + pndDevice, Log.DEBUG_METHOD, this);
        	device = this.getDevice(pndDevice);
        	this.debug("[TBASED_INDEX] END getDevice following pnd : " + pndDevice, Log.DEBUG_METHOD, this);
        }
        catch (Exception e)
        {
            this.debug("Error while getting device associated to getTBasedIndexes from following pnd code : " + pndDevice, Log.EXCEPTION, this);
            this.debug(e, Log.EXCEPTION, this);
            
            throw new RemoteException(e.getMessage());
        }
		if (device == null)
		{
			// An unknown device receives an index holding only CHRONO_ID 0, which skips every
			// check on both sides.
			this.debug("The device requested inside getTBasedIndexes (pnd code : " + pndDevice + ") is not in database => send back a wrong index with only one element", Log.EXCEPTION, this);
			serverIndex = new TBasedIndexes();
			serverIndex.addIndex(TBasedIndexes.IndexType.CHRONO_ID, 0);
			return serverIndex;
		}

        boolean generateAlarm = false;
        Transaction trs = null;
        try
        {
                trs = DBStorable.getTransaction(this);
                trs.initTransaction();
                
                // Waits up to 40000 ms for this device's queued T-based files before reading
                // indexes.
                serverIndex = getTBasedIndexes(pndDevice, device, Integer.valueOf(40000), trs);
                
                // Checks run only when the server chrono index is non-zero.
                if (serverIndex.getIndexes().get(TBasedIndexes.IndexType.CHRONO_ID).intValue() != 0)
        		{
	                // prepare generating alarm if the local index and the server are not compatible
        			if ( neopsIndex == null) {
        				// A device that sent no indexes always raises the alarm.
        				debug(Log.WARNING.getMask(), "Neops device " + device + " has not sent its indexes");
        				generateAlarm = true;
        			}
        			else{
	                // A missing or different chrono index raises the alarm.
	                if( !neopsIndex.getIndexes().containsKey(TBasedIndexes.IndexType.CHRONO_ID) ||
	                		neopsIndex.getIndexes().get(TBasedIndexes.IndexType.CHRONO_ID).intValue() != serverIndex.getIndexes().get(TBasedIndexes.IndexType.CHRONO_ID).intValue())
	                {
	            	    debug(Log.WARNING.getMask(), "Neops device " + device + " chrono index is " + neopsIndex.getIndexes().get(TBasedIndexes.IndexType.CHRONO_ID) + " whereas the server chrono index is " + serverIndex.getIndexes().get(TBasedIndexes.IndexType.CHRONO_ID));
	            	    generateAlarm = true;
	                }
        			// A missing batch index raises the alarm.
        			if( !neopsIndex.getIndexes().containsKey(TBasedIndexes.IndexType.BATCH_ID) )
        			{
	            	    debug(Log.WARNING.getMask(), "NEOPS device " + device + "no batch index send whereas the server batch index is " + serverIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID));
	            	    generateAlarm = true;
	                }
        			else {
        				if( neopsIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID).intValue() != serverIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID).intValue())
        				{
        					// A batch mismatch is only logged when the server value's low 16 bits
        					// equal the device value. Server 65541 (0x10005) against device 5 is
        					// only logged, while device 6 raises the alarm.
        					if ((serverIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID).intValue() & 0xffff) != neopsIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID).intValue()) {
        						debug(Log.WARNING.getMask(), "NEOPS device " + device + " batch index is " + neopsIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID) + " whereas the server batch index is " + serverIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID));
        						generateAlarm = true;
        					} else {
        						debug(Log.WARNING.getMask(), "[BUG_NEOPS-batch_id-CAST] NEOPS device " + device + " batch index is " + neopsIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID) + " equal to the cast short of the server batch index is " + serverIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID));
        					}
        				}
        				// When the server batch index's low 16 bits are all ones, the returned
        				// value is raised by one. So 65535 becomes 65536 and 131071 becomes
        				// 131072.
        				if( ((serverIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID).intValue() & 0xffff) == 0xffff) ) {
        					serverIndex.setIndex(TBasedIndexes.IndexType.BATCH_ID, serverIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID).intValue() + 1);
        					debug(Log.WARNING.getMask(), "[BUG_NEOPS-batch_id+1] NEOPS device " + device + " batch index is " + neopsIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID) + " add one for the bug of NEOPS the server batch index is " + serverIndex.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID));
        				}
        			}       				
	                // Transaction, coin, note and card collect indexes raise the alarm when the
	                // device's value is missing or different.
	                if( !neopsIndex.getIndexes().containsKey(TBasedIndexes.IndexType.TRANSACTION_ID) ||
	                		neopsIndex.getIndexes().get(TBasedIndexes.IndexType.TRANSACTION_ID).intValue() != serverIndex.getIndexes().get(TBasedIndexes.IndexType.TRANSACTION_ID).intValue())
	                {
	            	    debug(Log.WARNING.getMask(), "Neops device " + device + " transaction index is " + neopsIndex.getIndexes().get(TBasedIndexes.IndexType.TRANSACTION_ID) + " whereas the server transaction index is " + serverIndex.getIndexes().get(TBasedIndexes.IndexType.TRANSACTION_ID));
	            	    generateAlarm = true;
	                }
	                if( !neopsIndex.getIndexes().containsKey(TBasedIndexes.IndexType.COIN_COLLECT_ID) ||
	                		neopsIndex.getIndexes().get(TBasedIndexes.IndexType.COIN_COLLECT_ID).intValue() != serverIndex.getIndexes().get(TBasedIndexes.IndexType.COIN_COLLECT_ID).intValue())
	                {
	            	    debug(Log.WARNING.getMask(), "Neops device " + device + " coins collect index is " + neopsIndex.getIndexes().get(TBasedIndexes.IndexType.COIN_COLLECT_ID) + " whereas the server coins collect index is " + serverIndex.getIndexes().get(TBasedIndexes.IndexType.COIN_COLLECT_ID));
	            	    generateAlarm = true;
	                }
	                if( !neopsIndex.getIndexes().containsKey(TBasedIndexes.IndexType.NOTE_COLLECT_ID) ||
	                		neopsIndex.getIndexes().get(TBasedIndexes.IndexType.NOTE_COLLECT_ID).intValue() != serverIndex.getIndexes().get(TBasedIndexes.IndexType.NOTE_COLLECT_ID).intValue())
	                {
	            	    debug(Log.WARNING.getMask(), "Neops device " + device + " notes collect index is " + neopsIndex.getIndexes().get(TBasedIndexes.IndexType.NOTE_COLLECT_ID) + " whereas the server notes collect index is " + serverIndex.getIndexes().get(TBasedIndexes.IndexType.NOTE_COLLECT_ID));
	            	    generateAlarm = true;
	                }
	                if( !neopsIndex.getIndexes().containsKey(TBasedIndexes.IndexType.CARD_COLLECT_ID) ||
	                		neopsIndex.getIndexes().get(TBasedIndexes.IndexType.CARD_COLLECT_ID).intValue() != serverIndex.getIndexes().get(TBasedIndexes.IndexType.CARD_COLLECT_ID).intValue())
	                {
	            	    debug(Log.WARNING.getMask(), "Neops device " + device + " cards collect index is " + neopsIndex.getIndexes().get(TBasedIndexes.IndexType.CARD_COLLECT_ID) + " whereas the server cards collect index is " + serverIndex.getIndexes().get(TBasedIndexes.IndexType.CARD_COLLECT_ID));
	            	    generateAlarm = true;
	                }
	            }
        			if( generateAlarm )
        			{
        				// Event code 276 is raised for the device id and the device is flagged
        				// desynchronized.
        				this.generateAlarm(276, Integer.valueOf(device.getId()), null);
        				DBSale.getInstance().setDeviceDesynchronized(device.getUniqueDeviceId(), true);
                    }
        		}
        }
        catch(NumberFormatException e)
        {
            // Errors are logged; serverIndex is returned as it stands, which is null if the index
            // read failed.
            this.debug(Log.EXCEPTION.getMask(), "Error when synchronizing Neops index for device " + device.toString() + " " + e.getMessage());
            this.logEvent(e);
        }
        catch (Exception e)
        {
            this.debug(Log.EXCEPTION.getMask(), "Error when synchronizing Neops index for device " + device.toString() + " " + e.getMessage());
            this.logEvent(e);
        }
        finally
        {
            // The transaction is rolled back and closed in every case.
            if ( trs != null) {try {trs.rollback();} catch (Exception de) {}}
            DBStorable.closeTransaction(trs, this);
            trs = null;
        }
        
	    this.debug("[TBASED_INDEX_TIME] END getTBasedIndexesfrom following pnd : " + pndDevice, Log.DEBUG, this);

		return serverIndex;
	}
	
	/**
	 * give the last index id (max) for all the transaction tables, serial collections necessary for the synchronisation
	 * with neopsPayMobile
	 * @param pndDevice
	 * @param device
	 * @return null if the transaction table is not clean otherwise a TBasedIndexes object is returned
	 * @throws RemoteException
	 */
	private TBasedIndexes getTBasedIndexes(PkgDeviceId pndDevice, Device device, Integer timeoutMs, Transaction dbTransaction) throws RemoteException
    {
        this.debug("[TBASED_INDEX] CALL GET INDEXES from following pnd : " + pndDevice, Log.DEBUG, this);
        
        // Polls up to ten times, with timeout / 10 ms between polls, while files for the device
        // are queued. With 40000 ms that is ten waits of 4000 ms.
        int nbOfRetry = 10;
        int timeBetweenRetryMs = timeoutMs.intValue()/nbOfRetry; 
        TBasedIndexes indexes = new TBasedIndexes();
        
        int cpt = 0;
        
        
        while(m_taskTBasedFile.isAnyFileToProcess(device.getUniqueDeviceId()) && cpt < nbOfRetry)
        {
            try
            {
                Thread.sleep(timeBetweenRetryMs);
                cpt++;
            }
            catch(InterruptedException e)
            {
                this.debug(e, Log.EXCEPTION, this);
                // An interruption jumps straight to the timeout branch.
                cpt = nbOfRetry;
            }
        }
        
        // After the tenth wait cpt is 10 and the method throws, even if the queue has just
        // emptied.
        if (cpt < nbOfRetry)
        {
            indexes = buildIndexes(device, dbTransaction);
            this.debug("[TBASED_INDEX] END CALL GET INDEXES return : " + indexes, Log.DEBUG, this);
            
            return indexes;
        }
        else
        {
            throw new RemoteException("[TBASED_INDEX] Timeout while waiting for tbased file processing for device : " + device);
        }
    }
    
    /**
     * Returns null for a null device or one already being computed. Otherwise the stored index
     * status decides: 0 means compute and store, 2 means return the stored indexes, any other
     * value throws.
     */
    private TBasedIndexes buildIndexes(Device device, Transaction dbTransaction) throws RemoteException
    {
        TBasedIndexes indexes = new TBasedIndexes();
        
        try
        {
        	if( device == null )
            {
                this.debug("[TBASED_INDEX] Cannot get index because the device does not exist", Log.EXCEPTION, this);
    			
                return null;
            }
        	
	        synchronized (m_calIndex) 
	        {
	            // A device already in m_calIndex is being computed by another call, so null is
	            // returned at once.
	            if (m_calIndex.contains(device.getUniqueDeviceId())) 
	            {
	                this.debug("[TBASED_INDEX] Cannot get index because the device is calculated it wait for insert on database", Log.EXCEPTION, this);
	    			
	                return null;
	            }
	        }
	        
	        TBasedIndexesByPnD statusIndex = DBSale.getInstance().recupIndex(device.getUniqueDeviceId(), dbTransaction, this);
	        
	        switch (statusIndex.getStatus())
	        {
	            case 0:
	                // With no index row yet, a zero row is inserted and the device is marked as
	                // being computed until the finally below.
	                if (statusIndex.getIndexes().isEmpty())
	                {
	                    synchronized (m_calIndex) 
	                    {
	                        if (m_calIndex.contains(device.getUniqueDeviceId())) 
	                        {
	                            this.debug("[TBASED_INDEX] Cannot get index because the device is caluclated it wait for insert on database", Log.EXCEPTION, this);
	                
	                            return null;
	                        }
	                    }
	                    DBSale.getInstance().insertZeroTbasedIndexes(device.getUniqueDeviceId(), dbTransaction, this);
	                    
	                    synchronized (m_calIndex) 
	                    {
	                        m_calIndex.add(device.getUniqueDeviceId());
	                    }
	                }

	                try
	                {
	                    this.debug("[TBASED_INDEX] start recup index for device " + device, Log.DEBUG_METHOD, this);
	                    // Transaction index is the larger of the last sale id and the last
	                    // collected transaction id; sale 120 and collected 118 give 120.
	                    indexes.addIndex(TBasedIndexes.IndexType.TRANSACTION_ID, Math.max(DBSale.getInstance().getLastSaleId(device, this, dbTransaction).intValue(), 
	                            DBCollectCore.getInstance().getLastTransactionIdCollected(device, this, dbTransaction).intValue()));
	                    indexes.addIndex(TBasedIndexes.IndexType.BATCH_ID, DBTBasedBatch.getInstance().getLastBatchId(device, this, dbTransaction));
	                    // Chrono index is likewise the larger of the sale and collect chrono ids.
	                    indexes.addIndex(TBasedIndexes.IndexType.CHRONO_ID, Math.max(DBSale.getInstance().getLastChronoId(device, this, dbTransaction).intValue(), 
	                            DBCollectCore.getInstance().getLastChronoId(device, this, dbTransaction).intValue()));
	                    indexes.addIndex(TBasedIndexes.IndexType.CARD_COLLECT_ID, DBCollectCore.getInstance().getLastCardCollectId(device, dbTransaction, this));
	                    indexes.addIndex(TBasedIndexes.IndexType.COIN_COLLECT_ID, DBCollectCore.getInstance().getLastCoinCollectId(device, dbTransaction, this));
	                    indexes.addIndex(TBasedIndexes.IndexType.NOTE_COLLECT_ID, DBCollectCore.getInstance().getLastNoteCollectId(device, dbTransaction, this));
	                    // The computed indexes are written back and committed before being
	                    // returned.
	                    DBSale.getInstance().updateTbasedIndex(device.getUniqueDeviceId(), dbTransaction, this, indexes);
	                    this.debug("[TBASED_INDEX] end recup index for device " + device, Log.DEBUG_METHOD, this);
	                    dbTransaction.commit();
	
	                    return indexes;
	                }
	                catch (Exception e)
	                {
	                    // Rethrown to the outer catch, which wraps it in RemoteException.
	                    throw e;
	                }
	                finally
	                {
	                    // The device is always removed from m_calIndex, on success and on failure.
	                    synchronized (m_calIndex) 
	                    {
	                        m_calIndex.remove(device.getUniqueDeviceId());
	                    }
	                }
	            case 2:
	                this.debug("[TBASED_INDEX] index initialised", Log.DEBUG_METHOD, this);
	                
	                indexes.setIndexes(statusIndex.getIndexes());
	                return indexes;
				default:
				    throw new RemoteException("[TBASED_INDEX] Timeout while waiting for tbased file processing for device : " + device);
	        }
        }
        catch (Exception e)
        {
            this.debug("[TBASED_INDEX] Error while getting indexes for device : " + device, Log.EXCEPTION, this);
            this.debug(e, Log.EXCEPTION, this);
            
            throw new RemoteException(e.getMessage());
        }
    }
    
	@Override
    public NSQUAREIndex synchronizeNSQUARE(NSQUAREIndex indexNSQUARE) throws RemoteException, FailedRequestException, SQLException
    {
        // A null device fails at once and a second call for a device already in progress is
        // refused. Otherwise the server index is built and each field compared, and any mismatch
        // raises alarm 276.
        NSQUAREIndex indexServer = null;
        Device device = indexNSQUARE.getDevice();
        if (device == null)
        {
        	String mess = "[synchronizeNSQUARE-ERROR] Error when synchronizing NSquare index for NULL device";
        	this.debug(Log.EXCEPTION.getMask(), mess);
			throw new FailedRequestException(mess);
        }
        this.debug(Log.DEBUG.getMask(), "[synchronizeNSQUARE-TIME-START] synchronizeNSQUARE device : " + device);
        boolean generateAlarm = false;
        
        // Check and add happen under one lock, so only one call per device gets past this block.
        synchronized (m_synchronizingDevicesList){
        	if (m_synchronizingDevicesList.contains(device.getUniqueDeviceId())) 
        	{
        		String mess = "[synchronizeNSQUARE-ERROR] Cannot get index because a synchronisation is already running for this device";
        			this.debug(mess, Log.EXCEPTION, this);
        			throw new RemoteException(mess);
        	}
        	else 
        	{
        		m_synchronizingDevicesList.add(device.getUniqueDeviceId());
        	}
        }
        try
        {
	        indexServer  = buildNSQUAREIndex(device, indexNSQUARE);
	        Integer deviceId = Integer.valueOf(device.getId());
	
	        if (indexNSQUARE.getMasterIndex().intValue() != indexServer.getMasterIndex().intValue())
	        {
	            this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] NSquare device " + device + " master index is " + indexNSQUARE.getMasterIndex().intValue() + " whereas the server master index is " + indexServer.getMasterIndex().intValue());
	            generateAlarm = true;
	        }
	        if (indexNSQUARE.getTransactionIndex().intValue() != indexServer.getTransactionIndex().intValue())
	        {
	            this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] NSquare device " + device + " transaction index is " + indexNSQUARE.getTransactionIndex().intValue() + " whereas the server transaction index is " + indexServer.getTransactionIndex().intValue());
	            generateAlarm = true;
	        }
	        // Card and note indexes are compared only when the device sent them.
	        if (indexNSQUARE.getCardsCollectionIndex() != null && indexNSQUARE.getCardsCollectionIndex().intValue() != indexServer.getCardsCollectionIndex().intValue())
	        {
	            this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] NSquare device " + device + " cards collection index is " + indexNSQUARE.getCardsCollectionIndex().intValue() + " whereas the server cards collection index is " + indexServer.getCardsCollectionIndex().intValue());
	            generateAlarm = true;
	        }
	        if (indexNSQUARE.getCoinsCollectionIndex().intValue() != indexServer.getCoinsCollectionIndex().intValue())
	        {
	            this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] NSquare device " + device + " coins collection index is " + indexNSQUARE.getCoinsCollectionIndex().intValue() + " whereas the server coins collection index is " + indexServer.getCoinsCollectionIndex().intValue());
	            generateAlarm = true;
	        }
	        if (indexNSQUARE.getNotesCollectionIndex() != null && indexNSQUARE.getNotesCollectionIndex().intValue() != indexServer.getNotesCollectionIndex().intValue())
	        {
	            this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] NSquare device " + device + " notes collection index is " + indexNSQUARE.getNotesCollectionIndex().intValue() + " whereas the server notes collection index is " + indexServer.getNotesCollectionIndex().intValue());
	            generateAlarm = true;
	        }
	        if (indexNSQUARE.getProductIndex().intValue() != indexServer.getProductIndex().intValue())
	        {
	            this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] NSquare device " + device + " product index is " + indexNSQUARE.getProductIndex().intValue() + " whereas the server product index is " + indexServer.getProductIndex().intValue());
	            generateAlarm = true;
	        }
	        // Counts payment means the device has but the server lacks, so the final size check
	        // below does not count them twice.
	        int nbPaymentMeanInNSQUAREButNotInServer = 0;
	        if (indexNSQUARE.getCollectionAmounts() != null && !indexNSQUARE.getCollectionAmounts().isEmpty())
	        {
	            for (String paymentMean : indexNSQUARE.getCollectionAmounts().keySet())
	            {
	                Map<String,Integer> amountsNSQUAREForAPaymentMean = indexNSQUARE.getCollectionAmounts().get(paymentMean);
	                Map<String,Integer> amountsServerForAPaymentMean = null;
	                if (indexServer.getCollectionAmounts() != null)
	                {
		                amountsServerForAPaymentMean = indexServer.getCollectionAmounts().get(paymentMean);
	                }
	                // For an NSquare device, any mean other than COINS and NOTES is not compared.
	                // The server side is set to zero for each currency the device sent: "VISA"
	                // {EUR: 500} makes the server entry {EUR: 0}.
	                Boolean baddCartes = false;
	                if(device instanceof NSquareDevice && !paymentMean.equals("COINS") && !paymentMean.equals("NOTES"))
	                	baddCartes = true;
	                
	                if (amountsServerForAPaymentMean == null && !baddCartes)
	                {
	    	            this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] Server doesn't have an amount for " + paymentMean + " whereas device " + device + " has " + amountsNSQUAREForAPaymentMean);
	    	            generateAlarm = true;
	    	            nbPaymentMeanInNSQUAREButNotInServer++;
	                }
	                else
	                {
	                	Map<String,Integer> currencycartes = new HashMap<String,Integer>();
	                    for (String currency : amountsNSQUAREForAPaymentMean.keySet())
	                    {
	                        Integer amountNSquare = amountsNSQUAREForAPaymentMean.get(currency);
	                        Integer amountServer = null;
	                        if (amountsServerForAPaymentMean != null)
	                        {
	                            amountServer = amountsServerForAPaymentMean.get(currency);
	                        }
	                        // A server amount missing for a currency raises the alarm only when
	                        // the device's amount is non-zero.
	                        if (!baddCartes && amountServer == null && amountNSquare.intValue() != 0)
	                        {
	                            this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] Server doesn't have an amount for " + paymentMean + " with currency " + currency + " whereas device " + device + " has " + amountNSquare);
	                            generateAlarm = true;
	                        }
	                        else
	                        {
	                        	if (!baddCartes && amountServer != null && amountNSquare.intValue() != amountServer.intValue())
	                        	{
		                            this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] For " + paymentMean + " in " + currency + ", NSquare device " + device + " has " + amountNSquare + " whereas the server has " + amountServer);
		                            generateAlarm = true;
		                        }
	                        	if(baddCartes)
	                        	{
	                        		currencycartes.put(currency, 0);
	                        	}
	                        }
	                    }
	                    // A device that has fewer currencies than the server for this mean raises
	                    // the alarm.
	                    if (!baddCartes && amountsNSQUAREForAPaymentMean.keySet().size() < amountsServerForAPaymentMean.keySet().size())
	                    {
	                        this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] Server gets currency that the device " + device + " has not. Server: " + amountsServerForAPaymentMean.keySet() + "; Device: " + amountsNSQUAREForAPaymentMean.keySet());
	                        generateAlarm = true;
	                    }
	                    if(baddCartes && currencycartes != null && !currencycartes.isEmpty())
	                    {
	                    	if (indexServer.getCollectionAmounts()==null)
	                    	{
	                    		indexServer.setCollectionAmounts(new HashMap<String,Map<String, Integer>>());
	                    	}
	                    	indexServer.getCollectionAmounts().put(paymentMean, currencycartes);
	                    }
	                }
	            }
	            // Device means {COINS, NOTES} against server {COINS, NOTES, CHEQUE} with none
	            // uncounted gives 2 < 3 and raises the alarm.
	            if (indexServer.getCollectionAmounts() != null && indexNSQUARE.getCollectionAmounts().keySet().size() < indexServer.getCollectionAmounts().keySet().size() - nbPaymentMeanInNSQUAREButNotInServer)
	            {
	                this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] Server gets paymentMean that the device " + device + " has not. Server: " + indexServer.getCollectionAmounts().keySet() + "; Device: " + indexNSQUARE.getCollectionAmounts().keySet());
	                generateAlarm = true;
	            }
	        }
	        else if (!generateAlarm && indexServer.getCollectionAmounts() != null && !indexServer.getCollectionAmounts().isEmpty() && !(device instanceof TvmDevice))
	        {
	            // for initialisation the server amounts must all be 0
	            for (String paymentMean : indexServer.getCollectionAmounts().keySet())
	            {
	                // This branch runs only when the device sent no amounts, no alarm is pending
	                // and the device is not a TVM; any non-zero server amount then raises the
	                // alarm.
	                Map<String,Integer> amountsServerForAPaymentMean = indexServer.getCollectionAmounts().get(paymentMean);
	                for (String currency : amountsServerForAPaymentMean.keySet())
	                {
	                    Integer amountServer = amountsServerForAPaymentMean.get(currency);
	                    if (amountServer.intValue() != 0)
	                    {
	                        generateAlarm = true;
	                    }
	                }
	            }
	            if (generateAlarm)
	            {
	                this.debug(Log.WARNING.getMask(), "[synchronizeNSQUARE-ERROR] Server gets amount whereas that the device " + device + " has not. Server: " + indexServer.getCollectionAmounts());
	            }
	        }
	
	        if (generateAlarm)
	        {
	            this.generateAlarm(276, deviceId, null);
	            DBSale.getInstance().setDeviceDesynchronized(device.getUniqueDeviceId(), true);
	        }
        }
        catch(NumberFormatException e)
        {
            // Only NumberFormatException is caught here; other failures, such as the SQLException
            // from buildNSQUAREIndex, reach the caller after the finally has run.
            this.debug(Log.EXCEPTION.getMask(), "[synchronizeNSQUARE-ERROR] Error when synchronizing NSquare index for device " + device.toString());
            this.logEvent(e);
        }
        finally
        {
        	synchronized (m_synchronizingDevicesList){
        		// The device is always released so later calls for it can proceed.
        		m_synchronizingDevicesList.remove(device.getUniqueDeviceId());
        	}
        }	
        this.debug(Log.DEBUG.getMask(), "[synchronizeNSQUARE-TIME-END] synchronizeNSQUARE END device : " + device + " index = " + indexServer.getDescription());
        return indexServer;
    }
	
	/**
	 * give the last index id (max) for all the transaction tables, serial collections necessary for the synchronisation with neopsPayMobile
	 * @param device
	 * @param nsquareIndex
	 * @return null if the transaction table is not clean otherwise a NSQUAREIndex object is returned
	 * @throws SQLException 
	 */
    private NSQUAREIndex buildNSQUAREIndex(Device device, NSQUAREIndex nsquareIndex) throws SQLException
    {
        // Builds the server index inside one database transaction. toRead is true unless stored
        // cash-box amounts flagged as an index exist. toReadChannel is true only for an NSquare
        // device with a stored channel version whose reported version is 2.
        Integer lastToId;
        Transaction trs = null;
        NSQUAREIndex resultIndex = null;
        Map<String, Map<String, Integer>> collectionAmounts = null;
        Map<String, Map<String, NSQUAREChannelDetail>> channel_detail=null;
        TBasedNsquareIndexesAll collectionAmountsTint = new TBasedNsquareIndexesAll();
       	boolean toRead = true;
        boolean toReadChannel =false;


        try
        {
            trs = DBStorable.getTransaction(this);
            trs.initTransaction();
            
            if (device == null)
            {
            	this.debug("[synchronizeNSQUARE-ERROR] Error while building index for NSquare synchronization NO DEVICE SEND : " , Log.EXCEPTION, this);
    			return null;
            }
            else if (device instanceof NSquareDevice || device instanceof TvmDevice)// nsquarecashbox
            {
            	Boolean isChannel = false;
            	if (device instanceof NSquareDevice) {
					// The version stored for the device is compared with the one it reports, which
					// is taken as -1 when not sent.
					Integer version = DBSale.getInstance().getVersionChannel(trs, this, device.getUniqueDeviceId());
					toReadChannel = (version != null);
					Integer newversion = -1;
					if (nsquareIndex != null && nsquareIndex.getVersion() != null) {
						newversion = nsquareIndex.getVersion();
					}
					// A changed version is stored. When the old stored version was 2, every stored
					// channel row is also deleted. With no stored version, the reported one is
					// inserted.
					if (version != null && newversion.intValue() != version.intValue()) {
						DBSale.getInstance().updateVersionN2(trs, this, device.getUniqueDeviceId(), newversion, version);
						// correction of v2 agregation
						if (version == 2)
							DBSale.getInstance().deleteAllChannelForN2(trs, this, device.getUniqueDeviceId());
					} else if (version == null)
						// creer l'historique de la version
						DBSale.getInstance().insertVersionN2(trs, this, device.getUniqueDeviceId(), newversion);
					// Example: stored 1 and reported 2 make toReadChannel true; no stored version
					// and reported 2 keep it false on this call.
					isChannel = (newversion != null && newversion == 2);
					toReadChannel = (toReadChannel && isChannel);
				}
            	collectionAmountsTint.setIsChannel(isChannel);

                // For NSquare and TVM devices, stored cash-box amounts flagged as an index let the
                // index be built from storage instead of recomputed.
                collectionAmountsTint = DBSale.getInstance().getStoredNsquareCashBoxAmount(trs, this, device.getUniqueDeviceId());
                if (collectionAmountsTint != null && collectionAmountsTint.IsIndex()) {
                    toRead = false;

                }
            }
            // lastToId stays 0 unless the indexes are recomputed.
            lastToId = 0;
            if (toRead || toReadChannel) {
                Integer chronoIndex = 0;
                Integer productIndex = 0;
                Integer transactionIndex = 0;
                if (toRead) {
                    // Chrono index is the larger of the collect and sale chrono ids; TVM devices
                    // also take the hopper operation chrono into account.
                    chronoIndex = Math.max(DBCollectCore.getInstance().getLastChronoId(device, this, trs).intValue(),
                            DBSale.getInstance().getLastChronoId(device, this, trs).intValue());

                    if (device instanceof TvmDevice) {
                        chronoIndex = Math.max(chronoIndex.intValue(),
                                DBHopperOperationList.getInstance().getLastChronoId(device, this, trs).intValue());
                    }
                    // The last collected transaction id is also stored with the cash-box amounts
                    // at the end.
                    lastToId = DBCollectCore.getInstance().getLastTransactionIdCollected(device, this, trs);
                    transactionIndex = Math.max(DBSale.getInstance().getLastSaleId(device, this, trs).intValue(), lastToId.intValue());
                    productIndex = DBSale.getInstance().getLastProductId(device, this, trs);
                }
                if (!(device instanceof TvmDevice)) {
					// Amounts start after the last collected transaction of each mean: last coins
					// collect at 340 means coins from 341 on. TVM devices skip this block, and
					// NSquare devices get only COINS and NOTES.
					Map<String,Integer> firstTransactionIdNotCollected = new HashMap<String,Integer>();
					firstTransactionIdNotCollected.put("COINS", DBCollectCore.getInstance().getLastTransactionIdCollectedForPaymentTBased(device, "COINS", null, this,trs).intValue()+1);
					firstTransactionIdNotCollected.put("NOTES", DBCollectCore.getInstance().getLastTransactionIdCollectedForPaymentTBased(device, "NOTES", null, this,trs).intValue()+1);
					// do not insert cards for NSquare devices
					if ( !(device instanceof NSquareDevice))
					{
						for (CardTypeParams cardType : this.m_attributeMng.getCardTypes(device).getTypes())
					    {
							firstTransactionIdNotCollected.put(""+cardType.getCardtype(), DBCollectCore.getInstance().getLastTransactionIdCollectedForPaymentTBased(device, "CARD", cardType.getCardtype(), this,trs).intValue()+1);
					    }
					}
					// Amounts are read only when recomputing, and channel details only when
					// toReadChannel is set.
					if (toRead)
						collectionAmounts = DBSale.getInstance().getAmountsForSynchro(device,firstTransactionIdNotCollected, this, trs);
					if (toReadChannel)
						channel_detail = DBSale.getInstance().getChannelsForSynchro(device,firstTransactionIdNotCollected,this,trs);		
				}               	
                Integer cardCollectIndex = 0;
                Integer coinsCollectIndex = 0;
                Integer notesCollectIndex = 0;
                if (toRead){
                	cardCollectIndex = DBCollectCore.getInstance().getLastCardCollectId(device, trs, this);
                    coinsCollectIndex = DBCollectCore.getInstance().getLastCoinCollectId(device, trs, this);
                    notesCollectIndex = DBCollectCore.getInstance().getLastNoteCollectId(device, trs, this);
                }
				// Without channel reading, the index carries no channel details.
				if (!toReadChannel)
					 resultIndex = new NSQUAREIndex(device, chronoIndex, transactionIndex, coinsCollectIndex, notesCollectIndex, cardCollectIndex, productIndex, collectionAmounts,
                                                  nsquareIndex.getVersion(), null);

                else {
					// The channel details are also given to collectionAmountsTint, which builds
					// the index in the next step when toRead is false.
					resultIndex = new NSQUAREIndex(device, chronoIndex, transactionIndex, coinsCollectIndex, notesCollectIndex, cardCollectIndex, productIndex, collectionAmounts,
                            nsquareIndex.getVersion(), channel_detail); //v2
					collectionAmountsTint.setChanneldetailsbypaiement(channel_detail);
				}
			}
            // When stored amounts exist, the index comes from them for the reported version,
            // replacing any index built above.
            if (!toRead)	//add for nsquare cash box tint
           		resultIndex = collectionAmountsTint.getSynchroIndex(device, nsquareIndex.getVersion());

            // Stored channel rows are replaced by the channel details of the new index.
            if (toReadChannel)
            {
				DBSale.getInstance().deleteAllChannelForN2(trs, this, device.getUniqueDeviceId());//supprimer tt ce qui a ete stocke la 1ere fois
				DBSale.getInstance().insertNsquareChannelsDetailsInDB(trs, this, resultIndex);
			}

            // The computed amounts are stored with lastToId, so later calls for NSquare and TVM
            // devices can take the stored path.
            if(toRead && (device instanceof NSquareDevice || device instanceof TvmDevice))
            {
                DBSale.getInstance().insertNsquareCashBoxAmountInDB(trs, this, resultIndex, lastToId);
            }

            trs.commit();
			
			// When the device sent no version, coins, notes and cards collect indexes are merged
			// into one value in the coins slot. Coins 12, notes 15 and cards 9 give 15, with notes
			// and cards left null.
			if (nsquareIndex.getVersion() == null) { 
				//Aglomeration des index de collecte coins & notes trouvé
				Integer collectIndex = (Math.max(resultIndex.getCoinsCollectionIndex().intValue(), resultIndex.getNotesCollectionIndex().intValue()));
				collectIndex = Math.max(collectIndex.intValue(),  resultIndex.getCardsCollectionIndex().intValue());
				resultIndex = new NSQUAREIndex(device, resultIndex.getMasterIndex(), resultIndex.getTransactionIndex(), collectIndex, null, null, resultIndex.getProductIndex(), resultIndex.getCollectionAmounts(), null, resultIndex.getChannelDetails());
			}
        }
        catch (Exception e)
        {
            this.debug("[synchronizeNSQUARE-ERROR] Error while building index for NSquare synchronization : " + device, Log.EXCEPTION, this);
            this.debug(e, Log.EXCEPTION, this);
            
            // Every failure reaches the caller as SQLException carrying the original message.
            throw new SQLException(e.getMessage());
        }
        finally
        {
            // The transaction is rolled back and closed in every case.
            if ( trs != null) {try {trs.rollback();} catch (Exception de) {}}
            DBStorable.closeTransaction(trs, this);
            trs = null;
        }
        
        return resultIndex;
    }
	
	/**
     * get the available NSquare card types which are declared in the translation properties file
     */
    public Map<Integer, String> getNSquareCardTypes() throws RemoteException
    {
        // Delegates to the attribute manager.
        return this.m_attributeMng.getNsquareCardTypes(); 
    }

	public ArrayList<String> getDevicesToSendToSSS() {
        // Returns the list current at the time of the call; the timer later replaces the field
        // without changing this list.
        synchronized (m_devicesToSendToSSS){
            return m_devicesToSendToSSS;
        }

    }
	public ArrayList<String> getProductsToSendToSSS() {
        synchronized (m_productsToSendToSSS){
            return m_productsToSendToSSS;
        }

    }

	/**
	 * Returns the value read at the last refresh.
	 */
	public Boolean isSendNonValidTrToSSS() {
		synchronized(m_isSendNonValidTrToSSS) {
			return m_isSendNonValidTrToSSS;
		}
	}

	public Integer getParkCurrencyCode(Integer parkId) throws Exception {
		return m_attributeMng.getParkCurrencyCode(parkId);
	}

	public Integer getParkCurrencyCodeOfDevice(Integer deviceId) throws Exception {
		return m_attributeMng.getParkCurrencyCodeOfDevice(deviceId);
	}

	@Override
    public Sale getTransactionDetail(Integer transactionID) throws RemoteException
    {
        Sale sale = null;
        
        try
        {
            // Loads the sale with this service as context; any failure becomes RemoteException.
            sale = (Sale)DBSale.getInstance().load(transactionID, this);
        }
        catch (Exception e)
        {
            this.debug("Error while getting transaction details, ID : " + transactionID, Log.EXCEPTION, this);
            this.debug(e, Log.EXCEPTION, this);
            throw new RemoteException(e.getMessage());
        }
        
        return sale;
    }

	public void addCardTypeIfNecessary(Integer cardType, Device device, Transaction trs) throws Exception {
		m_attributeMng.addCardTypeIfNecessary(cardType, device, trs);
	}

	public void generateAlarmNoException(int event, Integer uniqueDeviceId)
	{
		// Raises the alarm with no extra data; generateAlarm never throws.
		this.generateAlarm(event,uniqueDeviceId,null);
	}

	@Override
	public List<Sale> getTransactionsDetails(String parkId, String[] devicesId, Date startDate, Date endDate, String[] paymentTypes, int[] productTypes, int[] userTypes)
            throws FailedRequestException
    {
        // devicesId must not be null, since its length is logged before the query.
        this.debug("Start getTransactionsDetails process, parkId = " + parkId + ", devices count = " + devicesId.length + ", startDate = " + startDate + ", endDate = " + endDate
                + " paymentTypes = " + Arrays.toString(paymentTypes) + ", productTypes = " + Arrays.toString(productTypes) + ", userTypes = " + Arrays.toString(userTypes),
                Log.DEBUG_METHOD, this);
        
	    List<Sale> sales = new ArrayList<Sale>();
	    
        try
        {
            // Storage failures are logged, recorded as events and rethrown as
            // FailedRequestException.
            sales = DBSale.getInstance().getSales(parkId, devicesId, startDate, endDate, paymentTypes, productTypes, userTypes, this, true);
        }
        catch (StorableException e)
        {
            this.debug(e,Log.EXCEPTION, this);
            
            this.logEvent(e);
            
            throw new FailedRequestException(e.getMessage());
        }
        
        this.debug("End getTransactionsDetails process, sales number = " + sales.size(), Log.DEBUG_METHOD, this);
        
        return sales;
    }

	public IAttributes getAttributes(Device device, String aatrClass)
	{
		try
		{
			// A RemoteException is logged and null is returned.
			return this.m_attributeMng.getAttributes(device,aatrClass,null);
		}
		catch (RemoteException e) {
			this.debug(e,Log.EXCEPTION,this);
			return null;
		}
	}
	
	/**
	 * get the page size of the transactions
	 * @return
	 */
	public int getTransactionPageSize()
	{
		return this.m_transactionPageSize;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.financial.IFinancialServer#insertSales(java.util.List)
	 */
	@Override
	public Boolean insertSales(List<Sale> sales) throws StorableException
	{
		// A null or empty list returns true. An insert result of 2 or 3 throws a permanent
		// exception, and any other result other than 1 returns false.
		Integer result = 1;
	    Transaction dbTransaction = null;
		
		try
		{
			dbTransaction = DBStorable.getTransaction(this);
			dbTransaction.initTransaction();
			if( (sales != null) && (sales.size() > 0) )
			{
				// Sorting puts the first sale in Sale's natural order at index 0; its device and
				// pnd sale id drive the gap check.
				Collections.sort(sales);
				
				Device device = sales.get(0).getDevice();
				
				try {
					int maxTransactionId = 0;
					// NSquare devices take their last sale id from a query of their own.
					if (device instanceof NSquareDevice) {
						maxTransactionId = DBSale.getInstance().getLastSaleIdNsquare(device, this, dbTransaction);
					} else {
						maxTransactionId = DBSale.getInstance().getLastSaleId(device, this, dbTransaction);
					}
					
					int theoricalNextTransactionNumber = maxTransactionId + 1;
					int nextTransactionNumber = sales.get(0).getPndSaleId();
					FinancialServerMgt financialServerMgt = (FinancialServerMgt) this.getMBean();
					// Gaps ahead of the expected id are counted as missing: last stored 100 and
					// first new 104 add 3 for 101, 102 and 103. A lower id adds nothing.
					if (theoricalNextTransactionNumber != nextTransactionNumber) {
						if (theoricalNextTransactionNumber < nextTransactionNumber) {
							if (financialServerMgt != null) {
								financialServerMgt.addNbNSquareTransactionsMissing(nextTransactionNumber - theoricalNextTransactionNumber);
							}
						}
					}
					// Counters are split by device type, and every call also counts one received
					// facade file.
					if (financialServerMgt != null) {
						financialServerMgt.addNbFacadeProcessed(sales.size());
						if (sales.get(0).getDevice() instanceof NSquareDevice) {
							financialServerMgt.addNbFacadeNsProcessed(sales.size());
						} else
							if (sales.get(0).getDevice() instanceof WhooshDevice) {
								financialServerMgt.addNbFacadeWsProcessed(sales.size());
							} else {
								financialServerMgt.addNbFacadeOthersProcessed(sales.size());
							}
						financialServerMgt.addNbFileFacadeReceived();
					}
				}
				catch (Exception e)
				{
					// Counter failures are only logged and do not stop the insertion.
					this.logEvent(e);
				}				
				NSQUARESales listSale = new NSQUARESales(sales); 
				try
				{
					// The insert runs inside dbTransaction and returns the result code checked by
					// the switch below.
					result = (Integer)listSale.getStorableObject().insert(listSale, dbTransaction, this);
				}
				catch(StorableException e)
				{
					this.debug(e, Log.EXCEPTION, this);
					
					// A spoolable failure returns false so the caller can try again; any other
					// storage failure is rethrown.
					if (!e.isSpoolable()) { throw e; }
					
					return false;
				}				
			}
		}
		catch (StorableException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			this.debug(e, Log.EXCEPTION, this);
		}
		finally
		{
		    try
		    {
		        // The transaction is rolled back and closed in every case.
		        if ( dbTransaction != null) {dbTransaction.rollback();}
		    }
		    catch (Exception de) {}
		    
		    DBStorable.closeTransaction(dbTransaction, this);
		    dbTransaction = null;
		}
		
		// Code 2 is duplicate data and code 3 a constraint error, and both throw; only 1 gives
		// true.
		switch(result) 
		{
			case 2: 
				throw new StorableException(StorableException.DUPLICATE_FINANCIAL_DATA_MSG);
			case 3: 
				throw new StorableException("Permanent exception : do not try to re-send the sales : sql constraints errors" );
			default: return result == 1;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.financial.IFinancialServer#insertHopperOperation(java.util.List)
	 */
	@Override
	public Boolean insertHopperOperation(List<HopperOperation> hopperOperations) throws StorableException {
		boolean ret; 
		// A null list throws; an empty one returns true without touching the database.
		if (hopperOperations == null) {
			throw new StorableException("hopperOperations is null");
		}
		this.debug("CALL INSERT HOPPER OPERATIONS, list size : " + hopperOperations.size(), Log.DEBUG, this);
		if (hopperOperations.size() > 0){
			HopperOperationsList list = new HopperOperationsList(hopperOperations);
			try {
				list.getStorableObject().insert(list, this);
				ret = true;
			} catch (StorableException e) {
				this.debug(e, Log.EXCEPTION, this);
				// A spoolable failure returns false; any other failure is rethrown.
				if (!e.isSpoolable()) {
					throw e;
				} else {
					ret = false; 
				}
			}
		} else {
			ret = true;
		}
		return ret;
	}
	
	@Override
	public List<HopperOperation> getHopperOperations(PkgDeviceId pndDevice, Integer chronoId) throws RemoteException {
		Device device;
		List<HopperOperation> ret = null;
        try {
        	// A lookup failure is treated like an unknown device and ends in RemoteException.
        	device = this.getDevice(pndDevice);
        } catch (Exception e) {
        	this.debug(e, Log.EXCEPTION, this);
        	device = null;
        }
        if (null == device){
        	String mess = "Error while getting device associated to getHopperOperation from following pnd code : " + pndDevice;
            this.debug(mess);
            throw new RemoteException(mess);
        }
		ret = this.getHopperOperations(device, chronoId);

		return ret;
	}

	@Override
	public List<HopperOperation> getHopperOperations(Device device, Integer chronoId) throws RemoteException {
		List<HopperOperation> hopperOp = new ArrayList<>();
        
        try
        {
            // Loads the device's hopper operations for the given chrono id.
            hopperOp = DBHopperOperationList.getInstance().load(device, chronoId, this);
        }
        catch (Exception e)
        {
        	String mess = "Error while getting hopper operation, device/chrono ID : " + device + " / " + chronoId;
            this.debug(mess, Log.EXCEPTION, this);
            throw new RemoteException(mess, e);
        }
		return hopperOp;
	}
	
	@Override
	public List<HopperOperation> getAllHopperOperations(Device device) throws RemoteException {
		List<HopperOperation> hopperOp = new ArrayList<>();
		
        try
        {
            // Loads every hopper operation of the device.
            hopperOp = DBHopperOperationList.getInstance().load(device, this);
        }
        catch (Exception e)
        {
        	String mess = "Error while getting hopper operation, device/chrono ID : " + device;
            this.debug(mess, Log.EXCEPTION, this);
            throw new RemoteException(mess, e);
        }
		return hopperOp;
	}

	@Override
	public Boolean insertEVIChargeEndSales(List<EVIChargeEndSale> eviChargeEndSale) throws StorableException
	{
		Integer result = 1;
		// A null or empty list skips the insert and returns true.
		if( (eviChargeEndSale != null) && (eviChargeEndSale.size() > 0) )
		{
			EVIChargeEndSaleList listSale = new EVIChargeEndSaleList(eviChargeEndSale); 
			try
			{
				result = (Integer)listSale.getStorableObject().insert(listSale, this);
			}
			catch(StorableException e)
			{
				this.debug(e, Log.EXCEPTION, this);
				
				if (e.isSpoolable()) { return false; }
				
				throw e;
			}
		}
		// Same code mapping as insertSales: 2 and 3 throw, 1 gives true, and anything else gives
		// false.
		switch(result)
		{
			case 2: 
				throw new StorableException(StorableException.DUPLICATE_FINANCIAL_DATA_MSG);
			case 3: 
				throw new StorableException("Permanent exception : do not try to re-send the 'charge end transaction' : sql constraints errors" );
			default:
				return(result == 1);
		}
	}
	
	@Override
	public EVIChargeEndSale getEVIChargeEndSales(Integer transactionId, String deviceCode) throws StorableException
	{
		EVIChargeEndSale chE = new EVIChargeEndSale();
		// The charge-end sale is loaded by the pair of transaction id and device code.
		Object [] key = {transactionId, deviceCode};
		return (EVIChargeEndSale)chE.getStorableObject().load(key, this);
	}
	
	@Override
	public Boolean newCollectionsNSQUARE(List<NSQUARECollection> NsquareCollection) throws StorableException 
	{
		//Trie la liste
		if( (NsquareCollection != null) && (NsquareCollection.size() > 0) )
		{
			// The list is sorted only when non-empty; a null or empty list is still wrapped and
			// passed to insert.
			Collections.sort(NsquareCollection);
		}
		TBasedNSQUARECollection listNsquareCollections = new TBasedNSQUARECollection(NsquareCollection);
		Integer result = 1;
		try
		{
			result = (Integer)listNsquareCollections.getStorableObject().insert(listNsquareCollections, this);
		}
		catch (StorableException e)
		{
			this.debug(e, Log.EXCEPTION, this);
			if (e.isSpoolable()) { return false; }
			throw e;
		}
		// Code 2 is duplicate data and code 3 a constraint error, and both throw; only 1 gives
		// true.
		switch(result) 
		{
			case 2: 
				throw new StorableException(StorableException.DUPLICATE_FINANCIAL_DATA_MSG);
			case 3: 
				throw new StorableException("not resend because it is sql constraint" );
			default: return result == 1;
		}
	}

    public CardTypes getCardTypes(String deviceId)
    {
        CardTypes cardTypes = null;
        try
        {
            // Uses the default locale; any failure is logged and null is returned.
            cardTypes = this.m_attributeMng.getTranslatedCardsGroups(Locale.getDefault(), deviceId);
        }
        catch (Exception e)
        {
        	this.logEvent(e);
        }
        return cardTypes;
    }

    /**
	 * return the flag dbOK
	 * @return
	 */
	public boolean isDbOK()
	{
		// Last value set by either database connection listener.
		return this.dbOK;
	}
	
	/**
	 * set the flag dbOK
	 */
	public void setDbOK(boolean dbIsOK)
	{
		this.dbOK = dbIsOK;
	}
	
    // return true if the collect number already exists in the database
    @Override
    public boolean isCollectAlreadyExists(ACollect collect) throws StorableException 
    {
        // Checks the collect number through the select context.
        return DBCollectCore.getInstance().existsCollectNumber(collect, this.getContextForSelect()); 
     }
    
    @Override
    public Map<Integer, Set<Object []>> getCardTypesForDeviceIds(Set<Integer> deviceIds, Locale locale) 
    {
    	// Maps each device id to a set of {card type, cap code, wording or cap code} arrays. A
    	// device whose lookup fails is left out, and a null set gives an empty map.
    	final Map<Integer, Set<Object []>> cardTypesByDeviceId = new HashMap<Integer, Set<Object []>>();
    	
    	if (deviceIds != null) {
	    	for (Integer deviceId : deviceIds) 
	    	{
	    		try
	    		{
	    			CardTypes cardTypes = m_attributeMng.getTranslatedCardsGroups(locale, deviceId.toString());
	    			final Set<Object []> cardTypesParamsSet = new HashSet<Object []>();
	    			
	    			for (CardTypeParams cardTypeParams : cardTypes.getTypes()) 
	    			{
	    				cardTypesParamsSet.add(new Object [] {cardTypeParams.getCardtype(), cardTypeParams.getCapCode(), cardTypeParams.getWordingOrCapcode()});
					}
	    			
	    			cardTypesByDeviceId.put(deviceId, cardTypesParamsSet);
				} 
	    		catch (Exception e) 
				{
	    			debug("Exception while getting cards name for device id " + deviceId);
	    			logEvent(e);
				}
			}
    	}
    	
    	return cardTypesByDeviceId;
    }

    public void addProductNameIfNecessary(Product product, Device device, Transaction trs)
    {
        try
        {
            // A NullPointerException is only reported with a message; any other failure is also
            // recorded as an event.
            m_attributeMng.addProductNameIfNecessary(product, device, trs);
        }
        catch (NullPointerException e)
        {
            debug("Exception while addProductNameIfNecessary for device id " + device);
        }
        catch (Exception e)
        {
            debug("Exception while addProductNameIfNecessary for device id " + device);
            logEvent(e);
        }
    }

    protected void scheduleReadParamForSSS(final FinancialServer financialServer) throws Exception{
        debug("Schedule scheduleReadParamForSSS", Log.DEBUG_METHOD, this);

        // Daemon timer whose name holds its creation time. It cannot keep the JVM running on its
        // own.
        m_timerReadPramForSSS = new Timer("scheduledReadTimer-StartedAt:_"+new Date(), true);
        // Fixed-rate schedule: the first run comes after 1,980,000 ms (33 minutes), then one every
        // 3,600,000 ms (one hour).
        m_timerReadPramForSSS.scheduleAtFixedRate(new TimerTask () {
            @Override
            public void run() {
                createListDevicesToSendSSS();
                createListProductsToSendSSS();
            }
        }, 1000*60*33, 1000*60*60);
    }

	public Boolean isParkSendSSS(Integer parc) throws RemoteException {
		// Delegates to the attribute manager.
		return m_attributeMng.isParkSendSSS(parc);
	}

	public String getParkCountry(Integer parc) throws Exception {
		// Delegates to the attribute manager.
		return m_attributeMng.getParkCountry(parc);
	}
	
}
