/*
 * Carries a batch of acknowledged alarms and, when dispatched, hands it to the listener's
 * alarmAcked.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks;

import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.Collection;

public class AlarmAckEvent extends AlarmEvent {
    private static final long serialVersionUID = -6907141979462823571L;

    public AlarmAckEvent(Collection<IIntEvent> toRet) {
        super(toRet);
    }

    @Override
    protected void implDispatch(AlarmEventListener listener) {
        // m_eventList may already have been replaced by AlarmEventFilter with only the accepted
        // alarms.
        listener.alarmAcked(m_eventList);        
    }
}
