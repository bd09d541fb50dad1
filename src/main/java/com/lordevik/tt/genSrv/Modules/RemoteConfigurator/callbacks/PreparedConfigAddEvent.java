package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

/**
 * This callback class defines prepared configuration having been added to
 * server.
 *
 */
public class PreparedConfigAddEvent
extends PreparedConfigEvent
{
    /**
     * Serial version UID of the current {@link PreparedConfigAddEvent object}.
     */
    private static final long serialVersionUID = -1704970968391535712L;

    /**
     * Constructor of the "configuration added" event.  The constructor just
     * passes on the configuration to the parent class for storing inside the
     * object.
     *
     * @param config Prepared configuration being stored for later dispatch
     */
    public PreparedConfigAddEvent (SimpleConfig config)
    {
        // The config is kept by reference, so changes to it before dispatch are visible to the
        // listener.
        super (config);
    }

    /**
     * Implementation of dispatch for the current event instance.  It is called
     * from dispatch framework to actually implement the dispatching.
     */
    protected void implDispatch (DispatchableEventListener listener)
    {
        ((PreparedConfigEventListener)listener).preparedConfigAdded (m_config);
    }

    /**
     * An added configuration is related to another configuration with the
     * same label.
     */
    public boolean isRelatedTo (Object obj)
    {
        // This overrides the id-based check in PreparedConfigEvent: add events match by label
        // instead of by database id, presumably because a newly added config may not have an id to
        // compare yet. A null label on the stored config throws here.
        if (obj instanceof SimpleConfig)
        {
            SimpleConfig config = (SimpleConfig) obj;
            // Only the stored config's label needs to be non-null; the other label may be null and
            // simply yields false.
            return m_config.getLabel().equals(config.getLabel());
        }
        else
        {
            return false;
        }
    }
}
