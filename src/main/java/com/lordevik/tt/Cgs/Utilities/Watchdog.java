package com.lordevik.tt.Cgs.Utilities;

import java.util.TimerTask;

/**
 * object to manage one basic watchdog mechanisme.
 * This watchdog manages a single timer for a timeout.
 *
 * When a watchdog is triggered, not only the global WatchdogManager is
 * fired, but also the watchdog itself is fired: a code may be registered
 * on an individual watchdog basis.
 *
 * The watchdog is started by its creator, who must also listen to it in order to
 * know when it is called.
 * 
 */
public class Watchdog extends WatchdogListenable {
	/** 
	 * Link to the multi watchdog manager.
	**/

	final WatchdogManagerInterface mManager;

	/**
	 * The name is used only by toString.
	 */
	private final String mName;
	private long mTimeout;
	/**
	 * Holds the pending task, or null when the watchdog is not armed. It is guarded by this
	 * object's lock.
	 */
	private TimerTask mTimerTask;


	/**
	 * Package constructor, called internally, thru the
     * <code>WatchdogManager</code>.
     * @param manager : WatchdogManagerInterface - owning manager.
     * @param name : String - watchdog name.
     * @param timeout : long - timeout in msec.
     */
    Watchdog(WatchdogManagerInterface manager, String name, long timeout )
    {
        mManager = manager;
        mName = name;
        mTimeout = timeout;
    }


    /** Cancels the pending timer task of this watchdog.
     */
    public synchronized void cancel()
    {
        // Cancelling also makes the next rearm start a fresh task.
        doCancel();
    }

    /**
     * Do the actual cancelation of the registration.
     */
    private void doCancel()
    {
        if( mTimerTask != null )
        {
            // A task that is already running is not stopped by cancel.
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


 
//
// timer manipulation ...
//

    /** Arms the wake up of this watchdog with the new timeout provided.
	 * <code>cancel</code> should be called before to ensure a coherent
	 * behavior, however this is not mandatory.
	 *
	 * The timeout value is updated.
	 * @param timeout long - delay next timeout.
	 * @return <code>true</code> if watchdog has been triggered, 
	 * <code>false</code> if the functions was not able to trigger it
	 * (meaning the timer isn't activated, so the watchdog is inactive.
	**/

	public synchronized boolean rearm( long timeout )
	{
		boolean result = true;

		// Cancelling first keeps at most one task pending for this watchdog.
		doCancel();

		// The new timeout is kept even if scheduling fails, so rearm() later reuses it.
		mTimeout = timeout;
		try
		{
			createTimerTask();
		}
		catch( IllegalStateException except )
		{
			// The Timer was cancelled, for example after a stop-on-timeout expiry. The watchdog
			// stays unarmed.
			result = false;
		}
		return( result );
	}

	/** Arms the wake up of this watchdog with the old timeout value.
	 * <code>cancel</code> should be called before to ensure a coherent
	 * behavior, however this is not mandatory (so another watchdog
	 * trigger may be initiated, which is not a problem.
	 * @return <code>true</code> if watchdog has been triggered, 
	 * <code>false</code> if the functions was not able to trigger it
	 * (meaning the timer isn't activated, so the watchdog is inactive.
	**/

	public synchronized boolean rearm()
	{
		boolean result = true;

		doCancel();

		try
		{
			createTimerTask();
		}
		catch( IllegalStateException except )
		{
			result = false;
		}

		return( result );
	}



	/**  Creates a timer task with the old/new timeout value.
	 * 
	 * @throws java.lang.IllegalStateException if Timer is cancelled
	 */

	private void createTimerTask() throws IllegalStateException
	{
		// Creates an anonymous private class to implement the Timing method,
		// while ensuring Java Timer integration.

		mTimerTask = new TimerTask()
		{
			public void run()
			{
				// Runs on the Timer thread. The manager hands listener work to another thread.
				mManager.expired( Watchdog.this );
			}
		};
		// This is a one-shot schedule, so the watchdog must be rearmed after each expiry. A
		// negative timeout throws IllegalArgumentException, which is not caught by rearm.
		mManager.getTimer().schedule( mTimerTask, mTimeout );
	}

	
	/** refer to Object documentation.
	 * The generated string contains the name.
	**/

	public String toString()
	{
		StringBuilder string = new StringBuilder( "Watchdog(" );

		string.append( mName );
		string.append( ")" );

		return( string.toString() );
	}
}
