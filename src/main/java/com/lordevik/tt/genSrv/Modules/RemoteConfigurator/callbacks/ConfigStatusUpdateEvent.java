package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;

import java.util.Collection;

/**
 * This class implements collection of configuration statuses which have been
 * updated on server for any reasons (status changed, updated, directly added,
 * etc - but not removed).
 *
 */
public class ConfigStatusUpdateEvent
extends ConfigStatusEvent
{
    /**
     * Serial version UID of the current {@link ConfigStatusUpdateEvent}
     * structure.
     */
    private static final long serialVersionUID = -7253415564392419061L;

    /**
     * Constructor of the configuration status update event. The constructor
     * just passes it to the parent class so the notification can be stored
     * there for later processing purposes.
     *
     * @param status Configuration status (or collection of statuses) which have
     * been added or updated and are now being passed to the listener for the
     * purpose of updating internal representation
     */
    public ConfigStatusUpdateEvent (Collection <ConfigStatus> status)
    {
        // The parent keeps its own copy of the statuses, so changes the caller makes later to the
        // passed collection do not alter this event.
        super (status);
    }

    /**
     * Method this class implements. It is called when appropriate event is
     * dispatched to the dispatcher's listeners. These calls are statically
     * resolved here since this type of events cannot be dispatched to
     * others.
     */
    protected void implDispatch (DispatchableEventListener listener)
    {
        ((ConfigStatusEventListener)listener).configStatusUpdated
            (getConfigStatusCollection());
    }
}
