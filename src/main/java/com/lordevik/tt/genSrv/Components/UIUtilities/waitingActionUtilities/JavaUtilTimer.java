/*
 * Implements ITimer with one java.util.Timer per instance, passing scheduling and cancelling
 * straight to it and taking the time from System.currentTimeMillis.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import java.util.Timer;
import java.util.TimerTask;

public class JavaUtilTimer implements ITimer
{
    private Timer realTimer = null;

    /**
     * Constructor
     */
    public JavaUtilTimer()
    {
        super();
        realTimer = new Timer();
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.ITimer#cancel()
     */
    @Override
    public void cancel()
    {
        // After Timer.cancel, tasks already scheduled are discarded, and any later schedule on
        // this instance throws IllegalStateException.
        realTimer.cancel();
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.ITimer#currentTimeMillis()
     */
    @Override
    public long currentTimeMillis()
    {
        return System.currentTimeMillis();
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.ITimer#schedule(java.util.TimerTask, long)
     */
    @Override
    public void schedule(TimerTask task, long delay)
    {
        // Runs the task once, after delay milliseconds, on the Timer's own background thread; a
        // negative delay throws IllegalArgumentException.
        realTimer.schedule(task, delay);
    }
}
