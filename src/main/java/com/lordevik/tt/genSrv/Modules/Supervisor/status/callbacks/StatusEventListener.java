package com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.util.Collection;
import java.util.EventListener;

/**
 * An interface that is called back with status events.
 * 
 */
public interface StatusEventListener extends DispatchableEventListener, EventListener {

    /**
     * Call back with ack status events.
     * 
     * @param status
     *            List of acknowledged status
     */
    public void statusAcked(final Collection<IIntStatus> status);

    /**
     * Call back with added status events.
     * 
     * @param status
     *            List of added status
     */
    public void statusAdded(final Collection<IIntStatus> status);

    /**
     * Call back with purged status events.
     * 
     * @param status
     *            List of purged status
     */
    public void statusPurged(final Collection<IIntStatus> status);

}
// EOF
