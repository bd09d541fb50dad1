package com.lordevik.tt.genSrv.management.statistics;

/**
 * Standard statistic object for growable numbers that keeps a track of the lowest/highest 
 * values encountered.
 */
public class BasicRangeStatistic extends AbstractRangeStatistic implements RangeStatistic {
  /** current value */
  private long m_value;
  
  /**
   * Constructor.
   * @param name the unique name
   * @see BasicRangeStatistic#BasicRangeStatistic(String, String)
   */
  public BasicRangeStatistic(String name) {
    // With this constructor the unit stays the empty string.
    super(name, RangeStatistic.class);
  }
  
  /**
   * Constructor.
   * @param name the unique name
   * @param units unit of measure for this statistic
   */
  public BasicRangeStatistic(String name, String units) {
    super(name, RangeStatistic.class);
    setUnit(units);
  }
  
  /**
   * @return the current value
   */
  public long getCurrent() {
    // This is 0 before the first setValue, while the high and low marks still hold their
    // sentinels.
    return m_value;
  }
  
  /**
   * @return the highest value
   */
  public long getHighWaterMark() {
    return getMaxValue();
  }
  
  /**
   * @return the lowest value
   */
  public long getLowWaterMark() {
    return getMinValue();
  }
  
  /**
   * Set the current value and record it in the range.
   * @param value the new value
   */
  public void setValue(long value) {
    synchronized (this) {
      // The range and the current value change under one lock, so a concurrent reset cannot fall
      // between them.
      newValue(value);
      m_value = value;
    }
  }
}
