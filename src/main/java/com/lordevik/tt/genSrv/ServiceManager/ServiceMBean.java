package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.management.GenSrvMBean;
import com.lordevik.tt.genSrv.management.StateManageable;
import com.lordevik.tt.genSrv.management.StatisticsProvider;

import java.util.Properties;

/**
 * Extension to the {@link com.lordevik.tt.genSrv.management.GenSrvMBean GenSrvMBean} interface for
 * services, adding state management, statistics and debug mask access.
 */
public interface ServiceMBean extends GenSrvMBean, StateManageable, StatisticsProvider {

    /**
     * Retrieve the current debug mask of this instance.
     * 
     * @return the current debug mask of this instance
     */
    public long getDebugMask();

    /**
     * Modify the current debug mask of this instance.
     * 
     * @param lMask
     *            mask of bits to apply
     */
    public void setDebugMask(long lMask);

    /**
     * Fetches the current properties associated with the service
     * 
     * @return the current properties associated with the service
     */
    public Properties getProperties();

}
