package com.lordevik.tt.genSrv.management.statistics;

import java.io.Serializable;
import java.util.Date;

/**
 * Common interface for all statistic classes.  
 */
public interface Statistic extends Serializable {
  
  /**
   * @return the name of this statistic object
   */
  public String getName();
 
  /**
   * @return the unit of measurement
   */
  public String getUnit();
  
  /**
   * @return the description
   */
  public String getDescription();
  
  /**
   * Set the descriptor for this statistic.
   * @param description the new descriptor 
   */
  public void setDescription(String description);
  
  /**
   * @return the time when this statistics object was created/started/reset.
   */
  public long getStartTime();
  
  /**
   * The data is only valid since this date.
   * @return the date the stats were started from
   */
  public Date getStartDate();
  
  /**
   * Return the last sample time.
   * @return the last sample time
   */
  public long getLastSampleTime();
  
  /**
   * The date of the last sampled time.
   * @return the date of the last sample
   */
  public Date getLastSampleDate();

  /**
   * Restart the statistics collection.
   */
  public void reset();
}
