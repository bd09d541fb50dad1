package com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractEventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

/**
 * This class is used by the status supervisor to filter upcoming events sent
 * by STM to it.
 * 
 */
public class StatusEventFilter extends AbstractEventFilter {

    /**
     * The serial version ID.
     */
    private static final long serialVersionUID = -3634699629068487030L;

    /**
     * Current fdp associated to that listener.
     */
    private IFdp m_fdp;

    /**
     * Internal usage only.<br>
     * Maintains the list of filters and evaluates a given status against them
     * in order to find out whether that status is accepted or not.
     */
    private transient FilterResolver m_filterResolver;

    /**
     * Construct the event filter.
     *
     * @param fdp
     *            Current fdp of the listener to be managed by the filter.
     */
    public StatusEventFilter(final IFdp fdp) {
        m_fdp = fdp;
    }

    @Override
    public boolean accept(final DispatchableEvent ev) {
        // Events of other kinds are never passed to a status listener.
        if (!(ev instanceof StatusEvent)) {
            return false;
        }
        // With no fdp there is nothing to filter against, so every status event goes through
        // unchanged.
        if (m_fdp == null) {
            return true;
        }
        try {
            final Collection<IIntStatus> statusCollection = ((StatusEvent) ev).getStatusCollection();
            if (statusCollection.isEmpty()) {
                return false;
            }
            // The resolver is transient and is built lazily, so a filter that has been
            // deserialized creates a fresh one on first use.
            if (m_filterResolver == null) {
                m_filterResolver = new FilterResolver(new PropertyReader(new Properties()), "");
            }
            final Collection<IIntStatus> filteredStatuses = new ArrayList<IIntStatus>();
            for (final IIntStatus element : statusCollection) {
                if (m_filterResolver.isAccepted(element, m_fdp)) {
                    filteredStatuses.add(element);
                }
            }
            // An event whose statuses are all rejected is dropped rather than sent with an empty
            // list.
            if (filteredStatuses.isEmpty()) {
                return false;
            }
            ((StatusEvent) ev).setStatusCollection(filteredStatuses);
            return true;
        } catch (Exception e) {
            // Any failure is reported and the event is dropped, not partially delivered.
            ApplicationContext.handleException(e);
            return false;
        }
    }

}
// EOF
