package com.lordevik.tt.genSrv.management.frameAnalyser;

import com.lordevik.tt.genSrv.Services.StackManager.LayerMBean;

/**
 * Management interface of the FrameAnalyser layer
 */
public interface FrameAnalyserLayerMBean extends LayerMBean
{

  /**
   * Return the average duration of the calls since the last read
   * @return
   */
  public abstract long getCallAverageDuration();
  /**
   * Return the average duration of all the calls
   * @return
   */
  public abstract long getCumulatedCallAverageDuration();

  /**
   * Reset the protocol's statistical counters
   */
  public abstract void resetCounters();
}
