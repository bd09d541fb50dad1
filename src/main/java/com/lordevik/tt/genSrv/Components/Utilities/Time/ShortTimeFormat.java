package com.lordevik.tt.genSrv.Components.Utilities.Time;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.InvalidObjectException;
import java.text.AttributedCharacterIterator;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;

public class ShortTimeFormat extends Format
{
   protected ShortTime m_shortTime;
   
   public static final int   SECONDS_IN_MINUTES    = 60;
   public static final int   SECONDS_IN_HOUR       = SECONDS_IN_MINUTES * 60;
   public static final int   SECONDS_IN_DAY        = SECONDS_IN_HOUR * 24;

   private int m_style;
   private String m_dayTag;
   private String m_hourTag;
   private String m_minuteTag;
   private String m_secondTag;

   /**
    * Create a short time format whose fields depend on the given style
    * bit mask (1 = second, 2 = hour, 4 = minute, 8 = day, 16 = time in day).
    * @param style bit mask of the fields to handle.
    */
   public ShortTimeFormat(final int style)
   {
      // Style bits are tested with hasStyle, so several fields combine by OR. Example: 22 = hour +
      // minute + time in day.
      m_style = style;
      TranslatableBundle bundle = new TranslatableBundle(this);
      m_dayTag = bundle.getMessage("dayTag");
      m_hourTag  = bundle.getMessage("hourTag");
      m_minuteTag = bundle.getMessage("minuteTag");
      m_secondTag = bundle.getMessage("secondTag");
   }
   /**
    * Parses text from a string to produce a object.
    * 
    * @param source - A String whose beginning should be parsed.
    * @param pos  -  A ParsePosition object with index and error index
    * @return An Object parsed from the string. In case of error, returns null
    */
   public Object parseObject(String source, ParsePosition pos)
   {
      if(source == null)
         return null;
      // Fields are searched in fixed order day, hour, minute, second. After each hit the remaining
      // text is cut at the position the field search left in pos, so a later field is only looked
      // for after an earlier one.
      int base = pos.getIndex();
      String toParse = source.substring(base);
      int totalTime = 0;
      // Test if a day part is present
      boolean fieldFound = false;
      if (hasStyle(8))
      {
         Field dayField = getFieldValue(toParse, m_dayTag, pos);
         if (dayField != null)
         {
            fieldFound = true;
            totalTime += (dayField.getValue() * SECONDS_IN_DAY);
            // pos is relative to the current remainder, not to the source, so base accumulates
            // the offset of each cut into the whole string.
            toParse = toParse.substring(pos.getIndex());
            base += pos.getIndex();
         }
      }
      // Test if a hour part is present
      if (hasStyle(2))
      {              
         Field hourField = getFieldValue(toParse, m_hourTag, pos);
         if (hourField != null)
         {
            fieldFound = true;
            totalTime += (hourField.getValue() * SECONDS_IN_HOUR);
            toParse = toParse.substring(pos.getIndex());
            base += pos.getIndex();
         }
      }
      // Test if a minute part is present
      if (hasStyle(4))
      {              
         Field minuteField = getFieldValue(toParse, m_minuteTag, pos);
         if (minuteField != null)
         {
            fieldFound = true;
            totalTime += (minuteField.getValue() * SECONDS_IN_MINUTES);
            toParse = toParse.substring(pos.getIndex());
            base += pos.getIndex();
         }
      }
      // Test if a second part is present
      if (hasStyle(1))
      {              
        Field secondField = getFieldValue(toParse, m_secondTag, pos);
        if (secondField != null)
        {
           fieldFound = true;
           totalTime += secondField.getValue();
           base += pos.getIndex();
        }
      }
      // Absent fields count as zero; if no field is found at all the result is null with pos
      // unchanged.
      if(fieldFound)
      {
         Duration result =new Duration(totalTime);
         pos.setIndex(base);
         
         // With the time in day style, a total above 23:59:59 is rejected by resetting pos to 0
         // and returning null, which the caller treats as a parse error.
         if((hasStyle(16)) && (result.compareTo(TimeInDay.TIME_23H59M59) > 0))
         {
           // time > to max value allowed
            pos.setIndex(0);
            return null;
         }
         return result;  
      }
      return null;
  }
      
   /* Extract from a string representing a time the value of a expected field 
    * @param toParse -  String to parse (space separated fields, each a number followed by its tag)
    * @param fieldTag -  Tag of the field to find
    * @param pos - ParsePosition set to the index following the field found.
    * @return field containing the value - null if no value found
    */
   private Field getFieldValue(String toParse, String fieldTag, ParsePosition pos)
   {
      Field result = null;
      
      // index counts token lengths plus one separator between tokens, which matches the text
      // offset only when tokens are separated by single spaces.
      int index = 0;
      StringTokenizer tokenizer = new StringTokenizer(toParse, " ");
      while(tokenizer.hasMoreElements())
      {
         String nextField = tokenizer.nextToken();
         index += nextField.length();
         if (tokenizer.hasMoreTokens())   
            index++; 
         // Every matching token is examined, so the last valid match wins and sets pos; a token
         // whose prefix is not a non-negative integer is ignored.
         if (nextField.endsWith(fieldTag))
         {
            String valueString = nextField.substring(0, nextField.length() - fieldTag.length()); 
            try 
            {
             int value = Integer.parseInt(valueString);
             
             if(value >= 0)
             {
                result = new Field(value);
                pos.setIndex(index);
             }
            }
            catch (Exception e)
            {
            }
         }
       }  
      return result;
   }

   public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
   {
      if (obj instanceof ShortTime)
      {
         ShortTime time = (ShortTime) obj;
         // The caller's position is reset and only updated through the delegate.
         pos.setBeginIndex(0);
         pos.setEndIndex(0);
         return format(time, toAppendTo, new FieldPositionDelegate(pos));
      }
      
      throw new IllegalArgumentException("Cannot format given Object as a ShortTime");
   }


   private StringBuffer format(ShortTime shortTime, StringBuffer toAppendTo, IShortTimeFieldDelegate delegate)
   {
      int startIndex = 0;
      boolean fieldFound = false;
      int remainingTime =  shortTime.getSeconds();
      // Each value is printed with at least two digits. Example: 5 hours gives "05" followed by
      // the hour tag.
      DecimalFormat decimalFormat = new DecimalFormat("#00");
      // Formatting refuses values above 23:59:59 under the time in day style; the formatter relies
      // on this exception to validate increments.
      if(hasStyle(16) && shortTime.compareTo(TimeInDay.TIME_23H59M59) > 0)
         throw new IllegalArgumentException("Unable to format time > 23H59:59. Check the time style");
      
      // Test if a day part is present
      int days = 0;
      if (hasStyle(8))
      {
         startIndex = toAppendTo.length();
         
         // Units not in the style are not removed, so they fold into the next shown field.
         // Example: 90000 seconds with hour and minute only gives 25 hours and 00 minutes.
         days = remainingTime / SECONDS_IN_DAY;
         remainingTime -= days * SECONDS_IN_DAY;
         String dayFieldContent = decimalFormat.format(days);
         dayFieldContent += m_dayTag;
         delegate.fieldFound(Field.DAY, startIndex, startIndex + dayFieldContent.length());
         toAppendTo.append(dayFieldContent);
         fieldFound = true;
      }
      // Test if a hour part is present
      int hours = 0;
      int minutes = 0;
      if (hasStyle(2))
      {                    
         if (fieldFound)
            toAppendTo.append(' ');

         startIndex = toAppendTo.length();
         hours = remainingTime / SECONDS_IN_HOUR;
         remainingTime -= hours * SECONDS_IN_HOUR;
         String hourFieldContent = decimalFormat.format(hours);
         hourFieldContent += m_hourTag;
         delegate.fieldFound(Field.HOUR, startIndex, startIndex + hourFieldContent.length());
         toAppendTo.append(hourFieldContent);
         fieldFound = true;
      }
      // Test if a minute part is present
      if (hasStyle(4))
      {                    
         if (fieldFound)
         toAppendTo.append(' ');

         startIndex = toAppendTo.length();
         minutes = remainingTime / SECONDS_IN_MINUTES ;
         remainingTime -= minutes * SECONDS_IN_MINUTES;
         String minuteFieldContent = decimalFormat.format(minutes);
         minuteFieldContent += m_minuteTag;
         delegate.fieldFound(Field.MINUTE, startIndex, startIndex + minuteFieldContent.length());
         toAppendTo.append(minuteFieldContent);
         fieldFound = true;
      }
      // Test if a second part is present
      int seconds = remainingTime;
      if (hasStyle(1))
      {                    
         if (fieldFound)
         toAppendTo.append(' ');

         startIndex = toAppendTo.length();
         String secondFieldContent = decimalFormat.format(seconds);
         secondFieldContent += m_secondTag;
         delegate.fieldFound(Field.SECOND, startIndex, startIndex + secondFieldContent.length());
         toAppendTo.append(secondFieldContent);
         fieldFound = true;
      }
      return toAppendTo;
   }
     
   public AttributedCharacterIterator formatToCharacterIterator(Object obj)
   {
      DefaultShortTimeFieldDelegate delegate = new DefaultShortTimeFieldDelegate();
      StringBuffer sb = new StringBuffer();
      if (obj instanceof ShortTime)
      {
         format((ShortTime) obj, sb, delegate);
      }      
      else if (obj == null)
      {
         throw new NullPointerException("formatToCharacterIterator must be passed non-null object");
      }
      else
      {
         throw new IllegalArgumentException("Cannot format given Object as a ShortTime");
      }
      return delegate.getIterator(sb.toString());
   }
   
   private boolean hasStyle(final int style)
   {
      // True only when every bit of the argument is set in the style.
      return (m_style & style) == style;
  
   }
   public boolean equals(Object obj)
   {
      if (this == obj)
         return true;
      if (obj == null || getClass() != obj.getClass())
         return false;
      final ShortTimeFormat other = (ShortTimeFormat) obj;
      // The style decides what the format reads and writes; m_shortTime is never assigned in
      // this class, so it is compared and cloned only when set.
      return m_style == other.m_style && Objects.equals(m_shortTime, other.m_shortTime);
   }  
   public int hashCode()
   {
      return m_style;
   }
   public Object clone() 
   {
      ShortTimeFormat other = (ShortTimeFormat) super.clone();
      if (m_shortTime != null)
         other.m_shortTime = (ShortTime) m_shortTime.clone();
      return other;
   }
   
   public static class Field extends Format.Field
   {      
      /**
       * Registry of named fields used by readResolve so deserialized constants resolve to the
       * shared instances.
       */
      private static final Map instanceMap = new HashMap(11);

      protected Field(String name, int value)
      {
         super(name);
         _value = value;
         // Only named Field instances are registered; subclasses and the unnamed constructor are
         // not.
         if (getClass() == Field.class) 
            instanceMap.put(name, this);
      }
      /**
       * Unnamed fields only carry a parsed value and are never registered.
       */
      protected Field(int value)
      {
         super("blank");
         _value = value;
      }
      private int _value;

      protected int getValue()
      {
         return _value;
      }
      
      protected void incrementTime(ShortTime time, int direction)
      {
        int timeValue = time.getSeconds();
        // _value is the field size in seconds, so an increment steps by one unit of that field. A
        // result below zero is ignored and leaves the time unchanged.
        timeValue += direction * _value; 
        if ( timeValue >= 0)
           time.setSeconds(timeValue);
      }
           
      protected Object readResolve() throws InvalidObjectException
      { 
            if (getClass() != Field.class)
                throw new InvalidObjectException
                    ("subclass didn't correctly implement readResolve");
            Object instance = instanceMap.get(getName());
            if (instance != null)
                return instance;
            else
                throw new InvalidObjectException("unknown attribute name");           
      }
      
      /**
       * These constants must be declared after instanceMap so the map exists when the constructor
       * registers them.
       */
      public static final Field DAY = new Field("day", SECONDS_IN_DAY);
      public static final Field HOUR = new Field("hour", SECONDS_IN_HOUR);
      public static final Field MINUTE = new Field("minute", SECONDS_IN_MINUTES);
      public static final Field SECOND = new Field("second", 1);
   }
}
