package com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.util.Collection;

/**
 * This event is raised when a new status have been added.<br>
 * It is raised by the shared status manager and dispatched to all listeners connected to it.
 * 
 */
public class StatusAddEvent extends StatusEvent {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -2274945359262068702L;

    /**
     * The status event.
     * 
     * @param statusList
     *            The status list.
     */
    public StatusAddEvent(final Collection<IIntStatus> statusList) {
        // The collection is kept by reference and may later be replaced by the event filter.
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
        // Passes the collection held at dispatch time, which is the filtered one if a filter ran.
        listener.statusAdded(m_statusList);
    }

}

// EOF
