/*
 * Host contract for an indicator data provider. It receives IIntIndicator batches through
 * updateCurrentIndicators and exposes the current composite filter, a permanent filter, a query
 * format, and debug and event-logging hooks. Unlike IASPVDataProviderHost, it declares
 * getCurrentCompositeFdp itself rather than extending IHostWithFdp, and it has no dynamic filter.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;

import java.util.Collection;

public interface IIndicSupervisorDataProviderHost {

    public void updateCurrentIndicators(Collection<IIntIndicator> values);

    /**
     * @return the current composite FDP.
     */
    public CompositeFdp getCurrentCompositeFdp();

    public void debug(String msg, LogLevel level, Object source);

    public void logEvent(Throwable exceptionThrown);

    public IFdp getPermanentFdp();

    public QueryOptions getFormat();

}
