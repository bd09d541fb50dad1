package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/**
 * UI host context: property reader, message bundle, fatal error reporting, logging and cursor
 * control.
 */
public interface IUIHostContext extends HostContext {
	/**
	 * returns the ui property reader
	 * @return the ui property reader used for 3T access
	 */
	public PropertyReader getUIPropertyReader();
	
	/**
	 * returns the ui translatable bundle associated with the "message.properties" file
	 * @return translatable bundle
	 */
	public TranslatableBundle getUIMessageBundle();
	
	/**
	 * fatal error 
	 * @param source source of error 
	 */
	public void fatalError(int source);
	
	/**	
	 * logs debug msg if the log level allows 
	 * logs msg if the log level of the debug severity allow it
	 * @param msg the debug to log
	 * @param logLevel the log level of the msg     
	 * @param cookie a cookie to attach to the debug entry
	 */
	public void debug(String msg, LogLevel logLevel, Object cookie);
	
	/**
	 * logs debug msg if the log level allows
	 * @param severity the debug severity
	 * @param msg the debug to log 
	 */
	@Override
	public void debug(long severity, String msg);
	
	/**
	 * set the wait cursor
	 */
	public void setWaitCursor();
	
	/**
	 * set the default cursor
	 */
	public void setDefaultCursor();

}
