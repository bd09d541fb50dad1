/*
 * Exercises RemoteEventDispatcher's polling queues through a DirectEventListenerManager connected
 * to the dispatcher's proxy. setUp installs polling properties and creates the dispatcher and a
 * manager with polling activated. Helper methods add alarm or status listeners with accept-all
 * filters and dispatch one-element add events. Tests read the queue for the manager's callback id
 * with pollEvents, pass each polled event back to the manager's dispatchEvent, and check clearing
 * by event class, polling during a concurrent dispatch, and removal of clients by testCallbacks.
 * Some tests read or replace the dispatcher's m_mapId2Client entries and a client's fields through
 * AccessUtility.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities.autotest;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.EventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallbackClient;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventCallback;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmAddEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmEventFilter;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmEventListener;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusAddEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusEventFilter;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusEventListener;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.SystemEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.SystemStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

import junit.framework.Assert;

public class RemoteEventDispatcherTest extends PkfTestCase
{
  private RemoteEventDispatcher m_dispatcher;
  private DirectEventListenerManager m_listenerManager;

  public RemoteEventDispatcherTest(String name)
  {
    super(name);
  }

  @Override
  protected void setUp() throws Exception
  {
    super.setUp();
    // initiate RemoteEventDispatcher
    Properties p = new Properties();
    p.setProperty("polling.activated", "true");
    // set a long polling period, then we can test the polling
    // process without being disturbed by the polling timer
    p.setProperty("polling.regularLoopPeriod", "100000");
    // set the max element to get from a polling call from a client
    p.setProperty("polling.nbMaxElements", "3");
    // The properties are in place before the dispatcher is built. The manager's polling flag is
    // set before it is connected to the proxy, which DirectEventListenerManagerTest shows is the
    // condition for a timer to start.
    ApplicationContext.setDefaultPropertyReader(new PropertyReader(p));
    m_dispatcher = new RemoteEventDispatcher(getHc(), 1L);

    m_listenerManager = new DirectEventListenerManager();
    m_listenerManager.setPollingActivated(true);
    m_listenerManager.setRemoteEventDispatcher(m_dispatcher.getProxy());

  }

  @Override
  protected void tearDown() throws Exception
  {

    super.tearDown();
    m_dispatcher = null;
    m_listenerManager = null;
  }

  /**
   * Every call adds another listener to the same manager, so all listeners share one callback id
   * and one polling queue, as testCallbackId and the two-listener tests assert.
   */
  private DummyAlarmEventListener addAlarmEventListener()
  {
    DummyAlarmEventListener alarmListener = new DummyAlarmEventListener();
    alarmListener.setFilter(new AlarmEventFilter(new AcceptAllFdp()));
    m_listenerManager.addListener(alarmListener);
    return alarmListener;
  }

  /**
   * Dispatches one AlarmAddEvent carrying a single SystemEvent. The tests expect it to appear once
   * in the manager's queue, however many alarm listeners are registered.
   */
  private void dispatchAlarmAddEvent()
  {
    ArrayList<IIntEvent> alarmsList = new ArrayList<IIntEvent>();
    alarmsList.add(new SystemEvent());

    AlarmAddEvent event = new AlarmAddEvent(alarmsList);
    m_dispatcher.dispatchEvent((DispatchableEvent)event);
  }


  private DummyStatusEventListener addStatusEventListener()
  {
    DummyStatusEventListener statusListener = new DummyStatusEventListener();
    statusListener.setFilter(new StatusEventFilter(new AcceptAllFdp()));
    m_listenerManager.addListener(statusListener);
    return statusListener;
  }
  /**
   * Status counterpart of dispatchAlarmAddEvent, with one SystemStatus in the event.
   */
  private void dispatchStatusAddEvent()
  {
    ArrayList<IIntStatus> statusList = new ArrayList<IIntStatus>();
    statusList.add(new SystemStatus());
    StatusAddEvent event = new StatusAddEvent(statusList);
    m_dispatcher.dispatchEvent((DispatchableEvent)event);
  }

  /**
   * Listeners of different kinds registered on one manager must report the same callback id.
   */
  public void testCallbackId()
  {
    addAlarmEventListener();
    CallbackId c1 = m_listenerManager.getCallbackId();
    addStatusEventListener();
    CallbackId c2 = m_listenerManager.getCallbackId();
    assertEquals(c1, c2);
  }


  /**
   * One dispatched alarm yields exactly one polled event, which the manager then delivers locally.
   * A second poll returns null rather than an empty queue, showing that the first poll drained the
   * queue.
   */
  public void testPollEvents()
  {
    addAlarmEventListener();

    dispatchAlarmAddEvent();

    ArrayBlockingQueue<DispatchableEvent> eventsPolled = m_dispatcher
                                                                      .pollEvents(m_listenerManager.getCallbackId());
    assertEquals(eventsPolled.size(), 1);
    DispatchableEvent event = eventsPolled.peek();
    m_listenerManager.dispatchEvent(event);
    assertEquals(event instanceof AlarmAddEvent, true);

    // check that the list to poll is empty
    ArrayBlockingQueue eventsPolled2 = m_dispatcher
                                                   .pollEvents(m_listenerManager.getCallbackId());
    assertEquals(null, eventsPolled2);

  }

  /**
   * Two alarm listeners on the same manager still produce a single queued event, because both are
   * polled under the one callback id.
   */
  public void testPollEventsWith2SameEventListeners()
  {
    addAlarmEventListener();
    addAlarmEventListener();

    dispatchAlarmAddEvent();

    ArrayBlockingQueue<DispatchableEvent> eventsPolled = m_dispatcher
                                                                      .pollEvents(m_listenerManager.getCallbackId());
    assertEquals(eventsPolled.size(), 1);
    DispatchableEvent event = eventsPolled.peek();
    m_listenerManager.dispatchEvent(event);
    assertEquals(event instanceof AlarmAddEvent, true);

    // check that the list to poll is empty
    ArrayBlockingQueue eventsPolled2 = m_dispatcher
                                                   .pollEvents(m_listenerManager.getCallbackId());
    assertEquals(null, eventsPolled2);

  }

  /**
   * Clearing the AlarmEvent entries for this callback id removes the only queued event, so
   * pollEvents returns null instead of a queue.
   */
  public void testPollEventsAnsClearPollingWith2SameEventListeners()
  {
    addAlarmEventListener();
    addAlarmEventListener();

    dispatchAlarmAddEvent();


    m_dispatcher.clearPollingQueue(m_listenerManager.getCallbackId(),
                                   AlarmEvent.class);

    ArrayBlockingQueue<DispatchableEvent> eventsPolled = m_dispatcher
                                                                      .pollEvents(m_listenerManager.getCallbackId());
    assertEquals(eventsPolled, null);

  }

  /**
   * With one alarm event and one status event queued, clearing by AlarmEvent.class removes only
   * the alarm. The StatusAddEvent is left as the single polled event.
   */
  public void testPollEventsAnsClearPollingWith2DifferentEventListeners()
  {
    DummyAlarmEventListener alarmList = addAlarmEventListener();
    addStatusEventListener();

    dispatchAlarmAddEvent();
    dispatchStatusAddEvent();

    alarmList.setFilter(new AlarmEventFilter(new AcceptAllFdp()));

    m_dispatcher.clearPollingQueue(m_listenerManager.getCallbackId(),
                                   AlarmEvent.class);

    ArrayBlockingQueue<DispatchableEvent> eventsPolled = m_dispatcher
                                                                      .pollEvents(m_listenerManager.getCallbackId());
    assertEquals(eventsPolled.size(), 1);
    DispatchableEvent event = eventsPolled.peek();
    m_listenerManager.dispatchEvent(event);
    assertEquals(event instanceof StatusAddEvent, true);
  }

  /**
   * clearPollingQueue with a null callback id must leave this manager's queue untouched, so the
   * alarm is still polled.
   */
  public void testWithCallbackIdNull()
  {
    DummyAlarmEventListener alarmList = addAlarmEventListener();

    dispatchAlarmAddEvent();

    alarmList.setFilter(new AlarmEventFilter(new AcceptAllFdp()));

    m_dispatcher.clearPollingQueue(null, AlarmEvent.class);

    ArrayBlockingQueue<DispatchableEvent> eventsPolled = m_dispatcher
     .pollEvents(m_listenerManager.getCallbackId());
    assertEquals(eventsPolled.size(), 1);
    DispatchableEvent event = eventsPolled.peek();
    m_listenerManager.dispatchEvent(event);
    assertEquals(event instanceof AlarmAddEvent, true);
  }

	/**
	 * Checks that pollEvents is not blocked while a dispatchEvent call is
	 * in progress.
	 */
	public void testPollEventsIsNotBlockedByDispatchEventsSynchronize()
	    throws Exception
	{
		// initiate listener and polling tools,
		// add 1 event to the list to poll
		addAlarmEventListener();
		// This event is queued through the real client before it is swapped out, so it is the one
		// event the polling thread must find.
		dispatchAlarmAddEvent();

		// put a ICallbackClient that does a sleep in its filterAndSendEvent, in
		// the map
		@SuppressWarnings("unchecked")
		Map<CallbackId, ICallbackClient> mapId2Client = (Map<CallbackId, ICallbackClient>)AccessUtility
		                                                                                             .getField(m_dispatcher,
		                                                                                                          new String[]
		                                                                                                          { "m_mapId2Client" });
		// The real client is kept so that the stub can return its queue, and polling still sees
		// the event queued above.
		final ICallbackClient client = mapId2Client.get(m_listenerManager
		                                                                .getCallbackId());

		// A stub client whose filterAndSendEvent only sleeps 10 ms and queues nothing, so a
		// concurrent dispatch keeps the dispatcher busy without adding a second event. Its other
		// methods do nothing or return null or false.
		ICallbackClient c = new ICallbackClient()
		{

			public void setName(String name)
			{
			}

			public void setLastCommunicationDate(Date lastCommunicationDate)
			{
			}

			public void setFilter(EventFilter f)
			{
			}

			public boolean isObjectInPollingQueue(Object object)
			{
				return false;
			}

			public Date getLastCommunicationDate()
			{
				return null;
			}

			public ConcurrentLinkedQueue<DispatchableEvent> getEventsToPoll()
			{
				return client.getEventsToPoll();
			}

			public IRemoteEventCallback getCallback()
			{
				return null;
			}

			public void filterAndSendEvent(DispatchableEvent event)
			{
				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException e)
				{
				}
			}

			public void failed()
			{

			}

			public void end()
			{
			}

			public void clearQueue(Class eventClass)
			{
			}
		};

		// Replacing the entry under the same callback id routes later dispatches to the stub.
		mapId2Client.put(m_listenerManager.getCallbackId(), c);

		// launch a thread that call dispatchAlarmAddEvent
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				dispatchAlarmAddEvent();
			}
		});
		// Its dispatch may still be inside the stub's sleep while the polling thread calls
		// pollEvents.
		t.start();

		// An assertion failing in a worker thread would not fail the test by itself, so any
		// Throwable is stored here and rethrown on the test thread after the join.
		final Throwable[] failure = new Throwable[1];
		final Thread pollEvents = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
				ArrayBlockingQueue<DispatchableEvent> eventsPolled = m_dispatcher
				                                                                 .pollEvents(m_listenerManager
				                                                                                             .getCallbackId());
				Assert.assertEquals(eventsPolled.size(), 1);
				DispatchableEvent event = eventsPolled.peek();
				m_listenerManager.dispatchEvent(event);
				Assert.assertEquals(event instanceof AlarmAddEvent, true);
				}
				catch (Throwable e)
				{
					failure[0] = e;
				}
			}
		});
		pollEvents.start();
		// Waits at most 10000 ms for the polling thread.
		pollEvents.join(10000);
		// Errors, including JUnit's AssertionFailedError, are rethrown unchanged so they are
		// reported as test failures. Other throwables are wrapped in an Exception.
		if (failure[0] instanceof Error)
		{
			throw (Error)failure[0];
		}
		if (failure[0] != null)
		{
			throw new Exception(failure[0]);
		}
		// check that the list to poll is empty
		ArrayBlockingQueue eventsPolled2 = m_dispatcher
		                                               .pollEvents(m_listenerManager.getCallbackId());
		// The stub added nothing, so once the worker has polled, the queue is drained and this
		// poll returns null.
		assertEquals(null, eventsPolled2);
	}


  /**
   * A client whose last communication date is a day old is still kept by testCallbacks. Once a
   * value is written to its _userSessionInfoKey field, the next testCallbacks removes it from
   * m_mapId2Client.
   */
  @SuppressWarnings("unchecked")
  public void testTestCallbacks() throws Exception
  {
    addAlarmEventListener();
    Map<CallbackId,ICallbackClient> mapId2Client=(Map<CallbackId,ICallbackClient>)AccessUtility.getField(m_dispatcher, new String[]{"m_mapId2Client"});
    // One listener gives exactly one client entry.
    assertEquals(1,mapId2Client.size());
    // get polling client
    ICallbackClient client = mapId2Client.values().iterator().next();
    // move the last communication date one day back
    Date lastCommunicationDate = (Date) AccessUtility.getField(client, new String[]{"_lastCommunicationDate"});
    // Calendar arithmetic handles month boundaries; for example, 1 March moved back one day
    // becomes the last day of February.
    Calendar cal = Calendar.getInstance();
    cal.setTime(lastCommunicationDate);
    cal.add(Calendar.DAY_OF_MONTH, -1);
    AccessUtility.setField(client, cal.getTime(), new String[]{"_lastCommunicationDate"});

    m_dispatcher.testCallbacks();
    // The map is read again after each testCallbacks call before its size is checked.
    mapId2Client=(Map<CallbackId,ICallbackClient>)AccessUtility.getField(m_dispatcher, new String[]{"m_mapId2Client"});
    assertEquals(1,mapId2Client.size());

    AccessUtility.setField(client, "abcde132456", new String[]{"_userSessionInfoKey"});
    m_dispatcher.testCallbacks();
    mapId2Client=(Map<CallbackId,ICallbackClient>)AccessUtility.getField(m_dispatcher, new String[]{"m_mapId2Client"});
    assertEquals(0,mapId2Client.size());
  }

    /**
     * Inner copy of the package-level printing alarm listener.
     */
    private class DummyAlarmEventListener extends AbstractDispatchableEventListener
        implements AlarmEventListener
    {

        public void alarmAcked(Collection eventlist)
        {
            System.out.println(new Date(System.currentTimeMillis()) + " : -----> *** Alarm ACKED *** ");
        }

        public void alarmAdded(Collection eventlist)
        {
            System.out.println(new Date(System.currentTimeMillis()) + " : -----> *** Alarm ADDED *** ");
        }

        public void alarmPurged(Collection eventlist)
        {}

        public void alarmUpdate(Collection eventlist)
        {}

    }

    /**
     * A status listener that prints a timestamped line for acked and added statuses and ignores
     * purged ones.
     */
    private class DummyStatusEventListener extends AbstractDispatchableEventListener
        implements StatusEventListener
    {

        public void statusAcked(Collection statusList)
        {
            System.out.println(new Date(System.currentTimeMillis()) + " : -----> *** Status ACKED *** ");
        }

        public void statusAdded(Collection statusList)
        {
            System.out.println(new Date(System.currentTimeMillis()) + " : -----> *** Status ADDED *** ");
        }

        public void statusPurged(Collection statusList)
        {
        }

    }


}
