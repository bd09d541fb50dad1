package com.lordevik.tt.genSrv.management.statistics;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.util.Date;

/**
 * Abstract implementation of the statistics class. It just manages the start 
 * and reset times.
 */
public abstract class AbstractStatistic implements MBeanStatistic {
  /** this statistic's name */
  private String m_name;
  /** descriptor */
  private String m_description;
  /** this statistic's unit */
  private String m_unit = "";
  /** this statistic's MBean interface */
  private Class m_jmxInterface;
  /** stats collection start time */
  private long m_startTime = System.currentTimeMillis();
  /** last updated time */
  private long m_lastSampleTime;
  
  /**
   * Constructor.
   * @param name the unique name
   * @param jmxInterface the JMX interface this statistic implements
   */
  protected AbstractStatistic(String name, Class jmxInterface) {
    // Name and interface are fixed from here on. The start time was already taken when the field
    // was initialised.
    m_name = name;
    m_jmxInterface = jmxInterface;
  }
  
  /**
   * @return the name
   */
  public String getName() {
    return m_name;
  }
  
  /**
   * @return unit of measurement
   */
  public String getUnit() {
    return m_unit;
  }
  
  /**
   * Set the unit of measure for this statistic as reported by 
   * {@link #getUnit}.
   * @param unit the unit
   */
  protected void setUnit(String unit) {
    m_unit = unit;
  }
  
  public void setDescription(String description) {
    m_description = description;
  }
  
  public String getDescription() {
    // The description is loaded lazily from the bundle key "description" and then cached, fallback
    // text included. Setting it back to null makes the next call look it up again.
    if (m_description == null) {
      try {
        TranslatableBundle tb = new TranslatableBundle(this);
        m_description = tb.getMessage("description");
      } catch (Exception ex) {
        // Any lookup failure gives this placeholder rather than an exception, and the lookup is
        // not retried.
        m_description = "no I18N available for " + getClass().getName();
      }
    }
    
    return m_description;
  }

  /**
   * @return the time when this statistics object was created.
   */
  public long getStartTime() {
    return m_startTime;
  }
  
  /**
   * The data is only valid since this date.
   * @return the date the stats were started from
   */
  public Date getStartDate() {
    return new Date( getStartTime() );
  }
  
  /**
   * @return the time of the last sample value
   */
  public long getLastSampleTime() {
    // This stays 0 until updated() runs, so getLastSampleDate gives the epoch before the first
    // sample.
    return m_lastSampleTime;
  }
  
  /**
   * @return the date the last sample was made
   */
  public Date getLastSampleDate() {
    return new Date( getLastSampleTime() );
  }
  
  /**
   * @return the JMX interface this statistic implements
   */
  public Class getJmxInterface() {
    return m_jmxInterface;
  }
  
  /**
   * Restart the statistics.  Classes are responsible for restarting any appropriate 
   * counters and also making sure timings are initialised correctly.
   */
  public void reset() {
    // Only the start time restarts here. The last sample time is kept, and subclasses must clear
    // their own counters.
    m_startTime = System.currentTimeMillis();
  }
  
  /**
   * Update the last sample time to now.
   */
  protected void updated() {
    m_lastSampleTime = System.currentTimeMillis();
  }
}
