/*
 * Receives status ack, add and purge callbacks and forwards each collection to the supervisor host
 * given at construction, mapping ack to closedStatus, add to insertedStatus and purge to
 * purgedStatus. No callback calls the host directly: each wraps its call in a Runnable and hands
 * it to WaitingActionController.invokeLater with a newly requested action id and its own fixed
 * label. The host reference is stored once by the constructor and shared by all three callbacks.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.ISSPVDataProviderHost;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.util.Collection;

/**
 * The status event listener implementation.
 * 
 * 
 */
public class StatusEventListenerImpl extends AbstractDispatchableEventListener implements StatusEventListener {

    /**
     * The status supervisor (handles events)
     */
    private ISSPVDataProviderHost m_statusSupervisor;

    /**
     * Create the status listener.
     * 
     * @param as
     *            The status supervisor where the event will be raised.
     */
    public StatusEventListenerImpl(final ISSPVDataProviderHost as) {
        m_statusSupervisor = as;
    }

    @Override
    public void statusAcked(final Collection<IIntStatus> status) {

        final String actionId = WaitingActionController.getUniqueActionId();
        WaitingActionController.invokeLater(actionId, new Runnable() {

            @Override
            public void run() {
                // The Runnable captures the collection received by the callback, so the host gets
                // that same collection object when the action runs.
                m_statusSupervisor.closedStatus(status);
            }
        }, "WAS_statusAcked");

    }

    @Override
    public void statusAdded(final Collection<IIntStatus> status) {
        final String actionId = WaitingActionController.getUniqueActionId();
        WaitingActionController.invokeLater(actionId, new Runnable() {

            @Override
            public void run() {
                m_statusSupervisor.insertedStatus(status);
            }
        }, "WAS_statusAdded");
    }

    @Override
    public void statusPurged(final Collection<IIntStatus> status) {
        final String actionId = WaitingActionController.getUniqueActionId();
        WaitingActionController.invokeLater(actionId, new Runnable() {

            @Override
            public void run() {
                m_statusSupervisor.purgedStatus(status);
            }
        }, "WAS_statusPurged");
    }

    @Override
    public int getThreadingPolicy(final DispatchableEvent event) {
        // Returns the same policy value for every event, whatever its type.
        return 2;
    }

}
// EOF
