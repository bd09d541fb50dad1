/*
 * Decides whether an indicator event reaches a listener and trims its contents to what the filter
 * accepts. Anything that is not an IndicatorsEvent is rejected, and a null filter lets every
 * IndicatorsEvent through unchanged. Otherwise each indicator is tested through a FilterResolver.
 * The event's collection is replaced in place by the accepted subset, so later listeners see only
 * that subset.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractEventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

/**
 * {@link AbstractEventFilter} version that checks the events according to the given filter.
 */
public class IndicatorsEventFilter extends AbstractEventFilter {
    private static final long serialVersionUID = 1880790767245076949L;

    /**
     * Filter applied to each indicator; when null, accept passes every IndicatorsEvent untouched.
     */
    private IFdp m_fdp;

    /**
     * Transient, so it is not serialized with the filter; it is created on the first accept call
     * and rebuilt the same way after deserialization.
     */
    private transient FilterResolver m_filterResolver;

    /**
     * Ctor.
     *
     * @param fdp
     *            A filter.
     */
    public IndicatorsEventFilter(IFdp fdp) {
        m_fdp = fdp;
    }

    /** {@inheritDoc} */
    public boolean accept(DispatchableEvent event) {
        // must be IndicatorsEvent
    	if (!(event instanceof IndicatorsEvent))
    		return false;

        if (m_fdp == null) {
            return true;
        }
        try {
            Collection<IIntIndicator> indicatorsCollection = ((IndicatorsEvent)event).getIndicatorsCol();
            // An event carrying no indicators is rejected outright, so listeners never receive an
            // empty update.
            if (indicatorsCollection.isEmpty()) {
                return false;
            }
            if (m_filterResolver == null) {
                // The resolver is built with empty Properties and an empty string, and that is how
                // every indicator is checked below.
                m_filterResolver = new FilterResolver(new PropertyReader(new Properties()), ""); // TODO
                                                                                                 // look
                                                                                                 // if
                                                                                                 // this
                                                                                                 // "" is
                                                                                                 // OK
            }
            Collection<IIntIndicator> filteredIndicators = new ArrayList<IIntIndicator>();
            for (IIntIndicator element : indicatorsCollection) {
                if (m_filterResolver.isAccepted(element , m_fdp))
                    filteredIndicators.add(element);
            }
			// For example, 5 indicators of which 2 pass give an event now holding only those 2; 0
			// passing rejects the event.
			if (filteredIndicators.isEmpty()){
                return false;
            } else {
                (( IndicatorsEvent ) event).setIndicatorsCol(filteredIndicators);
                return true;
            }
        } catch (Exception e) {
            // Any failure, including a null collection in the event, is reported to
            // ApplicationContext, and the event is then rejected by the final return.
            ApplicationContext.handleException(e);
        }
        return false;

    }
}
