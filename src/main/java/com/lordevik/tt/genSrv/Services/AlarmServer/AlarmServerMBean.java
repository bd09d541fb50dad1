package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceMBean;

import java.util.Date;

/**
 * Interface to get the actual status of the alarm server
 */
public interface AlarmServerMBean extends ServiceMBean {
    /**
     * Gives the date of the last alarm received
     *
     * @return the last date of the last alarm received
     */
    Date getLastEventDate();

    /**
     * Number of duplicates
     *
     * @return number of duplicates
     */
    int getNbEventDoublons();

    /**
     * Get the total number of duplicates
     *
     * @return
     */
    int getCumulatedNbEventDoublons();

    /**
     * resetCounters
     */
    void resetCounters();
}
