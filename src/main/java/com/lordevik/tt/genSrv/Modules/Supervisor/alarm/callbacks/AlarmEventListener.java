/*
 * Receiver contract for alarm batches; each AlarmEvent subclass calls exactly one of these four
 * methods when dispatched.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.Collection;
import java.util.EventListener;

public interface AlarmEventListener
        extends DispatchableEventListener, EventListener {

    public void alarmAdded(Collection<IIntEvent> toRet);

    public void alarmAcked(Collection<IIntEvent> toRet);

    public void alarmPurged(Collection<IIntEvent> toRet);

    public void alarmUpdate(Collection<IIntEvent> toRet);
}
