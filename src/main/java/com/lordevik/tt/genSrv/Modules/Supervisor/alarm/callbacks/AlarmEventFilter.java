/*
 * Decides whether an alarm event may reach a listener and narrows the event's batch to the alarms
 * accepted by the held IFdp. A FilterResolver is created on first use and reused for every later
 * event.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractEventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

public class AlarmEventFilter
        extends AbstractEventFilter {

    private static final long serialVersionUID   = 4063038572973506914L;
    /**
     * Filter applied to each alarm; null means no filtering at all.
     */
    private IFdp              m_fdp;
    /**
     * Transient, so it is not serialized; after deserialization it is null and is rebuilt lazily
     * in accept.
     */
    private transient FilterResolver m_filterResolver;

    public AlarmEventFilter(IFdp fdp) {
        m_fdp = fdp;
    }

    @Override
    public boolean accept(DispatchableEvent event) {
        // Events that are not alarm events never pass this filter.
        if (!(event instanceof AlarmEvent)) {
            return false;
        }
        // Without a filter every alarm event passes with its batch unchanged, even an empty one.
        if (m_fdp == null) {
            return true;
        }
        try {
            Collection<IIntEvent> returnedCollect = ((AlarmEvent) event).getEventsCollection();
            // An empty batch is rejected because there is nothing to deliver.
            if (returnedCollect.isEmpty()) {
                return false;
            }
            if (m_filterResolver == null) {
                m_filterResolver = new FilterResolver(new PropertyReader(new Properties()), "");
            }
            // Example: with three alarms of which one is accepted, the event is left carrying a
            // one-element list. If none are accepted, the event is rejected and its batch is left
            // unchanged.
            Collection<IIntEvent> filteredEvent = new ArrayList<IIntEvent>();
            for (IIntEvent tmp : returnedCollect) {
                if (m_filterResolver.isAccepted(tmp, m_fdp)) {
                    filteredEvent.add(tmp);
                }
            }
            if (filteredEvent.isEmpty()) {
                return false;
            }
            ((AlarmEvent) event).setEventsCollection(filteredEvent);
            return true;
        } catch (Exception e) {
            ApplicationContext.handleException(e);
            return false;
        }
    }

}
