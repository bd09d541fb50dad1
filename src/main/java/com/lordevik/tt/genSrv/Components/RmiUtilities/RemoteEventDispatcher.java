/*
 * Keeps a registry of remote callback clients keyed by CallbackId and fans each dispatched event
 * out to every registered client. In push mode each Client filters the event and hands it to its
 * own daemon thread, which calls the remote callback in order and retries failures. In polling
 * mode the event is only queued, and the remote side pulls batches through pollEvents. The map is
 * shared by registration, removal, dispatch and the dead-client timer, which the (host, debugMask)
 * constructor starts and end() cancels. Polling and timeout settings are static, so every instance
 * that reads properties overwrites them for all instances.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.licenseManager.DeadClientsDataCleaner;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Used at server side to handle registered callbacks on RemoteEventDispatcher. Container needs to call end() at stop.
 */
public class RemoteEventDispatcher implements Serializable {

  // Fields
  private static final long serialVersionUID   = 6241185000615051590L;
  /**
   * Every compound read or update synchronizes on this map, even though it is concurrent, so
   * registration's scan-then-insert and the snapshot copies see a consistent state.
   */
  private Map<CallbackId, ICallbackClient> m_mapId2Client            = new ConcurrentHashMap<CallbackId, ICallbackClient>();

  /**
   * Construction time in milliseconds, paired with m_cbSeqNo in every CallbackId so ids from
   * different instances differ unless they were built in the same millisecond.
   */
  private long m_vmId          = System.currentTimeMillis();
  /**
   * Incremented only inside the map lock in registerCallback, so each new id of this instance gets
   * a distinct sequence number.
   */
  private int  m_cbSeqNo       = 0;

  private IRemoteEventDispatcherProxy m_proxy; // The remote proxy object handed out to clients

  private HostContext m_host;
  private long m_lDebugMask;

  // polling property keys
  public static final String IDINI_POLLING_ACTIVATED   = "polling.activated";
  public static final String IDINI_POLLING_NB_EVENTS   = "polling.nbMaxElements";

  private static final String IDINI_DEAD_CALLBACKID_DELAY = "eventModelNotification.deadCallbackId.delay";
  /**
   * In hours; it is converted to milliseconds in initCleanDeadCallbackIdTimer and used there as
   * both the first delay and the period.
   */
  private static final int DEFAULT_DEAD_CALLBACKID_DELAY = 6; // Hours
  private static int g_deadCallbackIdDelay = DEFAULT_DEAD_CALLBACKID_DELAY; 

  private static final String IDINI_DEAD_CLIENT_THRESOLD   = "clientNotCommunicating.timeThreshold";
  /**
   * In milliseconds: 1000*60*60*2 = 7,200,000, compared in testCallbacks with the time since a
   * client's last communication.
   */
  private static final int DEFAULT_DEAD_CLIENT_THRESOLD = 1000 * 60 * 60 * 2; // 2 Hours
  private static int g_deadClientThreshold = DEFAULT_DEAD_CLIENT_THRESOLD;

  private static final int DEFAULT_POLLING_NB_EVENTS   = 30;

  private static final boolean DEFAULT_POLLING_ACTIVATION = false;

  private static boolean g_isPollingActivated = DEFAULT_POLLING_ACTIVATION;
  /**
   * Upper bound on the events returned by one pollEvents call, and the capacity of the queue it
   * returns.
   */
  private static int g_nbEventsToPoll = DEFAULT_POLLING_NB_EVENTS;
  
  private Timer m_cleanDeadCallbackIdTimer;

  // Constructors
  public RemoteEventDispatcher() {
	  DeadClientsDataCleaner.registerRemoteEventDispatcher(this);
}

  public RemoteEventDispatcher(HostContext host, long debugMask) {
    this();
    setHost(host, debugMask);
    // Without a default property reader, the static settings keep their current values, which are
    // either the defaults or those loaded by an earlier instance.
    PropertyReader propertyReader = ApplicationContext.getDefaultPropertyReader();
    if (propertyReader != null) {
      try {
        g_isPollingActivated =
          propertyReader.getAsBoolean(IDINI_POLLING_ACTIVATED, DEFAULT_POLLING_ACTIVATION);
        g_nbEventsToPoll =
          propertyReader.getAsInteger(IDINI_POLLING_NB_EVENTS, DEFAULT_POLLING_NB_EVENTS);
        g_deadCallbackIdDelay =
        	propertyReader.getAsInteger(IDINI_DEAD_CALLBACKID_DELAY, DEFAULT_DEAD_CALLBACKID_DELAY);
        g_deadClientThreshold = 
        	propertyReader.getAsInteger(IDINI_DEAD_CLIENT_THRESOLD, DEFAULT_DEAD_CLIENT_THRESOLD);
      } catch (PropertyException e) {
        log(e);
      }
    }
    // Runs after the properties are read, so the timer uses the configured delay.
    initCleanDeadCallbackIdTimer();
  }

  // Methods
  public void setHost(HostContext host, long debugMask) {
    m_host = host;
    m_lDebugMask = debugMask;
  }

  public void end() {
    // Each client is ended, which stops its dispatch thread, and removed while the lock is held.
    synchronized (m_mapId2Client) {
      for (Iterator<ICallbackClient> it = m_mapId2Client.values().iterator(); it.hasNext();) {
        it.next().end();
        it.remove();
      }
    }
    m_cleanDeadCallbackIdTimer.cancel();
  }

  /**
   * The client list is copied under the lock and delivered outside it, so the lock is not held
   * during delivery, and a RuntimeException from one client is logged without skipping the others.
   */
  private void sendEvent(DispatchableEvent event) {
    debug("Dispatch event " + event);
    List<ICallbackClient> clients = null;
    synchronized (m_mapId2Client) {
      clients = new ArrayList<ICallbackClient>(m_mapId2Client.values());
    }
    for (ICallbackClient c : clients) {
      try { 
        c.filterAndSendEvent(event);
      } catch (RuntimeException ex) {
        log(ex);
      }
    }
  }

  public void dispatchEvent(DispatchableEvent event) {
    sendEvent(event);
  }

  /**
   * Returns up to g_nbEventsToPoll events, oldest first, or null for an unknown id or an empty
   * queue. For example, with 45 events queued and a limit of 30, one call returns 30 and the next
   * returns 15.
   */
  public ArrayBlockingQueue<DispatchableEvent> pollEvents(CallbackId callbackId) {
	  ICallbackClient client = null;
	  synchronized (m_mapId2Client) {
		  client = m_mapId2Client.get(callbackId);
	  }
	  if (client != null) {
		  ConcurrentLinkedQueue<DispatchableEvent> queue = client.getEventsToPoll();

          // Every poll of a known client refreshes this date, even when nothing is returned, which
          // keeps it clear of testCallbacks.
          client.setLastCommunicationDate(new Date());

          if (queue != null && queue.size() > 0) {
			  ArrayBlockingQueue<DispatchableEvent> eventsPolled = new 
				ArrayBlockingQueue<DispatchableEvent>(g_nbEventsToPoll);
			  int i;
			  for (i = 0; i < g_nbEventsToPoll && queue.size() > 0; i++) {
				  eventsPolled.offer(queue.poll());
			  }
			  debug("Polling " + i + " events for " + client + " (pollCallback)");
			  return eventsPolled;
		  }
	  } else {
		  debug("No client found for callbackId " + callbackId + " (pollCallback)");
	  }
	  return null;
  }
  
  /**
   * Does nothing when polling is disabled globally or the id is null; it checks the global flag,
   * not the client's own setting.
   */
  public void clearPollingQueue(CallbackId callbackId, Class eventClass) {
	  if (isPollingActivated() && callbackId != null) {
		  clearQueue(callbackId, eventClass);
	  }
  }
  
  public void clearPollingQueue(CallbackId callbackId, List<Class> eventsClass) {
	  if (isPollingActivated() && callbackId != null) {
		  for (Class eventClass : eventsClass) {
			  clearQueue(callbackId, eventClass);
		  }
	  }
  }

  /**
   * If the callback equals one already registered, that entry's id is reused and its filter and
   * name are replaced, so no duplicate entry is added. The scan and the insert share one lock, so
   * two concurrent registrations of the same callback cannot both create entries.
   */
  public CallbackId registerCallback(CallbackRegistrationRequest req) {
    debug("Register req : " + req);
    CallbackId id = null;
    IRemoteEventCallback cb = req.getCallback();
    EventFilter filter = req.getEventFilter();
    synchronized (m_mapId2Client) {
      for (Map.Entry<CallbackId, ICallbackClient> entry : m_mapId2Client.entrySet()) {
        ICallbackClient c = entry.getValue();
        if (!c.getCallback().equals(cb)) {
          continue;
        }
        id = entry.getKey();
        c.setFilter(filter);
        c.setName(req.getName());
        debug("Changing callback " + c + " filter=" + filter);
        break;
      }
      if (id == null) {
        // Post-increment, so the first id of an instance uses sequence number 0.
        id = new CallbackId(m_vmId, m_cbSeqNo++);
        Client c = new Client(req, id);
        m_mapId2Client.put(id, c);
	debug("[registerCallback] m_mapId2Client.put size : " + m_mapId2Client.size() + "New callback " + c + " filter=" + filter);
      }
      return id;
    }
  }

  /**
   * Unknown ids only produce a debug line; a known client is ended so its dispatch thread stops.
   */
  public void removeCallback(CallbackId id) {
    synchronized (m_mapId2Client) {
      ICallbackClient old = m_mapId2Client.remove(id);
      if (old != null) {
        old.end();
      }
      debug("[removeCallback] m_mapId2Client.remove size : " + m_mapId2Client.size() + 
    		  "Removing callback " + id + " done = " + (old != null));
    }
  }

  public void setCallbackFilter(CallbackId id, EventFilter filter) {
    synchronized (m_mapId2Client) {
      ICallbackClient c = m_mapId2Client.get(id);
      if (c != null) {
        debug("Changing filter " + c + " new=" + filter);
        c.setFilter(filter);
      }
    }
  }
  
  /**
   * Fails module clients, meaning those with a session key, that have been silent longer than the
   * threshold; Client instances without a key are always skipped. With the 7,200,000 ms default, a
   * client last heard 7,201,000 ms ago fails, and one at exactly 7,200,000 is kept.
   */
  public void testCallbacks() {
	  List<ICallbackClient> clients = null;
	  synchronized (m_mapId2Client) {
		  clients = new ArrayList<ICallbackClient>(m_mapId2Client.values());
	  }  
	  long pingTime = new Date().getTime();
	  for (ICallbackClient client : clients) {
		  if ((client instanceof Client && !((Client) client).isModuleClient())
				  || (pingTime - client.getLastCommunicationDate().getTime()) <= g_deadClientThreshold) {
			  continue;
		  }
		  // failed() removes the client from the map, which does not disturb this loop because it
		  // iterates a copy.
		  client.failed();
	  }
  }

  /**
   * Lazily creates and exports the proxy once; the lock on this makes concurrent callers receive
   * the same instance.
   */
  public IRemoteEventDispatcherProxy getProxy() throws RemoteException {
    synchronized (this) {
      if (m_proxy == null) {
        debug("Creating remote proxy");
        m_proxy = new RemoteEventDispatcherProxy(this);
      }
    }
    return m_proxy;
  }

  // Private methods
  private void callbackFailed(CallbackId id, String name) {
    debug("Callback failed : id=" + id + " name=" + name);
    removeCallback(id);
    hookCallbackFailed(id, name);
  }

  protected void hookCallbackFailed(CallbackId id, String name) {
  }

  /**
   * Debug and log output is dropped while no host is set, as after the no-argument constructor
   * until setHost is called.
   */
  protected void debug(String s) {
    if (m_host != null) {
      m_host.debug(m_lDebugMask, s);
    }
  }

  protected void log(Throwable t) {
    if (m_host != null) {
      m_host.logEvent(t);
    }
  }

  protected void log(int type, Throwable t) {
    if (m_host != null) {
      m_host.logEvent(type, t);
    }
  }

  public boolean isPollingActivated() {
    return g_isPollingActivated;
  }

  /**
   * True only when the id names a registered client whose queue holds an event for which
   * isRelatedTo returns true.
   */
  public boolean isOldObject(CallbackId callbackId, Object object) {
    synchronized (m_mapId2Client) {
    	if (callbackId != null) {
    		ICallbackClient client = m_mapId2Client.get(callbackId);

    		return client != null && client.isObjectInPollingQueue(object);
    	} else {
    		return false;
    	}
    }
  }

  private void clearQueue(CallbackId callbackId, Class eventClass) {
	  synchronized (m_mapId2Client) {
		  ICallbackClient client = m_mapId2Client.get(callbackId);
		  if (client != null) {
			  client.clearQueue(eventClass);
		  } else {
			  debug("Client not found for callbackId " + callbackId + " (clearQueue)");
		  }
	  }
  }
  
  /**
   * Functionality : Delete Dead CallbackId after a specific delay in Hours.
   */
  private void initCleanDeadCallbackIdTimer() {
	  TimerTask cleanDeadCallbackIdTask = new TimerTask() {

		  @Override
		  public void run() {
			  testCallbacks();
		  }
	  };
	  m_cleanDeadCallbackIdTimer = new Timer("Clean dead callbackId");
	  // With the default of 6: 6*60*60*1000 = 21,600,000 ms, so the first check runs after six
	  // hours and repeats every six hours.
	  int delayMilliSecond = g_deadCallbackIdDelay * 60 * 60 * 1000;
	  m_cleanDeadCallbackIdTimer.schedule(cleanDeadCallbackIdTask, delayMilliSecond, 
			  delayMilliSecond);
  }

  // Private Inner client class
  private class Client implements ICallbackClient, Runnable 
  {
    // Fields
    private IRemoteEventCallback _cb;
    private CallbackId _id;
    private String _name;
    private EventFilter  _filter;
    /**
     * Set by end() or failed() and never cleared; it makes later events be ignored and ends the
     * run loop.
     */
    private boolean _isCallbackKO         = false;
    /**
     * Fixed at construction: true only if polling is on globally and the request asks for it.
     */
    private boolean _isPollingActivated   = false;

    /**
     * In push mode it is drained by the dispatch thread, and in polling mode by pollEvents.
     */
    private ConcurrentLinkedQueue<DispatchableEvent> _queue; // Queue must be thread safe
    private Object _signal = new Object();
    /**
     * Started on the first accepted push event and reset to null when run ends.
     */
    private Thread _thread;

    /**
     * Starts at creation, so a new client gets the full threshold before testCallbacks can fail
     * it.
     */
    private Date _lastCommunicationDate   = new Date();
    private String _userSessionInfoKey = null;

    // Constructors
    Client(CallbackRegistrationRequest req, CallbackId id) {
      _queue = new ConcurrentLinkedQueue<DispatchableEvent>();
      _cb     = req.getCallback();
      _filter = req.getEventFilter();
      _name   = req.getName();
      _userSessionInfoKey = req.getUserSessionInfoKey();
      _isPollingActivated = (g_isPollingActivated && req.isPollingActivated());
      _id     = id;
    }

    public void setFilter(EventFilter f) 
    {
      synchronized(this) {
        _filter = f;
      }
    }

    void setId(CallbackId id) {
      synchronized(this) {
        _id = id;
      }
    }

    String getName() {
      return _name;
    }
    
    public void setName(String name) {
      synchronized(this) {
        _name = name;
      }
    }

    public IRemoteEventCallback getCallback() {
      return _cb;
    }

    public Date getLastCommunicationDate() {
      return _lastCommunicationDate;
    }

    public void setLastCommunicationDate(Date lastCommunicationDate) {
      this._lastCommunicationDate = lastCommunicationDate;
    }

    public String toString() {
      return "Id = " + _id + " name=" + _name;
    }

    /**
     * Polling mode queues events unfiltered; the filter is applied when they are polled.
     */
    public void filterAndSendEvent(DispatchableEvent event) 
    {
      if (_isCallbackKO) {
        return;
      }
      synchronized(this) {
        if (!_isPollingActivated) {
          if (_filter != null && !_filter.accept(event)) {
            return;
          }
          if (_thread == null) {
            _thread = new Thread(this, "RemoteEventDispatcher-" + _id.toString());
            _thread.setDaemon(true);
            debug("Starting event dispatch thread " + _thread.getName());
            _thread.start();
          }
        }
      }
      if (!_isPollingActivated) {
        // Adding and notifying under _signal keeps the dispatch thread from seeing an empty queue
        // and then waiting after this notify was already sent.
        synchronized (_signal) {
          _queue.add(event);
          _signal.notify();
        }
      }
      else {
        _queue.add(event);
      }
    }

    void queueEvent(DispatchableEvent event) 
    {
      if (_isCallbackKO) {
        return;
      }
      _queue.add(event);
    }

    public void end() 
    {
      // The flag is set before the interrupt, so the woken thread sees it and leaves the loop.
      _isCallbackKO = true;
      synchronized(this) {
        if (_thread != null) {
          _thread.interrupt();
        }
      }
    }

    // Runnable interface
    public void run() {
      int countError = 0;
      debug("CB Dispatch thread running");
      while(!_isCallbackKO) {
        DispatchableEvent evt = null;
        synchronized (_signal) {
          try {
            // The loop guards against spurious wakeups, and an interrupt goes back to the flag
            // check.
            while (_queue.isEmpty()) {
              _signal.wait();
            }
          } catch (InterruptedException e) {
            continue;
          }
          evt = _queue.remove();
        }
        try {
          _cb.notify(evt);
          setLastCommunicationDate(new Date());
          if (countError > 0) {
            log(1, new Exception("Callback RESTORED for client " + this));
            countError = 0;
          }
        } catch (RemoteException ex) {
          log(new Exception("Callback failed for client " + this, ex));
          if (++countError < 10) {
            debug("Failure " + countError +", retry in 10 seconds");
            synchronized (_signal) {
              // The failed event goes back to the head, so order is kept: after A fails with [B,
              // C] waiting, the queue becomes [A, B, C]. This is done under _signal so no add can
              // slip in between the clear and the re-adds.
              Collection<DispatchableEvent> colTemp = new ArrayList<DispatchableEvent>(_queue);
              _queue.clear();
              _queue.add(evt);
              _queue.addAll(colTemp);
            }
            try {
              Thread.sleep(10000);
            } catch (InterruptedException e) {
              continue;
            }
          }
          else {
            debug("Failure");
            failed();
          }
        }
      }
      synchronized(this) {
        _thread = null;
      }
      debug("CB Dispatch thread terminating");
    }

    /**
     * The flag is set first so no further events are taken, then the client is removed and ended,
     * and its session data is cleaned by key (null for non-module clients).
     */
    public void failed() {
      _isCallbackKO = true;
      callbackFailed(_id, _name);

      DeadClientsDataCleaner.cleanClientData(_userSessionInfoKey);
    }

    /**
     * Drops events the current filter rejects and returns the live queue itself, which pollEvents
     * drains; the concurrent queue's iterator tolerates removal during the loop.
     */
    public ConcurrentLinkedQueue<DispatchableEvent> getEventsToPoll() {

      for (DispatchableEvent object : _queue) {
        if (_filter != null && !_filter.accept(object)) {
          _queue.remove(object);
        }
      }
      return _queue;
    }

    /**
     * Stops at the first related event; an empty queue gives false.
     */
    public boolean isObjectInPollingQueue(Object object) {
    	boolean contains = false;
    	for (DispatchableEvent dispEvent : _queue) { 
    		contains = dispEvent.isRelatedTo(object);
    		if (contains) {
    			break;
    		}
    	}
    	return contains;
    }

    /**
     * Removes every queued event whose class is eventClass or a subclass of it.
     */
    public void clearQueue(Class eventClass) {
      for (DispatchableEvent event : _queue) {
        if (eventClass.isAssignableFrom(event.getClass())) {
          _queue.remove(event);
        }
      }
    }

	/**
	 * Only Client instances with a session key are subject to timeout in testCallbacks.
	 */
	public boolean isModuleClient() {
		return (_userSessionInfoKey != null);
	}
  }
}
