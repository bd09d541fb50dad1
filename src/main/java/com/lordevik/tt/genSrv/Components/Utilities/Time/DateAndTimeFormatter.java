package com.lordevik.tt.genSrv.Components.Utilities.Time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates, and dates with their time, in the style of a locale.
 */
public class DateAndTimeFormatter
{
   private static DateAndTimeFormatter g_defaultInstance;

   private SimpleDateFormat m_dateFormatter;
   private SimpleDateFormat m_timeFormatter;

   /**
    * @param timeZone the time zone, or null for the default one
    * @param locale the locale of the formats
    */
   public DateAndTimeFormatter(TimeZone timeZone, Locale locale)
   {
      m_dateFormatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);
      m_timeFormatter = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
      // A null zone keeps the formatters' default zone.
      if (timeZone != null)
      {
         m_dateFormatter.setTimeZone(timeZone);
         m_timeFormatter.setTimeZone(timeZone);
      }
   }

   /**
    * @return the formatter of the default locale
    */
   public static synchronized DateAndTimeFormatter getDefaultInstance()
   {
      if (g_defaultInstance == null)
         g_defaultInstance = new DateAndTimeFormatter(null, Locale.getDefault());
      return g_defaultInstance;
   }

   public SimpleDateFormat getDateFormatter()
   {
      // Returns the shared formatter itself; SimpleDateFormat is not thread-safe, and using it
      // directly bypasses this object's lock.
      return m_dateFormatter;
   }

   public SimpleDateFormat getTimeFormatter()
   {
      return m_timeFormatter;
   }

   /**
    * Synchronized because SimpleDateFormat keeps working state while it formats.
    */
   public synchronized String formatDate(Date date)
   {
      return m_dateFormatter.format(date);
   }

   /**
    * @return the date, a space, then the time
    */
   public synchronized String formatDateAndTime(Date date)
   {
      return m_dateFormatter.format(date) + " " + m_timeFormatter.format(date);
   }
}
