package com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.util.Collection;

/**
 * This event is raised when status are purged.
 * 
 */
public class StatusPurgeEvent extends StatusEvent {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1408485491546041237L;

    /**
     * Constructor of the <code>StatusPurgeEvent</code> object.
     * 
     * @param statusList
     *            The status status.
     */
    public StatusPurgeEvent(final Collection<IIntStatus> statusList) {
        super(statusList);
    }

    /**
     * Implements the dispatch method for this event.
     * 
     * @param listener
     *            An interface method called in listener side.
     */
    @Override
    protected void implDispatch(final StatusEventListener listener) {
        listener.statusPurged(m_statusList);
    }

}

// EOF
