/*
 * Holds process-wide static state, namely user name, property reader, session info, log and debug
 * dispatchers, an exception handler and a key/value map, so any code can reach them without
 * passing references. Logging, debug output and exception handling each delegate to the installed
 * object and fall back to console output when none is set. No accessor here synchronizes, so
 * concurrent setters and readers share the fields without coordination.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.ILogEventDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;

import java.util.HashMap;

public class ApplicationContext
    {
	  private static String  g_strUserName          = null;
	  private static ILogEventDispatcher g_eventDispatcher = null ;
	  private static DebugDispatcher     g_debugDispatcher = null ;
	  private static PropertyReader g_defaultPropertyReader = null;
	  /**
	   * Non-null from the start, so handleException works before any handler is installed; setting
	   * it to null makes every handleException call throw NullPointerException.
	   */
	  private static IExceptionHandler g_exceptionHandler   = new DummyExceptionHandler() ;
	  /**
	   * Backs put and get, keyed by each key's equals and hashCode.
	   */
	  private static HashMap    g_hashMap           = new HashMap() ;
	  private static boolean    g_enableConsoleLog  = false ;
	  private static IUserSessionInfo g_userSessionInfo;

	  public static void setUserName(final String strUserName)
	  {
	    g_strUserName = strUserName;
	  }

	  public static String getUserName()
	  {
	    return g_strUserName;
	  }

	  public static void setDefaultPropertyReader(PropertyReader rdr)
	  {
		  g_defaultPropertyReader = rdr ;
	  }

	  public static PropertyReader getDefaultPropertyReader()
	  {
		  return g_defaultPropertyReader ;
	  }

	  /**
	   * Sets the dispatcher to which we want to send messages
	   *
	   * @param dispatcher the dispatcher
	   */
	  public static void setEventDispatcher(final ILogEventDispatcher dispatcher)
	  {
		  g_eventDispatcher = dispatcher ;
	  }

	  public static ILogEventDispatcher getEventDispatcher()
	  {
		  return g_eventDispatcher ;
	  }

	  /**
	   * This method may be used to send messages
	   *
	   * @param evt the message to send
	   */
	  public static void logEvent(final LogEvent evt)
	  {
		  // Without a dispatcher the event is printed to standard output and a null event is
		  // dropped; with one, the event is passed on whether null or not.
		  if ( g_eventDispatcher == null)
		  {
			  if ( evt != null)
			  {
				  System.out.println( evt.toString()) ;
			  }
		  }
		  else
		  {
			  g_eventDispatcher.log( evt) ;
		  }
	  }

	  /**
	   * This method may be used to send messages
	   *
	   * @param logEventType the type of error to log
	   * @param t the throwable which caused the error to be logged 
	   */
	  public static void logEvent(final int logEventType, final Throwable t)
	  {
		  // The default factory builds the event, which then takes the same route as
		  // logEvent(LogEvent).
		  ApplicationContext.logEvent(LogEventFactory.getDefaultFactory().createEvent(logEventType, t));
	  }
	  
	  public static void setDebugDispatcher(DebugDispatcher dispatcher)
	  {
		  g_debugDispatcher = dispatcher ;
	  }

	  public static void enableConsoleLogForTests(boolean enable)
	  {
		  g_enableConsoleLog = enable ;
	  }
	  
	  public static void debug(long lLevel, String s)
	  {
		  // The level reaches only the dispatcher; the console fallback ignores it and prints only
		  // after enableConsoleLogForTests(true).
		  if ( g_debugDispatcher != null)
		  {
			  g_debugDispatcher.println( lLevel, s) ;
		  }
		  else if (g_enableConsoleLog)
		  {
			  System.out.println(s) ;
		  }
	  }
	
	  public static void printStackTrace(long lLevel, Throwable t)
	  {
		  if ( g_debugDispatcher != null)
		  {
			  g_debugDispatcher.printStackTrace( lLevel, t) ;
		  }
		  else
		  {
			  // Unlike debug, this fallback always prints, whatever the console flag or level.
			  t.printStackTrace() ;
		  }
	  }

	  public static void setExceptionHandler(IExceptionHandler handler)
	  {
		  g_exceptionHandler = handler ;
	  }
	  
	  public static void handleException(Exception e)
	  {
		  g_exceptionHandler.handleException(e) ;
	  }

	  public static void handleException(Exception e, int nGravity)
	  {
		  g_exceptionHandler.handleException(e, nGravity) ;
	  }

	  public static void handleException(Exception e, String strDetail)
	  {
		  g_exceptionHandler.handleException(e, strDetail) ;
	  }

	  
	  public static void handleException(Exception e, String strDetail, int nGravity)
	  {
		  g_exceptionHandler.handleException(e, strDetail, nGravity) ;
	  }

	  
	  /**
	   * Each shorter overload fills in gravity 1 and a null detail and ends in the four-argument
	   * form; the unqualified calls resolve to this class's own methods, not the outer static
	   * ones.
	   */
	  private static class DummyExceptionHandler implements IExceptionHandler
	  {
		  public void handleException(Exception e)
		  {
			  handleException(e, null, 1) ;
		  }
		  
		  public void handleException(Exception e, int nGravity)
		  {
			  handleException(e, null, nGravity) ;
		  }

		  public void handleException(Exception e, String strDetail)
		  {
			  handleException(e, strDetail, 1) ;
		  }
		  
		  public void handleException(Exception e, String strDetail, int nGravity)
		  {
			  System.out.println("*** Exception ***") ;
			  System.out.println("*** Gravity=" + nGravity) ;
			  if ( strDetail != null)
			  {
				  System.out.println("*** Detail: " + strDetail) ;
			  }
			  e.printStackTrace() ;
		  }
	  }


	  
	  /**
	   * Shared by all callers; a second put with an equal key replaces the earlier value.
	   */
	  public static void put(Object key, Object value)
	  {
		  g_hashMap.put(key, value) ;
	  }
	  
	  public static Object get(Object key)
	  {
		 return g_hashMap.get(key) ;
	  }

	public static IUserSessionInfo getUserSessionInfo() {
		return g_userSessionInfo;
	}

	public static void setUserSessionInfo(IUserSessionInfo userSessionInfo) {
		ApplicationContext.g_userSessionInfo = userSessionInfo;
	}

    }
