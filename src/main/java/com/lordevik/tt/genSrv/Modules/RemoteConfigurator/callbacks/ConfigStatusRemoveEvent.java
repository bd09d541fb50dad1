package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;

import java.util.Collection;

/**
 * This class implements configuration status that has been physically removed
 * from database for any reason.
 *
 */
public class ConfigStatusRemoveEvent
extends ConfigStatusEvent
{
    /**
     * Serial version UID of the current {@link ConfigStatusRemoveEvent}
     * structure.
     */
    private static final long serialVersionUID = -2837264347676235061L;

    /**
     * Constructor of the configuration status removal event. The constructor
     * just passes it to the parent class so the notification can be stored
     * there for later processing purposes.
     *
     * @param status Configuration status (or collection of statuses) to be
     * removed from the external storage
     */
    public ConfigStatusRemoveEvent (Collection <ConfigStatus> status)
    {
        // The base constructor copies the collection, so the caller may reuse or clear its own
        // collection after this returns.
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
        ((ConfigStatusEventListener)listener).configStatusRemoved
            (getConfigStatusCollection());
    }
}
