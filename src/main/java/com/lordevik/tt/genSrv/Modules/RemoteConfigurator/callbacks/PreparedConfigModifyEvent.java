package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

/**
 * This callback class defines prepared configuration having been modified on
 * server, the exact way of appearance is not important, it can be moved within
 * removed folder, it can be simply changed in any other way.
 *
 */
public class PreparedConfigModifyEvent
extends PreparedConfigEvent
{
    /**
     * Serial version UID of the current {@link PreparedConfigModifyEvent object}.
     */
    private static final long serialVersionUID = 3553852309122301194L;

    /**
     * Constructor of the "configuration modified" event.  The constructor just
     * passes on the configuration to the parent class for storing inside the
     * object.
     *
     * @param config Prepared configuration being stored for later dispatch
     */
    public PreparedConfigModifyEvent (SimpleConfig config)
    {
        // The config is stored by reference and not copied, so changes to it before dispatch are
        // visible to the listener.
        super (config);
    }

    /**
     * Implementation of dispatch for the current event instance.  It is called
     * from dispatch framework to actually implement the dispatching.
     */
    protected void implDispatch (DispatchableEventListener listener)
    {
        ((PreparedConfigEventListener)listener).preparedConfigModified (m_config);
    }
}
