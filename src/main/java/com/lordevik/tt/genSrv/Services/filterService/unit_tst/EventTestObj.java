package com.lordevik.tt.genSrv.Services.filterService.unit_tst;

import com.lordevik.tt.genSrv.Components.filters.impl.Datable;

import java.io.Serializable;
import java.util.Date;

/**
 * Class EventTestObj implements the Datable interface.
 *
 */
public class EventTestObj implements Datable, Serializable {
  /**
   * Starts empty so the constructors that take no type leave it as "" rather than null.
   */
  private String m_strType = "";

  /**
   * Date associated to this event object.
   */
  private java.util.Date m_date;

  /**
   * Description associated to this event object.
   */
  private String m_strDesc = "";

  /**
   * Constructor.
   * @param d
   * @param description
   * @param type
   */
  public EventTestObj(java.util.Date d, String description, String type) {
    m_date = d;
    m_strDesc = description;
    m_strType = type;
  }

  /**
   * Constructor with only two parameter.
   * @param d
   * @param description
   */
  public EventTestObj(java.util.Date d, String description) {
    m_date = d;
    m_strDesc = description;
  }

  /**
   * Constructor with only one parameter.
   * @param description
   */
  public EventTestObj(String description) {
    // The date is the time of construction, so two objects built this way are equal only if they
    // are created in the same millisecond.
    m_date = new java.util.Date();
    m_strDesc = description;

  }

  /**
   * Accessor on the date of the event object.
   * @return Date attribute of this object.
   */
  public java.util.Date getDate() {
    return m_date;
  }

  /**
   * Accessor on the description of the event object.
   * @return String contained in the strDesc member.
   */
  public String getDesc() {
    return m_strDesc;
  }

  /**
   * Modifier on the date of the object.
   * @param date
   *          New date of the object.
   */
  public void setDate(java.util.Date date) {
    m_date = date;
  }

  /**
   * Modifier on the description of the date object.
   * @param desc
   *         String that will give a description of the object.
   */
  public void setDesc(String desc) {
    m_strDesc = desc;
  }

  /**
   * @param obj
   *          Object to compare.
   * @return boolean true if the objects are EventTestObj and have the same date
   *         and description.
   */
  public boolean equals(Object obj) {
    if (obj instanceof EventTestObj) {
      EventTestObj et = (EventTestObj) obj;
      return m_date.equals(et.m_date) && m_strDesc.equals(et.m_strDesc);
    }
    else {
      return false;
    }
  }

  /**
   * Provides the description of the object as the form of a String. this method
   * will allow to see the content of an object when printed.
   * @return String that describes the object.
   */
  public String toString() {
    return "EventTest: date=" + m_date + ", desc=" + m_strDesc;
  }

  public String getType() {
    return m_strType;
  }

  public void setType(String type) {
    m_strType = type;
  }
  
  
  

}
