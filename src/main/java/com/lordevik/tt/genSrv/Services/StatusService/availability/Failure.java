/*
 * Holds one failure period and its counts. The constructor and both date setters recompute
 * m_duration as end minus begin in milliseconds, so it stays current unless the held Date objects
 * are changed directly.
 */
package com.lordevik.tt.genSrv.Services.StatusService.availability;

import java.io.Serializable;
import java.util.Date;

/**
 * A failure period between two dates, with the total number of overlapping
 * failures and the number of new failures in that period.
 *  
 * @see AvailabilityProvider
 */

public class Failure implements Comparable<Failure>, Serializable {

  private static final long serialVersionUID = 6244249753587858034L;
  private Date  m_dateBegin;
  private Date  m_dateEnd;
  private long m_duration;

  private int   m_totalFailureCount;
  private int   m_newFailureCount;

  /**
   * Both dates must be non-null because computeDuration reads them at once; they are kept by
   * reference, not copied.
   */
  public Failure(Date begin, Date end, int totalCount, int newCount) { 
    m_dateBegin = begin; 
    m_dateEnd = end;
    m_totalFailureCount = totalCount;
    m_newFailureCount = newCount;
    computeDuration();
  }

  private void computeDuration() {
    m_duration = m_dateEnd.getTime() - m_dateBegin.getTime();
  }

  public Date   getDateBegin() { return m_dateBegin; }
  public Date   getDateEnd() { return m_dateEnd; }
  public long  getDuration() { return m_duration; }
  public int    getNewFailureCount() { return m_newFailureCount; }
  public int    getTotalFailureCount() { return m_totalFailureCount; }

  public void setDateBegin(Date dateBegin) { m_dateBegin = dateBegin; computeDuration(); }
  public void setDateEnd(Date dateEnd) { m_dateEnd = dateEnd; computeDuration(); }
  public void setNewFailureCount(int newFailureCount) { m_newFailureCount = newFailureCount; }
  public void setTotalFailureCount(int totalFailureCount) { m_totalFailureCount = totalFailureCount; }

  /**
   * Orders by begin time only, so periods with the same begin compare as equal whatever their end
   * or counts; AvailabilityProvider sorts its lists with this.
   */
  public int compareTo(Failure o) {
    Long l1 = getDateBegin().getTime();
    Long l2 = o.getDateBegin().getTime();
    return l1.compareTo(l2);
  }
}
