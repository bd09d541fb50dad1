package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import java.util.TimerTask;

/**
 * Scheduling and reading the time go through this interface, so both can be supplied by one
 * object.
 */
public interface ITimer
{
    /**
     *  Action schedule
     * @param task : TimerTask to schedule
     * @param onlyIfNotCanceledSoonAfter : a delay if the is no cancel from this point to time + onlyIfNotCanceledSoonAfter
     */
    public void schedule(TimerTask task, long onlyIfNotCanceledSoonAfter);

    public void cancel();

    public long currentTimeMillis();
}
