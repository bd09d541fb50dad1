/*
 * Base class for the four alarm event kinds. It holds the alarm batch and lets AlarmEventFilter
 * swap the batch for a filtered subset. Each subclass routes the batch to one AlarmEventListener
 * method in implDispatch.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.Collection;

public abstract class AlarmEvent
        extends DispatchableEvent<AlarmEventListener> {
    protected Collection<IIntEvent> m_eventList;

    public AlarmEvent(Collection<IIntEvent> toRet) {
        m_eventList = toRet;
    }

    protected Collection<IIntEvent> getEventsCollection() {
        return m_eventList;
    }

    /**
     * Called by AlarmEventFilter.accept, so a later dispatch delivers only the alarms that passed
     * the filter.
     */
    protected void setEventsCollection(Collection<IIntEvent> filteredEvent) {
        m_eventList = filteredEvent;
    }

    @Override
    public boolean isRelatedTo(Object container) {
        // Only an IIntEvent equal to some member of the current batch counts as related; any other
        // object, including null, yields false.
        if (container instanceof IIntEvent) {
            for (IIntEvent event : m_eventList) {
                if (event.equals(container)) {
                    return true;
                }
            }
        }
        return false;
    }

}
