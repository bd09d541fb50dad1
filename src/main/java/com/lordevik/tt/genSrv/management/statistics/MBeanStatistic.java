package com.lordevik.tt.genSrv.management.statistics;

/**
 * JMX statistic
 */
public interface MBeanStatistic extends Statistic {
  
  /**
   * @return the interface publish through JMX implemented by this statistic
   */
  public Class getJmxInterface();
}
