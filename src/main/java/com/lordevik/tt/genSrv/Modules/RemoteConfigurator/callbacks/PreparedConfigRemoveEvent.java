package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

/**
 * This callback class defines prepared configuration having been removed from
 * server.  Any movement to any other category, from any category, filtering
 * by publishing, etc is reported differently.
 *
 */
public class PreparedConfigRemoveEvent
extends PreparedConfigEvent
{
    /**
     * Serial version UID of the current {@link PreparedConfigRemoveEvent object}.
     */
    private static final long serialVersionUID = -6420208077570388989L;

    /**
     * Constructor of the "configuration remove" event.  The constructor just
     * passes on the configuration to the parent class for storing inside the
     * object.
     *
     * @param config Prepared configuration being stored for later dispatch
     */
    public PreparedConfigRemoveEvent (SimpleConfig config)
    {
        // The config is stored by reference only. Relatedness is checked by database id through
        // the inherited isRelatedTo.
        super (config);
    }

    /**
     * Implementation of dispatch for the current event instance.  It is called
     * from dispatch framework to actually implement the dispatching.
     */
    protected void implDispatch (DispatchableEventListener listener)
    {
        ((PreparedConfigEventListener)listener).preparedConfigRemoved (m_config);
    }
}
