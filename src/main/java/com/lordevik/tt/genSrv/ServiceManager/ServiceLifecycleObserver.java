package com.lordevik.tt.genSrv.ServiceManager;

/**
 * Allows the {@link ServiceHost} to be notified of the lifecycle of the services it hosts.
 */
public interface ServiceLifecycleObserver {
    /**
     * Notifies that a {@link RemoteService} is about to run its implementation initialisation.
     * 
     * @param forService service which is about to be initialised
     */
    public void preImplInit(RemoteService forService);

    /**
     * Notifies that a {@link RemoteService} has finished running its implementation
     * initialisation.
     * 
     * @param forService service which has been initialised
     */
    public void postImplInit(RemoteService forService);

    /**
     * Notifies that a {@link RemoteService} is about to run its implementation termination.
     * 
     * @param forService service which is about to be terminated
     */
    public void preImplEnd(RemoteService forService);

    /**
     * Notifies that a {@link RemoteService} has finished running its implementation termination.
     * 
     * @param forService service which has been terminated
     */
    public void postImplEnd(RemoteService forService);
}
