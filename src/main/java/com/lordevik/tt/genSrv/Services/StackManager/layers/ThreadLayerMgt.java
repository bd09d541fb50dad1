/*
 * Exposes a thread layer's count of waiting jobs as a management bean, registered under
 * ThreadLayerMBean, by asking the context's layer on every call.
 */
package com.lordevik.tt.genSrv.Services.StackManager.layers;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayerContext;
import com.lordevik.tt.genSrv.Services.StackManager.StandardLayerMgt;

import javax.management.NotCompliantMBeanException;

public class ThreadLayerMgt extends StandardLayerMgt implements ThreadLayerMBean {
  private ProtocolLayerContext m_layerContext;

  public ThreadLayerMgt(ProtocolLayerContext ctx) throws NotCompliantMBeanException {
    super(ctx, ThreadLayerMBean.class);
    m_layerContext = ctx;
  }

  public int getNbWaitingJobs() {
    // The count comes from the layer's shared pool queue; it is -1 when each session has its own
    // thread.
    return ((ThreadLayer)m_layerContext.getLayer()).getNbWaitingJobs();
  }
}
