/*
 * Tracks one remote WAN site. It counts local sessions and remote usage, runs a connection state
 * machine, and reports connect, disconnect, reconnect and abort events to the host context. Public
 * calls such as obtainConnection, releaseConnection and the notify methods update the session list
 * and usage flags. They then feed indications into StateMachine, whose current State decides
 * whether to dial through the config's dialog manager, arm an idle or reconnect timer, or change
 * state. Dialing runs with the state-machine lock released, so concurrent establish requests can
 * wait in EstablishQueue until that attempt passes or fails. m_sessions guards both the session
 * list and the per-session parameter map, and m_mutexUsage serialises usage checks.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.management.NotCompliantMBeanException;

public class RemoteSite
{
  /**
   * The state machine starts in the disconnected state, because the state fields are initialised
   * before this body runs. The timer is a daemon, so pending idle or reconnect timeouts never keep
   * the JVM alive. If the management bean cannot be built, the error is logged to the host and
   * rethrown as IllegalStateException, so no half-built site is returned.
   */
  public RemoteSite(RemoteSiteContext host, RemoteSiteConfig config)
  {
    m_fsm = new StateMachine();
    m_config = config;
    m_defaultParams = m_config.getDefaultConnReqParams();
    m_host = host;
    m_sbDebugPrefix.append(config.getName());
    m_sbDebugPrefix.append(" :");
    m_timer = new Timer(true);
    m_stats = new ConnectionStatisticImpl();
    m_stats.setParent(host.getGlobalStatistics());
    try {
      m_mbean = new RemoteSiteMgt(this);
    } catch (NotCompliantMBeanException e) {
      m_host.logEvent(e);
      throw new IllegalStateException("cannot create MBean");
    } 
  }
  
  public String getName() {
    return m_config.getName();
  }
  
  RemoteSiteMgt getMBean() {
    return m_mbean;
  }
  
  ConnectionStatistic getStatistics()
  {
    return m_stats;
  }
  
  public RemoteSiteConfig getConfig() {
    return m_config;
  }
  
  public WANConnectionRequestParameters getDefaultParams() {
    return m_defaultParams;
  }
  
  /**
   * Holds Date(0) until the first connect. It is reset on a synchronous connect and on each
   * connected or reconnected event.
   */
  public Date getConnectTime() {
    return m_lastConnectionDate;
  }
  
  public Date getDisconnectTime() {
    return m_lastDisconnectionDate;
  }
  
  /**
   * Stores the remote side's usage and reconnect wishes, then recomputes combined usage, which may
   * send usedInd or unusedInd to the state machine.
   */
  public void notifyRemoteUsedChanged(boolean isUsed, boolean isAutoReconnect) {
    m_isUsedByRemote = isUsed;
    m_isAutoReconnectRemote = isAutoReconnect;
    checkUse();
  }
  
  /**
   * m_isUsed is set directly rather than through checkUse, so a later checkUse signals the state
   * machine only if usage differs from this assumed value. Clearing m_wasOriginated makes the next
   * disconnect count as accept duration.
   */
  public void notifyAccept(boolean isAutoReconnect) {
    m_isUsed = true;
    m_isAutoReconnectRemote = isAutoReconnect;
    m_stats.incAcceptCount();
    m_wasOriginated = false;
    m_fsm.acceptInd();
  }
  
  public void notifyDrop() {
    m_stats.incDropCount();
    m_fsm.dropInd();
  }
  
  public void notifyDisconnect(boolean isForced) {
    // The current state's discInd handles this. By default it clears all sessions, goes to Disc
    // and fires disconnected.
    m_fsm.discInd();
  }
  
  public void setProperties(Map map) {
    m_properties = map;
  }
  
  public Map getProperties() {
    return m_properties;
  }
  
  public boolean isConnected()
  {
    return m_fsm.isEstablished();
  }
  
  public void setParamsForSession(SessionId session, WANConnectionRequestParameters params)
  {
    // The session must already be registered by createSession or addSession. The stored object is
    // merged in place, so later effective-parameter calculations in attemptConnect see the change.
    WANConnectionRequestParameters oldParams = (WANConnectionRequestParameters)m_mapParamsForSession.get(session);
    oldParams.merge(params);
  }
  
  public RemoteSiteConnection obtainConnection(WANConnectionRequestParameters params, boolean isSync) throws ConnectionFailedException {
    WANConnectionRequestParameters fParams;
    // A null request falls back to the site's default parameters from the config.
    if (params == null)
      fParams = m_defaultParams; else
        fParams = params;
    SessionId sessId = null;
    RemoteSiteConnection rsc;
    // Already established: the session is registered at once. The first session reports local use
    // with its own reconnect flag, while later ones only recompute the combined flag.
    if (m_fsm.isEstablished())
      synchronized (m_sessions) {
        sessId = createSession(fParams);
        if (m_sessions.size() == 1) {
          m_isAutoReconnectLocal = fParams.isReconnectOnDrop();
          m_config.getDialogManager().notifyLocalUsedChanged(this, true, m_isAutoReconnectLocal);
        }
        else updateAutoReconnectAndNotifyRemote();
        rsc = new RemoteSiteConnection(this, sessId, true);
      }
    else {
      m_wasOriginated = true;
      // establishReq blocks the caller until connected or throws ConnectionFailedException. The
      // session is registered only after that succeeds, so a failed attempt leaves no session
      // behind.
      if (isSync) {
        debug("Attempting synchronous connection establishment");
        m_fsm.establishReq(fParams);
        sessId = createSession(fParams);
        updateAutoReconnectAndNotifyRemote();
        rsc = new RemoteSiteConnection(this, sessId, true);
        m_lastConnectionDate = new Date();
      } else {
        // Asynchronous path: the SessionId is built now but registered only after the background
        // establishReq succeeds. On failure the host receives aborted and the session is never
        // added.
        sessId = new SessionId(m_config.getName(), fParams.isReconnectOnDrop(), fParams.getAutoReleaseTimer());
        final SessionId sess = sessId;
        rsc = new RemoteSiteConnection(this, sessId, false);
        rsc.setAutoReleaseTimeout(fParams.getAutoReleaseTimer());
        Thread t = new Thread()
        {
          public void run() {
            try {
              RemoteSite.this.debug("Attempting asynchronous connection establishment");
              RemoteSite.this.m_fsm.establishReq(fParams);
              RemoteSite.this.addSession(sess, fParams);
              RemoteSite.this.updateAutoReconnectAndNotifyRemote();
              RemoteSite.this.checkUse();
              RemoteSite.this.fireConnected(RemoteSite.this.m_config.getName());
            } catch (ConnectionFailedException ex) {
              RemoteSite.this.fireAborted(RemoteSite.this.m_config.getName());
            }
          }
        };
        t.start();
      }
    }
    // After an immediate registration the local count has grown, so this may send usedInd.
    checkUse();
    return rsc;
  }
  
  /**
   * An unknown or already released session is logged and ignored. Releasing the last session tells
   * the dialog manager that local use ended; otherwise the reconnect flag is recomputed from the
   * remaining sessions.
   */
  public void releaseConnection(SessionId session) {
    synchronized (m_sessions) {
      if (!m_sessions.remove(session)) {
        debug("release of unknown session");
        return;
      }
      m_mapParamsForSession.remove(session);
      int count = m_sessions.size();
      boolean isAutoReconnect = isLocalAutoReconnect();
      debug("Release: local usage = " + count + " autoreconnect = " + isAutoReconnect);
      if (count == 0) {
        m_config.getDialogManager().notifyLocalUsedChanged(this, false, false);
      }
      else updateAutoReconnectAndNotifyRemote(isAutoReconnect);
    }
    // Runs outside the m_sessions lock, so the lock order stays m_mutexUsage then m_sessions. When
    // use drops to zero, Connected arms the idle timer and Accepted moves to WaitDiscAcceptor.
    checkUse();
  }
  
  /**
   * Sets Disc directly instead of going through the current state's handlers, after asking the
   * dialog manager to disconnect with the force flag set.
   */
  public void forceDisconnect() {
    debug("force disconnect");
    clearAllSessions();
    m_config.getDialogManager().disconnect(this, true);
    setState(m_stDisc);
    fireDisconnected(m_config.getName());
  }
  
  /**
   * Notifies the dialog manager only when the combined flag changes. For example, sessions with
   * flags true and false losing the true one flips the flag to false and notifies once.
   */
  private void updateAutoReconnectAndNotifyRemote(boolean isAutoReconnect) {
    if (isAutoReconnect != m_isAutoReconnectLocal) {
      m_config.getDialogManager().notifyLocalUsedChanged(this, true, isAutoReconnect);
      m_isAutoReconnectLocal = isAutoReconnect;
    }
  }
  
  private void updateAutoReconnectAndNotifyRemote()
  {
    updateAutoReconnectAndNotifyRemote(isLocalAutoReconnect());
  }
  
  private int getLocalUsageCount() {
    synchronized (m_sessions) {
      return m_sessions.size();
    }
  }
  
  /**
   * Returns true as soon as any session wants auto-reconnect, and false for an empty list.
   */
  private boolean isLocalAutoReconnect() {
    synchronized (m_sessions) {
      Iterator it = m_sessions.iterator();
      SessionId sessId;
      do {
        if (!it.hasNext()) return false;
        sessId = (SessionId)it.next();
      } while (
        !sessId.isAutoReconnect());
      return true;
    }
  }
  
  private SessionId createSession(WANConnectionRequestParameters params) {
    SessionId sessId = new SessionId(m_config.getName(), params.isReconnectOnDrop(), params.getAutoReleaseTimer());
    addSession(sessId, params);
    return sessId;
  }
  
  private void addSession(SessionId sessId, WANConnectionRequestParameters params) {
    synchronized (m_sessions) {
      // Both collections change under the same lock, so a session and its parameters are always
      // added together.
      m_sessions.add(sessId);
      m_mapParamsForSession.put(sessId, params);
    }
  }
  
  /**
   * Usage is true if the remote uses the link or at least one local session exists. Only a change
   * sends an indication. m_mutexUsage stops two threads from signalling the same transition twice.
   */
  private void checkUse() {
    synchronized (m_mutexUsage) {
      boolean used = (m_isUsedByRemote) || (getLocalUsageCount() > 0);
      if (used != m_isUsed) {
        if (used) {
          debug("used");
          m_fsm.usedInd();
        } else {
          debug("unused");
          m_fsm.unusedInd();
        }
        m_isUsed = used;
      }
    }
  }
  
  /**
   * Drops sessions that did not ask for auto-reconnect. The return value, meaning survivors remain
   * or the remote asked to reconnect, decides whether a drop leads to reconnection.
   */
  private boolean clearNonAutoReconnect() {
    synchronized (m_sessions) {
      for (Iterator it = m_sessions.iterator(); it.hasNext(); )
      {
        SessionId sess = (SessionId)it.next();
        if (!sess.isAutoReconnect()) {
          it.remove();
          m_mapParamsForSession.remove(sess);
        }
      }
      return (!m_sessions.isEmpty()) || (m_isAutoReconnectRemote);
    }
  }
  
  private void clearAllSessions() {
    synchronized (m_sessions) {
      m_sessions.clear();
      m_mapParamsForSession.clear();
    }
  }
  
  private void armIdleTimeout() {
    armTimeout(m_config.getIdleTimeout());
  }
  
  private void armReconnectTimeout() {
    armTimeout(m_config.getReconnectTimeout());
  }
  
  /**
   * Only one task is pending at a time; re-arming cancels the earlier one. Seconds become
   * milliseconds, so 30 becomes 30000. On firing, only WaitDiscOriginator and WaitReconnect act on
   * timeout.
   */
  private void armTimeout(int seconds) {
    if (m_timerTask != null) m_timerTask.cancel();
    m_timerTask = new TimerTask()
    {
      public void run()
      {
        RemoteSite.this.m_fsm.timeout();
      }
    };
    m_timer.schedule(m_timerTask, seconds * 1000);
  }
  
  /**
   * A permanent failure is rethrown at once. After a transient failure, retry limits are
   * recomputed from every registered session, every queued request and myParams. With maxRetries
   * 2, failures push loop to 1, 2 and then 3, and 3 > 2 throws, so three attempts are made in
   * total.
   */
  private void attemptConnect(boolean isInitial, boolean isAutoReconnect, WANConnectionRequestParameters myParams) throws ConnectionFailedException {
    int loop = 0;
    while (true) {
      try {
        debug("Connection attempt " + loop);
        m_config.getDialogManager().connect(this, isAutoReconnect);
        debug("Ok");
        break;
      } catch (ConnectionFailedException ex) {
        debug("Failed perm=" + ex.isPermanent());
        if (ex.isPermanent()) {
          throw ex;
        }
        WANConnectionRequestParameters params;
        synchronized (m_sessions) {
          params = m_establishQueue.getEffectiveParams(m_mapParamsForSession.values());
        }
        if (myParams != null) {
          params.merge(myParams);
        }
        loop++;
        if (loop > params.getMaxRetries()) {
          debug("All retries done");
          throw ex;
        }
        try
        {
          int secsToWait = params.getRetryPeriod();
          debug("Waiting " + secsToWait + " before retry");
          // An interrupt only cuts this wait short; the retry still happens.
          Thread.sleep(secsToWait * 1000);
        }
        catch (InterruptedException localInterruptedException) {}
        if (isInitial)
          m_stats.incOriginateRetryCount();
        else {
          m_stats.incReconnectRetryCount();
        }
      }
    }
  }
  
  private void fireConnected(String site){
    debug("fireConnected");
    m_lastConnectionDate = new Date();
    try {
      // UnknownSiteException from the host is swallowed, so event delivery never disturbs the
      // state machine.
      m_host.notifyConnected(site);
    }
    catch (UnknownSiteException localUnknownSiteException) {}
  }
  
  private void fireDisconnected(String site) {
    m_lastDisconnectionDate = new Date();
    // Measured in whole seconds since the last connect or reconnect, so 90500 ms gives 90.
    // Disconnects under one second add nothing to either duration counter.
    long duration = (m_lastDisconnectionDate.getTime() - m_lastConnectionDate.getTime()) / 1000L;
    debug("fireDisconnected duration=" + duration + " s");
    if (duration > 0L) {
      if (m_wasOriginated) {
        m_stats.incOriginateDuration(duration);
      } else {
        m_stats.incAcceptDuration(duration);
      }
    }
    try
    {
      m_host.notifyDisconnected(site);
    }
    catch (UnknownSiteException localUnknownSiteException) {}
  }
  
  private void fireReconnected(String site){
    debug("fireReconnected");
    // Resetting the connect time makes the next disconnect duration count from the reconnection.
    m_lastConnectionDate = new Date();
    try {
      m_host.notifyReconnected(site);
    }
    catch (UnknownSiteException localUnknownSiteException) {}
  }
  
  private void fireAborted(String site) {
    debug("fireAborted");
    try {
      m_host.notifyAborted(site);
    }
    catch (UnknownSiteException localUnknownSiteException) {}
  }
  
  // Logs with the site prefix, appending temporarily to the shared buffer
  private void debug(String s) {
    synchronized (m_sbDebugPrefix) {
      int pos = m_sbDebugPrefix.length();
      m_sbDebugPrefix.append(s);
      m_host.debug(2L, m_sbDebugPrefix.toString());
      m_sbDebugPrefix.setLength(pos);
    }
  }
  
  /**
   * One shared instance per state for the site's lifetime. The states keep no data of their own,
   * so a transition only swaps a reference.
   */
  private final State m_stDisc = new StateDisconnected();
  private final State m_stConnectInProgress = new StateConnectInProgress();
  private final State m_stConnected = new StateConnected();
  private final State m_stAccepted = new StateAccepted();
  private final State m_stWaitDiscOriginator = new StateWaitDiscOriginator();
  private final State m_stWaitDiscAcceptor = new StateWaitDiscAcceptor();
  private final State m_stWaitReconnect = new StateWaitReconnect();
  
  private void setState(State state) {
    m_fsm.setState(state);
  }
  
  /**
   * Dispatches each indication to the current State while holding its own reentrant lock, so
   * handlers can call setState and other machine methods. Handlers that dial unlock around the
   * blocking attempt and relock in finally.
   */
  class StateMachine
  {
    private RemoteSite.State _curState = RemoteSite.this.m_stDisc;
    private Thread _ownerThread;
    private int _lockCount = 0;
    
    StateMachine() {}
    
    // Reentrant lock held by a single owner thread
    void lock() {
      // Waits while another thread owns the lock; an interrupt is swallowed and the wait resumes.
      // Re-entry by the owner only raises the count.
      Thread me = Thread.currentThread();
      synchronized (this) {
        while ((_ownerThread != null) && (_ownerThread != me))
          try {
            wait();
          } catch (InterruptedException e) {
          }
        if (_ownerThread == me) {
          _lockCount += 1;
        } else {
          _ownerThread = me;
          _lockCount = 1;
        }
      }
    }
    
    /**
     * A call from a non-owner does nothing. When the owner's count reaches zero, ownership clears
     * and waiters wake, so each lock needs a matching unlock.
     */
    void unlock() {
      Thread me = Thread.currentThread();
      synchronized (this) {
        if (_ownerThread != me) {
          return;
        }
        if (_lockCount > 0) {
          _lockCount -= 1;
          if (_lockCount == 0) {
            _ownerThread = null;
            notifyAll();
          }
        }
      }
    }
    
    /**
     * Runs the old state's exit and the new state's enter under the lock. This is reentrant, so
     * handlers already holding the lock may call it.
     */
    void setState(RemoteSite.State state) {
      lock();
      RemoteSite.this.debug("state change " + _curState + "=>" + state);
      _curState.exit();
      _curState = state;
      _curState.enter();
      unlock();
    }
    
    void acceptInd() {
      lock();
      try {
        _curState.acceptInd();
      } finally {
        unlock();
      }
    }
    
    /**
     * May block for a long time. Disc dials in the calling thread, while ConnectInProgress and
     * WaitReconnect park the caller in the establish queue.
     */
    void establishReq(WANConnectionRequestParameters params) throws ConnectionFailedException {
      lock();
      try {
        _curState.establishReq(params);
      } finally {
        unlock();
      }
    }
    
    void discInd() {
      lock();
      try {
        _curState.discInd();
      } finally {
        unlock();
      }
    }
    
    void dropInd() {
      lock();
      try {
        _curState.dropInd();
      } finally {
        unlock();
      }
    }
    
    void usedInd() {
      lock();
      try {
        _curState.usedInd();
      } finally {
        unlock();
      }
    }
    
    void unusedInd() {
      lock();
      try {
        _curState.unusedInd();
      } finally {
        unlock();
      }
    }
    
    void timeout() {
      lock();
      try {
        _curState.timeout();
      } finally {
        unlock();
      }
    }
    
    /**
     * True in Connected, Accepted, WaitDiscOriginator and WaitDiscAcceptor.
     */
    boolean isEstablished() {
      lock();
      boolean isEstablished = _curState.isEstablished();
      unlock();
      return isEstablished;
    }
  }
  
  /**
   * Most indications are ignored by default. The default discInd clears sessions, goes to Disc and
   * fires disconnected, and every state except WaitDiscAcceptor inherits it.
   */
  abstract class State {
    State() {}
    
    void enter() {}
    
    void exit() {}
    
    void acceptInd() {}
    
    void establishReq(WANConnectionRequestParameters params) throws ConnectionFailedException {}
    
    void discInd() {
      RemoteSite.this.clearAllSessions();
      RemoteSite.this.setState(RemoteSite.this.m_stDisc);
      RemoteSite.this.fireDisconnected(RemoteSite.this.m_config.getName());
    }
    
    void dropInd() {}
    
    void usedInd() {}
    
    void unusedInd() {}
    
    void timeout() {}
    
    abstract boolean isEstablished();
  }
  
  private class StateDisconnected extends RemoteSite.State {
    private StateDisconnected() { super(); }
    
    boolean isEstablished() {
      return false;
    }
    
    void enter()
    {
      // Keeps a remote reconnect request from an earlier connection from triggering reconnection
      // on the next one.
      m_isAutoReconnectRemote = false;
    }
    
    void establishReq(WANConnectionRequestParameters params) throws ConnectionFailedException
    {
      // Entering ConnectInProgress before releasing the lock makes concurrent establish requests
      // queue instead of dialing again. Success moves to Connected and releases queued waiters.
      // Failure moves to Disc, hands waiters the same exception and rethrows it to this caller.
      setState(m_stConnectInProgress);
      try {
        debug("initial connection attempt");
        m_fsm.unlock();
        try {
          attemptConnect(true, params.isReconnectOnDrop(), params);
          m_stats.incOriginateOKCount();
        } finally {
          m_fsm.lock();
        }
        setState(m_stConnected);
        m_establishQueue.pass();
      } catch (ConnectionFailedException ex) {
        m_stats.incOriginateFailCount();
        setState(m_stDisc);
        m_establishQueue.fail(ex);
        throw ex;
      }
    }
    
    void acceptInd() {
      // The remote dialed in, so the site enters Accepted, which later waits for the remote on a
      // drop instead of redialing.
      setState(m_stAccepted);
      fireConnected(m_config.getName());
    }
    
    public String toString() {
      return "Disc";
    }
  }
  
  private class StateConnectInProgress extends RemoteSite.State {
    private StateConnectInProgress() { super(); }
    
    boolean isEstablished() {
      return false;
    }
    
    void establishReq(WANConnectionRequestParameters params) throws ConnectionFailedException
    {
      debug("connection attempt already in progress - queueing");
      // Releasing the lock before blocking lets the dialing thread relock when it finishes. The
      // call returns normally if that attempt passes and throws its exception if it fails.
      m_fsm.unlock();
      m_establishQueue.enqueueAndBlock(params);
    }
    
    public String toString()
    {
      return "ConnectInProgress";
    }
  }
  
  private class StateConnected extends RemoteSite.State {
    private StateConnected() { super(); }
    
    boolean isEstablished() {
      return true;
    }
    
    void dropInd()
    {
      // If auto-reconnect sessions remain, or the remote wants reconnection, this thread redials
      // at once, and the host sees disconnected followed by reconnected. Otherwise the site goes
      // to Disc.
      if (clearNonAutoReconnect()) {
        debug("Originated connection dropped with autoreconnect active");
        setState(m_stConnectInProgress);
        fireDisconnected(m_config.getName());
        try {
          m_fsm.unlock();
          try {
            // No extra parameters are passed, so retry limits come only from the surviving
            // sessions and queued requests.
            attemptConnect(false, m_isAutoReconnectLocal, null);
            m_stats.incReconnectOKCount();
          } finally {
            m_fsm.lock();
          }
          setState(m_stConnected);
          m_establishQueue.pass();
          fireReconnected(m_config.getName());
        } catch (ConnectionFailedException ex) {
          m_stats.incReconnectFailCount();
          setState(m_stDisc);
          m_establishQueue.fail(ex);
        }
      } else {
        debug("Originated connection dropped no autoreconnect");
        setState(m_stDisc);
        fireDisconnected(m_config.getName());
      }
    }
    
    void unusedInd() {
      // Any later usedInd before the timer fires returns to Connected. The timer stays armed, but
      // Connected ignores timeout.
      armIdleTimeout();
      setState(m_stWaitDiscOriginator);
    }
    
    public String toString() {
      return "Connected";
    }
  }
  
  private class StateWaitDiscOriginator extends RemoteSite.State {
    private StateWaitDiscOriginator() { super(); }
    
    boolean isEstablished() {
      return true;
    }
    
    void dropInd() {
      setState(m_stDisc);
      fireDisconnected(m_config.getName());
    }
    
    void usedInd() {
      setState(m_stConnected);
    }
    
    void timeout() {
      // Idle time elapsed with no users, so the dialog manager is asked to disconnect without
      // force.
      m_config.getDialogManager().disconnect(RemoteSite.this, false);
      setState(m_stDisc);
      fireDisconnected(m_config.getName());
    }
    
    public String toString() {
      return "WaitDiscOriginator";
    }
  }
  
  private class StateAccepted extends RemoteSite.State {
    private StateAccepted() { super(); }
    
    boolean isEstablished() {
      return true;
    }
    
    void dropInd()
    {
      // This side did not dial, so it waits for the remote to reconnect rather than redialing,
      // with the wait bounded by the reconnect timer.
      if (clearNonAutoReconnect()) {
        debug("Accepted connection dropped with autoreconnect active");
        armReconnectTimeout();
        setState(m_stWaitReconnect);
      } else {
        debug("Accepted connection dropped no autoreconnect");
        setState(m_stDisc);
      }
      fireDisconnected(m_config.getName());
    }
    
    void unusedInd() {
      // No idle timer is armed, so the link stays up until the remote disconnects, drops it or use
      // resumes.
      setState(m_stWaitDiscAcceptor);
    }
    
    public String toString() {
      return "Accepted";
    }
  }
  
  private class StateWaitDiscAcceptor extends RemoteSite.State {
    private StateWaitDiscAcceptor() { super(); }
    
    boolean isEstablished() {
      return true;
    }
    
    void dropInd() {
      setState(m_stDisc);
      fireDisconnected(m_config.getName());
    }
    
    void usedInd() {
      setState(m_stAccepted);
    }
    
    /**
     * Sessions are left as they are. This state is reached only after usage fell to zero, so no
     * local sessions remain.
     */
    void discInd() {
      setState(m_stDisc);
      fireDisconnected(m_config.getName());
    }
    
    public String toString() {
      return "WaitDiscAcceptor";
    }
  }
  
  private class StateWaitReconnect extends RemoteSite.State {
    private StateWaitReconnect() { super(); }
    
    boolean isEstablished() {
      return false;
    }
    
    void acceptInd() {
      // The remote returned, so requests queued during the wait are released with success before
      // re-entering Accepted.
      m_establishQueue.pass();
      setState(m_stAccepted);
      fireReconnected(m_config.getName());
    }
    
    void establishReq(WANConnectionRequestParameters params) throws ConnectionFailedException
    {
      // Local requests made during the wait queue rather than dial, so they share the remote's
      // reconnection.
      m_fsm.unlock();
      m_establishQueue.enqueueAndBlock(params);
    }
    
    /**
     * The remote did not come back. With no queued request the site simply disconnects. Otherwise
     * this side dials with auto-reconnect off, and the queued requests pass or fail with the
     * result.
     */
    void timeout() {
      clearAllSessions();
      if (m_establishQueue.isEmpty()) {
        setState(m_stDisc);
      } else {
        debug("Attempt to become originator");
        try {
          setState(m_stConnectInProgress);
          m_fsm.unlock();
          try {
            attemptConnect(false, false, null);
            m_stats.incReconnectOKCount();
          } finally {
            m_fsm.lock();
          }
          setState(m_stConnected);
          m_establishQueue.pass();
          fireReconnected(m_config.getName());
        } catch (ConnectionFailedException ex) {
          m_stats.incReconnectFailCount();
          setState(m_stDisc);
          m_establishQueue.fail(ex);
        }
      }
    }
    
    public String toString() {
      return "WaitReconnect";
    }
  }
  
  /**
   * A rendezvous between one dialing thread and the requesters waiting on it. Queued parameters
   * also feed into attemptConnect's retry limits.
   */
  private class EstablishQueue {
    private List _paramQueue = new LinkedList();
    private ConnectionFailedException _exception = null;
    
    EstablishQueue() {  }
    
    /**
     * After being woken by unblock, the waiter removes itself and notifies, so unblock can see the
     * list empty. The stored exception from the last unblock is rethrown. On interrupt the waiter
     * removes itself and returns normally, as if the attempt had passed.
     */
    void enqueueAndBlock(WANConnectionRequestParameters params) throws ConnectionFailedException {
      synchronized (_paramQueue) {
        _paramQueue.add(params);
        try {
          _paramQueue.wait();
          _paramQueue.remove(params);
          _paramQueue.notifyAll();
          if (_exception != null)
            throw _exception;
        } catch (InterruptedException e) {
          _paramQueue.remove(params);
          _paramQueue.notifyAll();
        }
      }
    }
    
    void pass() {
      unblock(null);
    }
    
    void fail(ConnectionFailedException ex) {
      unblock(ex);
    }
    
    /**
     * Stores the outcome, wakes all waiters, then waits until every waiter has removed itself, so
     * all read this outcome before another unblock can replace it. With no waiters it returns at
     * once.
     */
    private void unblock(ConnectionFailedException ex) {
      synchronized (_paramQueue) {
        _exception = ex;
        _paramQueue.notifyAll();
        while (!_paramQueue.isEmpty())
          try {
            _paramQueue.wait();
          } catch (InterruptedException e) {
          }
      }
    }
    
    boolean isEmpty() {
      synchronized (_paramQueue) {
        return _paramQueue.isEmpty();
      }
    }
    
    /**
     * Merges a fresh parameter object with the session parameters first and the queued ones
     * second. How values combine is decided by WANConnectionRequestParameters.merge.
     */
    WANConnectionRequestParameters getEffectiveParams(Collection paramList) {
      WANConnectionRequestParameters effective = new WANConnectionRequestParameters();
      mergeParamList(effective, paramList);
      synchronized (_paramQueue) {
        mergeParamList(effective, _paramQueue);
      }
      return effective;
    }
    
    private void mergeParamList(WANConnectionRequestParameters effective, Collection paramList) {
      for (Iterator it = paramList.iterator(); it.hasNext(); ) {
        WANConnectionRequestParameters item = (WANConnectionRequestParameters)it.next();
        effective.merge(item);
      }
    }
  }
  
  private Date m_lastConnectionDate = new Date(0L);
  private Date m_lastDisconnectionDate = new Date(0L);
  private RemoteSiteConfig m_config;
  private WANConnectionRequestParameters m_defaultParams;
  private StringBuffer m_sbDebugPrefix = new StringBuffer("Site ");
  private Map m_properties = new HashMap();
  private StateMachine m_fsm;
  private RemoteSiteContext m_host;
  /**
   * Local sessions. This list is also the monitor guarding m_mapParamsForSession.
   */
  private Collection m_sessions = new LinkedList();
  private boolean m_isUsedByRemote = false;
  /**
   * Set from remote notifications and reset when entering Disc. clearNonAutoReconnect reads it to
   * decide whether a drop reconnects.
   */
  private boolean m_isAutoReconnectRemote = false;
  /**
   * The last auto-reconnect flag reported to the dialog manager, compared against the new flag to
   * avoid repeat notifications.
   */
  private boolean m_isAutoReconnectLocal = false;
  /**
   * The last usage value that checkUse signalled to the state machine.
   */
  private boolean m_isUsed = false;
  private Object m_mutexUsage = new Object();
  private Map m_mapParamsForSession = new HashMap();
  private EstablishQueue m_establishQueue = new EstablishQueue();
  private Timer m_timer;
  private TimerTask m_timerTask;
  private RemoteSiteMgt m_mbean;
  private ConnectionStatisticImpl m_stats;
  /**
   * True when this side dialed and false after an accept. It chooses which duration counter
   * fireDisconnected increments.
   */
  private boolean m_wasOriginated;
}
