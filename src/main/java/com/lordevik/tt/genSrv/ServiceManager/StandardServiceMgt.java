/*
 * Exposes a RemoteService as a management bean: the debug mask and public properties are forwarded
 * to the service, and the start and stop hooks drive its lifecycle before deferring to the
 * superclass. Starting reloads the service's own context, then re-initialises the service with its
 * existing parent and runs postInit.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;

import java.util.Properties;

import javax.management.NotCompliantMBeanException;

/** {@inheritDoc}
 */
public class StandardServiceMgt extends GenSrvStateManageableObject implements ServiceMBean {

    private RemoteService m_service;

    /**
     * standard constructor
     * @throws NotCompliantMBeanException
     */
    public StandardServiceMgt(RemoteService service) throws NotCompliantMBeanException {
        this(service, ServiceMBean.class);
    }

    /**
     * constructor used by subclasses that extends ServiceMBean interface
     */
    protected StandardServiceMgt(RemoteService service, Class management) throws NotCompliantMBeanException {
        // The bean is named from "Service" and the service's local id; subclasses pass their own
        // management interface to expose more attributes.
        super("Service", service.getIdLocal(), service.getClass(), management);

        m_service = service;
    }

    /* implements ServiceMBean */
    public long getDebugMask() {
        return m_service.getDebugMask();
    }

    /* implements ServiceMBean */
    public void setDebugMask(long mask) {
        m_service.setDebugMask(mask);
    }

    /* implements ServiceMBean */
    public Properties getProperties() {
        return m_service.getPublicProperties();
    }

    /** {@inheritDoc}  */
    protected void implStop() throws Exception {
        m_service.end();

        // The superclass stop step runs only after end returns, so an exception from end skips it.
        super.implStop();
    }

    /** {@inheritDoc}  */
    protected void implStart() throws Exception {
        ServiceContext ctx = m_service.getServiceContext();
        // The reload runs before init, so init receives the context with its reloaded settings.
        ctx.reloadConfig();

        m_service.init(ctx, m_service.getParent());
        m_service.postInit();

        super.implStart();
    }
}
