/*
 * Relays each dispatched alarm batch to an IASPVDataProviderHost. The host call is not made inside
 * the listener method itself. It is wrapped in a Runnable and handed to
 * WaitingActionController.invokeLater under a freshly generated action id and a label naming the
 * alarm kind.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.IASPVDataProviderHost;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.Collection;

public class AlarmEventListenerImpl extends AbstractDispatchableEventListener implements AlarmEventListener {
    /**
     * Host that receives all four kinds of alarm batch; set once in the constructor.
     */
    private IASPVDataProviderHost m_aspvDataProvider;

    public AlarmEventListenerImpl(IASPVDataProviderHost aspvDataProvider) {
        m_aspvDataProvider = aspvDataProvider;
    }

    @Override
    public void alarmAdded(final Collection<IIntEvent> addEvent) {
        // A new id is taken for every call, so each batch becomes a separate action.
        String actionId = WaitingActionController.getUniqueActionId();
        // The closure captures the batch object the event carried, so any later change to that
        // collection is seen when the action runs.
        Runnable action = new Runnable() {
            public void run() {
                m_aspvDataProvider.alarmAdded(addEvent);
            }
        };
        WaitingActionController.invokeLater(actionId, action, "WAS_alarmAdded");
    }

    @Override
    public int getThreadingPolicy(DispatchableEvent event) {
        // The same policy value is returned for every event; the event argument is not examined.
        return 2;
    }

    @Override
    public void alarmAcked(final Collection<IIntEvent> ackEvent) {
        String actionId = WaitingActionController.getUniqueActionId();
        Runnable action = new Runnable() {
            public void run() {
                m_aspvDataProvider.alarmAcked(ackEvent);
            }
        };
        // Acknowledged batches go to the host's alarmAcked under the WAS_alarmAcked label.
        WaitingActionController.invokeLater(actionId, action, "WAS_alarmAcked");
    }

    @Override
    public void alarmUpdate(final Collection<IIntEvent> ackEvent) {
        String actionId = WaitingActionController.getUniqueActionId();
        Runnable action = new Runnable() {
            public void run() {
                m_aspvDataProvider.alarmUpdate(ackEvent);
            }
        };
        // Update batches go to the host's alarmUpdate under the WAS_alarmUpdate label.
        WaitingActionController.invokeLater(actionId, action, "WAS_alarmUpdate");
    }

    @Override
    public void alarmPurged(final Collection<IIntEvent> purgeEvent) {
        String actionId = WaitingActionController.getUniqueActionId();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                m_aspvDataProvider.alarmPurged(purgeEvent);
            }
        };
        // Purged batches go to the host's alarmPurged under the WAS_alarmPurged label.
        WaitingActionController.invokeLater(actionId, action, "WAS_alarmPurged");
    }
}
