package com.lordevik.tt.cmmtool.utils;

import com.lordevik.tt.cmmtool.data.idl.DATA.Date_t;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utilities to : Manage format of Dates.
 */

public class DateUtils
{

	/**
	 * SimpleDateFormat keeps mutable state, so every use of these shared formatters is wrapped in
	 * a synchronized block on the formatter itself.
	 */
	private static final SimpleDateFormat DATEFORMATyyyy_MM_ddTHHmm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
	private static final SimpleDateFormat DATEFORMATyyyy_MM_ddTHHmmss = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE);
	private static final SimpleDateFormat DATEFORMATyyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
	private static final SimpleDateFormat DATEFORMATHHmm = new SimpleDateFormat("HH:mm");
	private static final SimpleDateFormat DATEFORMAT_dd_MM_yyyy_HHmmss = new SimpleDateFormat("dd-MM-yyyy' 'HH:mm:ss", Locale.FRANCE);
	/**
	 * Epoch value returned by the lenient parsers when input is null or unparsable; callers cannot
	 * tell it from a real epoch date.
	 */
	private static final Date defaultDate = new Date(0);

	/**
	 * This Calendar is used by : - toMinutesFrom00h00() - getDate_t()
	 *
	 * No TimeZone is set : the default one is used.
	 */
	private static final Calendar CALENDAR = Calendar.getInstance();

	// ------------------------------------------------------------------
	//
	/**
	 * Constructor (private) : => prevents instantiation
	 */
	private DateUtils()
	{
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Gets a Date following "yyyy-MM-ddTHH:mm" pattern
	 *
	 * @param value
	 * @return a Date from value formated as "yyyy-MM-ddTHH:mm" or the
	 *         default date (epoch) if passed params are invalid or if a
	 *         conversion error occurs.
	 */
	public static Date getDateyyyy_MM_ddTHHmm(String value)
	{
		Date date;
		try
		{
			// Locks this formatter only, so parses and formats with other patterns can run at the
			// same time.
			synchronized(DATEFORMATyyyy_MM_ddTHHmm)
			{
				date = DATEFORMATyyyy_MM_ddTHHmm.parse(value);
			}
		} catch (NullPointerException e)
		{
			date = defaultDate;
		} catch (ParseException e)
		{
			date = defaultDate;
		}
		return date;
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Gets a Date following "yyyy-MM-ddTHH:mm:ss" pattern
	 *
	 * @param value
	 * @return a Date from value formatted as "yyyy-MM-ddTHH:mm:ss"
	 * @throws ParseException
	 *             if a conversion error occurs.
	 */
	public static Date getDateyyyy_MM_ddTHHmmss(String value) throws ParseException
	{
		Date date;
		synchronized(DATEFORMATyyyy_MM_ddTHHmmss)
		{
			// Unlike the "yyyy-MM-ddTHH:mm" variant, failures propagate to the caller instead of
			// falling back to the epoch.
			date = DATEFORMATyyyy_MM_ddTHHmmss.parse(value);
		}

		return date;

	}

	// ------------------------------------------------------------------
	//
	/**
	 * Gets a Date following "yyyy-MM-dd" pattern
	 *
	 * @param value
	 * @return a Date from value formatted as "yyyy-MM-dd"
	 * @throws ParseException
	 *             if a conversion error occurs.
	 */
	public static Date getDateyyyy_MM_dd(String value) throws ParseException
	{
		Date date;
		synchronized(DATEFORMATyyyy_MM_dd)
		{
			date = DATEFORMATyyyy_MM_dd.parse(value);
		}
		return date;
	}

	// ------------------------------------------------------------------
	//
	/**
	 * @param value
	 * @return a Date from value formatted as "yyyyMMdd" or the default date
	 *         (epoch) if value is null or cannot be parsed.
	 */
	public static Date getDateyyyyMMdd(String value)
	{
		Date date;
		try
		{
			synchronized(DATEFORMATyyyyMMdd)
			{
			    date = DATEFORMATyyyyMMdd.parse(value);
			}
		} catch (NullPointerException e)
		{
			date = defaultDate;
		} catch (ParseException e)
		{
			date = defaultDate;
		}
		return date;
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Gets a String Date following "yyyy-MM-ddTHH:mm" pattern
	 *
	 * @param nbSeconds
	 * @return a String Date from a number of seconds. The format will be
	 *         "yyyy-MM-ddTHH:mm".
	 */
	public static String getFormattedDateyyyy_MM_ddTHHmm(int nbSeconds)
	{
		synchronized (DATEFORMATyyyy_MM_ddTHHmm)
		{
			// The 1000L literal widens to long before multiplying; with int arithmetic, values
			// above about 2147483 seconds would overflow.
			long l = nbSeconds * 1000L;
			return DATEFORMATyyyy_MM_ddTHHmm.format(new Date(l));
		}
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Gets a String Date following "yyyy-MM-ddTHH:mm:ss" pattern
	 *
	 * @param nbSeconds
	 * @return a String Date from a number of seconds. The format will be
	 *         "yyyy-MM-ddTHH:mm:ss".
	 */
	public static String getFormattedDateyyyy_MM_ddTHHmmss(int nbSeconds)
	{
		synchronized(DATEFORMATyyyy_MM_ddTHHmmss)
		{
			long l = nbSeconds * 1000L;
			return DATEFORMATyyyy_MM_ddTHHmmss.format(new Date(l));
		}
	}

	// ------------------------------------------------------------------
	//
	/**
	 * @param aDate
	 * @return a String Date following "yyyy-MM-ddTHH:mm:ss" pattern
	 */
	public static String getFormattedDateyyyy_MM_ddTHHmmss(Date aDate)
	{
		synchronized(DATEFORMATyyyy_MM_ddTHHmmss)
		{
			return DATEFORMATyyyy_MM_ddTHHmmss.format(aDate);
		}
	}

	// ------------------------------------------------------------------
	//
	/**
	 * @param aDate
	 * @return a String Date following "dd-MM-yyyy HH:mm:ss" pattern
	 */
	public static String getFormattedDate_dd_MM_yyyy_HHmmss(Date aDate)
	{
		synchronized(DATEFORMAT_dd_MM_yyyy_HHmmss)
		{
			return DATEFORMAT_dd_MM_yyyy_HHmmss.format(aDate);
		}
	}


	// ------------------------------------------------------------------
	//
	/**
	 * Format a date with pattern "yyyy-MM-dd".
	 *
	 * @param nbSeconds
	 *            : since 01/01/1970 00:00:00 UTC
	 * @return Number of day as formatted date using "yyyy-MM-dd" pattern.
	 */
	public static String getFormattedDateyyyy_MM_dd(int nbSeconds)
	{
		synchronized(DATEFORMATyyyy_MM_dd)
		{
			long l = nbSeconds * 1000L;
			return DATEFORMATyyyy_MM_dd.format(new Date(l));
		}
	}

	// ------------------------------------------------------------------
	//
	/**
	 * To return a String representing of the date by simple date format method
	 *
	 * @param nbSeconds
	 *            : since 01/01/1970 00:00:00 UTC
	 * @return a String representing of the date
	 */
	public static String getFormattedDateyyyyMMdd(long nbSeconds)
	{
		synchronized(DATEFORMATyyyyMMdd)
		{
			// nbSeconds is already a long here, so the product is computed in long without a
			// suffix.
			long l = nbSeconds * 1000;
			return DATEFORMATyyyyMMdd.format(new Date(l));
		}
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Very common operation managing duration in minutes. Hour/Minute has to be
	 * divided by 60 when the same operation on duration in hour would only be a
	 * subtraction.
	 * 
	 * The function provides a generic way to get the same result.
	 * 
	 * E.g : 21:17, formated as HH:mm is converted into minutes from 00h:00
	 * 
	 * @param value
	 *            : -- value is assumed formated as HH:mm
	 * 
	 * @throws InvalidDataException
	 *             if value cannot be converted.
	 */
	public static synchronized short toMinutesFrom00h00(String value) throws InvalidDataException
	{

		// The method is synchronized on the class, which guards DATEFORMATHHmm; CALENDAR is also
		// locked below because getDate_t shares it.
		try
		{
			Date date = DATEFORMATHHmm.parse(value);
			synchronized (CALENDAR)
			{
				// Clearing first resets fields left by the previous use of the shared calendar.
				CALENDAR.clear();
				CALENDAR.setTime(date);
				// Example: "21:17" gives 17 + 60 * 21 = 1277; the result always fits a short because
				// the maximum is 1439.
				int ret = CALENDAR.get(Calendar.MINUTE) + 60 * CALENDAR.get(Calendar.HOUR_OF_DAY);
				return (short) ret;
			}

		} catch (Exception e)
		{
			// Any failure, including a null or malformed value, is reported as
			// InvalidDataException with the original as cause.
			throw new InvalidDataException(e);
		}
	}

	// ------------------------------------------------------------------
	//
	/**
	 * The function converts into hours and minutes (00:00)(HH:mm) from minutes
	 * (00h:00h).
	 * 
	 * E.g : 1257 minutes from 00h:00h have to be converted to : 20:57 using
	 * (00:00)(HH:mm) format.
	 */
	public static synchronized String to00h00FromMinutes(short minutes) throws InvalidDataException
	{
		return to00h00FromMinutes((int) minutes);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * The function converts into hours and minutes (00:00)(HH:mm) from minutes
	 * (00h:00h).
	 * 
	 * E.g : 1257 minutes from 00h:00h have to be converted to : 20:57 using
	 * (00:00)(HH:mm) format.
	 */
	public static synchronized String to00h00FromMinutes(int minutes) throws InvalidDataException
	{
		try
		{
			// Example: 1257 gives hour 20 and minute 57, so "20:57"; values of 1440 or more give
			// hours beyond 23, such as "24:00".
			int hour = minutes / 60;
			int minute = minutes % 60;

			return pad(Integer.toString(hour)) + ":" + pad(Integer.toString(minute));

		} catch (Exception e)
		{
			throw new InvalidDataException(e);
		}
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Pads the field on the left so to make it's length = 2.
	 * 
	 * @param s
	 *            the field to be padded to 2 digit
	 * 
	 * @return zero padded field value or at 2 char field.
	 */
	private static synchronized String pad(String s)
	{
		s = s.trim();
		// Only single characters are padded; longer strings pass unchanged, so "123" stays "123".
		return (s.length() == 1 ? ("0" + s) : s);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Gathers an int (used as CANSI format) representing a count of second
	 * away from 00:00:00 01 jan 1970
	 *
	 * @param date
	 * @return a number of seconds elaps until date
	 */
	public static int toCANSISecondes(Date date)
	{
		// Milliseconds are truncated to seconds and cast to int, which wraps for dates after early
		// 2038.
		return (int) (date.getTime() / 1000);
	}

	/**
	 * Creates a date from nbSeconds (CANSI format : time, in seconds, from
	 * 01/01/1970 00:00:00 UTC)
	 *
	 * @param nbSeconds
	 *            : CANSI
	 * @return a Date instance
	 */
	public static Date createDate(int nbSeconds)
	{
		long l = nbSeconds * 1000L;
		return new Date(l);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Gathers a Date_t from given date. Calendar instance is synchronised for
	 * multi threading access.
	 */
	public static Date_t getDate_t(Date date)
	{
		// Locks on CALENDAR because the calendar is shared with toMinutesFrom00h00.
		synchronized (CALENDAR)
		{
			CALENDAR.clear();
			CALENDAR.setTime(date);
			byte _mday = (byte) CALENDAR.get(Calendar.DAY_OF_MONTH);
			// Calendar months are 0-based, so 1 is added; the year is stored as an offset from
			// 1900, e.g. 2024 becomes 124.
			byte _mon = (byte) (CALENDAR.get(Calendar.MONTH) + 1);
			byte _year = (byte) ((CALENDAR.get(Calendar.YEAR)) - 1900);
			return new Date_t(_mday, _mon, _year);
		}
	}

}
