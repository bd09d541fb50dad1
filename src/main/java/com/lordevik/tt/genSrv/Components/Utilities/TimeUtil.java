package com.lordevik.tt.genSrv.Components.Utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time utilities.
 * 
 */
public class TimeUtil {
  /**
   * Calendar based on the current default time zone of the Java virtual machine.
   */
  private static Calendar g_calendar;
  
  static {
    g_calendar = Calendar.getInstance();
  }
  
  /*********************************************************************************************************************
   * Initialize. A non-null property reader is not supported.
   * @param pr property reader.
   */
  public static void init(PropertyReader pr) {
    // Only null is accepted.
    if (pr != null) {
      throw new UnsupportedOperationException();
    }
  }

  /*********************************************************************************************************************
   * Get the complete offset between the reference date and GMT time.
   * @param refDate reference date.
   * @return The offset in ms between refDate and GMT date and time.
   */
  public static long getCompleteOffset(Date refDate) {
    synchronized (g_calendar) {
      g_calendar.setTime(refDate);
      // Zone offset plus DST at refDate. Example: in a zone at UTC+1 with DST in effect this gives
      // 7200000.
      return g_calendar.get(Calendar.ZONE_OFFSET) + g_calendar.get(Calendar.DST_OFFSET);
    }
  }

  /*********************************************************************************************************************
   * @return The GMT raw offset in ms.
   */
  public static long getRawOffset() {
    // Reads the shared calendar without the lock, at whatever date the last caller left it.
    return g_calendar.get(Calendar.ZONE_OFFSET);
  }

  /*********************************************************************************************************************
   * Build a Date from a local epoch time.
   * @param localTimeInMs epoch time but in local reference, meaning instead
   * of being expressed in GMT time zone.
   * @return The corresponding Date object. 
   */
  public static Date makeDateFromLocal(long localTimeInMs) {
    // The offset is looked up at the local value taken as a UTC instant, so within a few hours of
    // a DST change the result can be off by the DST amount.
    return new Date(localTimeInMs - getCompleteOffset(new Date(localTimeInMs)));
  }

  /*********************************************************************************************************************
   * Build a Date from a GMT epoch time.
   * @param timeInMs Epoch time in GMT reference.
   * @return The corresponding Date object. 
   */
  public static Date makeDate(long timeInMs) {
    return new Date(timeInMs);
  }
  
  /*********************************************************************************************************************
   * Get the local epoch time corresponding to the given GMT date.
   * @param dateGMT GMT date.
   * @return The corresponding local epoch time as a number of milliseconds.
   */
  public static long getLocalTime(Date dateGMT) {
    return dateGMT.getTime() + getCompleteOffset(dateGMT);
  }

  /*********************************************************************************************************************
   * Get the local date on the GMT time axis. The stored date and time do not
   * depend anymore of the GMT offset.
   * @param year for example 2001.
   * @param month for example 12.
   * @param day for example 5.
   * @param hour for example 12.
   * @param min for example 20.
   * @param sec for example 45.
   * @return The GMT date corresponding to local date.
   */
  public static Date makeDateFromLocal(int year, int month, int day, int hour, int min, int sec) {
    // Fields not set here keep the values of the previous call on the shared calendar, except
    // milliseconds, which are cleared.
    synchronized (g_calendar) {
      // Day is set before month and year, and lenient Calendar resolves the date only in
      // getTime(); month is 1-based on input. Example: month 12 becomes Calendar 11.
      g_calendar.set(Calendar.DATE, day);
      g_calendar.set(Calendar.MONTH, month - 1);
      g_calendar.set(Calendar.YEAR, year);
      g_calendar.set(Calendar.HOUR_OF_DAY, hour);
      g_calendar.set(Calendar.MINUTE, min);
      g_calendar.set(Calendar.SECOND, sec);
      g_calendar.set(Calendar.MILLISECOND, 0);
      return g_calendar.getTime();
    }
  }

  /*********************************************************************************************************************
   * Get the day corresponding to the given date. Date parameter is expressed in
   * GMT reference. Day is also expressed in GMT.
   * @param dateGMT Date in GMT reference.
   * @return The corresponding day of the date (hour set to 0).
   */
  public static Date getDayDate(Date dateGMT) {
    synchronized (g_calendar) {
      g_calendar.setTime(dateGMT);
      // Works in the JVM default zone despite the GMT naming; milliseconds are cleared too.
      g_calendar.set(Calendar.HOUR_OF_DAY, 0);
      g_calendar.set(Calendar.MINUTE, 0);
      g_calendar.set(Calendar.SECOND, 0);
      g_calendar.set(Calendar.MILLISECOND, 0);
      return g_calendar.getTime();
    }
  }

  /*********************************************************************************************************************
   * Get the time of the day corresponding to the given date. Date parameter is
   * expressed in GMT reference. Time of day is also expressed in GMT.
   * @param dateGMT Date in GMT reference.
   * @return The time of day of the date, placed on 1 January 1970.
   */
  public static Date getDayTime(Date dateGMT) {
    synchronized (g_calendar) {
      g_calendar.setTime(dateGMT);
      // The date is moved to 1970-01-01 in the default zone, so the offset applied is the 1970
      // one, not the one at the original date.
      g_calendar.set(Calendar.YEAR, 1970);
      g_calendar.set(Calendar.MONTH, 0);
      g_calendar.set(Calendar.DATE, 1);
      return g_calendar.getTime();
    }
  }

  /*********************************************************************************************************************
   * Add a number of days, hours, minutes, seconds ... to a date.
   * @param date the date to update.
   * @param iField field to update (for example Calendar.HOUR).
   * @param iAmount amount of field to add.
   * @return a new date with the new value.
   */
  public static Date add(Date date, int iField, int iAmount) {
    synchronized (g_calendar) {
      g_calendar.setTime(date);
      g_calendar.add(iField, iAmount);
      return g_calendar.getTime();
    }
  }

  /*********************************************************************************************************************
   * Convert a date to a string. Depending on the interval between the given
   * date and now(), the result wont't be the same: a short date if the year
   * differs, day and month with time if the week differs, day of week with
   * time if the day differs, and only the time for the current day.
   * 
   * @param d the date to convert.
   * @return The formated date.
   */
  public static String getRelativeRepresentation(Date d) {
    synchronized (g_calendar) {
      DateFormat fmt;

      g_calendar.setTime(new Date());
      int iCurYear = g_calendar.get(Calendar.YEAR);
      int iCurDOY = g_calendar.get(Calendar.DAY_OF_YEAR);
      // Week comparison only runs when the years match; around New Year WEEK_OF_YEAR can be 1 for
      // late-December dates.
      int iCurWeek = g_calendar.get(Calendar.WEEK_OF_YEAR);

      g_calendar.setTime(d);
      if (iCurYear != g_calendar.get(Calendar.YEAR)) {
        fmt = DateFormat.getDateInstance(DateFormat.SHORT);
      }
      else if (iCurWeek != g_calendar.get(Calendar.WEEK_OF_YEAR)) {
        // Patterns are built on each call in the default locale.
        fmt = new SimpleDateFormat("dd MMM " + getTimePattern());
      }
      else if (iCurDOY != g_calendar.get(Calendar.DAY_OF_YEAR)) {
        fmt = new SimpleDateFormat("EEE " + getTimePattern());
      }
      else {
        fmt = DateFormat.getTimeInstance(DateFormat.SHORT);
      }
      return fmt.format(d);
    }
  }

  /*********************************************************************************************************************
   * Get the default pattern for the hours and minutes depending on the locale
   * used for the application. By example HH:mm, h:m ...
   * @return The time pattern corresponding to the settings of the locale.
   */
  private static String getTimePattern() {
    DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);

    if (df instanceof SimpleDateFormat) {
      return ((SimpleDateFormat) df).toLocalizedPattern();
    }

    // Fallback when the locale's DateFormat is not a SimpleDateFormat.
    return "HH:mm";
  }
}
