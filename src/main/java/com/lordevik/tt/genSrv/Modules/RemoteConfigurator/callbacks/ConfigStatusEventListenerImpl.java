package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;

import java.util.Collection;

import javax.swing.SwingUtilities;

/**
 * A generic implementation for configuration status-related event listener.
 * It forwards configuration status events to the Remote Configurator GUI
 * object on the AWT event queue.
 */
public class ConfigStatusEventListenerImpl
extends AbstractDispatchableEventListener
implements ConfigStatusEventListener
{
    /**
     * Reference to the actual {@link RemoteConfigurator GUI object} to pass
     * incoming event to when it arrives.
     */
    private RemoteConfigurator    m_remoteConfigurator;

    /**
     * Constructor of the configuration status event listener object, required
     * to receive configuration status updates from server.
     *
     * @param rc Reference to the Remote Configurator GUI object for
     * configuration status-related events to be passed to.
     */
    public ConfigStatusEventListenerImpl (RemoteConfigurator rc)
    {
        // The reference is stored as given; a null here only fails later, when an event runs on
        // the event queue.
        super ();
        this.m_remoteConfigurator = rc;
    }

    /**
     * This method is called when one or few configuration status structures
     * have been updated in the current transaction from receiving system. Note:
     * this also includes the situation when the new status appears for a system
     * with no supplier assigned.  In this method, the event is passed on to the
     * GUI remote configurator object screen for handling within AWT event
     * queue.
     *
     * @param status Collection of statuses which have been added
     * and/or updated in the recent database transaction
     */
    public void configStatusUpdated (final Collection <ConfigStatus> status)
    {
        // The GUI handler runs later on the AWT event dispatch thread, not on the calling thread,
        // so this method returns before the configurator has seen the statuses. The collection is
        // passed by reference, so any change made to it before the runnable runs is visible to the
        // GUI.
        SwingUtilities.invokeLater (new Runnable ()
        {
            public void run ()
            {
                m_remoteConfigurator.configStatusUpdated (status);
            }
        });
    }

    /**
     * This method is called when one or few configuration status structures
     * have been removed in the current transaction for any reason (delete
     * directly, result of the system removal, etc).  In this method the event
     * is passed to the GUI client object within AWT event queue.
     *
     * @param status Collection of statuses which have been removed
     * in the recent database transaction
     */
    public void configStatusRemoved (final Collection <ConfigStatus> status)
    {
        // This is queued through the same event queue as updates. Updates and removals posted from
        // one thread therefore reach the configurator in the order they were posted.
        SwingUtilities.invokeLater (new Runnable ()
        {
            public void run ()
            {
                m_remoteConfigurator.configStatusRemoved (status);
            }
        });
    }
    
}
