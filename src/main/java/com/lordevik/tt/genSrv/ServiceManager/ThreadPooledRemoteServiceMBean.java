package com.lordevik.tt.genSrv.ServiceManager;

/**
 * MBean description to monitor a service executing task in a thread pool
 */
public interface ThreadPooledRemoteServiceMBean extends ServiceMBean {
    /**
     * number of threads in the thread pool
     * @return number of threads in the thread pool
     */
    int getNbOfThreadInThePool();

    /**
     * number of tasks waiting to happen
     * @return number of tasks waiting to happen
     */
    int getNbOfThreadInTheQueue();

    /**
     * number of tasks under execution
     * @return number of tasks under execution
     */
    int getNbOfRunningThreads();

}
