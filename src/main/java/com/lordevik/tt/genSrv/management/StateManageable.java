package com.lordevik.tt.genSrv.management;

import javax.management.NotificationBroadcaster;

/**
 * Interface that defines the standard management interface for any class whose internal state
 * is visible from the outside.
 *
 */

public interface StateManageable extends NotificationBroadcaster
{
   /**
    * These codes double as indexes into STATE_NAMES and EVENT_NAMES, so their order and the order
    * of both arrays must stay aligned.
    */
   static final int STARTING = 0;
   static final int RUNNING  = 1;
   static final int STOPPING = 2;
   static final int STOPPED  = 3;
   static final int FAILED   = 4;

   /**
    * Index by state code. For example, 3 (STOPPED) gives "Stopped".
    */
   static final String[] STATE_NAMES =
                  {"Starting", "Running", "Stopping", "Stopped", "Failed"};

   /**
    * These are the notification types sent on each transition. For example, FAILED (4) sends
    * "genSrv.state.failed".
    */
   static final String[] EVENT_NAMES =
                  {"genSrv.state.starting", "genSrv.state.running",
                   "genSrv.state.stopping", "genSrv.state.stopped",
                   "genSrv.state.failed"};


/** {@code getState} returns the current state code.
 *
 *@return        the current state code.
 */
   int getState();

/**
    * Converts the internal status code to a human readable string
    * representation. In rare cases, this will return {@code STOPPING}, but more likely
    * one of the successful start or stop states or a {@code FAILED} status will
    * be returned.
    * <p>
    *
    *@return        A string containing a human readable status.
    */
   String getStateName();


/** {@code start} starts normal operation of this object. Throws IllegalStateException if this
 * state transition is not allowed in the current state.
 */
   void start();


/** {@code stop} stops normal operation of this object and changes the internal state to stopped.
 * Throws IllegalStateException if this
 * state transition is not allowed in the current state.
 */
   void stop();


/** {@code restart} stops the service if it is running and restarts immediately. Throws an
 * IllegalStateException in case the service can't be restarted.
 */
   void restart();

}
