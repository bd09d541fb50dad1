package com.lordevik.tt.Cgs.Utilities;

import java.util.EventListener;

/** 
 * Listener for events from the watchdog manager.
 * Interface implemented and used by watchdog dependant target to invoke
 * the corresponding watchdog listener. A code registers to this kind of
 * listener, in order to filter events coming from the watchdog manager:
 * a single watchdog code implements a <code>WatchdogListener</code>,
 * and the caller will use <code>Watchdog.addWatchdogListener()</code>.
 * Only events dedicated to the watchdog will appear on this listener.
 * Other events from other watchdog are filtered.
**/

public interface WatchdogListener extends EventListener
{
	/** Advises the watchdog expired.
     * @param watchdog the expired watchdog
    **/

    public void watchdogExpired( Watchdog watchdog );
}
