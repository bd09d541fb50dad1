/*
 * Exception raised by the trace logger for configuration, file and socket errors, carrying event
 * id 1 with the reason and any nested exception text as parameters. All instances share one
 * LogEventFactory, built from the class on first construction. The three constructors differ only
 * in which parameters and nested exception they record.
 */
package com.lordevik.tt.genSrv.Components.TraceLogger;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;

import java.io.Serializable;

public class TraceLoggerException extends LoggableException implements Serializable
{
  // constants
  static final long serialVersionUID = 850047909513996596L;
  private static LogEventFactory g_eventFactory = null;
  
  /**
   * Constructor with nested exception
   */
  public TraceLoggerException(String reason, Exception exception)
  {
    // The message joins the reason and the exception text with no separator between them.
    super(null, reason + exception.toString());
    
    if (g_eventFactory == null)
      g_eventFactory = new LogEventFactory(getClass());
    
    m_eventFactory = g_eventFactory;
      
    // initialize message
	m_iEventId     = 1;
	
	String params[] = { reason, exception.toString() };
	m_eventParams = params;
	
	setNestedException(exception);
  }
  
  public TraceLoggerException(String reason)
  {
    super(null, reason);
    
    if (g_eventFactory == null)
      g_eventFactory = new LogEventFactory(getClass());
    
    m_eventFactory = g_eventFactory;
      
    // initialize message
	m_iEventId     = 1;
	
	String params[] = { reason };
	m_eventParams = params;
  }
  public TraceLoggerException(final Exception exception)
  {
    super(null, exception.toString());
    
    if (g_eventFactory == null)
      g_eventFactory = new LogEventFactory(getClass());
    
    m_eventFactory = g_eventFactory;
      
    // initialize message
  	m_iEventId     = 1;
  	
  	String params[] = { exception.toString() };
  	m_eventParams = params;
  	
  	setNestedException(exception);
  }
}
