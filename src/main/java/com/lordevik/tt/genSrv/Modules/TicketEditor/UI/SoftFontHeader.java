/*
 * Holds the header values of a soft font as public fields: baseline distance, cell and box sizes,
 * orientation, first and last character, and name. After construction every number is 0 and the
 * name is "NoName".
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

public class SoftFontHeader
{
   public short nBaseLineDistance;
   public short nCellWidth;
   public short nCellHeight;
   public int nBoxWidth;
   public int nBoxHeight;
   public int nOrientation;
   public short nChrBegin;
   public short nChrEnd;
   public String nFontName;

   public SoftFontHeader()
   {
      nBaseLineDistance = 0;
      nCellWidth = 0;
      nCellHeight = 0;
      nBoxWidth = 0;
      nBoxHeight = 0;
      nOrientation = 0;
      nChrBegin = 0;
      nChrEnd = 0;
      nFontName = "NoName";
   }
}
