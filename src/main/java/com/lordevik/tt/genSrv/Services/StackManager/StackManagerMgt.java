/*
 * Exposes the stack manager over JMX as a StackManagerMBean, answering layer MBean names and the
 * active session count by delegating each call to the wrapped StackManager.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.ServiceManager.StandardServiceMgt;

import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

public class StackManagerMgt extends StandardServiceMgt implements StackManagerMBean {
  private StackManager m_svc;
  
  StackManagerMgt(StackManager svc) throws NotCompliantMBeanException {
    super(svc, StackManagerMBean.class);
    m_svc = svc;
  }

  public ObjectName[] getLayers() {
    return m_svc.getLayerMBeanNames();
  }

  
  public int getActiveSessionCount() {
    return m_svc.getActiveSessionCount();
  }

}
