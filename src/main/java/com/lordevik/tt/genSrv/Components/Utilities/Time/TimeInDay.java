/*
 * A ShortTime used as a time of day. The constructors do no range check, and TIME_23H59M59 (86399
 * seconds) is the limit ShortTimeFormat's time-in-day style enforces.
 */
package com.lordevik.tt.genSrv.Components.Utilities.Time;

public class TimeInDay extends ShortTime
{
   public final static TimeInDay TIME_0H =  new TimeInDay(0,0,0);
   public final static TimeInDay TIME_23H59M59 =  new TimeInDay(23,59,59);
   public final static TimeInDay TIME_24H =  new TimeInDay(24,0,0);
   
   public TimeInDay(int hour, int min, int sec)
   {
      super(hour,min,sec);
   }
   public TimeInDay(int seconds)
   {
      super(seconds);
   }

}
