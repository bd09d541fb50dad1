package com.lordevik.tt.Cgs.Utilities;

import java.util.Timer;

/** Minimal interface to an object, to implement watchdog accesses.
 * This interface contains different utility methods:
 * <ul>
 * 		<li> Timer access: meaning it will provide an access to a timer.
 * 			This may be an absence of timer. The user is expected to know
 * 			its timer is a transient importance, as another watchdog
 * 			manager (even of the same type) may replace at a time the 
 * 			timer with another one.
 * 		<li> Watchdog expiration: when a watchdog expires, it will present
 * 			itself to this instance (either single or multi watchdog manager), 
 * 			which will manage when the watchdog has expired. In this class,
 * 			when an expiration occurs, it usually signals a dysfunction of
 * 			the watchdog user. 
 * </ul> 
**/

public interface WatchdogManagerInterface
{
	/** Returns {@link mTimer}.
	 * @return the timer associated with the watchdogs.
	**/

	public Timer getTimer();


	/** On expiration signal from the watchdog, set it as desired (fired
	 * to the right person, to alarms etc ...
	 *
	 * @param dog <Watchdog> the expired watchdog.
	**/

	public void expired( Watchdog dog );
}
