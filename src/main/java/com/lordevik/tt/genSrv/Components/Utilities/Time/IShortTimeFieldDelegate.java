package com.lordevik.tt.genSrv.Components.Utilities.Time;

import java.text.Format;

/**
 * Told by ShortTimeFormat of the position of each field it writes.
 */
public interface IShortTimeFieldDelegate
{
   /**
    * @param field the field written
    * @param begin index of its first character
    * @param end index following its last character
    */
   void fieldFound(Format.Field field, int begin, int end);
}
