package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;

import java.text.SimpleDateFormat;

import pv.jfcx.JPVTime;

/**
 * JPVTimeEx extends JPVTime based on the time format defined by
 * the computer locale.
 * 
 */
public class JPVTimeEx extends JPVTime
{
	/**
	 * public default constructor
	 */
	public JPVTimeEx() 
	{
		super(true);
		
		java.text.SimpleDateFormat simpleDate = DateAndTimeFormatter.getDefaultInstance().getTimeFormatter();
		String strPattern = simpleDate.toPattern();

		// Twelve-hour mode follows the presence of an am/pm marker in the locale time pattern, and
		// seconds are shown only if the pattern has an "s".
		setTwelveHours(strPattern.indexOf("a") > -1);
		setShowSeconds(strPattern.indexOf("s") > -1);
	}
}
