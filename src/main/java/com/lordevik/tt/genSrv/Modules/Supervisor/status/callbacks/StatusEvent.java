package com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.util.Collection;

/**
 * The abstract status event for this package.
 * 
 * 
 */
public abstract class StatusEvent extends DispatchableEvent<StatusEventListener> {

    /**
     * The collection of status in this event.
     */
    protected Collection<IIntStatus> m_statusList;

    /**
     * Creates the status event.
     * 
     * @param statusList
     *            The status.
     */
    public StatusEvent(final Collection<IIntStatus> statusList) {
        m_statusList = statusList;
    }

    /**
     * Get the status collection embedded by this event.
     * 
     * @return The collection of status for this event.
     */
    protected Collection<IIntStatus> getStatusCollection() {
        return m_statusList;
    }

    /**
     * Set the list of status dispatched by this event.
     * 
     * @param filteredEvent
     *            The collection to set.
     */
    protected void setStatusCollection(final Collection<IIntStatus> filteredEvent) {
        // Lets a filter narrow the dispatched statuses in place, so a listener sees only the
        // accepted ones.
        m_statusList = filteredEvent;
    }

    @Override
    public boolean isRelatedTo(final Object object) {
        boolean isSame = false;
        // Only IExtStatus objects can match; any other type returns false without scanning the
        // list.
        if (object instanceof IExtStatus) {
            for (final IIntStatus status : m_statusList) {
                // A match depends on the status's own equals against the given object.
                if (status.equals(object)) {
                    isSame = true;
                    break;
                }
            }
        }
        return isSame;
    }
}
// EOF
