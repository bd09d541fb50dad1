package com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.util.Collection;

/**
 * This event is raised when status have been acked.
 * 
 */
public class StatusAckEvent extends StatusEvent {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -3696320293418109476L;

    /**
     * Constructor of the <code>StatusAckEvent</code> object.
     * 
     * @param statusList
     *            The status list.
     */
    public StatusAckEvent(final Collection<IIntStatus> statusList) {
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
        listener.statusAcked(m_statusList);
    }

}

// EOF
