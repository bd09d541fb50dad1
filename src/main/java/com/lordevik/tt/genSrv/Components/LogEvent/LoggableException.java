package com.lordevik.tt.genSrv.Components.LogEvent;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

/** Exception class automatically generating Log Event */
public class LoggableException extends Exception
{
	static final long serialVersionUID = 3975042731421663583L;
	
	private static LogEventFactory g_eventFactory = null;
	private static final int IDEVENT_NESTED = 1;
	
	
	protected int m_iEventId;
	/**
	 * The event type defaults to 3 unless a subclass changes it.
	 */
	protected int m_iEventType = 3;
	protected LogEventFactory m_eventFactory = null;
	protected Object m_eventParams = null;
	
	private Exception m_nestedException = null;

	/**
	 * Exception constructor with embedded cause
	 * 
	 * @param factory the event factory
	 * @param cause the error cause
	 */
	public LoggableException(LogEventFactory factory, Throwable cause) 
	{
		super(cause);
		m_eventFactory = factory;
		// The shared factory is created lazily by the first instance, without synchronization. It
		// is used only for nested-exception events.
		if (g_eventFactory == null)
		{
			g_eventFactory = new LogEventFactory(LoggableException.class);
		}
	}
	
	/**
	 * Exception constructor with embedded error message
	 * 
	 * @param factory the event factory
	 * @param str the error text (*not* a ressource identifier)
	 */
	public LoggableException(LogEventFactory factory, String str ) 
	{
		super(str);
		m_eventFactory = factory;
		if (g_eventFactory == null)
		{
			g_eventFactory = new LogEventFactory(LoggableException.class);
		}
	}
	
	/** Gets the loggable event associated with the exception.
	 * The method may return null if no event is associated to
	 * the exception. */
	public LogEvent toLogEvent(LogEventFactory parentFactory)
	{
		if (m_eventFactory != null)
		{
			// This permanently changes the parent of the exception's factory, which may be shared
			// with other users.
			m_eventFactory.setParent(parentFactory);
		}
		return toLogEvent();
	}
	
	/** Creates the log event for the exception, or null if there is no event factory */
	public LogEvent toLogEvent()
	{
		if (m_eventFactory != null)
		{
			return m_eventFactory.createEvent(m_iEventId,m_iEventType,m_eventParams,this);
		}		
		else
			return null;
	}

	/** Logs the Loggable exception using the dispatcher.
	 * @param dispatcher dispatcher to use for logging (may not be null)
	 * @param parentFactory parent factory of the exception's factory (may be null)
	 */
	public void log(ILogEventDispatcher dispatcher, LogEventFactory parentFactory)
	{
		// toLogEvent returns null when there is no factory, and that null is passed to the
		// dispatcher unchecked.
		dispatcher.log(toLogEvent(parentFactory));
		logNestedEvent(dispatcher);
	}

	/** Logs the Loggable exception using the dispatcher.
	 */
	public void log(ILogEventDispatcher dispatcher)
	{
		dispatcher.log(toLogEvent());
		logNestedEvent(dispatcher);
	}
	
	private void logNestedEvent(ILogEventDispatcher dispatcher)	
	{
		if (m_nestedException != null)
		{
			String[] args = new String[1];
			args[0] = m_nestedException.toString();
			LogEvent evt = 
				g_eventFactory.createEvent(IDEVENT_NESTED,m_iEventType,args,m_nestedException);
			dispatcher.log(evt);
		}
	}

	/** Logs the Loggable exception using the default dispatcher */
	public void log()
	{
		// dispatch the error
		ILogEventDispatcher dispatcher = ApplicationContext.getEventDispatcher();
		// Without a dispatcher nothing is logged, including the nested event.
		if (dispatcher != null)
		{
			log(dispatcher);
		}
	}
	


	/**
	 * Sets the nested exception
	 * 
	 * @param ex - this is the exception that need to be nested
	 */
	public void setNestedException(Exception ex)
	{
		m_nestedException = ex;
	}
	
	/**
	 * @return - returns the nested exception
	 */
	public Exception getNestedException()
	{
		return m_nestedException;
	}
}
