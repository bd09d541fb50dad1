package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.BooleanSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.DoubleSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.StringSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.TimestampSingleValueType;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Tooling for managing of the <code>SingleValue</code> types.
 */
public class SingleValueTypeFormator 
{
	/**
	 * The string types bundle.
	 */
	private static TranslatableBundle m_translatableBundle;
	
	/**
	 * The date format for timestamps.
	 */
	private static DateFormat m_dateFormat;
	
	static
	{
		m_translatableBundle = new TranslatableBundle(SingleValueType.class);
		// The pattern has minute resolution, so seconds and milliseconds of a stored timestamp are
		// lost on the round trip. The instance is shared, so every use synchronizes on it.
		m_dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");	
	}
	
	/**
	 * This method allows to format a value to the type wanted.
	 * @param object Objet object containing the value.
	 * @param type SingleValueType the type.
	 * @return String String value. The format is understandable by the user.
	 */
	public static String formatStringForGui(Object object, Class<? extends SingleValueType> type)
	{
		// Types are compared by class identity, so a subclass of these types matches no branch and
		// gets null. A null object throws NullPointerException in every branch.
		if (type == BooleanSingleValueType.class)
		{
			// The object is cast, so it must be a Boolean, or a ClassCastException is thrown.
			if (((Boolean) object).booleanValue())
			{
				return m_translatableBundle.getMessage("boolean.true");
			}
			else
			{
				return m_translatableBundle.getMessage("boolean.false");
			}
		}
		if (type == IntegerSingleValueType.class)
		{
			return object.toString();
		}
		if (type == StringSingleValueType.class)
		{
			return object.toString();
		}
		if (type == TimestampSingleValueType.class)
		{
			// The object must be a java.sql.Timestamp. Only its millisecond time is passed on to
			// the shared formatter.
			Timestamp t = (Timestamp) object;
			java.util.Date dateToFormat = new java.util.Date(t.getTime());
			return DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(dateToFormat);
		}
		if (type == DoubleSingleValueType.class)
		{
			return object.toString();
		}
		return null;
	}
	
	/**
	 * This method allows to format a value for storage in the database.
	 * @param obj Objet object containing the value.
	 * @param type SingleValueType the type.
	 * @return String String value in the database format. May be null if the SingleValueType not supported
	 */
	public static String formatStringForDatabase(Object obj, Class<? extends SingleValueType> type)
	{
		if (type == BooleanSingleValueType.class)
		{
			return obj.toString();
		}
		if (type == IntegerSingleValueType.class)
		{
			return obj.toString();
		}
		if (type == StringSingleValueType.class)
		{
			return obj.toString();
		}
		if (type == TimestampSingleValueType.class)
		{
			Timestamp t = (Timestamp) obj;
			// This resets the shared calendar's zone before each use, so the string is written in
			// the JVM default zone. Parsing reads it back in that same zone.
			synchronized (m_dateFormat)
			{
				m_dateFormat.getCalendar().setTimeZone(TimeZone.getDefault());
				return m_dateFormat.format(new java.util.Date(t.getTime()));
			}
		}
		if (type == DoubleSingleValueType.class)
		{
			return obj.toString();
		}
		return null;
	}
	
	/**
	 * this method allows to extract and build the single value from the string value stored in the database and the single value class type
	 * @param obj String The string resulting from the parsing of the single row values in the database
	 * @param type SingleValueType The class type of the single value to build 
	 * @return Object The single value built. May be null if the SingleValueType not supported
	 */
	public static Object extractObjectFromDatabase(String obj, Class<? extends SingleValueType> type)
	{
		if (type == BooleanSingleValueType.class)
		{
			// Boolean.valueOf is case-insensitive and returns false for any text other than
			// "true", including null.
			return Boolean.valueOf(obj);
		}
		if (type == IntegerSingleValueType.class)
		{
			// This throws NumberFormatException on non-numeric or out-of-range text. It is not
			// caught here, unlike the timestamp parse error.
			return Integer.valueOf(obj);
		}
		if (type == StringSingleValueType.class)
		{
			return obj;
		}
		if (type == TimestampSingleValueType.class)
		{
			try
			{
				synchronized (m_dateFormat)
				{
					//the TimeZone is set to the default time zone so the restored date has the same time has the stored one (loosing the conversion)
					m_dateFormat.getCalendar().setTimeZone(TimeZone.getDefault());
					// For example, "05/03/2021 14:30" parses to 5 March at 14:30 local time. A string
					// that does not match the pattern is handled by the catch, which returns null
					// instead of throwing.
					java.util.Date d = m_dateFormat.parse(obj);
					return new Timestamp(d.getTime());
				}
			}
			catch (ParseException e)
			{
				ApplicationContext.handleException(e);
				return null;
			}
		}
		if (type == DoubleSingleValueType.class)
		{
			return Double.valueOf(obj);
		}
		return null;
	}

}
