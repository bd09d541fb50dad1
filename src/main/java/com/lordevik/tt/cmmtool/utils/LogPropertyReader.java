/*
 * Typed access to LogManager properties. Every getter starts from getStringProperty, which trims
 * the value, then parses it and falls back to the default when the key is missing or the text does
 * not parse. Filter and formatter values are class names created by reflection, and
 * dumpLoggerInformations logs the loggers the LogManager knows.
 */
package com.lordevik.tt.cmmtool.utils;

import java.util.Enumeration;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Reads typed values from the logging configuration (ini/cmmtoolLog.ini, loaded by the
 * LogManager); a missing or unreadable value gives the default.
 */
public class LogPropertyReader
{
	private static final Logger _log = Logger.getLogger(LogPropertyReader.class.getName());

	public static String getStringProperty(String name, String defaultValue)
	{
		String val = LogManager.getLogManager().getProperty(name);
		return val == null ? defaultValue : val.trim();
	}

	public static int getIntProperty(String name, int defaultValue)
	{
		String val = getStringProperty(name, null);
		try {
			// Parsing uses the trimmed text, so " 42 " gives 42, while "4x" gives the default.
			return val == null ? defaultValue : Integer.parseInt(val);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static boolean getBooleanProperty(String name, boolean defaultValue)
	{
		String val = getStringProperty(name, null);
		if (val == null) {
			return defaultValue;
		}
		// Case is ignored, so TRUE and 1 both give true; any other word, such as yes, gives the
		// default.
		val = val.toLowerCase();
		if (val.equals("true") || val.equals("1")) {
			return true;
		}
		if (val.equals("false") || val.equals("0")) {
			return false;
		}
		return defaultValue;
	}

	public static Level getLevelProperty(String name, Level defaultValue)
	{
		String val = getStringProperty(name, null);
		try {
			// Level.parse accepts a level name such as FINE or a number such as 500.
			return val == null ? defaultValue : Level.parse(val);
		} catch (IllegalArgumentException e) {
			return defaultValue;
		}
	}

	public static Filter getFilterProperty(String name, Filter defaultValue)
	{
		return (Filter) newInstance(getStringProperty(name, null), defaultValue);
	}

	public static Formatter getFormatterProperty(String name, Formatter defaultValue)
	{
		return (Formatter) newInstance(getStringProperty(name, null), defaultValue);
	}

	private static Object newInstance(String className, Object defaultValue)
	{
		try {
			if (className != null) {
				// The class needs a no-argument constructor; any failure is logged as a warning
				// and the default is returned.
				return Class.forName(className).getDeclaredConstructor().newInstance();
			}
		} catch (Exception e) {
			_log.log(Level.WARNING, "cannot instantiate " + className, e);
		}
		return defaultValue;
	}

	/**
	 * Logs every known logger with its level and handlers.
	 */
	public static void dumpLoggerInformations()
	{
		LogManager manager = LogManager.getLogManager();
		StringBuffer sbf = new StringBuffer("Loggers :");
		for (Enumeration names = manager.getLoggerNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			Logger logger = manager.getLogger(name);
			// A name can outlive its logger, which then comes back null and is skipped.
			if (logger == null) {
				continue;
			}
			// A null level means the logger takes its level from its parent.
			sbf.append("\n  '").append(name).append("' level=").append(logger.getLevel());
			Handler[] handlers = logger.getHandlers();
			for (int i = 0; i < handlers.length; i++) {
				sbf.append("\n    handler ").append(handlers[i].getClass().getName())
					.append(" level=").append(handlers[i].getLevel());
			}
		}
		_log.info(sbf.toString());
	}
}
