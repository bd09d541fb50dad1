package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractEventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

/**
 * A filter implementation for a collection of configuration statuses. It stores
 * a {@link IFdp} criteria which can be checked for each configuration status
 * structure for acceptance.  This event filter is the support object for
 * pre-filtering events dispatched to client-defined
 * {@link ConfigStatusEventListener configuration status listener} objects.
 *
 */
public class ConfigStatusEventFilter
extends AbstractEventFilter
{
    /**
     * Serial version UID of the current {@link ConfigStatusEventFilter}
     * structure.
     */
    private static final long serialVersionUID = 5851633085257684148L;

    /**
     * Filter criteria currently being used to allow or suppress particular
     * values from being dispatched to the listener.  If <code>null</code> then
     * nothing is suppressed and all systems are passed on to the listener.
     */
    private IFdp                m_fdp;
    
    /**
     * Utility reference to the filter resolver used to not re-create it for each
     * configuration request.  This resolver is declared <code>transient</code>
     * so it is not serialized with the filter.
     */
    private transient FilterResolver m_filterResolver;

    /**
     * Constructor of the standard event filter for the configuration status
     * event as a generalized operation.  The constructor just stores the
     * filtering criteria for later use.
     *
     * @param fdp Filter definition tree (FDT) with contents of this filter.
     * If it is <code>null</code>, then the top-level condition is always true
     * and all collections of values are passed as they are.
     */
    public ConfigStatusEventFilter (IFdp fdp)
    {
        m_fdp = fdp;
    }

    /**
     * Event global check against the event filter.  This method checks whether
     * this is a configuration status collection event. Only in that case the
     * method checks whether individual records of this event (configuration
     * status structures) can be passed to the listener.
     *
     * @see EventFilter#accept
     */
    public boolean accept (DispatchableEvent event)
    {
        // Events of other types are rejected rather than passed through, so this filter only ever
        // lets configuration status events reach its listener.
        if (!(event instanceof ConfigStatusEvent))
        {
            return false;
        }

        else if (m_fdp == null)
        {
            // With no criteria the event goes through unchanged, including an event whose
            // collection is empty.
            return true;
        }

        try
        {
            Collection <ConfigStatus> eventsCollection;

            eventsCollection = ((ConfigStatusEvent)event).getConfigStatusCollection();
            // An event with nothing in it is suppressed once criteria are set.
            if (eventsCollection.isEmpty())
            {
                return false;
            }

            // The resolver is transient, so it is null after deserialization as well as on first
            // use; it is created lazily here and reused afterwards.
            if (this.m_filterResolver == null)
            {
                this.m_filterResolver = new FilterResolver (
                        new PropertyReader (new Properties()), "");
            }
            // Accepted statuses are gathered into a new list, and the event's collection is
            // replaced with it. This changes the event object itself, so anything that sees the
            // same event instance later gets only the filtered statuses.
            Collection <ConfigStatus>   filteredEvent = 
                                             new ArrayList <ConfigStatus> ();
            for (ConfigStatus    element : eventsCollection)
            {
                if (m_filterResolver.isAccepted (element, m_fdp))
                {
                    filteredEvent.add (element);
                }
            }

            // If no status passes, the whole event is dropped rather than delivered with an empty
            // collection.
            if (filteredEvent.isEmpty())
            {
                return false;
            }
            else
            {
                ((ConfigStatusEvent)event).setConfigStatusCollection (filteredEvent);
            }

            return true;
        }
        catch (Exception e)
        {
            // Any failure while resolving is reported and the event is suppressed, so a bad filter
            // blocks delivery instead of propagating the exception.
            ApplicationContext.handleException (e);
            return false;
        }

    }
    
    /**
     * A method allows to change content of the filter dynamically.
     */
    public void updateFilter (IFdp fdp)
    {
        // The criteria are replaced first, so that listeners notified of the change see the new
        // value.
        m_fdp = fdp;
        fireFilterChanged();
    }
}
