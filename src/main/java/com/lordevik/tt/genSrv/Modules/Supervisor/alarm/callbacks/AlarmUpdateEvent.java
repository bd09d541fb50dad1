/*
 * Carries a batch of updated alarms and, when dispatched, hands it to the listener's alarmUpdate.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks;

import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.Collection;

public class AlarmUpdateEvent extends AlarmEvent
{
    private static final long serialVersionUID = -6907141979462823571L;

    public AlarmUpdateEvent(Collection<IIntEvent> toRet) {
        super(toRet);
    }

    @Override
    protected void implDispatch(AlarmEventListener listener) {
        // The delivered list is whatever AlarmEventFilter left in the event.
        listener.alarmUpdate(m_eventList);
    }
}
