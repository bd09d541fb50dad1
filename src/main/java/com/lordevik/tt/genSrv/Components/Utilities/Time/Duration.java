package com.lordevik.tt.genSrv.Components.Utilities.Time;

/**
 * A length of time, stored as a number of seconds.
 */
public class Duration extends ShortTime
{
   private static final long serialVersionUID = 1L;

   public Duration(int hour, int min, int sec)
   {
      super(hour, min, sec);
   }

   public Duration(int seconds)
   {
      super(seconds);
   }

   /**
    * Adds the given duration to this one.
    * @param duration the duration to add
    * @return this duration
    */
   public Duration add(Duration duration)
   {
      // Changes this object instead of creating a new one. The argument is left unchanged, and the
      // return value allows chaining, as in a.add(b).add(c).
      setSeconds(getSeconds() + duration.getSeconds());
      return this;
   }

   /**
    * @return true when the duration is zero
    */
   public boolean isNull()
   {
      // Null here means a length of zero, not a null reference.
      return getSeconds() == 0;
   }
}
