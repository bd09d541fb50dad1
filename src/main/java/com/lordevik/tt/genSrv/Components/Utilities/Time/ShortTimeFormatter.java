/*
 * Drives a JFormattedTextField that edits a ShortTime as space-separated tagged fields, in
 * overwrite mode. Text becomes a value through ShortTimeFormat.parseObject and goes back through
 * ShortTimeFormat.format. The document filter turns each typed or deleted character into a whole
 * new string, parses it and calls setValue, so every accepted edit is reformatted. The navigation
 * filter and the caret moves after edits both use getNextPosition, which steps over tags and
 * spaces. The increment actions find the field under the selection start and shift the time by
 * that field's unit.
 */
package com.lordevik.tt.genSrv.Components.Utilities.Time;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.AttributedCharacterIterator;
import java.text.ParseException;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

public class ShortTimeFormatter extends DefaultFormatter
{
   private ShortTimeFormat      m_format;
   private NavigationFilter     m_navigationFilter;
   private ShortTimeDocumentFilter m_documentFilter;

   public ShortTimeFormatter(final int timeStyle)
   {
      this.m_format = new ShortTimeFormat(timeStyle);
      setAllowsInvalid(false);
   }
   /**
    * 22 is 2 + 4 + 16: hours and minutes, refusing anything past 23:59:59.
    */
   public ShortTimeFormatter()
   {
      // Hour, minute and time in day styles
      this.m_format = new ShortTimeFormat(22);
      setAllowsInvalid(false);
   }

   public Object stringToValue(String value) throws ParseException
   {
      // Format.parseObject(String) throws ParseException when the parse leaves the index at 0, as
      // happens when no field is found or a time-in-day value is too large.
      return m_format.parseObject(value);
   }

   public String valueToString(Object value)
   {
      // A null value is shown as a zero duration, with each field as "00" plus its tag.
      if (value == null)
         return (m_format.format(new Duration(0)));
      return m_format.format(value);
   }

   protected NavigationFilter getNavigationFilter()
   {
      // Created once and cached, so every call returns the same filter.
      if (m_navigationFilter == null)
         m_navigationFilter = new ShortTimeNavigationFilter();
      return m_navigationFilter;
   }

   protected DocumentFilter getDocumentFilter()
   {
      if (m_documentFilter == null)
         m_documentFilter = new ShortTimeDocumentFilter();
      return m_documentFilter;
   }

   private int getNextPosition(final int pos, final int direction)
   {
      String string = getFormattedTextField().getText();
      // Positions assume each field is digits, then a tag, then a space before the next field.
      switch (direction)
      {
      case SwingConstants.EAST : {
         // If next character is a tag -> skip
         if (pos >= string.length() - 1)
            return pos;
         // With one-character tags, in "05x 30y" pos 1 sees the tag at 2, finds the space at 3 and
         // returns 4. On the last field there is no space, so the caret stays.
         char rightChar = string.charAt(pos + 1);
         if (!Character.isDigit(rightChar))
         {
            int nextSpace = string.indexOf(' ', pos);
            if (nextSpace >= 0)
               return nextSpace + 1;

            else
               return pos;
         }
         return (pos + 1);
      }
      case SwingConstants.WEST : {
         if (pos == 0)
            return 0;
         char leftChar = string.charAt(pos - 1);
         // Stepping left from a field's first digit goes back three, e.g. from 4 to 1, skipping
         // the space and a one-character tag.
         if (leftChar == ' ')
            return Math.max(0, pos - 3);
         else
            return pos - 1;
      }
      default : {
         return pos;
      }
      }
   }

   private class ShortTimeNavigationFilter extends NavigationFilter
   {
      public int getNextVisualPositionFrom(JTextComponent text, int pos, Position.Bias bias, int direction,
            Position.Bias[] biasRet) throws BadLocationException
      {
         // Bias and the component are ignored; only the offset and direction decide the move.
         return getNextPosition(pos, direction);
      }
   }

   protected Action[] getActions()
   {
      return new Action[] { new IncrementAction("increment", 1), new IncrementAction("decrement", -1), };
   }

   private class ShortTimeDocumentFilter extends DocumentFilter
   {
      public void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException
      {
         // Deletion and insertion both go through replace, which rebuilds the text.
         replace(fb, offset, length, null, null);
      }

      public void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr)
            throws BadLocationException
      {
         replace(fb, offset, 0, string, attr);
      }

      public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attr)
            throws BadLocationException
      {
         // Wider edits, or edits at the end of the text, are dropped silently; fb is never used,
         // so the text changes only through setValue.
         String fieldText = getFormattedTextField().getText();
         int nextCursorDirection = 0;
         // Only edits of at most one character are handled
         if (length < 2 && offset < fieldText.length())
         {
            String newText = fieldText;
            if (text == null)
            {
               // A deleted character becomes '0' in place, so the field layout keeps its length.
               newText = fieldText.substring(0, offset) + "0" + fieldText.substring(offset + 1);
            }
            else
            {
               newText = fieldText.substring(0, offset) + text.charAt(0) + fieldText.substring(offset + 1);
               nextCursorDirection = SwingConstants.EAST;
            }
            try
            {
               // Validate
               getFormattedTextField().setValue(m_format.parseObject(newText));
               moveCursor(offset, nextCursorDirection);
            }
            catch (ParseException e)
            {
               // E.g. under the time-in-day style, typing 3 over the tens digit of 20 hours gives
               // 30 hours, which parses to null and beeps.
               Toolkit.getDefaultToolkit().beep();
            }
         }
      }
   }

   private class IncrementAction extends AbstractAction
   {
      private int direction;

      IncrementAction(String name, int direction)
      {
         super(name);
         this.direction = direction;
      }

      public void actionPerformed(ActionEvent ae)
      {
         // The selection start chooses the field; the caret offset is saved so it can be restored.
         int start = getFormattedTextField().getSelectionStart();
         if (start != -1)
         {
            try
            {
               int caretPos = getFormattedTextField().getCaret().getDot();
               ShortTime time = (ShortTime) m_format.parseObject(getFormattedTextField().getText());
               AttributedCharacterIterator iterator = m_format.formatToCharacterIterator(time);
               iterator.setIndex(start);
               // Null if the caret is on a character that belongs to no field, such as a space.
               ShortTimeFormat.Field currentField = getShortTimeField(iterator.getAttributes());
               if (currentField == null)
               {
                  Toolkit.getDefaultToolkit().beep();
                  return;
               }
               // Adds direction times the field's unit, e.g. 3600 for HOUR. A negative result
               // leaves the time unchanged.
               currentField.incrementTime(time, direction);
               // Under the time-in-day style, format throws above 23:59:59, e.g. incrementing
               // 23h30 beeps and skips setValue.
               try
               {
                  // Validate
                  m_format.format(time);
                  getFormattedTextField().setValue(time);
                  // Direction 0 returns the offset unchanged, so the caret stays put.
                  moveCursor(caretPos, 0);
               }
               catch (IllegalArgumentException ex)
               {
                  Toolkit.getDefaultToolkit().beep();
               }

            }
            catch (ParseException e)
            {
               e.printStackTrace();
            }
         }
      }
   }

   private ShortTimeFormat.Field getShortTimeField(Map attributes)
   {
      Iterator attrs = attributes.keySet().iterator();
      while (attrs.hasNext())
      {
         Object key = attrs.next();
         if (key instanceof ShortTimeFormat.Field)
            return (ShortTimeFormat.Field) key;
      }
      return null;
   }

   void moveCursor(int offset, int direction)
   {
      getFormattedTextField().getCaret().setDot(getNextPosition(offset, direction));
   }
}
