package com.lordevik.tt.genSrv.ServiceManager;

/**
 * Hook allowing to configure a {@link ServiceManager} before it starts its services.
 */
public interface ServiceManagerConfigurator {

    /**
     * Invoked on the service manager <i>before</i> it starts its services.
     * 
     * @param smgr service manager instance
     */
    public void configurePreStart(ServiceManager smgr);

}
