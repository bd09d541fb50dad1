package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

/**
 * This is the event listener object forwarding the single prepared configuration
 * events to the GUI client itself.
 */
public class PreparedConfigEventListenerImpl
extends AbstractDispatchableEventListener
implements PreparedConfigEventListener
{

    /**
     * Reference to the actual {@link RemoteConfigurator GUI object} to pass
     * incoming event to when it arrives.
     */
    private RemoteConfigurator    m_remoteConfigurator;

    /**
     * Constructor of the single configuration event listener object, required
     * to receive configuration updates from server.
     *
     * @param rc Reference to the Remote Configurator GUI object for
     * configuration-related events to be passed to.
     */
    public PreparedConfigEventListenerImpl (RemoteConfigurator rc)
    {
        super();
        this.m_remoteConfigurator = rc;
    }

    /**
     * This method passes the new prepared configuration which has been added to
     * the database.
     *
     * @param addedConfig Newly added config notification which should appear in
     * the JTree
     */
    public void preparedConfigAdded (SimpleConfig addedConfig)
    {
        // The final copy lets the anonymous runnable capture the parameter.
        final SimpleConfig config = addedConfig;

        // Each call gets its own action id, so separate events are not merged under one waiting
        // action.
        String actionId = WaitingActionController.getUniqueActionId ();
        // The GUI update is deferred through the waiting action controller, and this method
        // returns before the configurator handles the config. The last argument is a key passed
        // through to that controller.
        WaitingActionController.invokeLater (actionId, new Runnable ()
        {
            public void run()
            {
                m_remoteConfigurator.preparedConfigAdded (config);
            }
        }, "WAS_preparedConfigAdded");
    }

    /**
     * This method passes the prepared configuration which has been modified in
     * the database.  This includes any kind of changes which is not a removal
     * (since that is reported differently).
     *
     * @param modifiedConfig Configuration being modified in the external
     * storage
     */
    public void preparedConfigModified (SimpleConfig modifiedConfig)
    {
        final SimpleConfig config = modifiedConfig;

        String actionId = WaitingActionController.getUniqueActionId ();
        // This follows the same deferred pattern as the add handler, with its own action id and
        // key.
        WaitingActionController.invokeLater (actionId, new Runnable ()
        {
            public void run()
            {
                m_remoteConfigurator.preparedConfigModified (config);
            }
        }, "WAS_preparedConfigModified");
    }

    /**
     * This method passes the notification about moving configuration to the
     * removed category in persistent storage.
     *
     * @param removedConfig Configuration structure being removed
     */
    public void preparedConfigRemoved (SimpleConfig removedConfig)
    {
        final SimpleConfig  config = removedConfig;

        String actionId = WaitingActionController.getUniqueActionId ();
        // This follows the same deferred pattern, with the removal key.
        WaitingActionController.invokeLater (actionId, new Runnable ()
        {
            public void run()
            {
                m_remoteConfigurator.preparedConfigRemoved (config);
            }
        }, "WAS_preparedConfigRemoved");
    }

    /**
     * This method returns the threading policy used to dispatch events to
     * this listener (policy code 2).
     */
    public int getThreadingPolicy (DispatchableEvent event)
    {
        // The same policy value is returned for every event; the argument is ignored.
        return 2;
    }

}
