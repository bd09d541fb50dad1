package com.lordevik.tt.genSrv.management.statistics;

/**
 * Standard timing object for growable numbers.
 */
public class BasicTimeStatistic extends AbstractRangeStatistic implements TimeStatistic {
  /** number of values sampled */
  private long m_count = 0;
  /** current total - used to deduce average */
  private long m_total = 0;
    
  /**
   * Constructor.
   * @param name the unique name
   * @param unit the time unit to capture timings in
   */
  public BasicTimeStatistic(String name, String unit) {
    super(name, TimeStatistic.class);
    setUnit(unit);
  }
  
  /**
   * Update the count and record the time.
   * @param timing the time to record
   */
  public void addSample(long timing) {
    synchronized (this) {
      ++m_count;
      // The average is getTotalTime() / getCount(). For example, samples 10 and 30 give total 40,
      // count 2, average 20.
      m_total += timing;
      
      newValue(timing);
    }
  }

  /**
   * @return number of samples taken 
   */
  public long getCount() {
    // This is 0 before any sample and after reset, so an average must check for zero first.
    return m_count;
  }

  /**
   * @return the maximum value
   */
  public long getMaxTime() {
    return getMaxValue();
  }

  /**
   * @return the minimum value 
   */
  public long getMinTime() {
    return getMinValue();
  }

  /**
   * @return the total
   */
  public long getTotalTime() {
    return m_total;
  }
  
  /**
   * @see com.lordevik.tt.genSrv.management.statistics.AbstractRangeStatistic#reset()
   */
  public void reset() {
    synchronized (this) {
      // Counters are cleared and the range sentinels restored in one lock, so a concurrent
      // addSample cannot land halfway through.
      m_count = 0;
      m_total = 0;
      super.reset();
    }
  }
}
