/*
 * Provides one logger registered with the LogManager under a fixed name, with one method per
 * custom level. The pop-up variants also attach a PopUpMessage as the record parameter. The static
 * block creates and registers the logger, removes its handlers and cuts it off from parent
 * handlers, so its records reach only handlers added later.
 */
package com.lordevik.tt.cmmtool.log;

import com.lordevik.tt.cmmtool.gui.log.PopUpMessage;

import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class UserLogger extends Logger
{
	// the name associated to the singleton
	public static final String LOGGER_NAME= "UserLogger";

	private static UserLogger tmp;

	// the single instance
	public static final UserLogger LOGGER;

	static
	{
		LogManager manager= LogManager.getLogManager();
		Logger result= manager.getLogger(LOGGER_NAME);
		if(result == null)
		{
			result= new UserLogger(LOGGER_NAME, null);
			manager.addLogger(result);
			// use the instance registered in the log manager
			result= manager.getLogger(LOGGER_NAME);
			tmp= (UserLogger)result;
			initLogger(result);

		}
		LOGGER= tmp;
	}

	private UserLogger(String name,
	    String resourceBundleName)
	{
		super(name, resourceBundleName);
	}

	/**
	 * Remove all the handlers of this <code>Logger</code> and stop
	 * forwarding records to the parent handlers.
	 */
	private static void initLogger(Logger log)
	{
		log.setUseParentHandlers(false);
		Handler[] handlers= log.getHandlers();
		if(handlers != null
		    && handlers.length > 0)
		{
			for(int i= handlers.length; i-- > 0;)
			{
				log.removeHandler(handlers[i]);
			}
		}
	}

	/**
	 * Each method logs through the shared LOGGER rather than this, so a call on any instance ends
	 * at the registered singleton.
	 */
	public void admin(String msg)
	{
		LOGGER.log(LogLevel.ADMIN, msg);
	}

	public void user(String msg)
	{
		LOGGER.log(LogLevel.USER, msg);
	}

	public void adminError(String msg)
	{
		LOGGER.log(LogLevel.ADMIN_ERROR, msg);
	}

	public void userError(String msg)
	{
		LOGGER.log(LogLevel.USER_ERROR, msg);
	}

	/**
	 * The int given to PopUpMessage follows the method names: 1 for info, 2 for warning, 0 for
	 * error. Warnings and errors both use the error level of their audience.
	 */
	public void adminPopInfo(String msg)
	{
		LOGGER.log(LogLevel.ADMIN, msg, new PopUpMessage(1, msg));
	}

	public void adminPopWarning(String msg)
	{
		LOGGER.log(LogLevel.ADMIN_ERROR, msg, new PopUpMessage(2, msg));
	}

	public void adminPopError(String msg)
	{
		LOGGER.log(LogLevel.ADMIN_ERROR, msg, new PopUpMessage(0, msg));
	}

	public void userPopInfo(String msg)
	{
		LOGGER.log(LogLevel.USER, msg, new PopUpMessage(1, msg));
	}

	public void userPopWarning(String msg)
	{
		LOGGER.log(LogLevel.USER_ERROR, msg, new PopUpMessage(2, msg));
	}

	public void userPopError(String msg)
	{
		LOGGER.log(LogLevel.USER_ERROR, msg, new PopUpMessage(0, msg));
	}
}
