package com.lordevik.tt.genSrv.management.statistics;

/**
 * Basic implementation for statistic objects the have min/max concepts.  The statistics hold on to the 
 * minimim and maximum values seen.
 */
public abstract class AbstractRangeStatistic extends AbstractStatistic {
  /** lowest value seen */
  private long m_min = Long.MAX_VALUE;
  /** highest value seen */
  private long m_max = Long.MIN_VALUE;
    
  /**
   * Constructor.
   * @param name the unique name
   * @param jmxInterface the JMX interface this statistic implements
   */
  public AbstractRangeStatistic(String name, Class jmxInterface) {
    super(name, jmxInterface);
  }
  
  /**
   * Update the stats with a new value.
   * @param value the value to record
   */
  protected void newValue(long value) {
    // This locks the same monitor as the subclass setValue, addSample and reset, so the nested
    // synchronized re-enters it. Min, max and sample time change together.
    synchronized(this) {
      m_min = Math.min(m_min, value);
      m_max = Math.max(m_max, value);
      
      // update timing info
      updated();
    }
  }
  
  /**
   * @return the highest value seen
   */
  protected long getMaxValue() {
    // Before any sample, max reads Long.MIN_VALUE and min reads Long.MAX_VALUE.
    return m_max;
  }
  
  /**
   * @return the lowest value seen
   */
  protected long getMinValue() {
    return m_min;
  }
  
  /**
   * Clear the highest and lowest states.
   * @see com.lordevik.tt.genSrv.management.statistics.AbstractStatistic#reset()
   */
  public void reset() {
    synchronized (this) {
      super.reset();
      // Restoring the sentinels makes the next value become both min and max.
      m_min = Long.MAX_VALUE;
      m_max = Long.MIN_VALUE;
    }
  }
}
