package com.lordevik.tt.genSrv.Components.Utilities.Time;

import java.text.FieldPosition;
import java.text.Format;

/**
 * Sets the bounds of a FieldPosition when the field it asks for is written.
 */
public class FieldPositionDelegate implements IShortTimeFieldDelegate
{
   private FieldPosition m_pos;

   public FieldPositionDelegate(FieldPosition pos)
   {
      m_pos = pos;
   }

   public void fieldFound(Format.Field field, int begin, int end)
   {
      // A FieldPosition built from an int field id has no attribute, so it never matches. When a
      // field is written twice, the last bounds win.
      if (field.equals(m_pos.getFieldAttribute()))
      {
         m_pos.setBeginIndex(begin);
         m_pos.setEndIndex(end);
      }
   }
}
