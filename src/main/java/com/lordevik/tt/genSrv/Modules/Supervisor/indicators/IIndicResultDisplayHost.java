/*
 * Extends IResultDisplayHost for the indicator results view. It adds per-device threshold lookup
 * with a custom-only switch, the list of indicator states, setters for the date and state filter
 * summary texts, and a per-device currency symbol lookup.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.IResultDisplayHost;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;

import java.util.Collection;
import java.util.Map;

public interface IIndicResultDisplayHost
        extends IResultDisplayHost {

    public Map<IndicValueId, IndicStateThresholdValues> getAllIndicThresholdValues(int devId, boolean customOnly);

    public Collection<IndicState> getStates();

    public void updateCurrentDateFilterSummary(String summary);

    public void updateCurrentStateFilterSummary(String summary);

    public String getCurrencySymboleOfDevice(int deviceId);
}
