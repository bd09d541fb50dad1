package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.ResourceIMLHeading;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Bitmap font in IML format. Glyphs are the same size, and their number is the file length divided
 * by the size of one character.
 */
public class TckResFontIML extends TckResImageIML
{
  private static int positionList = 1;
  private final String ID_DEFAULT_FONT_NAME = "system";
  private boolean m_used;
  
  private TckBitmap[] m_glyphBitmap;
    
  public void init(String sdir,String sfile) throws FileNotFoundException, IOException, IllegalAccessException {
	  System.out.println("****TckResFontIML init : sdir = " + sdir);
	  super.init(sdir, sfile);
	  if (sfile.toLowerCase().startsWith(this.ID_DEFAULT_FONT_NAME)) {
	      setUsed(true); 
	      setPosList(0);
	  }
  }
  
  public void init(String sfile) throws FileNotFoundException, IOException, IllegalAccessException{
    init(null,sfile);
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
   *  or null if out of the font range (e.g. KANJI?).
   */
  public BufferedImage getGlyph(int code, int orientation)
  {
	return getGlyph(code, orientation,false);
  }
  public BufferedImage getGlyph(int code, int orientation,boolean invert)
{
    try
    {
      // Glyph 0 holds code 32, so codes below 32 or past the end give null.
      return m_glyphBitmap[code - 32].getImage(orientation, this.getHeading().nWidth, invert);
    }
    catch (ArrayIndexOutOfBoundsException exc)
    {
      return null;
    }
  }
  
/**
 * The header must be read before the glyph count is worked out. If nSizeChar is 0, the division
 * throws.
 */
protected TckBitmap loadbitmap() throws IOException, IllegalAccessException {  
    // read heading
    ResourceIMLHeading heading = getHeading();
    this.readHeading(heading);
    // read bitmap bitmap
    int _nbChar = this.getFileLength() / heading.nSizeChar; 	  
    m_glyphBitmap = new TckBitmap[_nbChar];
    for (int nChar = 0; nChar < _nbChar; nChar++)
      m_glyphBitmap[nChar] = this.computeBitmap(heading);
    return null;          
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
}
