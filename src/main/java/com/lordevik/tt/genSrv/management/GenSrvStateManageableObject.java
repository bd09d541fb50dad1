package com.lordevik.tt.genSrv.management;

import javax.management.JMRuntimeException;
import javax.management.NotCompliantMBeanException;

/**
 * Default MBean implementation to be used as a base class for all services,
 * components, etc. that can have a state.
 */

public class GenSrvStateManageableObject extends AbstractGenSrvManageableObject
                                         implements StateManageable
{
   /** Current state of this GenSrvManageableObject. */
   private int m_state = STOPPED;

   /**
   * Creates a new object implementing the standard GenSrv State management pattern.
   *
   * A GenSrvStateManageableObject implements the state diagram as defined in the {@link com.lordevik.tt.genSrv.management.StateManageable StateManageable}
   * interface. Starting a service calls {@link #implStart}, which by default sets the state
   * to running. Any extra steps like registering listeners or sending register commands must
   * be done in the {@link #implStart} method before transitioning to the running state.
   * <p>
   * @param strType            The JMX type property used for the object name.
   * @param strName            The JMX instance name property used for the object name.
   * @param managed            Class defining the attributes and operations that should appear
   *                           in the management JMX console.
   * @param mgmtInterface      The JMX management interface for this object. In most cases, this will
   *                           be the interface implemented by this object. It must extend
   *                           {@link StateManageable}.
   * @throws NotCompliantMBeanException  If the management interface does not extend StateManageable
   *                           or the class managed does not define a valid JMX management interface.
   */
   public GenSrvStateManageableObject(final String strType,
                                      final String strName,
                                      final Class managed,
                                      final Class mgmtInterface)
      throws NotCompliantMBeanException
   {
      // The superclass is built before the interface check, so a non-compliant interface is
      // rejected only after base construction has run.
      super(strType, strName, managed, mgmtInterface);

      // Every state transition sends a notification through the StateManageable event names, so
      // the management interface must expose that contract.
      if (!StateManageable.class.isAssignableFrom(mgmtInterface))
      {
         throw new NotCompliantMBeanException("management interface must extend StateManageable for GenSrvStateManageable " +
                                              "subclasses");
      }

      // The five state event names are announced as notification types, so listeners can subscribe
      // to each transition by name.
      addStandardNotificationTypes(EVENT_NAMES);
   }


   /**
   * Sets the current state of this object and notifies all registered listeners of state change.
   * <p>
   * @param newState               The new state for this object.
   * @throws IllegalArgumentException If the state passed in is invalid.
   */
   protected void notifyNewState(final int newState)
   {
      // Valid codes are STARTING (0) through FAILED (4). The range check keeps the EVENT_NAMES and
      // STATE_NAMES lookups below in bounds.
      if (newState < STARTING || newState > FAILED)
      {
         throw new IllegalArgumentException("invalid state " + newState);
      }

      // Setting the same state again sends no notification, so listeners see each transition only
      // once.
      if (m_state == newState)
         return;

      // The state is stored before the notification is sent, so a listener that calls getState
      // sees the new value.
      m_state = newState;
      sendNotification(EVENT_NAMES[m_state], null);
   }


/*
 * State Management Interface implementation
 *
 */

   /**
   * Gets the internal state code. In rare cases, this will return the code for STOPPING, but more
   * likely the code returned will be one of the successful start or stop states or a ERROR state.
   * <p>
   * @return An int containing the status code.
   */

   public int getState()
   {
      return m_state;
   }


   /**
   * Converts the internal status code to a human readable string representation. In rare cases,
   * this will return STATUS_STOPPING, but more likely one of the successful start or stop states
   * or a ERROR status will be returned.
   * <p>
   * @return A string containing a human readable status.
   */

   public String getStateName()
   {
      // m_state is only ever set through notifyNewState, so it always stays within 0..4 and is a
      // valid index here.
      return STATE_NAMES[m_state];
   }

   /**
   * Starts the component running within this thread. Basically calls the {@link #implStart}
   * method, which is expected to set the status to RUNNING. Does nothing if the component
   * is already running.
   *
   * <p>
   * Note that it is possible that the components of this program run in separate threads.
   * In which case, this method should just kick them all off and return after all threads
   * have successfully been started.
   * <p>
   */

   public final void start()
   {
      // Only STOPPED and FAILED may be started. RUNNING returns silently through the default
      // branch, and an in-progress transition is rejected.
      switch (m_state)
      {
         case STARTING:
         case STOPPING:
              throw new IllegalStateException("state change already in progress");

         case STOPPED:
         case FAILED:
              break;

         default:
              return;
      }

      try
      {
         // STARTING is announced before implStart runs. implStart itself must move the state on to
         // RUNNING, or the object stays in STARTING and later calls are rejected.
         notifyNewState(STARTING);
         implStart();
      }
      catch (Throwable t)
      {
         // Any Throwable, including an Error, leaves the object in FAILED. The cause is wrapped
         // only as text, so its stack trace is not carried into the JMRuntimeException.
         notifyNewState(FAILED);
         throw new JMRuntimeException("error starting : " + t);
      }
   }


  /**
   * Does all the work actually necessary to start the component running.
   * The default implementation just sets the status to RUNNING.
   *
   * <p>
   *
   * @throws Exception   If any error occurs during start up.
   */

   protected void implStart()
      throws Exception
   {
      notifyNewState(RUNNING);
   }


  /**
   * Has the component stop itself and all its threads running. Basically calls the
   * {@link #implStop} method, which is expected to set the status to STOPPED. Does nothing
   * if the component is already stopped.
   * <p>
   * Throws an IllegalStateException if a state change is already in progress and a
   * JMRuntimeException if stopping fails.
   * <p>
   */

   public final void stop()
   {
      // Only RUNNING and FAILED proceed to a stop. STOPPED returns early, and an in-progress
      // transition is rejected.
      switch (m_state)
      {
         case STARTING:
         case STOPPING:
              throw new IllegalStateException("state change already in progress");

         case FAILED :
         case RUNNING:
              break;

         case STOPPED:
              return;
      }

      try
      {
         notifyNewState(STOPPING);
         // implStop is expected to move the state to STOPPED. Until it does, the object stays in
         // STOPPING and start, stop and restart all throw.
         implStop();
      }
      catch (Throwable t)
      {
         notifyNewState(FAILED);
         throw new JMRuntimeException("error stopping : " + t);
      }
   }

  /**
   * Performs all the work needed to stop the component running within this process.
   * The default implementation just changes the state to STOPPED and returns.
   * <p>
   *
   * @throws Exception   If any error occurs during shut down.
   */

   protected void implStop()
      throws Exception
   {
      notifyNewState(STOPPED);
   }


   /**
   * Stops and restarts this component. A running or failed component is restarted through
   * {@link #implRestart}, a stopped component is just started.
   * Throws an IllegalStateException if a state change is already in progress.
   * <p>
   */
   public void restart()
   {
      // A STOPPED object takes the plain start path. RUNNING and FAILED go through implRestart
      // from STOPPING.
      switch (m_state)
      {
         case STARTING:
         case STOPPING:
              throw new IllegalStateException("state change already in progress");

         case FAILED:
         case RUNNING:
              break;

         case STOPPED:
              {
                 try
                 {
                    notifyNewState(STARTING);
                    implStart();
                    return;
                 }
                 catch (Throwable t)
                 {
                    notifyNewState(FAILED);
                    throw new JMRuntimeException("error starting : " + t);
                 }
              }
      }

      try
      {
         notifyNewState(STOPPING);
         implRestart();
      }
      catch (Throwable t)
      {
         notifyNewState(FAILED);
         throw new JMRuntimeException("error restarting : " + t);
      }
   }


  /**
   * Has the component restarting itself and all its threads running.
   * The default implementation calls {@link #implStop} and {@link #implStart}, passing
   * through the STOPPED and STARTING states. Subclasses may override this method to
   * implement a more effective restart.
   * <p>
   *
   * @throws Exception If a problem occurs during restart of this component.
   *
   */
   protected void implRestart()
      throws Exception
   {
      // If an override of implStop already set STOPPED, the next call is a no-op because unchanged
      // states are ignored. Either way, STOPPED is announced before STARTING.
      implStop();
      notifyNewState(STOPPED);
      notifyNewState(STARTING);
      implStart();
   }

     /**
      * Manually changes the internal state to stopped. Used if subclasses internally perform the
      * startup process and thus will not have the implStart or always return immediately.
      */
   public void notifyStopped() { notifyNewState(STOPPED); }

     /**
      * Manually changes the internal state to starting. Used if subclasses internally perform the
      * startup process and thus will not have the implStart or always return immediately.
      */
   public void notifyStarting() { notifyNewState(STARTING); }

     /**
      * Manually changes the internal state to running. Used if subclasses internally perform the
      * startup process and thus will not have the implStart return immediately, but instead listen
      * for a different event like a special incoming message.
      */
   public void notifyRunning() { notifyNewState(RUNNING); }

     /**
      * Manually changes the internal state to stopping. Used if subclasses internally perform the
      * startup process and thus will not have the implStart or implStop or stopping methods always
      * return immediately, but instead clean up resources running in orthogonal threads.
      */
   public void notifyStopping() { notifyNewState(STOPPING); }

     /**
      * Manually changes the internal state to failed.
      */
   public void notifyFailed() { notifyNewState(FAILED); }

}
