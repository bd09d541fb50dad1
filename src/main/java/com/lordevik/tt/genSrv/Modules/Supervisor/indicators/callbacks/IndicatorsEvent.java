package com.lordevik.tt.genSrv.Modules.Supervisor.indicators.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;

import java.util.Collection;

/**
 * Indicators Event
 */
public class IndicatorsEvent extends DispatchableEvent<IndicatorsEventListener> {
    private static final long serialVersionUID = 6409522311951862335L;

    private Collection<IIntIndicator> m_indicatorCol;

    // ------------------------------------------------------------------------
    // ////////////////////////////////////////////////////////////////////////
    // INSTANCE MEMBERS
    // ////////////////////////////////////////////////////////////////////////
    // ------------------------------------------------------------------------

    /**
	 * Ctor
	 * 
	 * @param indicator
	 *            Changing Indicators
	 */
    public IndicatorsEvent(Collection<IIntIndicator> indicator) {
        // The collection is kept by reference and not copied. Later changes by the caller are
        // visible to listeners.
        m_indicatorCol = indicator;
    }

    /**
	 * Gets the changing Indicators Collection
	 * 
	 * @return Indicators Collection
	 */
    public Collection<IIntIndicator> getIndicatorsCol() {
        return m_indicatorCol;
    }

    /** setter for indicator Collection */
    public void setIndicatorsCol(Collection<IIntIndicator> m_Indicator) {
        // The event filter uses this to replace the collection with its filtered subset before
        // dispatch, so listeners receive only accepted indicators.
        this.m_indicatorCol = m_Indicator;
    }

    /**
	 * Warns listener about new Indicators
	 * 
	 * @param m_indic
	 *            Listener to be warned about new Indic's
	 */
    protected void implDispatch(IndicatorsEventListener m_indic) {
        // Listeners get whatever collection is current at dispatch time, which may already have
        // been narrowed by a filter.
        m_indic.indicatorsUpdated(m_indicatorCol);
    }

}
