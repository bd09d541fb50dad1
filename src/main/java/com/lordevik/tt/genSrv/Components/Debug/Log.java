package com.lordevik.tt.genSrv.Components.Debug;

import java.io.Serializable;

/*********************************************************************************
* The class <B>Log</B> contains the list of the available Log level, the strings
* used to format the messages, and:<BR>
* Several static methods that serve to format the messages that will be logged.<BR>
*
* It contains:<BR>
* <UL>
* <LI> The levels: FATAL_ERROR, EXCEPTION, WARNING, DEBUG, DEBUG_SQL, DEBUG_METHOD.
* <LI> The strings that are used to generate correctly formatted traces.
* <LI> Several static mehtods those generate formatted trace.
* </UL><BR>
*
*********************************************************************************/
public class Log implements Serializable
{
	/**
	 * Log has no instance state; this value only matters if an instance is serialized.
	 */
	private static final long	serialVersionUID	= 5832835736379108241L;

	/**
	 * Logs fatal error messages. 
	 **/
	static public final LogLevel FATAL_ERROR  = new LogLevel("FATAL_ERROR ", 0x0000000000000001L);
	/**
	 * Logs exceptions. 
	 **/
	static public final LogLevel EXCEPTION    = new LogLevel("EXCEPTION   ", 0x0000000000000002L);
	/**
	 * Logs warnings. 
	 **/
	static public final LogLevel WARNING      = new LogLevel("WARNING     ", 0x0000000000000004L);
	/**
	 * Logs debug information. 
	 **/
	static public final LogLevel DEBUG        = new LogLevel("DEBUG       ", 0x0000000000000010L);
	/**
	 * Logs debug information on database actions. 
	 **/
	static public final LogLevel DEBUG_SQL    = new LogLevel("DEBUG_SQL  ", 0x0000000000000020L);
	/**
	 * Logs debug information on method entries. 
	 **/
	static public final LogLevel DEBUG_METHOD = new LogLevel("DEBUG_METHOD", 0x0000000000000040L);
	
	
	/**
	 * Together these produce lines like " => WARNING      :\tmsg \tCaller :Foo". The level names
	 * are padded so the columns line up, although DEBUG_SQL is one space short.
	 */
	static public final String BEGIN   = " => ";	       
	static public final String MESSAGE = "\t";	
	static public final String CALLER  = " \tCaller :";
	static public final String LEVEL   = " :\t";	
	
	/********************************************************************************
	* Format the log to be displayed using build-in strings. 
	* 
	* @param message Message to display.
	* @param level Gravity of the message.
	* @param caller Name of the object calling the method.
	*********************************************************************************/
	static public String format(String message, LogLevel level, String caller){
		return BEGIN + level.getName() + LEVEL + message + CALLER + caller;
	}
	
	/********************************************************************************
	* Format the log to be displayed using build-in strings: if the parameter 
	* <tt>callerObj</tt> is a string, it is used as the name of the caller. Otherwise
	* the class name of the Object is used. 
	* 
	* @param message Message to display.
	* @param level Gravity of the message.
	* @param callerObj Caller Object or caller name.
	*********************************************************************************/
	static public String format(String message, LogLevel level, Object callerObj){
		// A null caller is shown as "?". A String is used as the caller name itself, and any other
		// object is shown by its class name.
		if (callerObj==null) {
			return format(message,level,"?");
		} else if (callerObj instanceof String) {
			return format(message,level,callerObj.toString());
		}else {
			return format(message,level,callerObj.getClass().getName());
		}
	}
}
