package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.FontIML5Heading4Neops;
import com.lordevik.tt.genSrv.Modules.TicketEditor.ImageIML5Heading;
import com.lordevik.tt.genSrv.Modules.TicketEditor.ResourceIML5Heading4Neops;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Unicode IML5 font. Glyphs are kept in groups keyed by the code with its low byte cleared, and
 * each group holds up to 256 cells.
 */
public class TckResFontIML5 extends TckResImageIML5
{
  private static int positionList = 1;
  private final String ID_DEFAULT_FONT_NAME = "system";
  private boolean m_used;  
  private ResourceIML5Heading4Neops m_heading;
  private HashMap<Integer, UnicodeFontGroup> m_fontGroups;

  /**
   * A single group: its own header, plus glyphs reached through the cell-to-glyph table in that
   * header.
   */
  public class UnicodeFontGroup
  {
      private FontIML5Heading4Neops m_unicodeHeading = null;
      private TckBitmap[] m_glyphBitmap = null;
      
      protected FontIML5Heading4Neops getHeading() 
      {
          if (m_unicodeHeading == null)
          {
              m_unicodeHeading = new FontIML5Heading4Neops();
          }
          return m_unicodeHeading;
      }    
      private int getMaxIndex(byte[] tab) 
      {
          int max = 0;
          for (int n = 0; n < tab.length; n++)
          {
              int val = 0xFF & tab[n]; // byte to unsigned byte
              if (val > max)
                  max = val;
          }
          return max;
      }  
      
      /**
       * Sizes the array lazily from the largest glyph index in the table. For example, a largest
       * index of 9 gives 10 glyphs. The header must be read first.
       */
      public TckBitmap[] getGlyphBitmap()
      {
          if (m_glyphBitmap == null)
          {
              int nMax = getMaxIndex(m_unicodeHeading.indirectTable);
              nMax = nMax + 1;   // because the first glyph has index 0 
              m_glyphBitmap = new TckBitmap[nMax];
          }
          return m_glyphBitmap;
      }
  }  
  public void init(String sdir, String sfile) throws FileNotFoundException,
          IOException, IllegalAccessException
  {
      super.init(sdir, sfile);
      if (sfile.toLowerCase().startsWith(this.ID_DEFAULT_FONT_NAME))
      {
          setUsed(true); 
          setPosList(0);
      }
  }  
  public void init(String sfile) throws FileNotFoundException, IOException,
          IllegalAccessException
  {
      init(null, sfile);
  }
  
  /** Creates an image for a single glyph (internal code).
   *  The image will have a format TYPE_INT_ARGB.
   *  
   *  @param code Internal code of the glyph (font specific).
   *  @return the image of the glyph, as a java.awt.image.BufferedImage.
   */
  public BufferedImage getGlyph(int code)
  {
    return getGlyph(code, 0);
  }
  /** Creates an image for a single glyph (internal code), with given orientation.
   *  The image will have a format TYPE_INT_ARGB.
   *  
   *  @param code Internal code of the glyph (font specific).
   *  @param orientation orientation of the glyph.
   *  @return the image of the glyph, as a java.awt.image.BufferedImage.
   *  or null if code is unknown in the font.
   */
  public BufferedImage getGlyph(int code, int orientation){
	return getGlyph(code,orientation,false);
  }  
  public BufferedImage getGlyph(int code, int orientation,boolean invert) {
      // Splits the code into its group and cell. For example, 0x0141 gives group 0x0100 and cell
      // 0x41.
      int cell = code & 0xFF;
      int GPR = code - cell;
      UnicodeFontGroup group = this.m_fontGroups.get(GPR);
      if (group == null)
      {
        return null;
      }
      FontIML5Heading4Neops heading = group.getHeading();
      // A width of 0 means the cell is empty, so null is returned.
      if (heading.widthTable[cell] > 0)
      {
          try
          {
              int icode = heading.indirectTable[cell] & 0xFF;
              return group.getGlyphBitmap()[icode].getImage(orientation,
                      heading.widthTable[cell],invert);
          }
          catch (ArrayIndexOutOfBoundsException exc)
          {
              return null;
          }
      }
      else
          return null;
  }

  /** Returns size of a glyph (according to internal code).
   *
   *  @param code Internal code of the glyph (font specific).
   *  @return dimension of the glyph (in TT coordinate system), in pixels.
   */
  public Dimension getSize(int code) {
	 int cell = code & 0xFF;
     int GPR = code - cell;      
     UnicodeFontGroup group = this.m_fontGroups.get(GPR);
     // An unknown group returns null here, not an empty Dimension.
     if (group == null)
       return null;
     FontIML5Heading4Neops heading = group.getHeading();
     
     try
     {
         return new Dimension(heading.widthTable[cell], heading.nHeight);
     }
     catch (ArrayIndexOutOfBoundsException exc)
     {
         return new Dimension();
     }
 }  
 /**
  * Load all UnicodeFontGroup 
  */    
  protected TckBitmap loadbitmap() throws IOException, IllegalAccessException {  
	  // read heading
	  ResourceIML5Heading4Neops heading = getHeading(); 
	  this.readHeading(heading);
      m_fontGroups = new HashMap<Integer, UnicodeFontGroup>();
      boolean isEOF = false;
      // Reads group headers one after another until a header with nSizeChar 0, which marks the
      // end.
      do 
      {
          UnicodeFontGroup fontGroup = new UnicodeFontGroup();
          FontIML5Heading4Neops fontHeading = fontGroup.getHeading();
          this.readHeading(fontHeading);
          // read bitmap data
          if (fontHeading.nSizeChar == 0)
              isEOF = true;
          else
          {
              TckBitmap[] glyphs = fontGroup.getGlyphBitmap();
              for (int nChar = 0; nChar < glyphs.length; nChar++)
              {
                  ImageIML5Heading imageHeading = fontHeading
                          .toImageHeading(nChar);
                  glyphs[nChar] = this.computeBitmap(imageHeading);
              }
              // The key is BMP1 * 65536 + BMP, which must match the code minus its low byte used
              // in getGlyph. This only holds if BMP carries the row already shifted by 8 bits.
              int GPR = fontHeading.BMP1 * 256 * 256 + fontHeading.BMP;
              this.m_fontGroups.put(GPR, fontGroup);
          }
      }
      while (!isEOF);
      return null;    
  }      
  protected ResourceIML5Heading4Neops getHeading() 
  {
      if (m_heading == null)
      {
          m_heading = new ResourceIML5Heading4Neops();
      }
      return m_heading;
  }  
  public void setUsed(boolean _used) {
    // Any name starting with "system" can never be marked used, so it keeps slot 0 from init.
    if (getFileName().toLowerCase().startsWith(ID_DEFAULT_FONT_NAME))   
      return;
    if (!isUsed())
      setPosList(positionList++);
    m_used = _used;     
  }
  public boolean isUsed() {    
    return m_used;
  }    
  public void RAZPositionList() {
    positionList = 1; 
  }     
  public Iterator<Integer> getGroupPlaneRow()
  {
      return m_fontGroups.keySet().iterator();
  }
}
