package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.views.tables;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Plain value holder for one test table row; the factory reads it through getters named in its
 * method list.
 */
public class ForTestColumn
{
  private String            m_name;
  private Integer           m_code;
  private String            m_version;
  private Date              m_date;

  /**
   * Creates a new instance of ForTestColumn.
   */
  public ForTestColumn()
  {
    // Defaults give a row with code 1 and the current time as its date, taken when the instance is
    // built.
    this("Pnd-1", Integer.valueOf(1), "Version 001v100a",
        new GregorianCalendar().getTime());
  }

  /**
   * Creates a new instance of ForTestColumn.
   */
  public ForTestColumn(String name, Integer code, String version, Date date)
  {
    // Fields are stored as given; null values are accepted and returned unchanged by the getters.
    m_name = name;
    m_code = code;
    m_version = version;
    m_date = date;
  }

  /**
   * Returns the code
   * @return the code
   */
  public Integer getCode()
  {
    return m_code;
  }

  /**
   * Sets the code
   * @param code The code to set
   */
  public void setCode(Integer code)
  {
    m_code = code;
  }

  /**
   * Returns the date
   * @return the date
   */
  public Date getDate()
  {
    return m_date;
  }

  /**
   * Sets the date
   * @param date The date to set
   */
  public void setDate(Date date)
  {
    m_date = date;
  }

  /**
   * Returns the name
   * @return the name
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Sets the name
   * @param name The name to set
   */
  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * Returns the version
   * @return the version
   */
  public String getVersion()
  {
    return m_version;
  }

  /**
   * Sets the version
   * @param version The version to set
   */
  public void setVersion(String version)
  {
    m_version = version;
  }
}
