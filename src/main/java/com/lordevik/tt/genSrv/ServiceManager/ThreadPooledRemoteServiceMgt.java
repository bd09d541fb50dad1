package com.lordevik.tt.genSrv.ServiceManager;

import javax.management.NotCompliantMBeanException;

/**
 * management bean object associated to a thread pooled {@link RemoteService} specific service
 */
public class ThreadPooledRemoteServiceMgt extends StandardServiceMgt implements ThreadPooledRemoteServiceMBean {
    private PkfRemoteService m_service;

    /** 
     * constructor
     * @param service {@link PkfRemoteService} associated to this management object.
     * @throws NotCompliantMBeanException
     */
    public ThreadPooledRemoteServiceMgt(RemoteService service) throws NotCompliantMBeanException {
        super(service, ThreadPooledRemoteServiceMBean.class);
        // The cast requires a PkfRemoteService; any other RemoteService makes the constructor
        // throw ClassCastException.
        m_service = (PkfRemoteService) service;
    }

    /** {@inheritDoc} */
    public int getNbOfRunningThreads() {
        return m_service.getExecutorRunningThreadsCount();
    }

    /** {@inheritDoc} */
    public int getNbOfThreadInThePool() {
        return m_service.getThreadPoolExecutionPoolSize();
    }

    /** {@inheritDoc} */
    public int getNbOfThreadInTheQueue() {
        return m_service.getThreadPoolExecutionQueueSize();
    }
}
