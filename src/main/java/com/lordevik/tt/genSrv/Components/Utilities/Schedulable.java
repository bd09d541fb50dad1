package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Every class that needs to schedule actions needs to implement this.<br/>
 * The scheduler calls <code>executeSchedule</code> for each scheduled action,
 * and <code>getScheduleDescription</code> gives a textual description.
 * <br />See also Scheduler class.
 */
public interface Schedulable
{
    /**
     * Passes on a scheduled action and its argument
     * @param action
     * @param argument
     */
    void executeSchedule(Scheduler.ScheduledAction action, Object argument);
    
    /**
     * Returns a short textual description of this timer:<br/>
     * e.g."weekly every tuesday and saturday at 2:50, 4:00, 23:12"
     * @return Description of this timer.
     */
    String getScheduleDescription();
    
}
