package com.lordevik.tt.genSrv.Services.StatusService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HsqlDbAbstractTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceHost;
import com.lordevik.tt.genSrv.ServiceManager.ThreadPoolExecutorAdapted;
import com.lordevik.tt.genSrv.Services.AlarmServer.ASPluginManager;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.CollectEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventInfoProvider;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.StatusService.ASStatusPlugin;
import com.lordevik.tt.genSrv.Services.StatusService.CollectionStatusHandler;
import com.lordevik.tt.genSrv.Services.StatusService.CollectionStatusManager;
import com.lordevik.tt.genSrv.Services.StatusService.StatusInfoProvider;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.StatusProvider;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCardColIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCoinColIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.AbstractStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import junit.framework.Assert;

import org.jmock.Mock;

/**
 * Test the collection status calculation
 */
public class CollectionStatusHandlerTest extends HsqlDbAbstractTestCase
{
	/**
	 * Park number
	 */
	private static final String PARK_ONE_CODE = "1";

	/** Id of the coins collect indic, from the database */
	private static final int COINS_COLLECTION_ALARM_ID = 3010;

	/** Id of the cards collect indic, from the database */
	private static final int CARD_COLLECTION_ALARM_ID = 3012;

	private static final IndicValueId LAST_COINCOL_INDIC = IndicValueId.LAST_COIN_COL;
	private static final IndicValueId LAST_CARDCOL_INDIC = IndicValueId.LAST_CARD_COL;

	private CollectionStatusHandler m_collectionStatusHandler;

	private CollectionStatusManager m_collectionStatusManager;

	private StatusService m_statusService;

	private AlarmServer m_alarmServer;

	private AttributeManager m_attrManager;

	private Map<IndicValueId, IndicStateThresholdValues> m_thresholds;

	private F7Device m_device;

	private Park m_park;

	private ASPluginManager m_asPluginManager;

	/**
	 * Number that is used for generating elements id for the TreeManager in the database
	 */
	private static int m_elementId = 1;

	/**
	 * Constructor
	 * 
	 * @param name
	 *            name of the fixture
	 * @throws Exception
	 *             any error
	 */
	public CollectionStatusHandlerTest(String name)
			throws Exception
	{
		super(name);
	}

	@Override
	protected void setUp()
			throws Exception
	{
		// The tables are created from the listed scripts before any service is built, because
		// every service reads from this database.
		super.setUp();
		// TM, attr, evt, tool. ativ
		initDatabase(new String[] {"database/Common/Create/CoreTables",
						"database/Common/Create/MiscTables", // This File contains
						// unified table creation
						"source/com/lordevik/tt/genSrv/Services/AlarmServer/database",
						"source/com/lordevik/tt/genSrv/Services/StatusService/database/eventStat",
						"source/com/lordevik/tt/genSrv/Services/StatusService/database/indic",
						"source/com/lordevik/tt/genSrv/Services/TreeManager/parking/database",
						"source/com/lordevik/tt/genSrv/Services/AttributeManager/database",
			});

		// Services and co ...
		initAlarmService();

		// The attribute manager must exist before the status service. The status service's
		// attribute connection delegates to m_attrManager.
		initAttributeManager();

		initParkAndDeviceInGlobalcacheCache();

		initStatusServiceAndStatusManager();

		// This handler is given the coins collection id and only receives the manager. The checks
		// in the tests read statuses from the manager's provider.
		m_collectionStatusHandler = new CollectionStatusHandler(COINS_COLLECTION_ALARM_ID,
				m_collectionStatusManager);

		// Calculate cash status on 1000 elements at least
		Hashtable<Integer, Timestamp> collections = new Hashtable<Integer, Timestamp>();
		Hashtable<Integer, Integer> thresholds = new Hashtable<Integer, Integer>();

		Timestamp ts = new Timestamp(new Date().getTime());

		for (int i = 0; i < 1000; i++)
		{
			collections.put(i, ts);
			// A threshold of 1 for every id, together with a collection time of now, fills the
			// handler with entries that need a collection every day. None of them is overdue yet,
			// but each is visited on every check.
			thresholds.put(i, 1); // Threshold because for the test a collection 
			// is needed each day
		}

		// The handler's private maps are replaced by reflection. The field names must match the
		// handler's own field names exactly, or setField will not find them.
		AccessUtility.setField(m_collectionStatusHandler, collections, new String[] {"m_collections"});
		AccessUtility.setField(m_collectionStatusHandler, thresholds, new String[] {"m_thresholds"});
	}

	@Override
	protected void tearDown()
			throws Exception
	{
		// The manager owns a Timer that is not stopped anywhere else. It is cancelled here so its
		// thread does not outlive the test and run checks against a database that has been torn
		// down.
		Timer timer = (Timer) AccessUtility.getField(m_collectionStatusManager, new String[] {"m_timer"});
		timer.cancel();
		timer = null;

		if (m_asPluginManager != null)
			m_asPluginManager.end();

		m_device = null;
		m_park = null;
		m_statusService = null;
		m_alarmServer = null;
		m_attrManager = null;
		m_collectionStatusManager = null;
		m_collectionStatusHandler = null;
		// AbstractStatus keeps its server, connection and query builder in static fields. They are
		// cleared here so the next test does not reuse objects bound to this test's database.
		AccessUtility.setStaticField(AbstractStatus.class, null, "g_server");
		AccessUtility.setStaticField(AbstractStatus.class, null, "g_obsConn");
		AccessUtility.setStaticField(AbstractStatus.class, null, "g_queryBuilder");

		// m_thresholds is built lazily by getThresholds and shared with the info provider.
		// Clearing it here makes the next test build fresh defaults again.
		if (m_thresholds != null)
		{
			m_thresholds.clear();
			m_thresholds = null;
		}

		super.tearDown();
	}

	/**
	 * Test that no collection status task is added to the manager if one is already open.
	 * 
	 * @throws Exception
	 *             any error occurs.
	 */
	public void testCollectionStatusNotCreatedIfOneIsAlreadyOpen()
			throws Exception
	{
		initAttributesOfMemberInAttributesManager(true);

		// A status should be created
		createOneDayOldEventAndInsertIt(COINS_COLLECTION_ALARM_ID);

		// Keep the two events apart in time
		Thread.sleep(3000);

		// A second status should be created
		createOneDayOldEventAndInsertIt(CARD_COLLECTION_ALARM_ID);

		// thread additionnal synchronisation
		Thread.sleep(1000);

		// Two statuses are expected for the device. The card status, created last, is expected at
		// index 0 and the coins status at index 1. This relies on the iteration order of the
		// collection returned by the provider.
		checkThatACollectProblemStatusIsActive(CARD_COLLECTION_ALARM_ID, 2, 0); // 2 elements in the list
																				// but the 0 index should correspond to the
																				// card
																				// status.
		checkThatACollectProblemStatusIsActive(COINS_COLLECTION_ALARM_ID, 2, 1); // 2 elements in the list
																					// but the 1 index should correspond to the
																					// coin
																					// status.

		// A recent coins collection closes the coins status
		insertEvent(new Timestamp(new Date().getTime()), COINS_COLLECTION_ALARM_ID);

		// Once the recent coins event has been inserted, only the card status stays open. It is
		// therefore the single element, at index 0.
		checkThatACollectProblemStatusIsActive(CARD_COLLECTION_ALARM_ID, 1, 0); // 1 elements in the list
																				// but the 0 index should correspond to the
																				// card
																				// status.

		insertEvent(new Timestamp(new Date().getTime()), CARD_COLLECTION_ALARM_ID);

		checkThatNoCollectProblemStatusIsActive();
	}

	/**
	 * Test that after we send the first one day old event, a status is created in the manager.
	 * 
	 * @throws Exception
	 *             any error occurs.
	 */
	public void testCollectionStatusCreationIfThresholdIsReached()
			throws Exception
	{
		initAttributesOfMemberInAttributesManager(true);

		Date dateOfEventReception = createOneDayOldEventAndInsertIt(COINS_COLLECTION_ALARM_ID);

		checkThatACollectProblemStatusIsActiveWith(dateOfEventReception);
	}

	public void testNewStatusIsCorrectlyInsertedIfLastCollectDoesntChangedSincePreviousStatusWasCreated()
			throws Exception
	{
		initAttributesOfMemberInAttributesManager(true);

		// Create a status 1 day ago
		createOneDayOldEventAndInsertIt(COINS_COLLECTION_ALARM_ID);

		// Erase thresholds to simulate a collect on the device
		disableThresholdToCloseStatuses();

		// Re-enable the thresholds after a delay and check the status again
		final CountDownLatch done = new CountDownLatch(1);
		final Throwable[] failure = new Throwable[1];
		Timer timer = new Timer(false);
		// The check runs on a timer thread 1 s later. The test method waits for it, and a failure
		// thrown there is kept and rethrown here so it fails this test method.
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// Thresholds go back to 1 while the last coins collection is still the one from a
				// day ago. A new coins status is therefore expected even though no new event came
				// in.
				try
				{
					enableThresholdToGenerateStatuses();

					try
					{
						checkThatACoinsCollectProblemStatusIsActive();
					}
					catch (Exception e)
					{
						throw new RuntimeException(e);
					}
				}
				catch (Throwable t)
				{
					failure[0] = t;
				}
				finally
				{
					done.countDown();
				}
			}
		}, 1000);
		done.await();
		timer.cancel();
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw (Exception) failure[0];
	}

	/**
	 * Test that if the threshold is reach, but the device is offline, no status is created.
	 * 
	 * @throws Exception
	 *             any error occurs.
	 */
	public void testCollectionStatusNotCreatedIfThresholdIsReachedButDeviceOffline()
			throws Exception
	{
		initAttributesOfMemberInAttributesManager(false);

		createOneDayOldEventAndInsertIt(COINS_COLLECTION_ALARM_ID);

		checkThatNoCollectProblemStatusIsActive();
	}

	/**
	 * if the threshold is reach and the device is plugged (online), a status is created. The device is offline when
	 * the collections events are sent, and the device is promoted online after
	 * 
	 * @throws Exception
	 *             any error occurs.
	 */
	public void testIfCollectionStatusIsCreatedAfterTheDeviceIsPutConnected()
			throws Exception
	{
		initAttributesOfMemberInAttributesManager(false);

		// Device offline
		Date dateOfEventReception = createOneDayOldEventAndInsertIt(COINS_COLLECTION_ALARM_ID);

		checkThatNoCollectProblemStatusIsActive();

		// now the device turned on
		MixParamAttr attr = new MixParamAttr();
		attr.setId(m_device.getUniqueDeviceId());
		// Changing the attribute alone is not enough. The thresholds are resent right after so the
		// handler checks again and opens the status now that the device is online.
		changeAttributesOfMemberInAttributesManagerWithConnectionStateTo(attr, true);
		updateThresholdsToForceCollectionsCheck();

		checkThatACollectProblemStatusIsActiveWith(dateOfEventReception);
	}

	/**
	 * If a collection status is open and the device is put off-line, the status is closed.
	 * 
	 * @throws Exception
	 *             any error occurs.
	 */
	public void testCollectionStatusIsClosedAfterTheDeviceIsPutOffline()
			throws Exception
	{
		initAttributesOfMemberInAttributesManager(true);
		Date dateOfEventReception = createOneDayOldEventAndInsertIt(COINS_COLLECTION_ALARM_ID);
		checkThatACollectProblemStatusIsActiveWith(dateOfEventReception);

		// now the device is turned off
		MixParamAttr attr = new MixParamAttr();
		attr.setId(m_device.getUniqueDeviceId());
		changeAttributesOfMemberInAttributesManagerWithConnectionStateTo(attr, false);
		updateThresholdsToForceCollectionsCheck();

		checkThatNoCollectProblemStatusIsActive();
	}

	/**
	 * Check that a collection status is open in the manager with the parameters specified for the {@link #m_device
	 * device}.
	 * 
	 * @param statusId
	 *            status id to searched
	 * @return the status if it has been found
	 * @param numberOfEvents
	 *            Number of events expected for the device
	 * @param positionOfEventInList
	 *            Position in the collection list of the status wanted as return value
	 * @throws Exception
	 *             any error occurs.
	 */
	private IIntStatus checkThatACollectProblemStatusIsActive(final int statusId,
			final int numberOfEvents,
			final int positionOfEventInList)
			throws Exception
	{
		// The alarm server hands events to its insertion thread and plugin manager asynchronously.
		// The fixed sleep followed by two rounds of bounded joins, 200 ms each, gives them time to
		// finish before the active statuses are read. It is a time limit, not a guarantee.
		IIntStatus collectionStatus;
		// wait for the event to be inserted
		Thread.sleep(500);

		// insertEvent does not wait for the events to be dispatched BUT
		// here we want to wait for all the events to be dispatched ...
		try
		{

			((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_taskInsertEvents"})).join(200);
		}
		catch (InterruptedException e)
		{
			// nothing to do here
		}

		// TASK QUEUE MANAGER
		try
		{

			((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_pluginMngr"})).join(200);
		}
		catch (InterruptedException e)
		{
			// nothing to do here
		}

		// Wait again, other events can come in during these operations
		try
		{

			((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_taskInsertEvents"})).join(200);
		}
		catch (InterruptedException e)
		{
			// nothing to do here
		}

		// TASK QUEUE MANAGER
		try
		{

			((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_pluginMngr"})).join(200);
		}
		catch (InterruptedException e)
		{
			// nothing to do here
		}

		final Collection<IIntStatus> collectionStatusList = m_collectionStatusManager.getStatusProvider()
				.getAllActiveStatus(m_device.getUniqueDeviceId());
		assertEquals(numberOfEvents, collectionStatusList.size());

		// The list is copied into an array to index it. positionOfEventInList must be smaller than
		// numberOfEvents, which the size check just above guarantees.
		collectionStatus = (IIntStatus) collectionStatusList.toArray()[positionOfEventInList];

		assertEquals(statusId, collectionStatus.getStatusTypeId());
		return collectionStatus;
	}

	/**
	 * Check that a collection status is open in the manager with the parameters specified for the {@link #m_device
	 * device}.
	 * 
	 * @return the status if it has been found
	 * @throws Exception
	 *             any error occurs.
	 */
	private IIntStatus checkThatACoinsCollectProblemStatusIsActive()
			throws Exception
	{
		return checkThatACollectProblemStatusIsActive(COINS_COLLECTION_ALARM_ID, 1, 0);
	}

	/**
	 * Check that a collection status is active, and the time between the status and the event reception is less than a
	 * timerate.
	 * 
	 * @param dateOfEventReception
	 *            Date when the event was received by the service
	 * @throws Exception
	 *             any error occurs.
	 */
	private void checkThatACollectProblemStatusIsActiveWith(final Date dateOfEventReception)
			throws Exception
	{
		final Calendar serverReception = new GregorianCalendar();
		final IIntStatus collectionStatus = checkThatACoinsCollectProblemStatusIsActive();
		serverReception.setTime(dateOfEventReception);
		// add one day
		serverReception.add(Calendar.DAY_OF_MONTH, 1);

		final Timestamp serverReceptionTS = new Timestamp(serverReception.getTimeInMillis());
		// The status should start one day after the event date, with a tolerance of 4000 ms. For
		// an event at 10:00:00 yesterday, the start is expected between 09:59:56 and 10:00:04
		// today.
		PkfTestCase.assertEquals("", serverReceptionTS.getTime(), collectionStatus.getServerStartDate().getTime(),
				4000L);
	}

	/**
	 * Check that no collection problem status is open in the manager with the parameters specified for the
	 * {@link #m_device device}.
	 * 
	 * @throws Exception
	 *             any error occurs.
	 */
	private void checkThatNoCollectProblemStatusIsActive()
			throws Exception
	{
		// wait for the event to be inserted
		Thread.sleep(500);

		// insertEvent does not wait for the events to be dispatched BUT
		// here we want to wait for all the events to be dispatched ...
		try
		{

			((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_taskInsertEvents"})).join(200);
		}

		catch (InterruptedException e)
		{
			// nothing to do here
		}

		// TASK QUEUE MANAGER
		try
		{

			((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_pluginMngr"})).join(200);
		}
		catch (InterruptedException e)
		{
			// nothing to do here
		}

		// Only the coins and card collection statuses are checked, so any other status type open
		// on the device is ignored.
		assertNull(m_collectionStatusManager.getStatusProvider().getActiveStatus(m_device.getUniqueDeviceId(),
				COINS_COLLECTION_ALARM_ID));
		assertNull(m_collectionStatusManager.getStatusProvider().getActiveStatus(m_device.getUniqueDeviceId(),
				CARD_COLLECTION_ALARM_ID));
	}

	/**
	 * Send a request to update the status collection thresholds.
	 * 
	 * This will force the handler to check the collection.
	 * 
	 */
	private void updateThresholdsToForceCollectionsCheck()
	{
		m_collectionStatusManager.updateThresholds(getThresholds());
	}

	/**
	 * Set non-zero thresholds so that collection statuses get generated.
	 */
	private void enableThresholdToGenerateStatuses()
	{
		// The values 0, 0, 1, 1 are the same defaults getThresholds creates.
		getThresholds().put(
				LAST_COINCOL_INDIC,
				new IndicStateThresholdValues(LAST_COINCOL_INDIC, 0, 0, 1, 1));

		getThresholds().put(
				LAST_CARDCOL_INDIC,
				new IndicStateThresholdValues(LAST_CARDCOL_INDIC, 0, 0, 1, 1));

		// Pushing the thresholds to the manager is what makes the handler re-evaluate its
		// collections. Changing the map alone does not.
		m_collectionStatusManager.updateThresholds(getThresholds());
	}

	/**
	 * Disable the handler with the collection status manager, by adding thresholds with zero.
	 * 
	 * This will force the handler to delete statuses
	 * 
	 */
	private void disableThresholdToCloseStatuses()
	{
		// All-zero thresholds are used to make the handler close any open collection statuses,
		// which stands in for a collection having happened.
		getThresholds().put(LAST_COINCOL_INDIC, new IndicStateThresholdValues(LAST_COINCOL_INDIC, 0, 0, 0, 0));

		getThresholds().put(LAST_CARDCOL_INDIC, new IndicStateThresholdValues(LAST_CARDCOL_INDIC, 0, 0, 0, 0));

		m_collectionStatusManager.updateThresholds(getThresholds());
	}

	/**
	 * Create an event for {@link #m_device} dated 1 day ago, insert it in {@link #m_alarmServer} and force a check of
	 * the collections.
	 * 
	 * @param eventId
	 *            Event id of the event to create
	 * @return date of the reception of the event
	 * @throws Exception
	 *             any error occurs.
	 */
	private Date createOneDayOldEventAndInsertIt(final int eventId)
			throws Exception
	{
		final Calendar device_calendar = Calendar.getInstance();
		// The event is dated exactly one day before now, so with a 1-day threshold it is due at
		// once.
		device_calendar.add(Calendar.DAY_OF_MONTH, -1);

		final Timestamp yesterday = new Timestamp(device_calendar.getTimeInMillis());
		insertEvent(yesterday, eventId);

		// The returned date is the event date, not the moment of insertion. Callers add one day to
		// it to get the expected status start.
		return new Date(yesterday.getTime());
	}

	/**
	 * Insert event in the alarm server and wait for it to be insert in the database
	 * 
	 * @param dateOfTheEvent
	 *            Date of the event inserted
	 * @param eventId
	 *            Id of the event to be inserted in the database
	 * @throws Exception
	 *             any error occurs.
	 */
	private void insertEvent(final Timestamp dateOfTheEvent,
			final int eventId)
			throws Exception
	{
		// The event is raised for the single test device. "forTest" matches the name given when
		// the ASStatusPlugin is registered in initStatusServiceAndStatusManager.
		m_alarmServer.insertInternalAlarm(m_device.getUniqueDeviceId(), eventId, "forTest", 0L, dateOfTheEvent);

		// wait for the event to be inserted
		Thread.sleep(500);

		// insertEvent does not wait for the events to be dispatched BUT
		// here we want to wait for all the events to be dispatched ...
		try
		{

			((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_taskInsertEvents"})).join(200);
		}
		catch (InterruptedException e)
		{
			// nothing to do here
		}

		// TASK QUEUE MANAGER
		try
		{

			((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_pluginMngr"})).join(200);
		}
		catch (InterruptedException e)
		{
			// nothing to do here
		}

		// Wait again, other events can come in during these operations
		try
		{
			((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_taskInsertEvents"})).join(200);
		}
		catch (InterruptedException e)
		{
			// nothing to do here
		}

		// TASK QUEUE MANAGER
		try
		{
			((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_pluginMngr"})).join(200);
		}
		catch (InterruptedException e)
		{
			// nothing to do here
		}

		// After the event has been dispatched, resending the thresholds forces an immediate
		// collection check instead of waiting for the manager's timer.
		updateThresholdsToForceCollectionsCheck();
	}

	/**
	 * Init the connection state attribute of the member {@link #m_device the device}
	 * 
	 * @param connectionState
	 *            Value of the connection attribute
	 * @throws Exception
	 *             any error occurs.
	 */
	private void initAttributesOfMemberInAttributesManager(final boolean connectionState)
			throws Exception
	{
		MixParamAttr attr;

		attr = new MixParamAttr();
		attr.setId(m_device.getUniqueDeviceId());
		changeAttributesOfMemberInAttributesManagerWithConnectionStateTo(attr, connectionState);
	}

	/**
	 * Change attributes through {@link #m_attrManager}.
	 * 
	 * @param attr
	 *            The attribute to change and save
	 * @param connectionState
	 *            New connection status
	 * @throws Exception
	 *             any error occurs.
	 */
	private void changeAttributesOfMemberInAttributesManagerWithConnectionStateTo(final MixParamAttr attr,
			final boolean connectionState)
			throws Exception
	{
		attr.setConnectionState(connectionState);
		// The connection state is changed through the attribute manager. Its
		// fireDeviceConnectionGetOnline and fireDeviceConnectionGetOffline overrides forward to
		// the status service.
		m_attrManager.changeAttributes(m_device, Collections.singletonList(attr), false, null);
	}

	/**
	 * Preload the park and device objects: one park with code 1 and a PND under it with code 1001
	 * 
	 * @throws Exception
	 *             any error occurs.
	 */
	private void initParkAndDeviceInGlobalcacheCache()
			throws Exception
	{
		// The park has to be inserted before the PND, because the PND's relation row uses the park
		// id as its parent.
		final String parkId = insertPark(PARK_ONE_CODE);
		final String pndId = insertPnd(parkId, "1001", false);

		initPark(parkId);
		initDevice(pndId);
	}

	/**
	 * Init the alarm service
	 * 
	 * @throws Exception
	 *             any error occurs.
	 */
	private void initAlarmService()
			throws Exception
	{
		// An AlarmServer subclass with logging, the database connection and the service context
		// overridden, so it can run without a real service host.
		m_alarmServer = new AlarmServer()
		{

			public void debug(String message,
					LogLevel dbgLevel,
					Object errOrigin)
			{
				System.err.println("--> Debug [" + dbgLevel.getMask() + "] : " + message);
			}

			public void logEvent(final Throwable event)
			{
				System.err.println("--> LogEvent(Throwable) : " + event.getMessage());
			}

			public void logEvent(final SQLException event)
			{
				System.err.println("--> LogEvent(SQLException) : " + event.getMessage());
			}

			@Override
			public ObservableConnection getDb()
			{
				return getDatabaseConnection();
			}

			public ServiceContext getServiceContext()
			{
				try
				{
					return new ServiceContext((ServiceHost) new Mock(ServiceHost.class).proxy(), new String[0],
							new PropertyReader(""), new PropertyReader(""));
				}
				catch (Exception e)
				{
					return null;
				}
			}

			@Override
			public void pkfServiceInit(final ServiceContext ctx, RemoteService father)
			{
				// Overload, do nothing
			}

			protected String getInterfaceId()
			{
				return null;
			}

		};
		AccessUtility.setField(m_alarmServer, new EventInfoProvider(m_alarmServer),
				new String[] {"m_eventInfoProvider"});

		// A ParkFinder stub that returns no park for any device, so park resolution never touches
		// the tree manager.
		ParkFinder pf = new ParkFinder(null)
		{
			public void ParkFinder(TreeManagerConnection tmConn)
			{
			}

			public Park getParkOfDevice(Integer deviceId)
			{
				return null;
			}
		};
		AccessUtility.setField(m_alarmServer, pf, new String[] {"m_parkFinder"});
		AccessUtility.setField(m_alarmServer, new RemoteEventDispatcher(null, 0), new String[] {"m_dispatcher"});
		// The task event manager is started only after the event info provider, park finder and
		// dispatcher have been injected, since it works with those fields.
		AccessUtility.call(m_alarmServer, "initTaskEventManager");
	}

	/**
	 * Init the status service and the collection status manager
	 * 
	 * @throws Exception
	 *             any error
	 */
	private void initStatusServiceAndStatusManager()
			throws Exception
	{
		// Create the status service
		m_statusService = new StatusService()
		{

			{
				// Add the attribute manager cache
				m_attributeManagerConnection = new AttributeManagerConnection()
				{

					protected void linkService(String strInstanceId)
					{
						// not used, do nothing
					}

					public IAttributes getAttributes(final Integer uniqueDeviceID,
							final String attrClass)
							throws Exception
					{
						return m_attrManager.getAttributes(uniqueDeviceID, attrClass, null);
					}
				};
			}

			public void debug(String message,
					LogLevel logLvl,
					Object errOrigin)
			{
				System.err.println("--> Debug [" + logLvl.getMask() + "] : " + message);
			}

			public void logEvent(Throwable t)
			{
				System.err.println("--> LogEvent(Throwable) : " + t.getMessage());
			}

			public void logEvent(SQLException e)
			{
				System.err.println("--> LogEvent(SQLException) : " + e.getMessage());
			}

			public ObservableConnection getDbForSelect()
			{
				return getDatabaseConnection();
			}

			public IIntIndicator getIntIndicator(StatusObjectType type)
					throws IllegalAccessException, InstantiationException, Exception
			{
				IIntIndicator indic = null;

				// Only the two collection indicator types are handled. For any other type indic
				// stays null and the setServer call below fails.
				switch (type)
				{
				case LAST_CARD_COL:
					indic = LastCardColIndicator.class.newInstance();
					break;
				case LAST_COIN_COL:
					indic = LastCoinColIndicator.class.newInstance();
					break;

				default:
					break;
				}

				indic.setServer(getStatusService());
				return indic;
			}

			@Override
			public ObservableConnection getDb()
			{
				return CollectionStatusHandlerTest.this.getDatabaseConnection();
			}

			public void fireEvent(DispatchableEvent<? extends DispatchableEventListener> event)
			{
				// Nothing to do
			}

			public Member getMember(Integer uniqueDeviceId)
			{
				return m_device;
			}

			@Override
			public void deviceConnectionGetOnline(Integer pndId)
			{
				// Nothing to do
			}

			@Override
			public void deviceConnectionGetOffline(Integer pndId)
			{
				// Nothing to do
			}

			@Override
			public void shutdown()
			{
				m_attributeManagerConnection.dispose();
				m_attributeManagerConnection = null;
				super.shutdown();
			}

			public ServiceContext getServiceContext()
			{
				try
				{
					return new ServiceContext((ServiceHost) new Mock(ServiceHost.class).proxy(), new String[0],
							new PropertyReader(""), new PropertyReader(""));
				}
				catch (Exception e)
				{
					return null;
				}
			}

			public void pkfServiceInit(final ServiceContext ctx, RemoteService father)
			{
				// Overload, do nothing
			}

			protected String getInterfaceId()
			{
				return null;
			}

		};

		StatusInfoProvider sInfoProvider = new StatusInfoProvider(m_statusService)
		{
			protected TreeManagerConnection getTreeManagerConnection()
			{
				TreeManagerConnection _treeMngr = null;
				try
				{
					_treeMngr = new TreeManagerConnection()
					{

						protected void linkService(String strInstanceId)
						{
							// not used, do nothing
						}

						public Member getMember(final String treeName,
								final IExternalReference externalReference)
						{
							return m_device;
						}

						public Member getMember(final String treeName,
								final Class<? extends Member> memberType,
								final String id)
						{
							// Park code "1" resolves to the test park, and every other id resolves
							// to the device.
							return id.equals(PARK_ONE_CODE) ? m_park : m_device;
						}

						public Member getAncestor(final String treeName,
								final Member member,
								final Class<? extends Member> ancestorType)
						{
							// Only the device has the park as its ancestor. Every other member
							// gets a new Root.
							return member.getId().equals(m_device.getId()) ? m_park : new Root();
						}

					};
				}
				catch (Exception e)
				{
					Assert.fail();
				}

				return _treeMngr;
			}

			// Every device shares the same threshold map. Later changes made by the enable and
			// disable helpers are therefore seen on the next lookup.
			public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds(Integer uniqueDeviceId,
					boolean createDefaultThresholds)
			{
				return getThresholds();
			}

		};

		// These reflected fields must be set before the manager is created and the plugin is
		// registered, because both go through the service.
		AccessUtility.setField(m_statusService, new ThreadPoolExecutorAdapted(10, 10), new String[] {"m_threadsPool"});
		AccessUtility.setField(m_statusService, sInfoProvider, new String[] {"m_statusInfoProvider"});
		AccessUtility.setField(m_statusService, new StatusProvider(m_statusService), new String[] {"m_statusProvider"});
		AccessUtility.setField(m_statusService, new RemoteEventDispatcher(m_statusService, 1),
				new String[] {"m_dispatcher"});

		m_collectionStatusManager = new CollectionStatusManager(m_statusService);

		// Inject the manager into the service
		AccessUtility.setField(m_statusService, m_collectionStatusManager, new String[] {"m_collectionStatusManager"});

		m_asPluginManager = new ASPluginManager(m_alarmServer);
		m_asPluginManager.register(new ASStatusPlugin(m_statusService, new AcceptAllFdp(), "forTest"));
		// The plugin manager replaces the one the alarm server used before. The wait loops join on
		// this field as a Thread.
		AccessUtility.setField(m_alarmServer, m_asPluginManager, new String[] {"m_pluginMngr"});
	}

	/**
	 * Insert a park in the database with the specified park code for this test.
	 * 
	 * @param parkCode
	 *            Park code to be used to create a park
	 * @return the park id auto incremented for TM
	 * @throws Exception
	 *             any error occurs.
	 */
	private String insertPark(final String parkCode)
			throws Exception
	{
		String parkId;

		// Insertion of a Park
		parkId = generateNextElementId();
		// The SQL is built by string concatenation from ids generated here and fixed codes.
		// CLASS_ID 1 is the Park class, and the relation below puts it under element 0 in tree 1.
		getDatabaseConnection().executeUpdate(
				"INSERT INTO PKF_TM_ELEMENT ( ELEMENT_ID, ELEMENT_CODE, ELEMENT_DESC, CLASS_ID) "
						+ "VALUES (" + parkId + ", '" + parkCode + "', 'Park-" + parkCode + "', 1)"); // 1 is the id
		// in the database of the class Park
		// insertion of the relation to the root
		getDatabaseConnection()
				.executeUpdate(
						"INSERT INTO PKF_TM_ELEMENTS_RELATIONS "
								+ "( TREE_ID, ELEMENT_ID, PARENT_ELEMENT_ID ) " + "VALUES (1, " + parkId + ", 0)");
		return parkId;
	}

	/**
	 * Insert a PND under the park
	 * 
	 * @param parentId
	 *            Id of the parent element of the PND to insert
	 * @param pndCode
	 *            Code of the PND
	 * @param deleted
	 *            Is the PND deleted
	 * @throws Exception
	 *             any error occurs.
	 * @return the auto incremented PND id for the TM.
	 */
	private String insertPnd(final String parentId,
			final String pndCode,
			final boolean deleted)
			throws Exception
	{
		String pndId;
		pndId = generateNextElementId();
		final String valueDeleted = deleted ? "1" : "0";
		// CLASS_ID 6 is the class used for PND elements in this test database.
		getDatabaseConnection().executeUpdate(
				"INSERT INTO PKF_TM_ELEMENT ( ELEMENT_ID, ELEMENT_CODE, ELEMENT_DESC, CLASS_ID ) "
						+ "VALUES (" + pndId + ", '" + pndCode + "', '+Neops(" + pndCode + ")', 6)");

		getDatabaseConnection().executeUpdate(
				"INSERT INTO PKF_TM_ELEMENTS_RELATIONS "
						+ "( TREE_ID, ELEMENT_ID, PARENT_ELEMENT_ID, DELETED ) "
						+ "VALUES (1, " + pndId + ", " + parentId + ", " + valueDeleted + ")");
		return pndId;
	}

	/**
	 * Create and return the default collection thresholds.
	 * 
	 * @return the default collection thresholds
	 */
	private Map<IndicValueId, IndicStateThresholdValues> getThresholds()
	{
		// The map is created once per test and then mutated in place by the enable and disable
		// helpers.
		if (m_thresholds == null)
		{
			m_thresholds = new HashMap<IndicValueId, IndicStateThresholdValues>();

			m_thresholds.put(LAST_COINCOL_INDIC, new IndicStateThresholdValues(LAST_COINCOL_INDIC, 0, 0, 1, 1));

			m_thresholds.put(LAST_CARDCOL_INDIC, new IndicStateThresholdValues(LAST_CARDCOL_INDIC, 0, 0, 1, 1));
		}

		return m_thresholds;
	}

	/**
	 * Init the park object in the park cache.
	 * 
	 * @param id
	 *            Id of the park from the Park cache
	 */
	private void initPark(final String id)
	{
		m_park = new Park();
		m_park.setId(id);
		m_park.setCode(id);
		m_park.setLabel(id);
	}

	/**
	 * Init the pnd object in the Pnd cache.
	 * 
	 * @param id
	 *            Id of the PND from cache
	 */
	private void initDevice(final String id)
	{
		m_device = new F7Device();
		m_device.setId(id);
		m_device.setCode(id);
		m_device.setLabel(id);
	}

	/**
	 * init the attribute manager cache
	 * 
	 * @throws Exception
	 *             any error occurs.
	 */
	private void initAttributeManager()
			throws Exception
	{
		m_attrManager = new AttributeManager()
		{

			@Override
			public ObservableConnection getDb()
			{
				return getDatabaseConnection();
			}

			public void fireEvent(DispatchableEvent event)
			{
				System.out.println("===> Fire event has been called");
			}

			public void debug(String message)
			{
				System.out.println(message);
			}

			public void debug(long lLevel, String message)
			{
				debug(message);
			}

			public void debug(String message,
					LogLevel dbgLevel,
					Object errOrigin)
			{
				debug(message);
			}

			public void logEvent(Throwable e)
			{
				e.printStackTrace();
				// Any error logged by the attribute manager fails the current test straight away.
				Assert.fail();
			}

			public void fireDeviceConnectionGetOffline(Integer deviceId)
					throws Exception
			{
				m_statusService.deviceConnectionGetOffline(deviceId);
			}

			public void fireDeviceConnectionGetOnline(Integer deviceId)
					throws Exception
			{
				m_statusService.deviceConnectionGetOnline(deviceId);
			}

			@Override
			public void shutdown()
			{
				// Nothing to do
			}

			public ServiceContext getServiceContext()
			{
				try
				{
					return new ServiceContext((ServiceHost) new Mock(ServiceHost.class).proxy(), new String[0],
							new PropertyReader(""), new PropertyReader(""));
				}
				catch (Exception e1)
				{
					return null;
				}
			}

			public void pkfServiceInit(final ServiceContext ctx, RemoteService father)
			{
				// Overload, do nothing
			}

			protected String getInterfaceId()
			{
				return null;
			}

			@Override
			public DefaultParkMember getMember(PkgDeviceId e)
			{
				return m_device;
			}

			public PropertyReader getPropertyReader()
			{
				Properties p = new Properties();
				// Two attribute factories are registered, numbered 1 and 2, so that MixParamAttr
				// connection-state changes can be handled.
				p.put("factory.1.class",
						"com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttrFactory");
				p.put("factory.2.class",
						"com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttrFactory");

				return new PropertyReader(p);
			}

			public void debug(Exception e, LogLevel dbgLevel, Object errOrigin)
			{
				debug(e.getMessage());
			}
		};

		// The caches are loaded from the database tables created in setUp, so this must run after
		// initDatabase.
		m_attrManager.initCaches();
	}

	/**
	 * Test that events can be inserted in the handler while it is checking its collections, from another thread.
	 * 
	 * @throws Exception any error
	 */
	public void testConcurrentModificationException() throws Exception {
		// The status service and manager are built again here on top of the ones from setUp. The
		// manager this handler gets is created fresh and is never stored in
		// m_collectionStatusManager, so tearDown only cancels the timer of the one built here.
		initStatusServiceAndStatusManager();

		CollectionStatusHandler _collectionStatusHandler = new CollectionStatusHandler(COINS_COLLECTION_ALARM_ID,
				new CollectionStatusManager(m_statusService));

		Hashtable<Integer, Timestamp> collections = new Hashtable<Integer, Timestamp>();
		Hashtable<Integer, Integer> thresholds = new Hashtable<Integer, Integer>();

		Timestamp ts = new Timestamp(new Date().getTime());

		for (int i = 0; i < 1000; i++) {
			collections.put(i, ts);
			thresholds.put(i, 1); // Threshold because for the test a
									// collection
									// is needed each day
		}

		AccessUtility.setField(_collectionStatusHandler, collections,
				new String[] { "m_collections" });
		AccessUtility.setField(_collectionStatusHandler, thresholds,
				new String[] { "m_thresholds" });

		final CollectEvent _e1 = new CollectEvent();
		_e1.init(1, 0, new Timestamp(new Date().getTime()), new Timestamp(
				new Date().getTime()), null, 0, null, null);
		final CollectEvent _e2 = new CollectEvent();
		_e2.init(12000, 0, new Timestamp(new Date().getTime()), new Timestamp(
				new Date().getTime()), null, 0, null, null);

		Thread _threadInsertEvent = new Thread() {
			@Override
			public void run() {

				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// The first event's device id, 1, is already a key among the 1000 preloaded
				// entries. The second, 12000, is outside 0..999, so it adds a new key while the
				// scan runs.
				_collectionStatusHandler.insertEvent(_e1);
				_collectionStatusHandler.insertEvent(_e2);
			}
		};

		_threadInsertEvent.start();
		// The scan runs on the calling thread while the other thread sleeps 200 ms and then
		// inserts two events. Over 1000 entries the scan is meant to still be running when the
		// inserts arrive, so the handler's maps are changed during iteration. The test passes only
		// if no exception escapes this call.
		_collectionStatusHandler.checkCollections();
	}

	/**
	 * This is public so the indicators created by the anonymous status service can be given the
	 * service through the enclosing test.
	 */
	public StatusService getStatusService()
	{
		return m_statusService;
	}

	/**
	 * Generates a new ELEMENT_ID for the Tree Manager.
	 * 
	 * @return the next element ID number
	 */
	private static String generateNextElementId()
	{
		// The counter is static and is never reset, so ids keep growing across tests in the same
		// JVM. Each test starts with a fresh database, so there is no clash between tests.
		return String.valueOf(m_elementId++);
	}
}
