/*
 * Process-wide singleton that lists the managers polling a remote dispatcher and switches all of
 * them between regular and accelerated polling. switchToAcceleratedPolling moves every listed
 * manager to the accelerated period. It then schedules one return to regular after
 * polling.acceleratedPollingDuration, 20000 ms by default. Another call before then cancels the
 * pending return and restarts the countdown.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class DirectEventListenerManagersAccessor implements IDirectEventListenerManagersAccessor  {

  private static final String IDINI_ACCELERATED_POLLING_DURATION = "polling.acceleratedPollingDuration";
  
  private static final int ACCELERATED_POLLING_DEFAULT_DURATION = 20000;
  
  private static DirectEventListenerManagersAccessor m_accessor;
  
  private ArrayList<DirectEventListenerManager> m_managersCollection;
  private Timer m_timer;
  private int m_acceleratePollingDuration = ACCELERATED_POLLING_DEFAULT_DURATION;
  private int m_currentMode;
  
  private DirectEventListenerManagersAccessor() {
    m_managersCollection = new ArrayList<DirectEventListenerManager>();
    m_timer = new Timer();
    PropertyReader propertyReader = ApplicationContext.getDefaultPropertyReader();
    if(propertyReader != null) {
      try {
        // If the property cannot be read, the default duration stays in effect.
        m_acceleratePollingDuration = propertyReader.getAsInteger( IDINI_ACCELERATED_POLLING_DURATION , ACCELERATED_POLLING_DEFAULT_DURATION);
      }
      catch ( PropertyException e) {
        ApplicationContext.debug( Log.EXCEPTION.getMask(), e.toString());
      }
    }
  }
  
  /**
   * Lazily created under the class lock, so concurrent first calls still share one instance.
   */
  public static synchronized DirectEventListenerManagersAccessor getInstance() {
    if(m_accessor == null)
      m_accessor = new DirectEventListenerManagersAccessor();
    return m_accessor;
  }
  
  protected void unregisterManager(DirectEventListenerManager manager) {
    m_managersCollection.remove(manager);
  }
  
  protected void registerManager(DirectEventListenerManager manager) {
    m_managersCollection.add(manager);
  }
  
  public void switchToAcceleratedPolling() {
    // A cancelled Timer cannot be reused, which is why a fresh one is created below for the
    // pending switch back.
    m_timer.cancel();
    // The mode starts at 0, which is regular polling. When already accelerated, managers keep
    // their running timers and only the countdown restarts.
    if(m_currentMode != DirectEventListenerManager.ACCELERATED_POLLING) {
      ApplicationContext.debug( 1L, "Polling set to accelerated mode");
      switchPollingMode(DirectEventListenerManager.ACCELERATED_POLLING);
    }
    TimerTask switchToRegularPoolingTask = new TimerTask() {
      @Override
      public void run() {
        // Runs on the accessor's timer thread and restarts every manager's timer with the regular
        // period.
        switchPollingMode(DirectEventListenerManager.REGULAR_POLLING);
        ApplicationContext.debug( 1L, "Polling set to regular mode");
      }
    };
    m_timer = new Timer();
    m_timer.schedule(switchToRegularPoolingTask, m_acceleratePollingDuration);
  }
  
  private void switchPollingMode(int mode) {
    m_currentMode = mode;
    Iterator<DirectEventListenerManager> iter = getManagerCollection().iterator();
    while(iter.hasNext()) {
      iter.next().initPollingTimer(mode);
    }
  }
  
  private Collection<DirectEventListenerManager> getManagerCollection() {
    // Loops over a shallow copy, so managers registered or unregistered while timers are being
    // restarted do not change the list being walked.
    return (Collection<DirectEventListenerManager>) m_managersCollection.clone();
  }
}
