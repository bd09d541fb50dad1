package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/**
 * Host context for data providers: the message bundle and debug logging with a level and a cookie.
 */
public interface ISupervisorDataProviderHost extends HostContext {
	/**
	 * returns the translatable bundle associated with the "message.properties" file
	 * @return translatable bundle
	 */
	public TranslatableBundle getMessageBundle();

	/**
	 * logs debug msg if the log level allows 
	 * @param msg the debug to log
	 * @param logLevel the log level of the msg     
	 * @param cookie a cookie to attach to the debug entry
	 */
	public void debug(String msg, LogLevel logLevel, Object cookie);
}
