package com.lordevik.tt.genSrv.Components.Utilities.Time;

/**
 * Short text of a time length: days, hours, minutes and seconds, as "1j2h3m4s".
 */
public class ShortDateFormatter
{
   private static final int SECONDS_IN_MINUTE = 60;
   private static final int SECONDS_IN_HOUR = 60 * SECONDS_IN_MINUTE;
   private static final int SECONDS_IN_DAY = 24 * SECONDS_IN_HOUR;

   private ShortDateFormatter()
   {
   }

   /**
    * @param time the time to write
    * @return the days followed by 'j', the hours by 'h', the minutes by 'm' and the seconds by 's'
    */
   public static String shortDateFormat(ShortTime time)
   {
      // Example: 93784 seconds gives "1j2h3m4s". Parts are not zero-padded, and a negative input
      // gives parts of zero or below because Java division truncates.
      int seconds = time.getSeconds();
      int days = seconds / SECONDS_IN_DAY;
      seconds -= days * SECONDS_IN_DAY;
      int hours = seconds / SECONDS_IN_HOUR;
      seconds -= hours * SECONDS_IN_HOUR;
      int minutes = seconds / SECONDS_IN_MINUTE;
      seconds -= minutes * SECONDS_IN_MINUTE;
      return days + "j" + hours + "h" + minutes + "m" + seconds + "s";
   }
}
