package com.lordevik.tt.genSrv.Services.StatusService;

import java.io.Serializable;

/**
 * Class that manages status type.
 */
public class StatusType implements Serializable, Comparable<StatusType>
{

  /**
   * Two status types are equal, and compare, only by status type id. The start and end event ids
   * play no part.
   */
  private static final long serialVersionUID = -3093590059944732335L;
/** Status type identifier. */
  private Integer m_statusTypeId;
  /** Event start type identifier. */
  private Integer m_startEventTypeId;
  /** Event end type identifier. */
  private Integer m_endEventTypeId;

  /**
   * Minimal constructor.
   * @param statusTypeId status type.
   */
  public StatusType(Integer statusTypeId)
  {
    m_statusTypeId = statusTypeId;
    // The minimal constructor sets both event type ids to 0 rather than null.
    m_startEventTypeId = 0;
    m_endEventTypeId = 0;

  }
  /**
   * Constructor.
   * @param statusTypeId status type.
   * @param startEventTypeId starting event type.
   * @param endEventTypeId ending event type.
   */
  public StatusType(Integer statusTypeId, Integer startEventTypeId, Integer endEventTypeId)
  {
    m_statusTypeId=statusTypeId;
    m_startEventTypeId=startEventTypeId;
    m_endEventTypeId=endEventTypeId;
  }

  /**
   * Gets the end event type.
   * @return the ending event type.
   */
  public Integer getEndEventTypeId(){return m_endEventTypeId;}

  /**
   * Gets the start event type.
   * @return the start event type.
   */
  public Integer getStartEventTypeId() {return m_startEventTypeId;}

  /**
   * Gets the status type.
   * @return the status type.
   */
  public Integer getStatusTypeId() {return m_statusTypeId;}

  /** {@inheritDoc} */
  public boolean equals(Object obj)
  {
    // Equality depends only on the status type id, as does hashCode. A null id on the argument
    // throws NullPointerException.
    if (obj instanceof StatusType)
    {
      return ((StatusType)obj).getStatusTypeId().equals(m_statusTypeId);
    }
    else
    {
      return false;
    }
  }

  /** {@inheritDoc} */
  public int hashCode()
  {
    return m_statusTypeId == null ? 0 : m_statusTypeId.hashCode();
  }

  public int compareTo(StatusType obj) {
      // Plain subtraction of the ids. For example 5 - 3 gives 2, a positive result. Ids far apart
      // in sign, such as Integer.MIN_VALUE and 1, overflow and give the wrong sign. A null id
      // throws on unboxing.
      return m_statusTypeId - obj.getStatusTypeId();
  }
}
