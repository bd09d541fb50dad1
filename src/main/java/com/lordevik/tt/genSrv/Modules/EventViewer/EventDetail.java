package com.lordevik.tt.genSrv.Modules.EventViewer;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.Icon;

/**
 * A complete event log
 */
public class EventDetail
{
  /** table of icons for settings the dialog */
  static Icon[] g_iconType;
  /** icon of type */
  Icon m_icoType = null;
  /** Host name */
  String m_strHost;
  /** type of event */
  Integer m_nType = null;
  /** exact date */
  Date m_date = null;
  /** date as string */
  String m_strDate = null;
  /** time as string */
  String m_strHour = null;
  
  /** first date in data */
  static Date  m_firstDate;
  /** last date in data */
  static Date  m_lastDate;
  
  /** log event */
  LogEvent m_logEvent;
  /** factory of log event */
  LogEventFactory m_eventFactory;
	
  /**
   * The method return the first date
   * @return first date
   */
  public static Date getFirstDate()
  {
    return m_firstDate;
  }
  
  /**
   * The method return the last date
   * @return last date
   */
  public static Date getLastDate()
  {
    return m_lastDate;
  }


 /**
  * Set the icons
  * @param iconType table of icon
  */
public static void setIcon(Icon[] iconType)
 {
	 g_iconType = iconType;
 }

  
  //------------------------------------------------------------------------
  /**
	 * The constructor
   * @param logEvent The log event
   */
	// --------------------------------------------------------------------------

	public EventDetail(LogEvent logEvent)
	{
	  m_logEvent = logEvent;
	  m_eventFactory = m_logEvent.getFactory();
	  m_strHost = m_eventFactory.getHost().getHostName();
	  // Falls back to the numeric address when no host name is available.
	  if (m_strHost == null)
	  {
	    m_strHost = m_eventFactory.getHost().getHostAddress();
	  }
	  m_nType = m_logEvent.getType();
	  // Types outside the icon table fall back to entry 5, so setIcon must be called first with at
	  // least six icons, or this throws.
	  if (m_logEvent.getType()<g_iconType.length)
	    m_icoType = g_iconType[m_logEvent.getType()];
	  else
	    m_icoType = g_iconType[5];
	  // The first and last dates are static and shared by every detail, so they only ever widen;
	  // building details for a new data set keeps the range of the old one.
	  Date de = m_logEvent.getDate();
	  // On the first event both bounds start at its own date, so the before/after checks below
	  // never compare against null.
	  if (m_firstDate==null)
	    m_firstDate = de;
	  if (m_lastDate==null)
	    m_lastDate = de;
	  if (de.before(m_firstDate))
	    m_firstDate = de;
	  if (de.after(m_lastDate))
	    m_lastDate = de;
    m_date = de;
    // Short date and time use the default locale, formatted once here rather than at each display.
    m_strDate = DateFormat.getDateInstance(DateFormat.SHORT).format(de);
    m_strHour = DateFormat.getTimeInstance(DateFormat.SHORT).format(de);
	  
		
	}
	
  
  /**
   * The host name
   * @return the host name
   */
  String getHostName()
  {
    return m_strHost;
  }
	
  /**
   * The icon of the type
   * @return the icon
   */
  Icon getIconType()
  {
    return m_icoType;
  }
  /**
   * The type of event
   * @return the type
   */
  Integer getType()
  {
    return m_nType;
  }
  /**
   * The exact date
   * @return the date
   */
  Date getDate()
  {
    return m_date;
  }

 /**
  * The formatted date
  * @return the date as string
  */
  String getDateFormated()
  {
    return m_strDate;
  }  
 /**
  * The formatted time
  * @return the time as string
  */
  String getTimeFormated()
  {
    return m_strHour;
  }  
  /**
   * The id of the event
   * @return the id
   */
  Integer getId()
  {
    return m_logEvent.getId();
  }
  
  /**
   * the user
   * @return the user
   */
  String getUser()
  {
    // Passes null to the factory; the value shown depends only on the factory.
    return m_eventFactory.getUser(null);
  }
  
  /**
   * the source
   * @return the source
   */
  String getSource()
  {
    return m_eventFactory.getSource(null);
  }
  
  /**
   * the text
   * @return the text
   */
  String getText()
  {
    return m_logEvent.getText();
  }

  /**
   * the header text
   * @return the header text
   */
  String getHeaderText()
  {
    return m_logEvent.getHeaderText();
  }
  
  /**
   * the thread name
   * @return the thread name
   */
  String getThreadName()
  {
    return m_logEvent.getThreadName();
  }

  /**
   * whether the event has a throwable
   * @return true if a throwable is attached
   */
  boolean hasThrowable()
  {
    return m_logEvent.hasThrowable();
  }
  
  /**
   * the throwable text
   * @param bStack display the stack
   * @return the throwable text
   */
  String getThrowable(boolean bStack)
  {
    // Uses the default locale; the middle flag is always true, and only the stack part is chosen
    // by the caller.
    return m_logEvent.getThrowableText(Locale.getDefault(), true, bStack);
  }

  
}
