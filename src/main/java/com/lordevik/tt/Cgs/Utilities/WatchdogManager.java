package com.lordevik.tt.Cgs.Utilities;

import com.lordevik.tt.genSrv.Components.Utilities.ThreadPool;

import java.util.Timer;

/** object to manage and register watchdogs.
 * This class regroups all watchdog related mechanisms, like watchdog
 * registering, run, and events.
 * It also holds default listeners to call when a watchdog is triggered:
 * not only the global WatchdogManager is fired, but also the watchdog is
 * fired: a code may be registered on an individual watchdog basis. This is
 * another facility provided by this class.
 *
 * The group holds a Timer, which associates <code>Watchdog</code>, to have
 * a centralized registering mechanism.
 * A watchdog mechanism is initiated using a name. However, this is not
 * mandatory, as a naming mechanism is provided, up to the user.
 *
 * An additional facility is also provided: if the manager is created with
 * stopOnTimeout set to <code>true</code>, the timer is definitely canceled
 * when a watchdog expires, and all watchdogs must be restarted.
**/

public class WatchdogManager extends WatchdogListenable implements WatchdogManagerInterface
{
    /** Single watchdog counter - incremented each time an unnamed watchdog is created.
    **/

	private static long sWatchdogCounter = 0;


	/** Timer to manage watchdog. It is initiated with a true, meaning it
	 * runs as a daemon ! This mandatory to avoid watchdog task blocking
	 * the ability of the JVM to exit.
	**/


	private Timer mTimer = new Timer( true );


	/** indicates the WatchdogManager should stop if a timeout occurs:
	 * if the flag is set to <code>true</code>, once a timeout occurs,
	 * expired() method will cancel all watchdog registered at a time, to
	 * allow a new time start. This behav implies all watchdogs are purged:
	 * all watchdogs creator must re-instantiate watchdogs.
	 * This parameter is passed in the constructor of <code>WatchdogManager</code>.
	**/

	final private boolean mStopOnTimeout;


	/** Indicates whether the user wants to use a Thread Pool or not.
	 *
	 * @see {@link ThreadPool}
	**/

	final private boolean mUseThreadPool;


	/** default threads number used to build the Thread Pool.
	 *
	 * @see {@link ThreadPool}
	**/

	public final static int DEFAULT_THREADS_NUMBER = 10;


	/** If {@link mUseThreadPool} is set to <code>true</code>, then the
	 * Thread Pool will be initiated in this instance.
	**/

	private ThreadPool mThreadPool = null;


	/** Creates a watchdog manager.
	 *
	 * This is a shortcut for <code>WatchdogManager( false )</code>.
	**/

	public WatchdogManager()
	{
		// The defaults are: keep running on timeout, and use a new thread for each expiry.
		this( false );
	}


	/** Create a watchdog manager.
	 *
	 * native thread is used (safer in sequential mode in case of one
	 * watchdog blocking.
	 *
	 * @param stopOnTimeout indicates whether the WatchdogManager should
	 * be stopped if one watchdog expires or not. The value is for instance
	 * the boolean value of {@link mStopOnTimeout}.
	**/

	public WatchdogManager( boolean stopOnTimeout )
	{
		this( stopOnTimeout, false );
	}


	/** Create a watchdog manager.
	 *
	 * When a Thread Pool is requested, it is created with
	 * <code>DEFAULT_THREADS_NUMBER</code> threads.
	 *
	 * @param stopOnTimeout indicates whether the WatchdogManager should be
	 * stopped if one watchdog expires or not. The value is for instance the
	 * boolean value of {@link mStopOnTimeout}.
	 * @param useThreadPool indicates whether the method <code>expired()</code>
	 * should be executed in a new Thread, or in a Thread Pool's Thread. When
	 * <code>true</code>, a Thread Pool will be used with the default size of
	 * {@value #DEFAULT_THREADS_NUMBER}. If the Thread Pool is busy, the job
	 * will be queued, until an empty Thread is found.
	**/

	public WatchdogManager( boolean stopOnTimeout, boolean useThreadPool )
	{
		this( stopOnTimeout, useThreadPool, DEFAULT_THREADS_NUMBER );
	}


	/** Create a watchdog manager.
	 *
	 * When a Thread Pool is requested, it is created with
	 * <code>threadsNumber</code> threads.
	 *
	 * @param stopOnTimeout indicates whether the WatchdogManager should be
	 * stopped if one watchdog expires or not. The value is for instance the
	 * boolean value of {@link mStopOnTimeout}.
	 * @param useThreadPool indicates whether the method <code>expired()</code>
	 * should be executed in a new Thread, or in a Thread Pool's Thread. If the
	 * Thread Pool is busy, the job will be queued, until an empty Thread is found.
	 * @param threadsNumber number of threads to create in the Thread Pool,
	 * when <code>useThreadPool</code> equals to <code>true</code>.
	**/

	public WatchdogManager( boolean stopOnTimeout, boolean useThreadPool, int threadsNumber )
	{
		mStopOnTimeout	=	stopOnTimeout;
		mUseThreadPool	=	useThreadPool;

		// The pool is created only on request, so mThreadPool is null otherwise and is never used
		// in that case.
		if( true == mUseThreadPool )
		{
			mThreadPool = new ThreadPool( threadsNumber, "WatchdogManager", true );
			mThreadPool.start();
		}
	}


	/** Creates a new watchdog instance with the time given in millisecond.
	 *
	 * @param time long indicates the timer delay.
	 *
	 * @return a new created Watchdog.
	**/

	public synchronized Watchdog createWatchdog( long time )
	{
		// The counter is static, so names stay unique across managers. However, the lock is per
		// instance, so two managers can race on it.
		sWatchdogCounter++;
		// For example, the third unnamed watchdog is named "watchdog-3".
		return createWatchdog( "watchdog-" + sWatchdogCounter, time );
	}


	/** Creates a watchdog with a given name and a given time in millisecond.
	 *
	 * @param name <String> name given to the watchdog.
	 * @param timeout <long> time length of the watchdog (end of schedule).
	 * @return a new watchdog.
	**/

	public Watchdog createWatchdog( String name, long timeout )
	{
		// The watchdog starts unarmed and must be armed with rearm().
		return new Watchdog( this, name, timeout );
	}


 
//
// timer manipulation ...
//

    /**
	 * Cancel all watchdogs.
	 *
	 * The timer is definitely canceled when this method is called , either
	 * from the call of the user, or triggered by a timer out occurring.
	**/

	public synchronized void cancelAllWatchdogs()
	{
		if( mTimer != null )
		{
			// This also drops all pending tasks of every watchdog. Later rearms go to the new
			// timer created by getTimer.
			mTimer.cancel();
			mTimer = null;
		}
	}


	/**  Implementation of the watchdog manager interface: anybody may 
	 * access the timer, and use it to register watchdogs.
     * Warning: the timer parameter is to be used with care, meaning:
     * <ul>
     * <li> only update it through the <code>WatchdogManagerInerface</code>
     * <li> do not cancel or add Tasks to the timer.
     * </ul>
     *
	 * @return a reference to {@link mTimer}.
	**/

	public synchronized Timer getTimer()
	{
		// The timer is created again lazily after a cancel, so the manager can be used again.
		if( mTimer == null )
		{
			mTimer = new Timer( true );
		}
		return mTimer;
	}


 
//
// Events and listeners ...
//

	/**  For a given watchdog on time out, the manager will fire the timed out watchdog
	 * to all watchdog listeners. 
	 *
	 * The expired method carries a single watchdog event, started when the watchdog
	 * time is running out.
	 *
	 * Depending on {@link mStopOnTimeout}, all watchdogs will be stopped until they
	 * are reset after the timeout fired.
	 *
	 * @param watchdog <Watchdog> the watchdog has timed out, and is fired.
	**/

	public void expired( final Watchdog watchdog )
	{
		if( true == mStopOnTimeout )
		{
			// This runs on the Timer thread itself. Cancelling from inside a task is allowed, and
			// the current task still finishes.
			cancelAllWatchdogs();
		}

		if( false == mUseThreadPool )
		{
			// Listeners run off the Timer thread, so a slow listener cannot delay other watchdogs.
			// The daemon flag keeps the thread from holding the JVM open.
			Thread t = new Thread()
			{
				public void run()
				{
					doExpired( watchdog );
				}
			};
			t.setDaemon( true );
			t.start();
 		}
		else
		{
			mThreadPool.submitAsync(
			new ThreadPool.Job()
			{
				public void run( int iThreadIndex )
				{
					doExpired( watchdog );
				}

				public int getWeight()
				{
					// Each expiry counts as one unit of pool load.
					return( 1 );
				}
			});
		}
	}


 
//
// Used internally to manage the watchdog in the appropriated Thread ...
//

	/**  Real implementation of expired( watchdog ).
	 *
	 * This method is called by expired(), to do the real work. If the user had specified
	 * the use of the Thread Pool, then this method will be executed in a Thread Pool's
	 * Thread, when a new is available; else a new Thread will be created.
	**/

	void doExpired( Watchdog watchdog )
	{
		// Manager-wide listeners are notified before the listeners of the watchdog itself.
		fireWatchdogEvent( watchdog );
		watchdog.fireWatchdogEvent( watchdog );
	}

}
