/*
 * Defines the protocol-level exception that layers throw and log. Each instance carries event id 1
 * and three string parameters (the layer, the session, and the message or nested exception text)
 * for its log event. All instances reuse one static LogEventFactory created on first construction.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;

import java.io.Serializable;

/**
*
* Base class for all Protocol-level Exceptions
* All instances share a single event factory
*
*/
public class ProtocolException extends LoggableException implements Serializable
{
	private static LogEventFactory g_eventFactory = null;

	public ProtocolException( IProtocolLayer layer, ProtocolSession sess, String strMsg )
	{
		super(null, strMsg);
		setEventFactoryFromSingleton();
		// setEventID
		m_iEventId = 1;
		// set params
		String[] aParams = new String[3];
		// layer and sess must be non-null, since toString is called on both here and in the
		// nested-exception constructor.
		aParams[0] = layer.toString();
		aParams[1] = sess.toString();
		aParams[2] = strMsg;
		m_eventParams = aParams;
	}

	public ProtocolException( IProtocolLayer layer, ProtocolSession sess, Exception nestedException )
	{
		super(null, nestedException.toString());
		setEventFactoryFromSingleton();
		// setEventID
		m_iEventId = 1;
		String[] aParams = new String[3];
		aParams[0] = layer.toString();
		aParams[1] = sess.toString();
		aParams[2] = nestedException.toString();
		m_eventParams = aParams;
		setNestedException( nestedException );
	}

	private void setEventFactoryFromSingleton() {
		if ( g_eventFactory == null ) {
			// getClass() is the runtime class, so if a subclass is constructed first, the shared
			// factory is built for that subclass.
			g_eventFactory = new LogEventFactory( getClass() );
		}
		m_eventFactory = g_eventFactory;
	}
}
