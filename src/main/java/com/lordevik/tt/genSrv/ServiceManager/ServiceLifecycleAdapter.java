package com.lordevik.tt.genSrv.ServiceManager;

/**
 * Empty implementation of the {@link ServiceLifecycleObserver} interface, for convenience.
 */
public class ServiceLifecycleAdapter implements ServiceLifecycleObserver {
    /**
     * Subclasses override only the lifecycle callbacks they need; the rest do nothing.
     */
    public ServiceLifecycleAdapter() {}

    /**
     * No action.
     * 
     * @param forService {@inheritDoc}
     */
    @Override
    public void preImplInit(RemoteService forService) {}

    /**
     * No action.
     * 
     * @param forService {@inheritDoc}
     */
    @Override
    public void postImplInit(RemoteService forService) {}

    /**
     * No action.
     * 
     * @param forService {@inheritDoc}
     */
    @Override
    public void preImplEnd(RemoteService forService) {}

    /**
     * No action.
     * 
     * @param forService {@inheritDoc}
     */
    @Override
    public void postImplEnd(RemoteService forService) {}
}
