package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.ServiceManager.ServiceMBean;

import java.util.Map;

/** Interface MBean that specifies additional management of the User Administration service.
 */
public interface UserAdministratorMBean extends ServiceMBean {
    /**
     * @return the total number of users connected in the application.
     */
    public int getNbUserConnected();
    /**
     * @return the instant connection duration per user (in seconds), reset after each call.
     */
    public Map<String, Long> getConnectionDurationPerUser();
    /**
     * @return the cumulated connection duration per user since the last reset (in seconds).
     */
    public Map<String, Long> getCumulatedConnectionDurationPerUser();
    /**
     * Reset the cumulated connection duration statistics.
     */
    public void resetCounters();
}
