/*
 * Defines four custom logging levels, user and admin, each with an error variant, and exposes
 * their int values so switches can match Level.intValue().
 */
package com.lordevik.tt.cmmtool.log;

import java.util.logging.Level;

public class LogLevel extends Level
{
	/**
	 * All four values are above SEVERE (1000), so these levels pass any standard level threshold.
	 */
	public static final int USER_ERROR_VAL= 3100;
	public static final int USER_VAL= 3000;
	public static final int ADMIN_ERROR_VAL= 2100;
	public static final int ADMIN_VAL= 2000;

	public static final LogLevel USER_ERROR= new LogLevel("USER_ERROR", USER_ERROR_VAL);
	public static final LogLevel USER= new LogLevel("USER", USER_VAL);
	public static final LogLevel ADMIN_ERROR= new LogLevel("ADMIN_ERROR", ADMIN_ERROR_VAL);
	public static final LogLevel ADMIN= new LogLevel("ADMIN", ADMIN_VAL);

	private LogLevel(String name, int value)
	{
		super(name, value);
	}
}
