package com.lordevik.tt.genSrv.Services.TreeManager;

import com.lordevik.tt.genSrv.ServiceManager.ServiceMBean;

/**
 * JMX bean interface.
 */
public interface TreeManagerMBean extends ServiceMBean
{
    /**
     * Get the time to process the devices creation
     */
    public abstract long getTimeToProcessDeviceCreation();

    /**
     * Get the time to process the devices deletion
     */
    public abstract long getTimeToDeleteDevice();
}
