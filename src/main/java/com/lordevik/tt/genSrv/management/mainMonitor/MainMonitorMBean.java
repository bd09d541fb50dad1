/*
 * Adds the database connection status to the generic GenSrv MBean.
 */
package com.lordevik.tt.genSrv.management.mainMonitor;

import com.lordevik.tt.genSrv.management.GenSrvMBean;

public interface MainMonitorMBean extends GenSrvMBean {

    boolean isDatabaseConnected();

}
