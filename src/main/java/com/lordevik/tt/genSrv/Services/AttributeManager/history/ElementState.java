/*
 * Holds two snapshots of one element's attributes, its current values and the values of its
 * history line, and changesDetected compares them field by field. String setters ignore null, so
 * every string field keeps either its last non-null value or the empty default, and the equals
 * calls in changesDetected never run on null. Date setters accept null, and changesDetected
 * handles a null on either side.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.history;

import java.util.Date;

public class ElementState
{
	private static final String DEFAULT_VALUE = "";
	/**
	 * A single Date created when the class loads and shared by both date fields of every instance,
	 * so two dates left at their default are the same object and compare equal.
	 */
	private static final Date DEFAULT_DATE = new Date();
	
	public String getCurrentAddress()
	{
		return m_currentAddress;
	}

	public void setCurrentAddress(String currentAddress)
	{
		// A null argument leaves the previous value in place instead of clearing it; the other
		// string setters behave the same way.
		if(currentAddress != null)
			m_currentAddress = currentAddress;
	}

	public String getCurrentComments1()
	{
		return m_currentComments1;
	}

	public void setCurrentComments1(String currentComments1)
	{
		if(currentComments1 != null)
			m_currentComments1 = currentComments1;
	}

	public String getCurrentComments2()
	{
		return m_currentComments2;
	}

	public void setCurrentComments2(String currentComments2)
	{
		if(currentComments2 != null)
			m_currentComments2 = currentComments2;
	}

	public String getCurrentComments3()
	{
		return m_currentComments3;
	}

	public void setCurrentComments3(String currentComments3)
	{
		if(currentComments3 != null)
			m_currentComments3 = currentComments3;
	}

	public String getCurrentComments4()
	{
		return m_currentComments4;
	}

	public void setCurrentComments4(String currentComments4)
	{
		if(currentComments4 != null)
			m_currentComments4 = currentComments4;
	}

	public int getCurrentSpaceNumbers()
	{
		return m_currentSpaceNumbers;
	}

	public void setCurrentSpaceNumbers(int currentSpaceNumbers)
	{
		m_currentSpaceNumbers = currentSpaceNumbers;
	}

	public Date getCurrentStartServiceDate()
	{
		return m_currentStartServiceDate;
	}

	/**
	 * Unlike the string setters, null is stored, which is why changesDetected checks the dates for
	 * null.
	 */
	public void setCurrentStartServiceDate(Date currentStartServiceDate)
	{
		m_currentStartServiceDate = currentStartServiceDate;
	}

	public double getCurrentX()
	{
		return m_currentX;
	}

	public void setCurrentX(double currentX)
	{
		m_currentX = currentX;
	}

	public double getCurrentY()
	{
		return m_currentY;
	}

	public void setCurrentY(double currentY)
	{
		m_currentY = currentY;
	}

	public int getElementId()
	{
		return m_elementId;
	}

	public void setElementId(int elementId)
	{
		m_elementId = elementId;
	}

	public String getHistoAddress()
	{
		return m_histoAddress;
	}

	public void setHistoAddress(String histoAddress)
	{
		if(histoAddress != null)
			m_histoAddress = histoAddress;
	}

	public String getHistoComments1()
	{
		return m_histoComments1;
	}

	public void setHistoComments1(String histoComments1)
	{
		if(histoComments1 != null)
			m_histoComments1 = histoComments1;
	}

	public String getHistoComments2()
	{
		return m_histoComments2;
	}

	public void setHistoComments2(String histoComments2)
	{
		if(histoComments2 != null)
			m_histoComments2 = histoComments2;
	}

	public String getHistoComments3()
	{
		return m_histoComments3;
	}

	public void setHistoComments3(String histoComments3)
	{
		if(histoComments3 != null)
			m_histoComments3 = histoComments3;
	}

	public String getHistoComments4()
	{
		return m_histoComments4;
	}

	public void setHistoComments4(String histoComments4)
	{
		if(histoComments4 != null)
			m_histoComments4 = histoComments4;
	}

	public int getHistoSpaceNumbers()
	{
		return m_histoSpaceNumbers;
	}

	public void setHistoSpaceNumbers(int histoSpaceNumbers)
	{
		m_histoSpaceNumbers = histoSpaceNumbers;
	}

	public Date getHistoStartServiceDate()
	{
		return m_histoStartServiceDate;
	}

	public void setHistoStartServiceDate(Date histoStartServiceDate)
	{
		m_histoStartServiceDate = histoStartServiceDate;
	}

	public double getHistoX()
	{
		return m_histoX;
	}

	public void setHistoX(double histoX)
	{
		m_histoX = histoX;
	}

	public double getHistoY()
	{
		return m_histoY;
	}

	public void setHistoY(double histoY)
	{
		m_histoY = histoY;
	}

  /**
   * Returns true at the first differing attribute, in the order address, space numbers, start
   * service date, the four comments, X and Y; the element id is not compared. For example, a
   * current address "" with history "" and current X 2.5 with history X 3.0 reports a change at X.
   */
  public boolean changesDetected()
  {
    if(!getCurrentAddress().equals(getHistoAddress()))
      return true;
    if(getCurrentSpaceNumbers() != getHistoSpaceNumbers())
      return true;
    // Two null dates count as equal; a null on only one side counts as a change.
    if((getCurrentStartServiceDate() == null) && (getHistoStartServiceDate() != null))
      return true;
    else if((getCurrentStartServiceDate() != null) && (getHistoStartServiceDate() == null))
      return true;
    else if(getCurrentStartServiceDate() != null)
    {
      if(!getCurrentStartServiceDate().equals(getHistoStartServiceDate()))
        return true;
    }
    if(!getCurrentComments1().equals(getHistoComments1()))
      return true;
    if(!getCurrentComments2().equals(getHistoComments2()))
      return true;
    if(!getCurrentComments3().equals(getHistoComments3()))
      return true;
    if(!getCurrentComments4().equals(getHistoComments4()))
      return true;
    // Doubles are compared exactly, so values that differ only by rounding are reported as a
    // change.
    if(getCurrentX() != getHistoX())
      return true;
    if(getCurrentY() != getHistoY())
      return true;
    return false;
  }
  
  private String m_currentAddress = DEFAULT_VALUE;
  /**
   * Numeric fields start at zero, so untouched current and history values compare equal.
   */
  private int m_currentSpaceNumbers;
  private Date m_currentStartServiceDate = DEFAULT_DATE;
  private String m_currentComments1 = DEFAULT_VALUE;
  private String m_currentComments2 = DEFAULT_VALUE;
  private String m_currentComments3 = DEFAULT_VALUE;
  private String m_currentComments4 = DEFAULT_VALUE;
  private double m_currentX, m_currentY;
  
  private String m_histoAddress = DEFAULT_VALUE;
  private int m_histoSpaceNumbers;
  private Date m_histoStartServiceDate = DEFAULT_DATE;
  private String m_histoComments1 = DEFAULT_VALUE;
  private String m_histoComments2 = DEFAULT_VALUE;
  private String m_histoComments3 = DEFAULT_VALUE;
  private String m_histoComments4 = DEFAULT_VALUE;
  private double m_histoX, m_histoY;
  
  private int m_elementId;
}
