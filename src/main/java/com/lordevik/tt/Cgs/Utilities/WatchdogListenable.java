package com.lordevik.tt.Cgs.Utilities;

import java.util.Collection;
import java.util.LinkedList;

public class WatchdogListenable
{
	/**
	 * Guarded by its own lock, never by the owner's lock.
	 */
	final private Collection<WatchdogListener> mListeners = new LinkedList<WatchdogListener>();


	/** Adds a watchdog listener.
	 * @param l the listener to be added.
	**/

	public void addWatchdogListener( WatchdogListener l )
	{
		synchronized( mListeners )
		{
			mListeners.add( l );
		}
	}


	/** Removes a watchdog listener.
	 * @param l the listener to be removed. 
	**/

	public void removeWatchdogListener( WatchdogListener l )
	{
		synchronized( mListeners )
		{
			mListeners.remove( l );
		}
	}


	/** Fires a watchdog expiration event to all listeners.
 	 * @param dog the expired Watchdog.
	**/

	void fireWatchdogEvent( Watchdog dog )
	{
		WatchdogListener[] listeners;
		synchronized( mListeners )
		{
			// Listeners are copied under the lock and called outside it, so they can add or remove
			// listeners without deadlock or concurrent modification.
			listeners = mListeners.toArray( new WatchdogListener[mListeners.size()] );
		}
		// A listener that throws stops delivery to the listeners after it.
		for( WatchdogListener item : listeners )
		{
			item.watchdogExpired( dog );
		}
	}

}
