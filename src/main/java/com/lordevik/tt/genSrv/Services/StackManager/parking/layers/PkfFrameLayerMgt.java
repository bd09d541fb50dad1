/*
 * Supports a protocol frame layer's management bean in two ways: it counts device calls and
 * devices in communication for display, and it drives sample frames through the layer. The sample
 * alarm, status and transaction objects are built for one device. processRealAction then encodes
 * one of them, sends it down a new session tagged with JMX_TEST, and polls the shared static
 * mapSessionIdVsDuration until a Stopwatch for that session id appears or m_timeout passes. The
 * checkResultAndReset methods query the status, alarm and financial services to verify the
 * outcome, then purge what was created. Each service connection is created on first use and reused
 * afterwards.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayerContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StandardLayerMgt;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TransactionParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BatteryStatusObject;
import com.lordevik.tt.genSrv.management.mainMonitor.GenericCounter;
import com.lordevik.tt.genSrv.management.mainMonitor.MainMonitorManager;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.management.NotCompliantMBeanException;

public abstract class PkfFrameLayerMgt extends StandardLayerMgt implements PkfFrameLayerMBean{

	/**
	 * Used as the global key that marks each session created by processRealAction, and as the card
	 * wording of every generated transaction.
	 */
	public static final String JMX_TEST = "JMXTest";
	/**
	 * Read in minutes; the constructor converts it in place, so after construction it holds
	 * milliseconds.
	 */
	protected long m_timeout = MainMonitorManager.getTimeout();
	protected String m_failureEventCode;
	protected String m_cancelFailureEventCode;
	/**
	 * The same count is the exact number of transactions that
	 * checkResultAndResetForInsertTransactionsFrame must find.
	 */
	protected int m_nbSaoObjects; // nb transactions to insert in DB
	/**
	 * Keyed by session id and shared by all instances because it is static. processRealAction only
	 * reads and removes entries here. The synchronized wrapper makes each single get, put or
	 * remove thread-safe.
	 */
	public static Map <Integer, Stopwatch> mapSessionIdVsDuration = Collections.synchronizedMap(new HashMap<Integer, Stopwatch>() );
	
	// services connection
	private TreeManagerConnection m_treeManagerConnection;
	/**
	 * This and the other service connections start null and are built lazily by their private
	 * getters.
	 */
	private AlarmServerConnection m_alarmServiceConnection;
	private StatusServiceConnection m_statusServiceConnection;
	private FinancialServerConnection m_financialServerConnection;
	
	//  The following variables are flags/counters updated by send Data / OA Methods
	
	private final Object m_lock;
	/** later used for JMX Data */
	private int m_nbDeviceCurrentlyInCommunication;
	
	/** later used for JMX Data */
	private int m_oldNbDeviceHaveCalled;
	/**
	 * Gives access to the layer for encoding and sending, creates and closes sessions, and handles
	 * debug logging.
	 */
	protected ProtocolLayerContext m_layerContext;
	
	/** a map where each entry (pkgDeviceId, GenericCounter) contains the number of calls  - either 
	 *  using sendData or OA services */
	private final Map<PkgDeviceId, GenericCounter> m_mapDeviceVsNbCall;
	
	// ---------- Constructor, getters ------------------------
	
	public PkfFrameLayerMgt(ProtocolLayerContext ctx) throws NotCompliantMBeanException 
	{
		super( ctx, PkfFrameLayerMBean.class );
		// Long arithmetic, so a configured value of 5 becomes 5 * 60 * 1000 = 300000 ms.
		m_timeout = m_timeout * 60 * 1000;  // conversion from minutes to milliSeconds
		m_failureEventCode = MainMonitorManager.getFailureEventCode();
		m_cancelFailureEventCode = MainMonitorManager.getCancelFailureEventCode();
		m_nbSaoObjects = MainMonitorManager.getNbSaoObjects();
		
		// variables updated by either sendData or OA methods and 
		// used for GUI
		m_lock = new Object();
		// Keys are device ids, so the key count equals the number of distinct devices seen since
		// the last resetCounters.
		m_mapDeviceVsNbCall = Collections.synchronizedMap(new HashMap <PkgDeviceId, GenericCounter>()); 
	    m_nbDeviceCurrentlyInCommunication = 0;
	    m_oldNbDeviceHaveCalled = 0;
	    m_layerContext = ctx;
	}

	/** called everytime a device calls this frame layer */
	public void updateMapDeviceVsNbCall (PkgDeviceId deviceId, int value)
	{
		// A device seen for the first time gets a fresh counter. For a known device, the put just
		// stores the same counter again.
		GenericCounter counter  = m_mapDeviceVsNbCall.get(deviceId);
		if (counter == null)
			counter = new GenericCounter();
		// Every call adds exactly one to the device's cumulated value.
		counter.updateCumulatedValue(1);  
		m_mapDeviceVsNbCall.put(deviceId, counter);
	}
	
	/** used to reset the stat JMX frame layer  */
	public void resetCounters()
	{
		// Resetting the baseline together with the map keeps getNbDeviceHaveCalled from going
		// negative. With a baseline of 5 and an empty map, it would otherwise return -5.
		m_mapDeviceVsNbCall.clear();  
		m_oldNbDeviceHaveCalled = 0;
	}
	
	/** used to update the number of Devices currently in comm or call the sendData or OA method on this frame layer
	 * @param nbDeviceInCommunication equals 1 or -1 
	 * */
	public void addNbDeviceInCommunication (int nbDeviceInCommunication)  
	{
		synchronized (m_lock)
		{
			 // The lock serialises the +1/-1 updates from concurrent callers; the getter above
			 // reads the field without it.
			 m_nbDeviceCurrentlyInCommunication += nbDeviceInCommunication ;
		}
	}
	
	/** these methods are used to display data in the GUI
	 */
	public int getNbDeviceCurrentlyInCommunication() 
	{ return m_nbDeviceCurrentlyInCommunication;}
	/**
	 * Sums the instant value of every per-device counter; an empty map gives 0.
	 */
	public int getNbDeviceCall()  
	{
		int result = 0 ;
		java.util.Collection<GenericCounter> listOfCounters = null ;
		synchronized (m_mapDeviceVsNbCall)
		{
			listOfCounters = m_mapDeviceVsNbCall.values() ;	
		}
		Iterator<GenericCounter> it = listOfCounters.iterator() ;	
		while (it.hasNext() )
		{
			GenericCounter counter = it.next() ;
			result += counter.getInstantValue() ;
		}
		return result ;
	}
	
	/**
	 * Same traversal as getNbDeviceCall, but it sums the cumulated values instead.
	 */
	public int getCumulatedNbDeviceCall()
	{
		int result = 0 ;
		java.util.Collection<GenericCounter> listOfCounters = null ;
		synchronized (m_mapDeviceVsNbCall)
		{
			listOfCounters = m_mapDeviceVsNbCall.values() ;	
		}
		Iterator<GenericCounter> it = listOfCounters.iterator() ;	
		while (it.hasNext() )
		{
			GenericCounter counter = it.next() ;
			result += counter.getCumulatedValue() ;
		}
		return result ;	
	}
	
	/**
	 * Returns the number of devices that are new since the previous call and moves the baseline
	 * forward. With 3 keys and a baseline of 1, it returns 2 and stores 3; a second call with no
	 * new devices returns 0. Reading it therefore changes state.
	 */
	public int getNbDeviceHaveCalled()  
	{
		int result = m_mapDeviceVsNbCall.keySet().size() - m_oldNbDeviceHaveCalled ;
		m_oldNbDeviceHaveCalled = m_mapDeviceVsNbCall.keySet().size() ;
		return result ;
	}
	
	/**
	 * Unlike getNbDeviceHaveCalled, this leaves the baseline untouched.
	 */
	public int getCumulatedNbDeviceHaveCalled()
	{
		return m_mapDeviceVsNbCall.keySet().size() ;
	}
	
	// ------------------------   others methods / utilities  ---------------
	
	/** build an array of alarm objects */
	protected AlarmObjectList getAlarmObject(PkgDeviceId deviceId, String eventCode)
	{
		// Builds a one-element list stamped with the current time and agent code 0. eventCode must
		// parse as an int, otherwise NumberFormatException propagates.
		AlarmObjectList objList = new AlarmObjectList();
		AlarmObject alarm = new AlarmObject(deviceId);
		alarm.setDateTD(new Timestamp(System.currentTimeMillis()));
		alarm.setEventId(Integer.parseInt(eventCode));
		alarm.setAgentCode(0);
		objList.add(alarm);
		return  objList;
	}

	/** build an array of status objects */
	protected StatusObjectList getStatusObject(PkgDeviceId deviceId)
	{
		StatusObjectList objList= new StatusObjectList();
		BatteryStatusObject battery = new BatteryStatusObject(deviceId);
		// Fixed sample battery values; they are not read from any device.
		battery.setBatteryLoadLevel(105);
		battery.setBatteryLoadLevelcV(350);
		battery.setBatteryUnladenLevel(500);
		try 
		{
			objList.add(battery);
		} catch (Exception  e) {}
		return objList;
	}
	
	/** build an array of transaction objects */
	protected  F6TransactionsObject getTransactions(PkgDeviceId deviceId)
	{
		F6TransactionsObject listOfTransactions = new F6TransactionsObject(deviceId);
		// Produces exactly m_nbSaoObjects entries; zero or a negative count yields an object with
		// no transactions.
		for (int i=0; i < m_nbSaoObjects; i++) 
		{
			TransactionParams transaction = new TransactionParams(deviceId);
			transaction.setAmtTrans((int) (10000 * 65.535 * Math.random())); // random integer between 0 and 655349
			transaction.setDate(new Date());                                 // today
			transaction.setPayTrans((short) ((Math.random() * 10) + 1));     // random integer between 1 and 10
			transaction.setTimeTrans(new Duration((int)(10000 * 432 * Math.random()))); // random integer between 0 and 4319999 ms 
			transaction.setTimeTransPay(new Duration((int)(10000 * 432 * Math.random()))); // random integer between 0 and 4319999  ms
			transaction.setTypeTrans((short) (70 *  Math.random()));         // random integer between 0 and 69 
			transaction.setCurrency(PKFCurrency.getInstance("XEU"));
			// Identifiers run 0 to m_nbSaoObjects - 1 in insertion order.
			transaction.setTransactionIdentifer(i);	
			transaction.setCapCode((short) 0);
			transaction.setCard_Wording(JMX_TEST) ;                          // constant string  
			listOfTransactions.addTransaction(transaction, false);
		}
		return listOfTransactions;
	}
	
	protected MemberFDP getFdpForDevice(Device device, PkgDeviceId deviceId) throws Exception
	{
		Member m = null ;
        // Looks the device up under "PARK" and wraps the single member in a filter. If the lookup
        // returns null, the list holds one null element.
        m= getTreeManagerConnection().getMember("PARK", deviceId) ;
		return new MemberFDP(Collections.singletonList(m));
	}
			
	
	  /** real call to : - code the frame, 
	   * 				- downStream
	   * 			    - return time of the process for stat comparisons
	   */
	  protected Stopwatch processRealAction (PkgObject objectToEncode, PkgDeviceId deviceId) throws Exception 
	  {
		  ProtocolBuffer data = null;
		  Stopwatch time = null;
		  try
		  {
			  // The layer must be an AbstractPkfFrameLayer; otherwise the ClassCastException is
			  // caught and logged below.
			  data = ((AbstractPkfFrameLayer )m_layerContext.getLayer()).createFrameForObject(objectToEncode, deviceId );
			  ProtocolSession session = m_layerContext.createSession(); 
			  // The JMX_TEST global marks this session as a test session for whatever code
			  // processes it further.
			  session.setGlobal(PkfFrameLayerMgt.JMX_TEST,  new Object()); 
			  // Start of the timeout window. The loop after downData spins without sleeping,
			  // re-reading the map until a Stopwatch for this session id appears or m_timeout ms
			  // have elapsed.
			  Date dateStart = new Date();
			  // downStream
			  m_layerContext.getLayer().downData(session, data);
			  // wait till the acknowledge is done.
			  while (((time =  PkfFrameLayerMgt.mapSessionIdVsDuration.get(new Integer(session.getId()))) == null) && (System.currentTimeMillis() - dateStart.getTime() < m_timeout));
			  // Teardown runs whether or not a Stopwatch arrived. Removing the entry afterwards
			  // keeps the static map from holding stale sessions.
			  m_layerContext.getLayer().notifyEndOfConnection(session);
			  m_layerContext.closeSession(session);
			  m_layerContext.notifyCreatedSessionClosed(session);
			  PkfFrameLayerMgt.mapSessionIdVsDuration.remove(new Integer(session.getId()));
			  // A null time here means the wait timed out, and callers receive null.
			  if (time == null)   m_layerContext.debug("Process real Action takes more than " + m_timeout + " ms" );
		  }
		  catch (Exception e)
		  {
			  // Exceptions are logged and swallowed. The method returns whatever time held, which
			  // is null if the failure came before the Stopwatch was read.
			  m_layerContext.debug ("Process real Action  failed : "+ e.getMessage() );
			  m_layerContext.logEvent(e);
		  }
		  return time ;
	  }


	  protected boolean checkResultAndResetForCreateFailureFrame(MemberFDP fdp)throws Exception
	  {
		  // Current status is read before the history purge below.
		  Collection<IIntStatus> currentStatusColl = getStatusServiceConnection().getCurrentStatus(fdp, new QueryOptions()).retrieveAllData();
		  // The cast requires getMemberList to return an ArrayList. The first member's id must
		  // parse as an int further down.
		  ArrayList listOfMembers= (ArrayList)fdp.getMemberList();
		  
		  // purge / historical of status
		  CollectionContainer cc_historicStatus = getStatusServiceConnection().getHistoricStatus(fdp,new QueryOptions());
		  // The status history is purged whatever the outcome of the check.
		  getStatusServiceConnection().purge(cc_historicStatus.retrieveAllData());
		  
		  // With no current status, the method returns false and leaves alarms in place.
		  if (currentStatusColl.size() == 0 )
		  {
			  m_layerContext.debug("Status not correcly created when inserting a failure event");
			  return false;
		  }
		  else
		  {
			  // Inserts a cancel-failure alarm for the first member, then purges all current
			  // events, so no alarm from this check remains.
			  getAlarmServiceConnection().insertInternalAlarm(Integer.parseInt(((Member)listOfMembers.get(0)).getId()),
					  						Integer.parseInt(m_cancelFailureEventCode), null,
				 							0, new Timestamp(System.currentTimeMillis()) );
			  deleteAlarmEventCreated(fdp);
			  return true;
		  }
	  }
	  
	  private void deleteAlarmEventCreated(MemberFDP fdp)  throws Exception
	  {
		  // Fetches every current event for the filter's members and purges them all.
		  CollectionContainer cc_alarm = getAlarmServiceConnection().getCurrentEvents(fdp, new QueryOptions());
		  Collection alarmColl = cc_alarm.retrieveAllData();
		  getAlarmServiceConnection().purge(alarmColl);  // delete alarm
	  }
	  
	  protected void prepareDataBaseForCancelFailureProcess(MemberFDP fdp)throws Exception
	  {
		  ArrayList listOfMembers= (ArrayList)fdp.getMemberList();
		  // Inserts a failure-event alarm for the first member with agent code 0 and the current
		  // time.
		  getAlarmServiceConnection().insertInternalAlarm(Integer.parseInt(((Member)listOfMembers.get(0)).getId()),
				  Integer.parseInt(m_failureEventCode), null,
														0, new Timestamp(System.currentTimeMillis()) );
	  }
	  
	  protected boolean checkResultAndResetForCancelFailureFrame(MemberFDP fdp)throws Exception
	  {
		  Collection<IIntStatus> statusColl = getStatusServiceConnection().getCurrentStatus(fdp, new QueryOptions()).retrieveAllData();
		  // Any remaining current status returns false, and nothing is purged on that path.
		  if (statusColl.size() != 0)
		  {
			  m_layerContext.debug("status not correcly closed when inserting the cancel failure event");
			  return false;
		  }
		  else
		  {
			  // purge / alarm created
			  deleteAlarmEventCreated(fdp);
			  //purge/ historical of status
			  CollectionContainer cc_historicStatus = getStatusServiceConnection().getHistoricStatus(fdp,new QueryOptions());
			  getStatusServiceConnection().purge(cc_historicStatus.retrieveAllData());
			  return true;
		  }
	  }
	  
	  
	  protected boolean checkResultAndResetForInsertIndicatorsFrame(IFdp fdp) throws Exception
	  {
		  // Success needs at least two current indicators; no data is purged in either case.
		  Collection indicatorsColl = getStatusServiceConnection().getCurrentIndicators(fdp, new QueryOptions());
		  if (indicatorsColl.size() < 2) 
		  {
			  m_layerContext.debug("indicators not correctly inserted  : PkfFrameLayerMgt" );
			  return false;
		  }
		  else
			  return true;
	  }
	  
		protected boolean checkResultAndResetForInsertTransactionsFrame(IFdp fdp) throws Exception
	    {
			CollectionContainer cc_transactionsColl = getFinancialServerConnection().getTransactions(1, Locale.getDefault(), fdp, false);
			Collection transactionsColl = cc_transactionsColl.retrieveAllData();
			Iterator it = transactionsColl.iterator();
			Transaction trans = null ;
			
			// Only the first transaction is kept, for its unique device id used in the purge.
			if (it.hasNext())           // get the first transaction
				trans = (Transaction)it.next() ; 
			
			// The count must equal m_nbSaoObjects exactly. With 10 expected and 9 found, it
			// returns false and nothing is purged.
			if (cc_transactionsColl.retrieveAllData().size() != m_nbSaoObjects)  
			{
				return false;
			}
			else
			{
				// If the collection is empty and m_nbSaoObjects is 0, it returns true without
				// purging.
				if (trans != null)
					getFinancialServerConnection().purgeTransaction("only for JMX usage", trans.getUniqueDeviceId() );
				 
				return true;
			}		
			 
		}
	  
	  
	  
		//---------------------------- get services connections --------------------------------
	  
		private TreeManagerConnection getTreeManagerConnection()
		{
			// Created on first use and reused; the adapter only logs a debug message once the
			// connection is established.
			if (m_treeManagerConnection == null)
			{
				m_treeManagerConnection = new TreeManagerConnection(new ServiceConnectionAdapter()
				{
					public void connected(ServiceConnectionBase src, String strInstanceId)
					{
						m_layerContext.debug("connection to TreeManager service established : PkfFrameLayerMgt MBean"); 
					}
				});
			}   
			return m_treeManagerConnection;
		}

		
		/**
		 * Same lazy pattern as getTreeManagerConnection, used for alarm insertion, event lookup
		 * and purging.
		 */
		private AlarmServerConnection getAlarmServiceConnection()
		{
			if (m_alarmServiceConnection == null)
			{
				m_alarmServiceConnection = new AlarmServerConnection(new ServiceConnectionAdapter()
				{
					public void connected(ServiceConnectionBase src, String strInstanceId)
					{
						m_layerContext.debug("connection to Alarm server established : PkfFrameLayerMgt MBean"); 
					}
				});
			}   
			return m_alarmServiceConnection;
		}
	
		/**
		 * Same lazy pattern, used for current status, historic status, indicators and purging.
		 */
		private StatusServiceConnection getStatusServiceConnection()
		{
			if (m_statusServiceConnection == null)
			{
				m_statusServiceConnection = new StatusServiceConnection(new ServiceConnectionAdapter()
				{
					public void connected(ServiceConnectionBase src, String strInstanceId)
					{
						m_layerContext.debug("connection to Status service established : PkfFrameLayerMgt MBean"); 
					}
				});
			}   
			
			return m_statusServiceConnection;
		}
		
		/**
		 * Same lazy pattern, used by the transaction check to read and purge transactions.
		 */
		private FinancialServerConnection getFinancialServerConnection()
		{
			if (m_financialServerConnection == null)
			{
				m_financialServerConnection = new FinancialServerConnection(new ServiceConnectionAdapter()
				{
					public void connected(ServiceConnectionBase src, String strInstanceId)
					{
						m_layerContext.debug("connection to Financial server established : PkfFrameLayerMgt MBean"); 
					}
				});
			}   
			return m_financialServerConnection ;
		}

}
