/*
 * Receives indicator updates from event dispatch and passes them on to the indicator supervisor
 * host. The host is not called on the dispatching thread. Each update is wrapped in a Runnable and
 * scheduled through WaitingActionController under a new action id, so the host's update runs later
 * in that controller's context.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IIndicSupervisorDataProviderHost;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;

import java.util.Collection;

/**
 * Indicator Event Listener
 */
public class IndicatorsEventListenerImpl extends AbstractDispatchableEventListener
                                        implements IndicatorsEventListener {

    /**
     * Host that receives every indicator collection; set once in the constructor.
     */
    private IIndicSupervisorDataProviderHost m_indicSupervisor;

    // ------------------------------------------------------------------------
    // ////////////////////////////////////////////////////////////////////////
    // INSTANCE MEMBERS
    // ////////////////////////////////////////////////////////////////////////
    // ------------------------------------------------------------------------

    /**
	 * Ctor
	 *
	 * @param indicSup
	 *            Indicator Supervisor to be warned about updated Indicators
	 */
    public IndicatorsEventListenerImpl(IIndicSupervisorDataProviderHost indicSup) {
        this.m_indicSupervisor = indicSup;
    }

    /**
	 * Warns the Indicator supervisor
	 *
	 * @param indic
	 *            The Indicators updated
	 */
     public void indicatorsUpdated( final Collection<IIntIndicator> indic) {
        // A new unique id is taken for every update, so each notification is scheduled as its own
        // action.
        String actionId = WaitingActionController.getUniqueActionId();
        WaitingActionController.invokeLater(actionId, new Runnable() {
            public void run() {
                // The captured collection is handed over as the same reference the event
                // delivered, so changes made to it before the action runs are seen by the host.
                m_indicSupervisor.updateCurrentIndicators(indic);
            }
        }, "WAS_indicatorUpdated", false);
    }
     
    /** Threading policy used to dispatch events. */
    public int getThreadingPolicy(DispatchableEvent event) {
        // Returns 2 for every event; the dispatch framework gives this value its meaning.
        return 2;
    }

}
