package com.lordevik.tt.genSrv.Components.Utilities.Time;

import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the fields written by ShortTimeFormat, to give the formatted text as an attributed
 * character iterator.
 */
public class DefaultShortTimeFieldDelegate implements IShortTimeFieldDelegate
{
   /**
    * Each entry is {field, begin, end}. Entries are never cleared, so they accumulate across all
    * texts formatted with this delegate.
    */
   private List<Object[]> m_fields = new ArrayList<Object[]>();

   public void fieldFound(Format.Field field, int begin, int end)
   {
      m_fields.add(new Object[] { field, Integer.valueOf(begin), Integer.valueOf(end) });
   }

   /**
    * @param text the formatted text
    * @return the text with each field recorded as an attribute
    */
   public AttributedCharacterIterator getIterator(String text)
   {
      AttributedString as = new AttributedString(text);
      for (Object[] f : m_fields)
      {
         int begin = ((Integer) f[1]).intValue();
         int end = ((Integer) f[2]).intValue();
         // Skips empty ranges, because AttributedString.addAttribute throws
         // IllegalArgumentException when begin is not before end.
         if (begin < end)
            as.addAttribute((Format.Field) f[0], f[0], begin, end);
      }
      return as.getIterator();
   }
}
