package com.lordevik.tt.genSrv.management.statistics;

/**
 * Statistic to measure timings and count.  A unit value will dictate the unit of measure.
 */
public interface TimeStatistic extends Statistic {
  /** Unit value for hours, minutes, seconds or milliseconds */
  public static final String TIME_UNIT_HOUR        = "HOUR";
  /** Unit value for hours, minutes, seconds or milliseconds */
  public static final String TIME_UNIT_MINUTE      = "MINUTE";
  /** Unit value for hours, minutes, seconds or milliseconds */
  public static final String TIME_UNIT_SECOND      = "SECOND";
  /** Unit value for hours, minutes, seconds or milliseconds */
  public static final String TIME_UNIT_MILLISECOND = "MILLISECOND";
  

  /**
   * @return the number of values recorded
   */
  public long getCount();
  
  /**
   * @return the maximum value recorded
   */
  public long getMaxTime();
  
  /**
   * @return the smallest value recorded
   */
  public long getMinTime();
  
  /**
   * @return the value of the total timings
   */
  public long getTotalTime();
}
