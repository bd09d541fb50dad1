package com.lordevik.tt.genSrv.Components.Utilities.Time;

import java.io.Serializable;

/**
 * 
 * Store short time as number of seconds.
 *
 */
public abstract class ShortTime implements Serializable, Comparable<ShortTime>, Cloneable 
{
   private static final long serialVersionUID = -6893494836076946019L;

   private int m_seconds;

   public ShortTime(int hour, int min, int sec)
   {
      // The sum is computed in long so an oversized hour or minute is rejected instead of
      // wrapping; a negative total is not checked. Example: (0, 0, 45) gives 45 seconds.
      if(sec+60*(long)min+60*60*(long)hour >Integer.MAX_VALUE)
         throw new IllegalArgumentException("Number of seconds represent by "
               + " [sec, min, hour] must be less than Integer.MAX_VALUE");
      m_seconds = sec + 60 * min + 60 * 60 * hour;
   }
   public ShortTime(int seconds)
   {
      this.m_seconds = seconds;
   }
   
   /**
    * Returns null only if cloning fails, which cannot happen here since the class implements
    * Cloneable; the copy shares no mutable state.
    */
   public Object clone()
   {
      ShortTime time = null;
      try
      {
         time = (ShortTime)super.clone();
      }
      catch(CloneNotSupportedException e)
      {
      }
      return time;
   }
   /**
    * Convert short time to String 
    * @return  The short time in String with following format "<day>j<hour>h<min>m<sec>s"
    */
   public String toString()
   {
      // Splits the total into day, hour, minute and second with no padding. Example: 90061 gives
      // "1j1h1m1s". A negative total yields negative parts.
      int sec = (m_seconds) % 60;
      int min = ((m_seconds - sec) % 3600) / 60;
      int hour = ((m_seconds - sec - (60 * min)) % 86400) / 3600;
      int day = (m_seconds - sec - (60 * min) - (3600 * hour)) / 86400;
      StringBuffer buffer = new StringBuffer();
      buffer.append(day);
      buffer.append("j");
      buffer.append(hour);
      buffer.append("h");
      buffer.append(min);
      buffer.append("m");
      buffer.append(sec);
      buffer.append("s");
      return buffer.toString();
   }
   /**
    * Get the short time value.
    * @return The value.
    */
   public int getSeconds()
   {
      return m_seconds;
   }
   public void setSeconds(int seconds)
   {
      this.m_seconds = seconds;
   }
   /**
    * Tests whether this time is before the specified time
    * @param when
    * @return
    */
   public boolean before(final ShortTime when)
   {
      return getSeconds() < when.getSeconds();
   }
   /**
    * Tests whether this time is after the specified time
    * @param when
    * @return
    */
   public boolean after(final ShortTime when)
   {
      return getSeconds() > when.getSeconds();
   }
   /**
    * Compare number of seconds.
    */
   public boolean equals(Object obj)
   {
      // Equality ignores the concrete subclass, so a TimeInDay and a Duration with the same
      // seconds are equal.
      return obj instanceof ShortTime
            && getSeconds() == ((ShortTime)obj).getSeconds();
   }

   /**
    * Compares two short times for ordering. 
    * @param  o  the <code>ShortTime</code> to be compared.
    * @return  the value <code>0</code> if this time is equal to
    *          the time represented by the argument; a value less than
    *          <code>0</code> if this time is earlier
    *          than the given time; and a value greater than
    *          <code>0</code> if this time 
    *          is later.
    */
   public int compareTo(ShortTime o)
   {
      // Compares as long values, so the result is always -1, 0 or 1 and a subtraction cannot
      // overflow.
      long thisTime = getSeconds();
      long anotherTime = o.getSeconds();
      return (thisTime < anotherTime ? -1 : (thisTime == anotherTime ? 0 : 1));
   }

   public int hashCode()
   {
      // The int is widened to long, so the high half is only sign bits; for non-negative values
      // the hash is the seconds themselves.
      long ht = getSeconds();
      return (int)ht ^ (int)(ht >> 32);
   }
}
