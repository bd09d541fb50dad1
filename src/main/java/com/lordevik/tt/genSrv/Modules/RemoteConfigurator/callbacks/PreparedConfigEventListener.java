package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.util.EventListener;

/**
 * This is the interface to the listener for single prepared configuration add,
 * remove and modify events.
 *
 */
public interface PreparedConfigEventListener
    extends DispatchableEventListener, EventListener
{
    /**
     * This method passes the new prepared configuration which has been added to
     * the database.
     *
     * @param addedConfig Newly added config notification which should appear in
     * the JTree
     */
    public void preparedConfigAdded (SimpleConfig addedConfig);

    /**
     * This method passes the prepared configuration which has been modified in
     * the database.  This includes any kind of changes which is not a removal
     * (since that is reported differently).
     *
     * @param modifiedConfig Configuration being modified in the external
     * storage
     */
    public void preparedConfigModified (SimpleConfig modifiedConfig);

    /**
     * This method passes the notification about moving configuration to the
     * removed category in persistent storage.
     *
     * @param removedConfig Configuration structure being removed
     */
    public void preparedConfigRemoved (SimpleConfig removedConfig);
}
