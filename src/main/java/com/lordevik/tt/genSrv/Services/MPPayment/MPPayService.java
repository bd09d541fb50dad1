/*
 * RMI payment service that registers an alarm-server plugin and stores session rows and
 * transaction lists. Initialisation reads the tree id and opens connections to the tree manager
 * and the alarm server. It then loads the event-to-class map through MPPayConfigReader and
 * registers one plugin filtered on those event ids. insertEvent first calls setServer(this),
 * because m_dbConnection and m_qBuild are set only there. It then resolves each alarm's device in
 * the tree and writes one session row per alarm inside a single transaction, with m_nextSessionId
 * carrying the value from getNextSessionId back to it. insertTransactionList hands conversion and
 * storage to IntTransactionListObject.
 */
package com.lordevik.tt.genSrv.Services.MPPayment;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.Services.MPPayment.Transaction.ASMPPayPlugin;
import com.lordevik.tt.genSrv.Services.MPPayment.Transaction.IExtTransactionListObject;
import com.lordevik.tt.genSrv.Services.MPPayment.Transaction.IntTransactionListObject;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class MPPayService
	extends	PkfRemoteService
	implements IMPPayService
{
	private static final long serialVersionUID = 2863489265892685255L;

	public static final long	DEBUG_LEVEL = 1;

	/**
	 * Property key for the device tree id that getMember uses on every lookup.
	 */
	private static final String IDINI_TREE_ID = "tree.id";
	
	protected  TreeManagerConnection  m_treeManagerConnection;

	private  AlarmServerConnection m_alarmServerConnection;
	private String	m_strTreeId;							// Entire device tree Id in tree manager.

	/**
	 * Never changed in this class, so init and insertTransactionList always time themselves and
	 * log the duration.
	 */
	private boolean	m_bPerfMeasure = true;
	
	private MPPayConfigReader	m_sConfigReader			= null;

	private	HashMap 			m_hmRegisteredEvents;					// All registered events in this service.
	/**
	 * Gains an entry only after registerPlugin returns without error.
	 */
	private Collection			m_cASPlugin	= new ArrayList();	// AlarmServer plugins array.
	protected	MPPayService		m_server;
	protected	ObservableConnection	m_dbConnection;
	private		QueryBuilder		m_qBuild;
	/**
	 * Written by the query callback in getNextSessionId and read right after by insertEvent; it
	 * holds the last id chosen, not a running counter.
	 */
	private		Integer				m_nextSessionId;
	
	public	MPPayService()
		throws	RemoteException
	{
	}
	
	/**
	 * Only the first call takes effect; later calls, even with another server, keep the original
	 * database connection and query builder.
	 */
	public	void	setServer(MPPayService	server)
	{
		if (m_server == null)
		{
			m_server = server;
			m_dbConnection = server.getDb();
			m_qBuild = new QueryBuilder(m_server);
		}
	}
	
	/**
	 *	Gets the service id we are serving.
	 */
	protected String getInterfaceId()
	{
		return ID_SERVICE;
	}

	public void	pkfServiceInit(
			ServiceContext context,
			RemoteService parent)
		throws ServiceInitialisationException
	{
		Stopwatch p = new Stopwatch();
		
		if(m_bPerfMeasure)
		{
			p.perfStart();
		}

		PropertyReader rdr = context.getPropertyReader();
		// A missing tree id or a failure building either connection is only logged, so
		// initialisation goes on to the configuration step.
		try
		{
			m_strTreeId = rdr.getAsString(IDINI_TREE_ID);
			
			// The service is established once both service connections below are connected.
			setServiceConnectionToEstablished(2);

			// handling TreeService connection 
			m_treeManagerConnection =
				new TreeManagerConnection(
						new ServiceConnectionAdapter()
						{
							public void connected(ServiceConnectionBase src, String strInstanceId)
							{
								notifyServiceConnectionEstablished(src);
							}
						});

			// handling AlarmServer connection 
			m_alarmServerConnection =
				new AlarmServerConnection(
					new ServiceConnectionAdapter()
					{
						public void connected(ServiceConnectionBase src, String strInstanceId)
						{
							notifyServiceConnectionEstablished(src);
						}
					});

		}
		catch (Exception ex)
		{
			logEvent(ex);
		}
		
		try
		{
			debug (" MPPayConfigReader initialization ...");
			// Unlike the connection step, a configuration failure aborts initialisation with
			// ServiceInitialisationException.
			m_sConfigReader = new MPPayConfigReader(this);

			debug (" ... MPPayConfigReader initialized.");
		}
		catch (Exception	ex)
		{
			ex.printStackTrace();
			logEvent(ex);
			throw new	ServiceInitialisationException(getIdLocal(), ex);
		}
		
		// The map's keys are the event ids, and they become the plugin's filter.
		m_hmRegisteredEvents = m_sConfigReader.gethmEventsVsCategories();
		Collection	cEvents = m_sConfigReader.getEventsVsCategoriesCol();
		
		debug(" " + cEvents.size() + " event to register.");

		registerEvent(cEvents);
		
		debug("Starting MPPayService: "+ getIdLocal());
		if(m_bPerfMeasure)
		{
			p.perfEnd();
			debug("MPPayService.init() " + p.getStringDuration());
		}
	}
	
	private boolean	registerEvent(Collection	cEvent)
	{
		debug(" Registering plugin for AlarmServer...");

		IFdp evtFDP = new EventTypeFDP(cEvent);

		try
		{
			debug ("  Building ASMPPayPlugin object ...");
			// The plugin receives this service, the filter and the alarm server connection id. A
			// failure while building or registering it is logged and reported as false.
			ASMPPayPlugin asPlugin = new ASMPPayPlugin(this, evtFDP, m_alarmServerConnection.getId());
			m_alarmServerConnection.registerPlugin(asPlugin);
			debug ("  ... ASMPPayPlugin object built and registered");
			m_cASPlugin.add(asPlugin);
		}
		catch (Exception ex)
		{
			logEvent(ex);
			return false;
		}
		
		debug(" ... Plugin registered for AlarmServer.");
		
		return true;
	}

	
	public	void	getNextSessionId(Integer deviceId)
		throws SQLException, Exception
	{
		// MAX over no rows gives SQL NULL, which getInt reads as 0, so a device's first session is
		// 1; a stored maximum of 5 yields 6.
		String strQuery = " SELECT MAX(" + MPPaymentRepository.MPPAY_TRANS_SESSION.SESSION_ID +
						  ") FROM PKF_MPPAY_TRANS_SESSION WHERE " +
						  MPPaymentRepository.MPPAY_TRANS_SESSION.DEVICE_ID + " = " + deviceId;
		
		debug ("strQuery = " + strQuery);
		m_dbConnection.executeQuery(strQuery, null, new ResultIterator()
		{
			public boolean	process(int	iIndex, ResultSet result, Object obj)
				throws SQLException
			{
				m_nextSessionId = result.getInt(1) + 1;
				return false;
			}
		});
	}
	
	public	void	insertEvent(Collection cExtEvent, String strASId)
		throws FailedRequestException
	{
		debug("  inserting " + cExtEvent.size() + " event(s) ...");
		// Sets m_dbConnection and m_qBuild on first use; they are null until then.
		setServer(this);
		
		Transaction	transact = null;
		HashMap		hmBatchSessionIds = new HashMap();	// Last session id given per device in this batch.

		try
		{
			transact = m_dbConnection.getTransaction();
			transact.initTransaction();
			
			Iterator	it;
			for (it = cExtEvent.iterator(); it.hasNext();)
			{
				IAlarmObject	extEvent = (IAlarmObject) it.next();
				// An alarm whose device has no tree member produces no row; this includes lookups
				// that fail inside getMember.
				Member	member = getMember((PkgDeviceId) extEvent.getDeviceId());
				if (member!=null)
				{
					// The member id must be numeric; otherwise parseInt throws outside the inner
					// try, and the outer catch rolls the whole batch back.
					Integer	deviceId = Integer.parseInt(member.getId());
					// Get next session Id.
					try
					{
						// The next id is read outside the transaction, so rows inserted earlier in
						// this batch for the same device are not counted by the query; they are
						// tracked per device below.
						getNextSessionId(deviceId);
						// Example: the table holds 4 for device 7. The first alarm gets 5. The
						// second query still returns 4, and the 5 stored here lifts the second id
						// to 6.
						Integer	lastId = (Integer) hmBatchSessionIds.get(deviceId);
						if (lastId != null && lastId.intValue() >= m_nextSessionId.intValue())
						{
							m_nextSessionId = lastId.intValue() + 1;
						}
						hmBatchSessionIds.put(deviceId, m_nextSessionId);
						debug("  event #" + extEvent.getEventId() + " arrived " +
										" for deviceId #" + deviceId + " -> New session #" + m_nextSessionId);
					}
					catch (Exception	ex)
					{
						// On failure this alarm is skipped, so no row is stored with a stale id.
						logEvent(ex);
						continue;
					}
					
					// Each row pairs the session id with the device id and runs in the shared
					// transaction.
					String	strQuery = m_qBuild.createInsert("PKF_MPPAY_TRANS_SESSION",
						new Object[] { MPPaymentRepository.MPPAY_TRANS_SESSION.SESSION_ID,
									   MPPaymentRepository.MPPAY_TRANS_SESSION.DEVICE_ID },
						new Object[] { m_nextSessionId, deviceId});
					debug (strQuery);
					transact.doUpdate(strQuery);
				}
			}
		    // Rows are committed only here, after every alarm has been handled.
		    transact.commit();
		}
		catch (Exception ex)
		{
			// Any failure rolls the batch back. The error is logged and not rethrown, so callers
			// get no FailedRequestException from this path, and a rollback error is ignored.
			debug("ERROR while inserting next session id into PKF_MPPAY_TRANS_SESSION");
			logEvent(ex);
			try
			{
				if(transact != null)
				{
					transact.rollback();
				}
			}
			catch(SQLException e)
			{
			}
		}
		finally
		{
			if(transact != null)
			{
				// The transaction is closed on success and on failure alike.
				transact.close();
			}
		}
	}
	
	public	void	shutdown()
	{
		// Only logs; connections and plugins are left as they are.
		debug("Stopping MPPayService : "+ getIdLocal());
	}
	
	public Member getMember(PkgDeviceId deviceId)
	{
		Member deviceMember = null;
		try
		{
			// Returns null after logging when the lookup throws; insertEvent treats null as an
			// unknown device.
			deviceMember = m_treeManagerConnection.getMember(m_strTreeId, deviceId);
		}
		catch (Exception ex)
		{
			logEvent(ex);	
		}
		return deviceMember;
	}
	
	public void	insertTransactionList(IExtTransactionListObject	extTransactionList)
		throws	FailedRequestException,
				RemoteException
	{
		Stopwatch p = new Stopwatch();
		
		if(m_bPerfMeasure)
		{
			p.perfStart();
		}
		
		// Conversion and insert errors are logged and reported to the caller.
		IntTransactionListObject	intTransactionListObject = new IntTransactionListObject();
		intTransactionListObject.setServer(this);
		try
		{
			// Conversion runs before insert, so a malformed list fails before any storage, and
			// each stage has its own FailedRequestException message.
			intTransactionListObject.setExtTransactionList(extTransactionList);
		}
		catch (Exception ex)
		{
			logEvent(ex);
			throw new FailedRequestException("MPPayment transaction list conversion failed: " + ex);
		}
		debug(" inserting " + intTransactionListObject.getTransactionList().size() + " MPPayment transactions ..");
		try
		{
			intTransactionListObject.insert();
		}
		catch (Exception ex)
		{
			logEvent(ex);
			throw new FailedRequestException("MPPayment transaction list insertion failed: " + ex);
		}

		// The duration is logged only when both stages succeed, since failures throw before this
		// point.
		if(m_bPerfMeasure)
		{
			p.perfEnd();
			debug("TransactionService.insertTransactionList() " + p.getStringDuration());
		}
	}
	
	
}
