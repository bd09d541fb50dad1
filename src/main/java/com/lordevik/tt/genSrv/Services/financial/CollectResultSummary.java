/*
 * Holds an element count and the creation time of a collect result. Identity comes from a random
 * int chosen at construction, so equals and hashCode use only that id, never the count or date.
 */
package com.lordevik.tt.genSrv.Services.financial;

import java.io.Serializable;
import java.util.Date;
import java.util.Random;

/**
 * result summary for collect paging
 *
 */
public class CollectResultSummary implements IResultSummary, Serializable {
  private static final long serialVersionUID = 8222541086917941032L;
  private Integer m_numberOfElements = Integer.valueOf("0");
  /**
   * Two separately built summaries are equal only if their random ids happen to match, while a
   * serialized copy keeps its id.
   */
  private int m_id = new Random().nextInt();
  
  /**
   * Set to the moment the summary was constructed.
   */
  private Date m_transferDate = new Date();

  /**
   * {@inheritDoc}
   */
  @Override
  public Integer getNumberOfElements() {
    return m_numberOfElements;
  }

  public void setNumberOfElements(Integer numberOfElements) {
    m_numberOfElements = numberOfElements;
    
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof CollectResultSummary) {
      return (m_id == ((CollectResultSummary) obj).m_id);
    }
    return false;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    
    return m_id;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Date getTransferDate() {
   
    return m_transferDate;
  }

  
  
}
