package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;

import java.util.Collection;
import java.util.EventListener;

/**
 * This is the interface to the listener in charge of incoming configuration
 * status-related events such as added, updated or removed configuration status
 * structures.  All methods in this interface need to be implemented.
 *
 */
public interface ConfigStatusEventListener
    extends DispatchableEventListener, EventListener 
{

    /**
     * This method is called when one or few configuration status structures
     * have been updated in the current transaction from receiving system. Note:
     * this also includes the situation when the new status appears for a system
     * with no supplier assigned.
     *
     * @param colUpdatedStatuses Collection of statuses which have been added
     * and/or updated in the recent database transaction
     */
    public void configStatusUpdated (Collection <ConfigStatus> colUpdatedStatuses);

    /**
     * This method is called when one or few configuration status structures
     * have been removed in the current transaction for any reason (delete
     * directly, result of the system removal, etc).
     *
     * @param colRemovedStatuses Collection of statuses which have been removed
     * in the recent database transaction
     */
    public void configStatusRemoved (Collection <ConfigStatus> colRemovedStatuses);
}
