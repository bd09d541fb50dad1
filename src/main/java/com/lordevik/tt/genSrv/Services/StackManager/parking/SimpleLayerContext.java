/*
 * Gives a protocol layer a standalone context. It holds default upper and lower neighbours set
 * from package code, per-session neighbour overrides in a weakly keyed synchronized map, and named
 * timers driven by one private Scheduler. Debug and log calls go to either an IDebug or a
 * HostContext. routeUp and routeDown pick the session override, or else the default neighbour, and
 * record this layer as the reverse hop in that neighbour's context, so a session's traffic can
 * retrace its path. Manager, MBean and hook methods return null or do nothing.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.Components.TraceLogger.Trace;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Schedulable;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.Services.StackManager.IProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.IProtocolTimer;
import com.lordevik.tt.genSrv.Services.StackManager.LayerSessionData;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayerContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackManager;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import java.rmi.Remote;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.management.MBeanServer;

public class SimpleLayerContext implements ProtocolLayerContext{
	private IProtocolLayer m_layer;
	private IProtocolLayer m_upperLayer;
	private IProtocolLayer m_lowerLayer;
	private String m_strName;
    private int  m_nbSessions;
    private int m_iTimerCount;
    private Scheduler m_scheduler;
    /**
     * Weak keys let an entry disappear once its session is no longer reachable elsewhere;
     * closeSession removes entries explicitly.
     */
    private Map<ProtocolSession, LayerSessionData> m_hmSessionData;
	private IDebug m_debug ;
	private HostContext m_hostContext; 
    
	/**
	 * Used with an IDebug sink; unlike the HostContext constructor, this one also registers itself
	 * as the layer's context through setContext.
	 */
	public SimpleLayerContext(IDebug debug, IProtocolLayer layer){
    	m_hmSessionData = Collections.synchronizedMap(new WeakHashMap<ProtocolSession, LayerSessionData>());
		m_layer = layer;
		m_debug = debug; 
		m_scheduler = new Scheduler();
        if (m_strName == null) m_strName = new JPackage(m_layer).getClassName();
        m_layer.setContext(this);
	}
	
	/**
	 * Debug output goes to the host context at level 1; this constructor does not call setContext
	 * on the layer.
	 */
	public SimpleLayerContext(HostContext context, IProtocolLayer layer){
    	m_hmSessionData = Collections.synchronizedMap(new WeakHashMap<ProtocolSession, LayerSessionData>());
		m_layer = layer;
		m_hostContext = context;
		m_scheduler = new Scheduler();
        if (m_strName == null) m_strName = new JPackage(m_layer).getClassName();
        
	}
	
	/**
	 * Default neighbour used by routeUp for sessions without their own upper layer; hasUpperLayer
	 * reports only this default.
	 */
	void setUpperLayer(IProtocolLayer layer){
		m_upperLayer = layer;
	}
	
	void setLowerLayer(IProtocolLayer layer){
		m_lowerLayer = layer;
	}

	/**
	 * Per-session override, with the session data created on demand; the upper neighbour's
	 * routeDown calls this to record the return path to itself.
	 */
	public void setUpperLayer(IProtocolLayer layer, ProtocolSession session) {
		LayerSessionData sessData = getOrCreateSessionData(session);
		sessData.setUpperLayer( layer);
	}

	/**
	 * Called by the lower neighbour's routeUp, so that routeDown for this session later returns to
	 * that neighbour.
	 */
	public void setLowerLayer(IProtocolLayer layer, ProtocolSession session) {
		LayerSessionData sessData = getOrCreateSessionData(session);
		sessData.setLowerLayer( layer);
	}


	public boolean hasUpperLayer() {
		return m_upperLayer != null;
	}

	public boolean hasLowerLayer() {
		return m_lowerLayer != null;
	}
    
    public StackManager getManager(){
        return null;
    }
    
	public IProtocolLayer getLayer() {
		return m_layer;
	}

	public String getName() {
		return m_strName;
	}

	public PropertyReader getPropertyReader() {
		return new PropertyReader(new Properties()) ;
	}

	/**
	 * Marks this layer as the session's creator and counts the session under the instance lock;
	 * the session-data map gets no entry until routing or getOrCreateSessionData touches the
	 * session.
	 */
	public ProtocolSession createSession() {
		ProtocolSession session = new ProtocolSession();
		 
		session.setCreator( m_layer);
        synchronized(this) {
            m_nbSessions++;
        }
        
		return session;
	}

	public void notifyCreatedSessionClosed(ProtocolSession session) {
		
	}
	
	public ProtocolBuffer getBuffer(){
		return  new ProtocolBuffer();
	}

	/**
	 * The counter rises on every call, even for named timers. Example: with name "Foo", a third
	 * call with null yields "Foo_3", while a call with "ack" yields "Foo_ack".
	 */
	public IProtocolTimer getTimer(Runnable r, String strName) {
        m_iTimerCount++;
        if (strName == null)
            strName = m_strName + "_" + m_iTimerCount;
        else
            strName = m_strName + "_" + strName  ;
	    TimerAdapter t = new TimerAdapter(m_scheduler, strName);
	
	    t.setAction(r);
	    
		return t;
	}
	
	 /**
	  * Adapts a Runnable to the shared Scheduler; the ScheduledAction is created on the first arm
	  * and reused by later rearms.
	  */
	 static class TimerAdapter implements IProtocolTimer, Schedulable {

        private Scheduler.ScheduledAction m_action = null;
        private Runnable m_runnable = null;
        private Scheduler m_scheduler;
        private boolean m_isRearmed = false;
        private String m_strTimerName;

        TimerAdapter(Scheduler scheduler, String strName) {
            m_scheduler = scheduler;
            m_strTimerName = strName;
        }

		public void setAction(Runnable r) {
			m_runnable = r;
		}

		/**
		 * The first arm, or the first one after the action fired without being rearmed, adds a new
		 * action; while an action is still held, arm only reschedules it and flags the rearm.
		 */
		public void arm(long lValueInMs) {
			if (m_action == null){
                m_action = m_scheduler.addAction(this, null, lValueInMs);

            }
            else{
                m_action.reschedule(lValueInMs);
                m_isRearmed = true;
            }
		}

		/**
		 * The flag is cleared before the callback, so an arm call made from inside run() is
		 * detected; only in that case is the action kept, otherwise it is dropped and the next arm
		 * schedules a fresh one.
		 */
		public void executeSchedule(com.lordevik.tt.genSrv.Components.Utilities.Scheduler.ScheduledAction item, Object obj) {
			if (m_runnable != null) {
	            m_isRearmed = false;
	            m_runnable.run();
			}
			if (! m_isRearmed) {
				m_action = null;
			}
		}

		public String getScheduleDescription() {
			return m_strTimerName;
		}

		/**
		 * Asks the scheduler to remove the held action; nothing happens when no action was ever
		 * armed.
		 */
		public void disarm() {
            if(m_action != null){
                m_scheduler.removeAction(m_action);
            }
		}

	}
    

	/**
	 * A session override wins over the default upper layer; with neither, a StackTopologyException
	 * names this layer and the session. Example: with defaults A above B, B.routeUp(s) returns A
	 * and sets A's lower layer for s to B.
	 */
	public IProtocolLayer routeUp(ProtocolSession session) throws StackTopologyException {
        
		LayerSessionData sessData = getOrCreateSessionData(session);
		IProtocolLayer next = sessData.getUpperLayer();
        
		if (next == null){
            next = m_upperLayer;
        }
		if (next == null) throw new StackTopologyException("no route up from " + m_strName + " for " + session);
        
		next.getContext().setLowerLayer(m_layer, session);
        
		return next;
	}

	/**
	 * Mirror of routeUp: the session override wins over the default lower layer, and the chosen
	 * layer's context records this layer as the session's upper layer.
	 */
	public IProtocolLayer routeDown(ProtocolSession session) throws StackTopologyException {
		LayerSessionData sessData = getOrCreateSessionData(session);
		IProtocolLayer next = sessData.getLowerLayer();
		if (next == null) next = m_lowerLayer;
		if (next == null) throw new StackTopologyException("no route down from " + m_strName + " for " + session);
		next.getContext().setUpperLayer(m_layer, session);
		return next;
	}

	/**
	 * The whole get-then-put runs under the map's own lock, the mutex Collections.synchronizedMap
	 * uses, so two threads cannot create two data objects for one session.
	 */
	public LayerSessionData getOrCreateSessionData(ProtocolSession session) {
        synchronized(m_hmSessionData) {
            LayerSessionData sessData = m_hmSessionData.get(session);
            if (sessData == null) {
                sessData = new LayerSessionData();
                m_hmSessionData.put(session, sessData);
                debug("[getOrCreateSessionData] m_hmSessionData.put size : " + m_hmSessionData.size() + " session : " + session);
            }
            return sessData;
        } 
	}

	/**
	 * Drops this layer's per-session routing; a later routing call for the same session starts
	 * from the defaults with fresh data.
	 */
	public void closeSession(ProtocolSession session) {
       synchronized(m_hmSessionData) {
           m_hmSessionData.remove(session);
           debug("[closeSessionData] m_hmSessionData.remove size : " + m_hmSessionData.size() + " session : " + session);
       }
	}
	
    public void connectBottomToHook(ProtocolSession session, String strHookName) {}
    public void connectTopToHook(ProtocolSession session, String strHookName) {}
    public void publishInterface(Remote itf) {}

	/**
	 * The IDebug sink takes precedence over the host context; with neither set, the message is
	 * discarded. canDebug reports only whether one of them is present, whatever the level.
	 */
	public void debug(String s) {
		if (m_debug != null) {
			m_debug.debug(s, Log.DEBUG, this);
		} else if (m_hostContext != null) {
			m_hostContext.debug(1, s);
		}
		
	}

	public void setDebug(boolean isOn) {
		
	}

	public boolean canDebug(long level) {
		return  (m_debug != null) || (m_hostContext != null);
	}

	/**
	 * Only the event text is forwarded, using the same choice of sink as debug.
	 */
	public void logEvent(LogEvent evt) {
		if (m_debug != null) {
			m_debug.debug(evt.getText(), Log.DEBUG, this);
		} else if (m_hostContext != null) {
			m_hostContext.debug(1, evt.getText());
		}
		
	}

	public void logEvent(LoggableException ex) {
		logEvent(ex.toLogEvent());
		
	}

	public boolean canTrace(int level) {
		return true;
	}

	public void log(Trace trace) {
		debug(trace.toString());
		
	}

	public void debug(long lLevel, String s) {
		debug(s);
		
	}

	public DebugDispatcher getDebugDispatcher(){
		if (m_hostContext != null){
			return m_hostContext.getDebugDispatcher();
		} else {
			return null;
		}
	}

	/**
	 * Numeric events go only to the host context, so a context built with an IDebug drops them.
	 */
	public void logEvent(int iId, int iType) {
		if (m_hostContext != null) {
			m_hostContext.logEvent( iId, iType);
		}
		
	}

	/**
	 * The obj argument is not passed on to the host context.
	 */
	public void logEvent(int iId, int iType, Object obj) {
		if (m_hostContext != null) {
			m_hostContext.logEvent( iId, iType);
		}
		
	}

	public void logEvent(int iId, int iType, Object obj, Throwable t) {
		if (m_hostContext != null) {
			m_hostContext.logEvent( iId, iType, t);
		}
		
	}

	public void logEvent(int iType, Throwable t) {
		if (m_hostContext != null) {
			m_hostContext.logEvent( iType, t);
		}
		
	}

	public void logEvent(Throwable t) {
		if (m_hostContext != null) {
			m_hostContext.logEvent(t);
		}
		
	}

	/**
	 * Returns null when the context was built with an IDebug instead of a host context.
	 */
	public ObservableConnection getDb() {		
		if (m_hostContext != null) {
			return m_hostContext.getDb();
		} else {
			return null;
		}
	}

	public MBeanServer getMBeanServer() {
		return null;
	}

	public GenSrvManageableObject getMBean() {
		return null;
	}

}
