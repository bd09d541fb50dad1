package com.lordevik.tt.genSrv.management.statistics;

/**
 * Counter statistic object for growing and shrinking numbers that keeps a track of the lowest and
 * highest values encountered.
 */
public interface RangeStatistic extends Statistic {
  
  /**
   * @return the current value
   */
  public long getCurrent();
  
  /**
   * @return the high water mark
   */
  public long getHighWaterMark();
  
  /**
   * @return the low water mark
   */
  public long getLowWaterMark();
}
