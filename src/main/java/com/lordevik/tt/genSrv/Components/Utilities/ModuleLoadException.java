package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;

/**
 * Exception thrown when a module cannot be loaded.
 */
public class ModuleLoadException extends LoggableException
{
	//	 No need to be synchronized here since worst case scenario is two distinct
	// instances created by clashing threads
	private static LogEventFactory g_eventFactory = null;

	/**
	 * Constructor.
	 * @param strId information about what is being loaded
	 * @param ex the exception thrown while loading
     */
	public ModuleLoadException(String strId, Exception ex)
	{
		// ex must not be null, because ex.toString() is called below.
		super(null, ex);
		setNestedException(ex);
		// An unsynchronised lazy init. A race only builds an extra factory.
		if (g_eventFactory == null)
		  g_eventFactory = new LogEventFactory(getClass());
		m_eventFactory = g_eventFactory;
		// The params are the id and the exception text, in that order.
		m_iEventId = 1;
		String[] params = { strId, ex.toString() };
		m_eventParams = params;
	}
}
