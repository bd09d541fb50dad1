package com.lordevik.tt.genSrv.Modules.Supervisor.status;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.util.Collection;

/**
 * Interface used by implementations of {@link ISSPVDataProvider} to access user-interface elements of
 * {@link StatusSupervisionScreen}.
 */
public interface ISSPVDataProviderHost {

    /**
     * Gets the current composite filter.
     * @return the current composite filter.
     */
    public CompositeFdp getCurrentCompositeFdp();

    /**
     * Logs a message.
     *
     * @param msg
     *            the message.
     * @param lvl
     *            loglevel
     * @param o
     *            the object concerned.
     */
    public void debug(String msg, LogLevel lvl, Object o);

    /** Logs an event. */
    public void logEvent(Throwable e);

    /**
     * Returns the permanent filter of this supervisor screen.
     * @return the permanent filter of this supervisor screen.
     */
    public IFdp getPermanentFdp();

    /** Notifies that the model of this supervisor screen has been modified. */
    public void notifyStatusesModified();

    /**
     * Notification: inserted status.
     */
    public void insertedStatus(Collection<IIntStatus> statusList);

    /**
     * Notification: closed status.
     */
    public void closedStatus(Collection<IIntStatus> statusList);

    /**
     * Notification: purged status.
     */
    public void purgedStatus(Collection<IIntStatus> statusList);

	/**
     * Returns the query format.
     * @return the query format.
     */
    public QueryOptions getFormat();
}
