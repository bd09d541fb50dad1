package com.lordevik.tt.genSrv.Modules.Supervisor.indicators.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;

import java.util.Collection;
import java.util.EventListener;

/**
 * Indicators Event Listener
 */
public interface IndicatorsEventListener extends DispatchableEventListener,
        EventListener {

    /**
	 * Notifies listener about new Indicators
	 * 
	 * @param indicatorCol
	 *            changing Indicators Collection
	 */
    public void indicatorsUpdated(Collection<IIntIndicator> indicatorCol);
}
