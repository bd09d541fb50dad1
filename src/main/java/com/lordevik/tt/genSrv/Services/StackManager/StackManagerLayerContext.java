/*
 * Gives one protocol layer of a stack its runtime context. The constructor loads and instantiates
 * the layer class named on a command line, and init, start, stop and end pass on to the layer's
 * own lifecycle methods, with init first reading the buffer-pool, trace and MBean settings.
 * Routing looks up per-session upper and lower layers in a weak, synchronized map and falls back
 * to the global neighbours the stack manager sets. The context also hands out buffers,
 * scheduler-backed timers and session counts, and gates debug and trace output before passing it
 * to the manager.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.Components.TraceLogger.Trace;
import com.lordevik.tt.genSrv.Components.TraceLogger.TraceLogger;
import com.lordevik.tt.genSrv.Components.Utilities.BasicObjectPool;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Schedulable;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;
import com.lordevik.tt.genSrv.management.ManagementSupport;

import java.rmi.Remote;
import java.util.Collections;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.WeakHashMap;

/**
 * Context for each layer in the stack.
 */
public class StackManagerLayerContext extends HostContextDelegate
				      implements ProtocolLayerContext {
  /**
   * Keys read from this layer's PropertyReader: debugOn in the constructor, debugMask lazily on
   * the first canDebug, and the bufferPool keys only in init.
   */
  private static final String IDINI_DEBUGON = "debugOn";
  private static final String IDINI_DEBUGMASK  = "debugMask";
	private static final String IDINI_BUFPOOL_USE      = "bufferPool.activate";
  private static final String IDINI_BUFPOOL_PREALLOCATE = "bufferPool.preallocate";
	private static final String IDINI_BUFPOOL_INITIALSIZE    = "bufferPool.initialSize";
	private static final String IDINI_BUFPOOL_GROWTHINCR    = "bufferPool.growthIncrement";

	private StackManager m_manager;
	private ServiceContext m_context;
	private String m_strName;
	private PropertyReader m_propertyReader;
  private boolean        m_isDebugOn = false;
  /**
   * Guards the one-time lazy load of m_debugMask from the properties.
   */
  private boolean        m_isDebugInitialized;
  private long           m_debugMask;
  private int            m_traceMask;

	/**
	 * Global neighbours, used by routeUp and routeDown only when the session has no neighbour of
	 * its own.
	 */
	private IProtocolLayer m_upperLayer;
	private IProtocolLayer m_thisLayer;
	private IProtocolLayer m_lowerLayer;
  private Remote         m_remoteItf;

	/**
	 * Weak keys let an entry go once its session is no longer referenced elsewhere;
	 * getOrCreateSessionData also locks the map so its check-then-put is atomic.
	 */
	private Map<ProtocolSession, LayerSessionData> m_hmSessionData;

	// buffer pool
	private boolean m_useBufferPool;
	private int m_iBufPoolSize;
	private int m_iBufPoolIncr;
	private BufferInitializer m_bufferInitializer;
	/**
	 * Built in init when preallocation is on, otherwise on the first getBuffer; stays null when
	 * pooling is off.
	 */
	private BasicObjectPool m_bufferPool;

	// timer management
	private Scheduler m_scheduler;
	/**
	 * Advances on every getTimer call, named or not, and numbers the unnamed timers.
	 */
	private int m_iTimerCount;

  // session count
  private int m_nbSessions;
  
  // MBean
  private GenSrvManageableObject m_mbean;

  /**
   * Create a protocol layer from the command line.
   * It is not initialized yet.<br/>
   * IProtocolLayer constructor is called, and created instance is referenced.<br/>
   */
  StackManagerLayerContext(StackManager manager, String strCmdLine,
			   PropertyReader rdr) throws ModuleLoadException {
    super(manager);
    m_manager = manager;
    m_context = manager.getServiceContext();
    m_propertyReader = rdr;
    m_hmSessionData = Collections.synchronizedMap(
		new WeakHashMap<ProtocolSession, LayerSessionData>());
    m_scheduler = m_manager.getProtocolScheduler();
    try {
      // A malformed debugOn value is logged and leaves debug off instead of failing construction.
      m_isDebugOn = m_propertyReader.getAsBoolean(IDINI_DEBUGON, false);
    }
    catch(InvalidPropertyException ex) {
      logEvent(ex);
    }

    // The command line is split on whitespace: the first token is the class name, an optional
    // second is the layer name, and later tokens are ignored. For example "com.x.TcpLayer tcp"
    // gives the name "tcp". An empty line makes nextToken throw NoSuchElementException.
    StringTokenizer st = new StringTokenizer(strCmdLine);
    String strClassName = st.nextToken();
    if(st.hasMoreTokens()) {
      m_strName = st.nextToken();
    }
    // create the IProtocolLayer instance from the classname
    try {
      // Any failure in loading, no-arg instantiation, the cast or setContext is wrapped in a
      // ModuleLoadException that carries the class name.
      Class c = Class.forName(strClassName);
      m_thisLayer = (IProtocolLayer) c.newInstance();
      m_thisLayer.setContext(this);
    } catch(Exception ex) {
      throw new ModuleLoadException(strClassName, ex);
    }
    // if name is not specified, use the class name
    if(m_strName == null) {
      // Without a second token, the name comes from the one JPackage derives from the layer
      // instance.
      m_strName = new JPackage(m_thisLayer).getClassName();
    }
  }

  void init() throws Exception {
    debug( "Initializing");

		// initialize buffer pool management
		m_useBufferPool = System.getProperty("java.version").compareTo("1.4") < 0;
		m_useBufferPool = m_propertyReader.getAsBoolean(IDINI_BUFPOOL_USE,
												       m_useBufferPool);
		debug( "buffer pool use : " + m_useBufferPool);
		if(m_useBufferPool) {
			// The long values are narrowed to int.
			m_iBufPoolSize = (int) m_propertyReader.getAsLong(IDINI_BUFPOOL_INITIALSIZE);
			m_iBufPoolIncr = (int) m_propertyReader.getAsLong(IDINI_BUFPOOL_GROWTHINCR);
			m_bufferInitializer = new BufferInitializer(m_propertyReader);
			debug( "buffer initializer: " + m_bufferInitializer);
      // Without preallocation, the pool is built on the first getBuffer call.
      if(m_propertyReader.getAsBoolean(IDINI_BUFPOOL_PREALLOCATE, false)) {
        createBufferPool();
      }
		}

		// compute module active trace level
		m_traceMask = TraceLogger.initTraceMask(m_propertyReader);

		// initialize this layer
    m_thisLayer.init();

    if(m_manager.getMBean() != null) {
      // next call will throw exception if no MBean is defined
      try {
        m_mbean = m_thisLayer.createMBean();
        ManagementSupport.registerMBean(m_mbean, m_manager);
        debug("MBean registered as " + m_mbean.getJmxName());
      }
      catch(IllegalStateException e) {
        debug("No MBean : " + e);
      }
    }

    debug("Initialized");
  }

  public GenSrvManageableObject getMBean() {
    return m_mbean;
  }
  
  /**
   * Pool of ProtocolBuffer objects that starts at m_iBufPoolSize, grows by m_iBufPoolIncr and
   * prepares each buffer through m_bufferInitializer.
   */
  private void createBufferPool() throws ModuleLoadException {
    m_bufferPool = new BasicObjectPool(ProtocolBuffer.class, m_iBufPoolSize);
    m_bufferPool.setGrowIncrement(m_iBufPoolIncr);
    m_bufferPool.setInitializer(m_bufferInitializer);
  }

  void start() throws Exception {
    debug( "Starting");
    m_thisLayer.start();
    debug( "Started");
  }

  void stop() {
    debug( "Stopping");
    m_thisLayer.stop();
    debug("Stopped");
  }

  void end() {
    debug( "Terminating");
    // The MBean is destroyed and cleared before the layer ends, so getMBean returns null
    // afterwards.
    if(m_mbean != null) {
      m_mbean.destroy();
      m_mbean = null;
    }
    m_thisLayer.end();
    debug( "Terminated");
  }

  /**
   * setUpperLayer and setLowerLayer are used only when the specified layers
   * are the same for all sessions (typically for the bottom and top layers).
   **/
  void setUpperLayer(IProtocolLayer layer) {
    m_upperLayer = layer;
    // Logged through debugDirect, so it is written even when debugOn is false.
    debugDirect( "global upperLayer : " +
			  layer.getContext().getName());
  }
  void setLowerLayer(IProtocolLayer layer) {
    m_lowerLayer = layer;
    debugDirect("global lowerLayer : " +
			  layer.getContext().getName());
  }

	/**
	 * A per-session neighbour takes priority over the global one during routing, and the session's
	 * data entry is created if it is absent.
	 */
	public void setUpperLayer(IProtocolLayer layer,
							  ProtocolSession session) {
		LayerSessionData sessData = getOrCreateSessionData(session);
    sessData.setUpperLayer(layer);
  }
	public void setLowerLayer(IProtocolLayer layer,
                            ProtocolSession session) {
    LayerSessionData sessData = getOrCreateSessionData(session);
    sessData.setLowerLayer(layer);
  }

  /**
   * Reports only the global neighbour; per-session neighbours are not considered.
   */
  public boolean hasUpperLayer() {
    return m_upperLayer != null;
  }
  public boolean hasLowerLayer() {
    return m_lowerLayer != null;
  }

  public StackManager getManager() {
    return m_manager;
  }

  public IProtocolLayer getLayer() {
    return m_thisLayer;
  }

  public String getName() {
    return m_strName;
  }

  public PropertyReader getPropertyReader() {
    return m_propertyReader;
  }

  /**
   * The manager creates the session with this layer as its owner; the counter is updated under
   * this object's lock, like its decrement in notifyCreatedSessionClosed.
   */
  public ProtocolSession createSession() {
    ProtocolSession session = m_manager.createSession(m_thisLayer);
    synchronized(this) {
      m_nbSessions++;
    }
    m_thisLayer.getStatisticsCounters().incSessionCreationCount();
    return session;
  }
  public void notifyCreatedSessionClosed(ProtocolSession session) {
    synchronized(this) {
      m_nbSessions--;
    }
    m_manager.notifySessionClosed(session);
  }
  int getOwnedSessionCount() {
    return m_nbSessions;
  }

  public ProtocolBuffer getBuffer() {
		ProtocolBuffer buffer = null;
		// Before init, m_useBufferPool is still false, so a fresh buffer is returned. A
		// ModuleLoadException while building the pool is logged and rethrown unchecked, and every
		// call counts as an allocation, pooled or not.
		if(m_useBufferPool) {
			if(m_bufferPool == null) {
        try {
          createBufferPool();
        }
        catch(ModuleLoadException ex) {
          logEvent(ex);
          throw new RuntimeException("unexpected " + ex);
        }				
			}
			buffer = (ProtocolBuffer) m_bufferPool.getFromPool();
		}
		else {
		  buffer = new ProtocolBuffer();
		}
    m_thisLayer.getStatisticsCounters().incBufferAllocationCount();
		return buffer;
  }
  BasicObjectPool getBufferPool() {
    return m_bufferPool;
  }
	/**
	 * The name is prefixed with the layer name. For layer "tcp", a first call with null gives
	 * "tcp_1", then "retry" gives "tcp_retry", and another null gives "tcp_3".
	 */
	public IProtocolTimer getTimer(Runnable r, String strName) {
		m_iTimerCount++;
		if(strName == null) {
			strName = m_strName + "_" + m_iTimerCount;
		}
		else {
			strName = m_strName + "_" + strName;
		}
		TimerAdapter t = new TimerAdapter(m_scheduler, strName);
		t.setAction(r);
		return t;
	}
	/**
	 * Adapts IProtocolTimer onto the Scheduler and holds at most one scheduled action at a time.
	 */
	static class TimerAdapter implements IProtocolTimer, Schedulable {
	  private Scheduler.ScheduledAction m_action = null;
	  private Runnable m_runnable = null;
	  private Scheduler m_scheduler;
		private boolean m_isRearmed = false;
		private String  m_strTimerName;

	  TimerAdapter(Scheduler scheduler, String strName) {
	    m_scheduler = scheduler;
			m_strTimerName = strName;
	  }
	  public void setAction(Runnable r) {
	    m_runnable = r;
	  }
	  /**
	   * The first arm schedules a new action; arming again while it is pending reschedules that
	   * same action and marks it rearmed, so firing does not drop it.
	   */
	  public void arm(long lValueInMs) {
	    if(m_action == null) {
	      m_action = m_scheduler.addAction(this, null, lValueInMs);
	    }
			else {
	      m_action.reschedule(lValueInMs);
				m_isRearmed = true;
			}
	  }
		/**
		 * The flag is cleared before running, so an arm() called from the runnable sets it again
		 * and the action is kept. Otherwise the action is dropped and the next arm schedules a new
		 * one.
		 */
		public void executeSchedule(Scheduler.ScheduledAction item, Object obj) {
			if(m_runnable != null) {
				m_isRearmed = false;
				m_runnable.run();
			}
			if(!m_isRearmed) {
		 		m_action = null;
			}
		}
		public String getScheduleDescription() {
			return m_strTimerName;
		}
	  /**
	   * Does nothing when the timer was never armed.
	   */
	  public void disarm() {
	    if(m_action != null) {
	      m_scheduler.removeAction(m_action);
	    }
	  }
	}
  /**
   * The session's own upper layer wins, otherwise the global one is used; with neither,
   * StackTopologyException is thrown. The session data entry is created even when routing fails.
   */
  public IProtocolLayer routeUp(ProtocolSession session)
		throws StackTopologyException {
		LayerSessionData sessData = getOrCreateSessionData(session);
		IProtocolLayer next = sessData.getUpperLayer();
		if(next == null) {
			next = m_upperLayer;
		}
    if(next == null) {
      throw new StackTopologyException("no route up from "
				     + m_strName + " for " + session);
    }
		// as informative, set ourself as the lower layer for the upper layer
		next.getContext().setLowerLayer(m_thisLayer, session);
		return next;
	}
  public IProtocolLayer routeDown(ProtocolSession session)
		throws StackTopologyException {
    // Mirror of routeUp, using the lower neighbours.
    LayerSessionData sessData = getOrCreateSessionData(session);
    IProtocolLayer next = sessData.getLowerLayer();
    if(next == null) {
      next = m_lowerLayer;
    }
    if(next == null) {
      throw new StackTopologyException("no route down from "
				     + m_strName + " for " + session);
    }
		// as informative, set ourself as the upper layer for the lower layer
		next.getContext().setUpperLayer(m_thisLayer, session);
		return next;
	}
	public LayerSessionData getOrCreateSessionData( ProtocolSession session) {
		// A synchronizedMap uses itself as its mutex, so holding this lock also blocks other map
		// calls during the get-then-put.
		synchronized(m_hmSessionData) {
		  LayerSessionData sessData =
				 m_hmSessionData.get(session);
      if(sessData == null) {
        sessData = new LayerSessionData();
        m_hmSessionData.put(session, sessData);
        debug( "getOrCreateSessionData: New session data" + session);
      }
			return sessData;
    }
	}

	/**
	 * Afterwards, the next routing call for this session starts with empty data, so only the
	 * global neighbours apply.
	 */
	public void closeSession( ProtocolSession session) {
		// remove data associated to this session
		m_hmSessionData.remove(session);
		debug( "closeSession " + session);
	}
	public void connectBottomToHook( ProtocolSession session,
				   String strHookName) throws StackTopologyException {
		Hook hook = m_manager.getHook(strHookName);
		hook.connectBottom(session, this);
	}
	public void connectTopToHook( ProtocolSession session,
				   String strHookName) throws StackTopologyException {
		Hook hook = m_manager.getHook(strHookName);
		hook.connectTop(session, this);
	}


  public void publishInterface(Remote itf) {
		// itf must be non-null, because its class name is built into the message before debug
		// checks the flag.
		debug( "Remote interface " + itf.getClass().getName());
    m_remoteItf = itf;
  }
  Remote getPublishedInterface() {
    return m_remoteItf;
  }
  public void debug(String s) {
    if(m_isDebugOn) {
      // Debug output always goes at manager level 2, prefixed with the layer name.
      m_manager.debug(2L,
                    m_strName + ":" + s);
    }
  }
	private void debugDirect(String s) {
    m_manager.debug(2L,
                    m_strName + ":" + s);
	}
  
  public void setDebug(boolean isOn) {
    m_isDebugOn = isOn;
  }
  public boolean isDebugOn() {
    return m_isDebugOn;
  }
  /**
   * The flag and the mask must both allow it. With mask 0x6, level 0x4 gives true and level 0x1
   * gives false.
   */
  public boolean canDebug(long level) {
    if(!m_isDebugOn) {
      return false;
    }
    ensureDebugInitialized();
    return 0 != (level & m_debugMask);
  }
  long getDebugMask() {
    return m_debugMask;
  }
  void setDebugMask(long mask) {
    m_debugMask = mask;
  }
  private void ensureDebugInitialized() {
    if(false == m_isDebugInitialized) {
      try {
        // A missing key gives 0, and an invalid value also ends at 0, which blocks every level.
        m_debugMask = getPropertyReader().getAsLong(IDINI_DEBUGMASK, 0);
      }
      catch(InvalidPropertyException e) {
        m_debugMask = 0;
      }
      m_isDebugInitialized = true;
    }
  }
  public boolean canTrace(int level) {
    return TraceLogger.checkTraceLevel(level, m_traceMask);
  }
  int getTraceMask() {
    return m_traceMask;
  }
  void setTraceMask(int mask) {
    m_traceMask = mask;
  }
  public void logEvent(LogEvent evt) {
    m_manager.logEvent(evt);
  }
  public void logEvent(LoggableException ex) {
    m_manager.logEvent(ex);
  }
  
  public String getStatisticsAsString() {
    // Also "no pool" when pooling is on but no buffer has been requested yet.
    if(m_bufferPool == null) {
      return "no pool";
    }
    else {
      return "buffer pool: "+ m_bufferPool.getStatisticsAsString();
    }
  }

  public String toString() {
    // For example "tcp(com.x.TcpLayer)".
    return m_strName + "(" + m_thisLayer.getClass().getName() + ")";
  }

  public void log(Trace trace) {
    m_context.log(trace);
  }

  int getActiveSessionCount() {
    // Counted by the layer itself, unlike m_nbSessions, which counts only sessions made through
    // createSession.
    return m_thisLayer.getActiveSessionCount();
  }
}
