/*
 * Carries a batch of newly added alarms and, when dispatched, hands it to the listener's
 * alarmAdded.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks;

import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.Collection;

public class AlarmAddEvent extends AlarmEvent {
    private static final long serialVersionUID = -1627121053452966861L;

    public AlarmAddEvent(Collection<IIntEvent> toRet) {
        super(toRet);
    }

    @Override
    protected void implDispatch(AlarmEventListener listener) {
        // The list passed on is whatever AlarmEventFilter left in the event, not necessarily the
        // constructor argument.
        listener.alarmAdded(m_eventList);
    }
}
