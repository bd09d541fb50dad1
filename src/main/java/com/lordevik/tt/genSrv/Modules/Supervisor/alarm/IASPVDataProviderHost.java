/*
 * Declares the callbacks that the alarm callback classes reach their owner through.
 * AlarmEventListenerImpl forwards added, acknowledged, updated and purged alarm batches to the
 * four alarm methods. The remaining methods declare debug and event-logging hooks, a permanent
 * IFdp and a QueryOptions format.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.Collection;

public interface IASPVDataProviderHost extends IHostWithFdp {
    public void debug(String msg, LogLevel level, Object src);
    
    public void logEvent(Throwable t);
    
    public IFdp getPermanentFdp();
    
    public void alarmAdded(Collection<IIntEvent> toRet);
    
    public void alarmAcked(Collection<IIntEvent> toRet);

    public void alarmUpdate(Collection<IIntEvent> toRet);

    public void alarmPurged(Collection<IIntEvent> toRet);
    
    public QueryOptions getFormat();
}
