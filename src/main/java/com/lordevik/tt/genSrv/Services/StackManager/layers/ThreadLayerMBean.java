package com.lordevik.tt.genSrv.Services.StackManager.layers;

import com.lordevik.tt.genSrv.Services.StackManager.LayerMBean;

/**
 * Management interface for a Thread Layer.
 */
public interface ThreadLayerMBean extends LayerMBean {
  /**
   * Return number of waiting jobs in thread pool. Uses ThreadPool.getQueueLength()
   * 
   * @return int nb waiting jobs. -1 if there is no thread pool
   */
  public int getNbWaitingJobs();
}
