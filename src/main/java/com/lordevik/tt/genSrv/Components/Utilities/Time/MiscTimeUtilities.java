package com.lordevik.tt.genSrv.Components.Utilities.Time;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Time computations shared by the scheduled tasks.
 */
public class MiscTimeUtilities
{
   private MiscTimeUtilities()
   {
   }

   /**
    * @param time a time of day "HH:mm"; empty or null for the next whole minute
    * @return the next date at that time of day, from the start of the current minute on
    * @throws NumberFormatException if the time is not "HH:mm"
    */
   public static Date computeDateOfNextOccurence(String time)
   {
      Calendar now = new GregorianCalendar();
      // Zeroing seconds and milliseconds keeps the current minute from counting as before now, so
      // it is returned for today. Example: at 14:30:45, "14:30" gives today 14:30 and "14:29"
      // gives tomorrow.
      now.set(Calendar.SECOND, 0);
      now.set(Calendar.MILLISECOND, 0);
      Calendar next = (Calendar) now.clone();
      if (time == null || time.trim().length() == 0)
      {
         next.add(Calendar.MINUTE, 1);
         return next.getTime();
      }
      String[] fields = time.trim().split(":");
      if (fields.length != 2)
         throw new NumberFormatException("Time not in HH:mm format: " + time);
      // Out-of-range numbers carry over, so "25:00" becomes 01:00 of the next day.
      next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fields[0].trim()));
      next.set(Calendar.MINUTE, Integer.parseInt(fields[1].trim()));
      if (next.before(now))
         next.add(Calendar.DAY_OF_YEAR, 1);
      return next.getTime();
   }
}
