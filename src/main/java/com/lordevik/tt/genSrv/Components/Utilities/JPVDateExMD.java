package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pv.jfcx.JPVDate;

/**
 * JPVDateExMD extends JPVDate and is based on the date and time format defined
 * by the computer locale.
 * <p>
 * <b>Note:</b> The only supported format has month and day i.e. "dd/MM",
 * "MM/dd", "dd/MM/", "MM/dd/" are supported.
 * 
 */
public class JPVDateExMD extends JPVDate
{
	private final static long serialVersionUID = 7312382704906864164L;

	/**
	 * public default constructor
	 */
	public JPVDateExMD()
	{
		super(new Date(),true);
		
		SimpleDateFormat simpleDate = DateAndTimeFormatter.getDefaultInstance().getDateFormatter();
		String strPattern = simpleDate.toPattern();

		// Style 4 means month before day and 5 means day before month; the year position never
		// changes the result, since both branches only compare M and d.
		int nStyle = 0;
		
		// Advance date format setup (4: month before day, 5: day before month)
		if(strPattern.indexOf("y") < strPattern.indexOf("M"))
		{
			if(strPattern.indexOf("M") < strPattern.indexOf("d"))
			{
				nStyle = 4;
			}
			else
			{
				nStyle = 5;
			}
		}
		else
		{
			if(strPattern.indexOf("M") < strPattern.indexOf("d"))
			{
				nStyle = 4;			
			}
			else
			{
				nStyle = 5;
			}
		}
		
		this.setFormat(nStyle);

		// The separator is the character that follows the last occurrence of the pattern's first letter,
		// e.g. "dd/MM" and "MM/dd/" both give "/"; a pattern with no letter at the start
		// yields nothing useful.
		int nSepIndex = strPattern.lastIndexOf(strPattern.substring(0,1)) + 1;
		String strSeparator = strPattern.substring(nSepIndex, Math.min(nSepIndex + 1, strPattern.length()));
		this.setSeparator(strSeparator);
	}
	
	/**
	 * sets the JPVTimeEx time to the date
	 * 
	 * @param time
	 *            time whose hour, minute and second are applied
	 * 
	 * @return The resulting date
	 */
	public Date setTime(JPVTimeEx time)
	{
		int nHour;
		int nMin;
		int nSec;
		
		Calendar calTime = new GregorianCalendar();
		
		Calendar calDate = new GregorianCalendar();
		// Only the hour, minute and second are copied from the time; the day part and the
		// milliseconds of the current date are kept.
		calDate.setTime(getDate());
		
		calTime.setTime(time.getTime());
		
		nHour = calTime.get(Calendar.HOUR_OF_DAY);
		nMin = calTime.get(Calendar.MINUTE);
		nSec = calTime.get(Calendar.SECOND);

		calDate.set(Calendar.HOUR_OF_DAY,nHour);
		calDate.set(Calendar.MINUTE,nMin);
		calDate.set(Calendar.SECOND,nSec);
		
		// The new value is stored in this control and also returned to the caller.
		setDate(calDate.getTime());
		return calDate.getTime();
	}
}
