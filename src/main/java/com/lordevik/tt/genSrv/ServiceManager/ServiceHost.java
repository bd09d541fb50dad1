package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;

/**
 * Defines the minimum functionalities which a host application should implement so that it can
 * instantiate one or more service(s).
 */

public interface ServiceHost extends HostContext {

    /**
     * Adds a new {@link RemoteService} to the host.
     * 
     * @param svc
     *            the {@link RemoteService} to be added
     * @param alias
     *            the alias which can access the service
     * @throws DuplicateServiceException
     *             if the service is already declared in the host.
     */
    public void addService(RemoteService svc, RemoteService alias) throws DuplicateServiceException;

    /**
     * Removes the specified {@link RemoteService} from the host.
     * 
     * @param svc
     *            remote service to be removed
     */
    public void removeService(RemoteService svc);

    /**
     * Requests the host to diagnostic an exception thrown from a service.
     * 
     * @param t
     *            exception thrown
     */
    public void handleException(Throwable t);

    /**
     * @return the {@link Scheduler} of the host
     */
    public Scheduler getScheduler();

    /**
     * @return the ServiceHost's observer for the {@link RemoteService} lifecycle events
     *         ({@link ServiceLifecycleObserver})
     */
    public ServiceLifecycleObserver getLifecycleObserver();

}
