/*
 * Test row holding a device id and a timestamp; the id also picks the time zone, so id 3 gives
 * GMT+3.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest;

import java.util.Date;
import java.util.TimeZone;

public class _ForTestContent
{
  private   int m_id;
  private Date m_date  = null;
 
  public _ForTestContent(int id_p, Date date_p)
  {
    m_id= id_p;
    m_date = date_p;
  }
  
  public Integer getUniqueDeviceId()
  {
    return m_id;
  }
  
  public Date getDate()
  {
    return m_date;
  }

  public TimeZone getTimeZone()
  {
    return TimeZone.getTimeZone("GMT+" + m_id);
  }
}
