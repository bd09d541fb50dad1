package com.lordevik.tt.genSrv.management.mainMonitor;

import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.management.AbstractGenSrvManageableObject;

import javax.management.NotCompliantMBeanException;

public class MainMonitorMgt extends AbstractGenSrvManageableObject implements MainMonitorMBean {

    /**
     * The service manager being monitored
     */
    private ServiceManager m_sm;

    /**
     * Constructor of the main monitor mbean.
     *
     * @param sr service manager reference to monitor
     */
    public MainMonitorMgt(ServiceManager sr) throws NotCompliantMBeanException {
        super("ServiceManager", "MainMonitor", ServiceManager.class, MainMonitorMBean.class);
        // The reference is stored without a null check. A null manager only fails when the
        // database state is read.
        this.m_sm = sr;
    }

    @Override
    public boolean isDatabaseConnected() {
       // Checked on every read through the manager's current connection, so the result is never
       // cached.
       return m_sm.getDbConnection().verifyConnection();
    }

    public ServiceManager getSm() {
        return m_sm;
    }
}
