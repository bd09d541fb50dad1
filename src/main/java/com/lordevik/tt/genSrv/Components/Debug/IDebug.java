package com.lordevik.tt.genSrv.Components.Debug;

/***************************************************************************************
* The interface <B>IDebug</B> defines methods that serves to log exceptions from
* the library 
***************************************************************************************/
public interface IDebug
{
	/**********************************************************************************
	* Logs a <tt>String</tt>. The message is logged if its LogLevel is accepted by the 
	* log-manager.
	*
	* @param message The message that must be logged.
	* @param level The log gravity of the message.
	* @param caller The object that requests to log.
	***********************************************************************************/
	public void debug(String message, LogLevel level,Object caller);
	
	/**********************************************************************************
	* Logs an exception. The message is logged if its LogLevel is accepted by the 
	* log-manager.
	*
	* @param e The exception that must be logged.
	* @param level The log gravity of the message.
	* @param caller The object that requests to log.
	***********************************************************************************/
	public void debug(Exception e, LogLevel level, Object caller);
}
