/*
 * Connects local listeners to a remote event dispatcher. Once a dispatcher, a registration request
 * and at least one listener are present, it registers a callback with the current effective filter
 * and keeps the returned id. If the dispatcher has polling on and the request asks for it, or the
 * id came from another VM, the manager joins the shared accessor and runs a timer that pulls
 * queued events and dispatches them locally. Filter changes are sent under the id; disconnect
 * removes the callback, stops the timer and leaves the accessor.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.rmi.RemoteException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

public class DirectEventListenerManager extends EventListenerManager
{
  private EventFilter m_effectiveFilter = null;
  private IRemoteEventDispatcherProxy m_remoteDispatcher;
  private CallbackId m_id = null;
  private CallbackRegistrationRequest m_req = null;
  private boolean m_bRegDone = false;
  private Timer m_pollingTimer;
  private Boolean m_isPollingActivated = false;
  /**
   * Shared across instances and appended to timer thread names so that each polling thread name
   * differs.
   */
  private static int compteur = 0;
  
  protected static final int REGULAR_POLLING = 0;
  public static final int ACCELERATED_POLLING = 1;

  public DirectEventListenerManager() {
  }

  public DirectEventListenerManager( HostContext host, long debugMask) {
    super( host, debugMask);
  }
  
  public Boolean isPollingActivated() {
    return m_isPollingActivated;
  }

  public void setPollingActivated(Boolean activated) {
    m_isPollingActivated = activated;
  }
  
  public void setRemoteEventDispatcher( IRemoteEventDispatcherProxy dispatcher) {
    m_remoteDispatcher = dispatcher;
    try {
      m_req = getCallbackRegistration();
    }
    catch ( RemoteException ex) {
      handleRemoteException( ex);
    }
    if(Main.g_login!=null && Main.g_login.getUserSessionInfo()!=null)
      m_req.setUserSessionInfoKey(Main.g_login.getUserSessionInfo().getKey());
    // Cleared so that the call below registers again against the new dispatcher.
    m_bRegDone = false;
    registerCallback();
  }

  public CallbackRegistrationRequest getCallbackRegistration()
                  throws RemoteException {
    return new CallbackRegistrationRequest( getCallback(), getName(), isPollingActivated());
  }

  private synchronized void registerCallback() {
    // Registration waits for all four conditions. Both setRemoteEventDispatcher and addListener
    // call this, so whichever arrives last triggers it, and the flag prevents a second
    // registration.
    if ( !m_bRegDone && m_req != null && hasListener()
                    && m_remoteDispatcher != null) {
      try {
        // The filter is sent with the request; later changes go through hookNewEffectiveFilter
        // once an id exists.
        m_req.setEventFilter( m_effectiveFilter);
        m_id = m_remoteDispatcher.registerCallback( m_req);
        m_bRegDone = true;
        try {
          // isInSameVM is false when the returned id was deserialized rather than built in this
          // VM, which alone is enough to poll if the dispatcher allows polling.
          if ( m_remoteDispatcher.isPollingActivated() && (m_req.isPollingActivated() || !m_id.isInSameVM())) {
            DirectEventListenerManagersAccessor.getInstance().registerManager( this);
            initPollingTimer( REGULAR_POLLING);
          }
        }
        catch ( RemoteException e) {
          handleRemoteException( e);
        }
      }
      catch ( RemoteException ex) {
        handleRemoteException( ex);
      }
    }
  }

  public void addListener( DispatchableEventListener listener) {
    super.addListener( listener);
    registerCallback();
    filterListenerAdded( listener);
  }

  public void disconnect() {
    if ( m_remoteDispatcher != null && m_id != null) {
      try {
        m_remoteDispatcher.removeCallback( m_id);
      }
      catch ( RemoteException ex) {
        debug( "Remote dispatcher unreachable (disconnect failed) : "+ex.getMessage());
      }
    }
    // Clearing the id stops runPolling and filter pushes from reaching the old dispatcher.
    m_remoteDispatcher = null;
    m_id = null;
    if(m_pollingTimer != null) {
      m_pollingTimer.cancel();
      m_pollingTimer = null;
    }
    DirectEventListenerManagersAccessor.getInstance().unregisterManager( this);
  }

  protected void hookNewEffectiveFilter( EventFilter f) {
    m_effectiveFilter = f;
    debug( "new effective filter  " + f);
    // Before registration the filter is only stored; registerCallback sends it with the request.
    if ( m_remoteDispatcher != null && m_id != null) {
      try {
        m_remoteDispatcher.setCallbackFilter( m_id, m_effectiveFilter);
      }
      catch ( RemoteException ex) {
        handleRemoteException( ex);
      }
    }
  }

  protected void handleRemoteException( RemoteException ex) {
    log( ex);
  }

  public CallbackId getCallbackId() {
    return m_id;
  }
  
  protected void initPollingTimer(int mode) {
    if(m_req!=null){
      int period = 0;
      if(mode == REGULAR_POLLING) {
        period = PollingContext.getPollingContext().getRegularPeriod();
      }
      else if(mode == ACCELERATED_POLLING) {
        period = PollingContext.getPollingContext().getAcceleratedPeriod();
      }
      // For a CallbackId with seqNo 7 and vmId 3, request name "x" and counter 0, the name is
      // "Polling (7(vmId=3))x0".
      String threadName = "Polling ("+m_id + ")" + m_req.getName() + compteur++;
      
      // Any running timer is cancelled first, so each manager keeps a single polling thread.
      if(null != m_pollingTimer) {
        cancelPollingTimer();
      }      
      startNewPollingTimer(period,threadName);
    }
  }

  protected void startNewPollingTimer( int period, String threadName) {
    m_pollingTimer = new Timer(threadName);
    
    // First run after one period, then every period milliseconds, on the timer's own thread.
    m_pollingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
              DirectEventListenerManager.this.runPolling();
            }
          }, period, period);
  }
  
  protected void cancelPollingTimer() {
    m_pollingTimer.cancel();
  }
  
  public void runPolling() {
    try {
      if (m_remoteDispatcher != null && m_id != null) {
        ArrayBlockingQueue<DispatchableEvent> list = null;
        try {
            list = m_remoteDispatcher.pollEvents( m_id);
        }
        catch ( RemoteException e) {
          debug( "Remote dispatcher unreachable (poll events failed) : "+e.getMessage());
          // A failed poll skips this tick only; the timer keeps running and retries at the next
          // period.
          return;
        }
        if ( list != null) {
          // The size is read once, so the loop takes at most as many events as the queue held when
          // polling returned.
          for (int size=list.size(), i=0; i<size; ++i) {
            DispatchableEvent event = list.poll();
            dispatchEvent( event);
          }
        }
      }
    } catch(Exception ex) {
      log(ex);
    }
  }
}
