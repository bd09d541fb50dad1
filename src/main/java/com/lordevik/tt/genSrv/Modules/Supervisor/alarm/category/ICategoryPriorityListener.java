/*
 * Callback notified by CategoryPrioritySyncManager whenever category priorities change.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm.category;

public interface ICategoryPriorityListener {

    public void categoryPriorityChanged();

}
