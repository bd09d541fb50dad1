package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

/**
 * This is the abstract class for single prepared configuration add, modify,
 * remove events sent to be dispatched to GUI components.
 *
 */
public abstract class PreparedConfigEvent
extends DispatchableEvent
{
    /**
     * Serial version UID of the current {@link PreparedConfigEvent object}.
     */
    private static final long serialVersionUID = 2829147073930100520L;

    /**
     * Configuration object (or any {@link SimpleConfig}-derived structure)
     * stored in current object.  This config will be passed to the actual
     * listener for dispatching.
     */
    protected SimpleConfig m_config;

    /**
     * Constructor of the configuration event which can keep any configuration
     * to be passed on to the handler.  The config is stored as a reference,
     * not copied.
     *
     * @param config Configuration structure stored for later transfer
     */
    public PreparedConfigEvent (SimpleConfig config)
    {
        // No null check is made here; the comparisons in isRelatedTo assume a config is present.
        this.m_config = config;
    }

    /**
     * Check whether this event is related to the given configuration, i.e.
     * whether the given {@link SimpleConfig} has the same database unique id
     * as the configuration stored in this event.
     *
     * @param obj Configuration object to test
     */
    public boolean isRelatedTo (Object obj)
    {
        // Anything that is not a SimpleConfig, including null, is never related.
        boolean isRelatedTo = false;

        if (obj instanceof SimpleConfig)
        {
            SimpleConfig config = (SimpleConfig) obj;
            // equals is called on this event's id, so a stored config without a database id throws
            // NullPointerException; the other id may be null.
            isRelatedTo = this.m_config.getDbUniqueId().equals
                                            (config.getDbUniqueId());
        }
        return isRelatedTo;
    }
}
