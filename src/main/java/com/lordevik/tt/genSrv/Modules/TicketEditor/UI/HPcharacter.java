package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

/**
 * Caractere HP : position, taille, orientation et image
 **/
public class HPcharacter { 

  /**
   * The offsets and sizes are shorts, so values are limited to -32768..32767.
   */
  public short nLeft = 0; // -- Left X Offset of the Image Data
  public short nTop = 0;  // -- Top Y Offset of the Image Data
  public short nWidth = 0;    // -- Width of the Image Data
  public short nHeight = 0;    // -- Height of the Image Data
  /**
   * Values 0-3 give quarter turns. For example, 2 means 180 degrees.
   */
  public int   nOrientation = 0; // -- Orientation of the Image Data
                       // -- 0 = Portrait (0)
                       // -- 1 = Landscape (90)
                       // -- 2 = Inverted Portrait (180)
                       // -- 3 = Inverted Landscape (270)
  public TckBitmap nBitmap;
}
