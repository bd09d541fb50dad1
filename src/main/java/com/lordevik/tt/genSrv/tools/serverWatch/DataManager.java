package com.lordevik.tt.genSrv.tools.serverWatch;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A class which fetches data from a database with
 * help of the JDBC at certain times.
 * If the count of results hasn't increased in between
 * 2 calls, the PKFServer is restarted.
 *
 */
public class DataManager extends Timer 
{
	/**
	 * Connection to the database.
	 */
	private Connection connection;
	/**
	 * The name of the table to count.
	 */
	private String tableName;
	/**
	 * Comparable time of day of fromTime.
	 */
	private SimpleTime fromTime;
	/**
	 * Comparable time of day of toTime.
	 */
	private SimpleTime toTime;
	/**
	 * Last count of data results.
	 */
	private int oldCount = -1;
	
	/**
	 * Start a DataManager with arguments from the config file.
	 */
	public static void main(String[] args)
	{
		// get start parameters from properties file
		Properties prop = new Properties();
		try
		{
			// A missing or unreadable file, or an absent or non-numeric key, ends in the catch
			// below, and no task is scheduled.
			prop.load(new FileInputStream(ServerWatch.PROPERTY_FILE));
			
			// determine the type of the database, unless a "driver" key names the driver class
			DataManager me = new DataManager(prop.getProperty("driver") != null ? prop.getProperty("driver") : (Integer.parseInt(prop.getProperty("dbtype")) == 0)?"oracle.jdbc.driver.OracleDriver":"com.microsoft.jdbc.sqlserver.SQLServerDriver",
				prop.getProperty("url"),
				prop.getProperty("username"),
				prop.getProperty("password"));
			
			// parse time data from the config file
			SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
			
			// Both times come from "HH:mm", so only hour and minute count; the date part is
			// ignored by SimpleTime.
			me.setFromTime(fmt.parse(prop.getProperty("from")));
			me.setToTime(fmt.parse(prop.getProperty("to")));
			me.setTableName(prop.getProperty("table"));
			
			// The config value is in minutes; 15 gives a period of 900000 ms.
			me.start(Integer.parseInt(prop.getProperty("every")) * 60000);
		}
		catch (Exception e)
		{
			System.out.println("Error while starting daemon.\nCheck file: " + ServerWatch.PROPERTY_FILE);
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates a new DataManager with only the connection information.
	 * @param driver The driver class name.
	 * @param url JDBC URL.
	 * @param username The username.
	 * @param password The password.
	 */
	public DataManager(String driver, String url, String username, String password) throws ClassNotFoundException, SQLException
	{
		// Loads the driver class by name so that DriverManager can find it for the URL.
		Class.forName(driver);
		connection = DriverManager.getConnection(url, username, password);
	}
	
	/**
	 * Start scheduling database tasks.
	 * @param period The time in milliseconds between call after the first call.
	 */
	public void start(long period)
	{
		// Delay 0 runs the first check at once; that first run only records a baseline, since
		// oldCount starts at -1.
		schedule(new CheckTask(), 0, period);
	}
	
	/**
	 * Set the time to start the DataManager.
	 * @param fromTime The fromTime.
	 */
	public void setFromTime(Date fromTime)
	{
		this.fromTime = new SimpleTime(fromTime);
	}
	
	/**
	 * Set the time to stop the DataManager.
	 * @param toTime The toTime.
	 */
	public void setToTime(Date toTime)
	{
		this.toTime = new SimpleTime(toTime);
	}
	
	/**
	 * Get the connection to the database.
	 * @return The connection.
	 */
	public Connection getConnection()
	{
		return connection;
	}
	
	/**
	 * Set the name of the table for which to count results.
	 * @param tableName The table name.
	 */
	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}
	
	/**
	 * Actually count the data results.
	 * @return The total number of entries in the table.
	 */
	public int getCount() throws SQLException
	{
		Statement stmt = connection.createStatement();
		try
		{
			// The table name is put into the SQL text as it stands, so it must be a plain table name.
			stmt.execute("SELECT COUNT(*) FROM " + tableName);
			// The result set is taken once: JDBC drivers may give it only to the first call.
			ResultSet result = stmt.getResultSet();
			result.next();
			
			// COUNT(*) always yields one row, so the single next() above is enough to reach the value.
			return result.getInt(1);
		}
		finally
		{
			// Closing the statement also closes its result set.
			stmt.close();
		}
	}
	
	/**
	 * Cancels the timer and marks the watch as no longer running.
	 */
	@Override
	public void cancel()
	{
		super.cancel();
		// The controller is null when started through DataManager.main, which has no GUI.
		if (ServerWatch.getController() != null)
		{
			ServerWatch.getController().setRunning(false);
		}
	}
	
	/**
	 * This task is called by the Timer, to actually do the database
	 * stuff, ie. getting the data and issuing server restart if needed.
	 *
	 */
	private class CheckTask extends TimerTask
	{
		public void run()
		{
			// call only if it's time to call
			if (itsTime())
			{
				// Assigned only by the try below; the catch returns, so the comparison never sees
				// it unset.
				int newCount;
				
				try
				{
					newCount = getCount();
				}
				catch (Exception e)
				{
					if (ServerWatch.getController() != null)
					{
						ServerWatch.getController().makeError("Error while accessing database.\n" + e.getMessage());
					}
					else
					{
						System.out.println("Error while accessing database.");
					}
					
					e.printStackTrace();
					
					// Any database failure stops all further checks instead of retrying on the
					// next period.
					DataManager.this.cancel();
					return;
				}
				
				// check if new count is smaller or equal to old count
				if (oldCount >= newCount)
				{
					// do actually the NET STOP and NET START stuff, and get
					// some error handling
					
					System.out.println(new Date().toString() + " Restarting PKF Server.");
					try
					{
						// exec only launches the command and does not wait for it, so a failed
						// stop is not detected here.
						Runtime.getRuntime().exec("NET STOP PKFServer");
					}
					catch (Exception e)
					{
						if (ServerWatch.getController() != null)
						{
							ServerWatch.getController().makeError("Error while trying to stop PKFServer.\n" + e.getMessage());
						}
						else
						{
							System.out.println("Error while trying to stop PKFServer.");
						}
						
						e.printStackTrace();
					}
					
					try
					{
						// The fixed pause stands in for waiting on the stop command, which exec
						// does not do.
						Thread.sleep(7000); // give the service time to stop
						Runtime.getRuntime().exec("NET START PKFServer");
					}
					catch (Exception e)
					{
						if (ServerWatch.getController() != null)
						{
							ServerWatch.getController().makeError("Error while trying to start PKFServer.\n" + e.getMessage());
						}
						else
						{
							System.out.println("Error while trying to start PKFServer.");
						}
						
						e.printStackTrace();
					}
					
					if (ServerWatch.getController() != null)
					{
						ServerWatch.getController().restart();
					}
				}
				
				// Updated even after a restart, so the next check measures growth from this count.
				oldCount = newCount;
			}
		}
		
		/**
		 * Checks whether the current time lies between <code>fromTime</code>
		 * and <code>toTime</code>. If <code>toTime</code> is not later than
		 * <code>fromTime</code>, the range wraps around midnight.
		 * @return <code>true</code> if the current time is within the permitted
		 * range, <code>false</code> otherwise.
		 */
		private boolean itsTime()
		{
			SimpleTime now = new SimpleTime();
			
			if (fromTime.before(toTime))
			{
				// after() includes the boundary minute and before() excludes it: with 08:00 to
				// 17:00, 08:00 is inside and 17:00 is outside.
				return (now.before(toTime) && now.after(fromTime));
			}
			else
			{
				// With 22:00 to 06:00 the range wraps, so 23:30 and 05:00 are inside and 12:00 is
				// not. With equal times, every time of day is inside.
				return (now.before(toTime) || now.after(fromTime));
			}
		}
	}
		
	/**
	 * A simple time class to compare time without date or seconds.
	 *
	 */
	private class SimpleTime
	{
		/**
		 * The hour of the day.
		 */
		private int hour;
		/**
		 * The minute.
		 */
		private int minute;
		
		/**
		 * Creates a new SimpleTime with hour and minutes as parameters.
		 * Both must be valid times.
		 * @param hour The hour of the day [0-23].
		 * @param minute The minutes of the hour [0-59].
		 */
		public SimpleTime(int hour, int minute)
		{
			if ((hour < 0) || (hour > 23) || (minute < 0) || (minute > 59))
				throw new IllegalArgumentException(hour + ":" + minute + " is not a legal time.");
			
			this.hour = hour;
			this.minute = minute;
		}
		
		/**
		 * Creates a new SimpleTime with the current time.
		 */
		public SimpleTime()
		{
			Calendar now = Calendar.getInstance();
			hour = now.get(Calendar.HOUR_OF_DAY);
			minute = now.get(Calendar.MINUTE);
		}
		
		/**
		 * Creates a new SimpleTime from a Calendar.
		 * @param time The calendar.
		 */
		public SimpleTime(Calendar time)
		{
			hour = time.get(Calendar.HOUR_OF_DAY);
			minute = time.get(Calendar.MINUTE);
		}
		
		public SimpleTime(Date time)
		{
			// Uses the default time zone, as the "HH:mm" parse did, so the hour read back is the
			// hour that was parsed.
			Calendar cal = Calendar.getInstance();
			cal.setTime(time);
			
			hour = cal.get(Calendar.HOUR_OF_DAY);
			minute = cal.get(Calendar.MINUTE);
		}
		
		/**
		 * Compares the time to another time and decides, if it is
		 * later than or equal to it (after).
		 * @param time The SimpleTime to compare to.
		 * @return <code>true</code>, if it's at or after <CODE>time</CODE>,
		 * <code>false</code> otherwise.
		 */
		public boolean after(SimpleTime time)
		{
			// Compares the hour first and the minute only when the hours are equal, giving
			// time-of-day order within one day.
			if (hour != time.getHour())
				return hour > time.getHour();
			else
				return minute >= time.getMinute();
		}
		
		public boolean before(SimpleTime time)
		{
			if (hour != time.getHour())
				return hour < time.getHour();
			else
				return minute < time.getMinute();
		}
		
		public int getHour()
		{
			return hour;
		}
		
		public void setHour(int hour)
		{
			this.hour = hour;
		}
		
		public int getMinute()
		{
			return minute;
		}
		
		public void setMinute(int minute)
		{
			this.minute = minute;
		}
	}
}
