/*
 * Holds the low and high slope and constant thresholds of one indicator value, optionally tied to
 * one element id, as a serializable value with getters and setters. An element id of -1 marks
 * thresholds that are not bound to any element, and isDefined reports whether a real id is set.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;

import java.io.Serializable;

/**
 * Object containing all indicator thresholds
 *
 */
public class IndicStateThresholdValues implements Serializable
{
  private static final long serialVersionUID = 8120288167899584767L;
  private IndicValueId m_valueId;
  private Integer m_lowConstant;
  private Integer m_highConstant;
  private Integer m_lowSlope;
  private Integer m_highSlope;
  private static final int DEFAULT_ID = -1;
  private Integer m_elementId;
  
  public IndicStateThresholdValues(IndicValueId valueId, Integer lowSlope, Integer lowConstant, Integer highSlope, Integer highConstant)
  {
    // Without an element id, the object starts at -1, so isDefined returns false.
    this(valueId, new Integer(DEFAULT_ID), lowSlope, lowConstant, highSlope, highConstant);
  }
  
  public IndicStateThresholdValues(IndicValueId valueId, Integer elementId, Integer lowSlope, Integer lowConstant, Integer highSlope, Integer highConstant)
  {
    m_lowConstant = 0;
    m_highConstant = 0;
    m_lowSlope = 0;
    m_highSlope = 0;
    m_lowSlope = lowSlope;
    m_highSlope = highSlope;
    m_lowConstant = lowConstant;
    m_highConstant = highConstant;
    m_valueId = valueId;
    // A null element id is stored as -1, the same as in the shorter constructor, so isDefined can
    // unbox it. Passing null or -1 makes isDefined false, while passing 7 makes it true.
    m_elementId = ((elementId == null) ? new Integer(DEFAULT_ID) : elementId);
  }

  public Integer getHighConstant()
  {
    return m_highConstant;
  }

  public Integer getLowConstant()
  {
    return m_lowConstant;
  }

  public void setHighConstant(Integer highConstant)
  {
    m_highConstant = highConstant;
  }

  public void setLowConstant(Integer lowConstant)
  {
    m_lowConstant = lowConstant;
  }

  public Integer getlowSlope()
  {
    return m_lowSlope;
  }
  
  public Integer getHighSlope()
  {
    return m_highSlope;
  }

  public void setLowSlope(Integer lowSlope)
  {
    m_lowSlope = lowSlope;
  }
  
  public void setHighSlope(Integer highSlope)
  {
    m_highSlope = highSlope;
  }
  
  public IndicValueId getValueId()
  {
    return m_valueId;
  }
  
  public Integer getElementId()
  {
    return m_elementId;
  }
  
  public void setElementId(Integer elementId)
  {
    m_elementId = elementId;
  }
  
  public boolean isDefined()
  {
    // Compares the unboxed element id with -1, which relies on m_elementId being non-null as both
    // constructors ensure.
    return (m_elementId.intValue() != DEFAULT_ID);
  }

}
