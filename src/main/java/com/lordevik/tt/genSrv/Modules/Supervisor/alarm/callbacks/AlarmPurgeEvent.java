/*
 * Carries a batch of purged alarms and, when dispatched, hands it to the listener's alarmPurged.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks;

import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.Collection;

public class AlarmPurgeEvent extends AlarmEvent {
    private static final long serialVersionUID = 2635273492316142629L;

    public AlarmPurgeEvent(Collection<IIntEvent> toRet) {
        super(toRet);
    }

    @Override
    protected void implDispatch(AlarmEventListener listener) {
        // The delivered list is whatever AlarmEventFilter left in the event.
        listener.alarmPurged(m_eventList);
    }
}
