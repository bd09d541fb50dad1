package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Bitmap font loaded from a soft font file of escape sequences: one font header, then one
 * character block per glyph. Glyphs are built once in init and the file is closed before any
 * getter is used.
 */
public class TckResFontBOCA implements ITckResource
{    
  /**
   * Shared by every instance of this class: each font marked used for the first time takes the
   * next slot, starting at 1, and RAZPositionList resets it for all of them.
   */
  private static int positionList = 1;
  private FileInputStream m_fs;
  private String m_strFileName;
  private String m_strDir;  
  private final String ID_DEFAULT_FONT_NAME =                       "f3";
  private boolean m_used;
  private int m_posList;  
    
  private HPcharacter[] m_character;
  private HPcharacter m_nullCharacter;
  private SoftFontHeader m_heading;  
  
  private DataInputStream m_data;
  public TckResFontBOCA()
  {      
  }
  
	/**
	 * Order matters: the header must be read before the characters, and the empty glyph is built
	 * from the header, so both come before closeFile. A name starting with "f3" is given slot 0.
	 */
	public void init(String sdir,String sfile) throws FileNotFoundException, IOException, IllegalAccessException {
		System.out.println("****TckResFontBOCA init : sdir = " + sdir);
		m_strDir = sdir;
		m_strFileName = sfile;
		String file;
		// The directory is joined as given, with no separator added, unlike getPathFileName which
		// inserts "/".
		if (sdir != null)
		  file = sdir + sfile;
        else
          file = sfile;	  
		openFile(file);
		loadbitmap();	  
		m_nullCharacter = getNullCharacter(m_heading);
		closeFile();
		m_used = false;
		m_posList = -1;
		if (sfile.toLowerCase().startsWith(ID_DEFAULT_FONT_NAME)) {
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
   *  or null if out of the font range (e.g. KANJI).
   */
  public BufferedImage getGlyph(int code, int orientation)
  {
	return getGlyph(code, orientation,false);
  }
  public BufferedImage getGlyph(int code,int orientation,boolean invert){
    try
    {
      // A code inside the table with no glyph gets the empty cell-sized glyph. A code outside it,
      // including a negative one, returns null.
      HPcharacter bmp_temp = m_character[code];
      if (bmp_temp != null)
        return m_character[code].nBitmap.getImage(orientation, m_character[code].nBitmap.width,invert);
      else
        return m_nullCharacter.nBitmap.getImage(orientation, getHeading().nCellWidth,invert);
    }
    catch (ArrayIndexOutOfBoundsException exc)
    {
      return null;
    }
  }

  /** Returns size of a glyph (according to internal code).
   *
   *  @param code Internal code of the glyph (font specific).
   *  @return dimension of the glyph (in TT coordinate system), in pixels.
   */
  public Dimension getSize(int code)
  {
    SoftFontHeader heading = getHeading();
    try
    {
      // Width is masked to 0..255, so a negative stored width reads as unsigned. A code outside
      // the table gives a 0x0 dimension.
      if (m_character[code] != null)
        return new Dimension (0xFF & m_character[code].nBitmap.width,
                              m_character[code].nBitmap.height); 
                                               
      else
        return new Dimension(0xFF & heading.nCellWidth,
                             heading.nCellHeight);    
    }
    catch (ArrayIndexOutOfBoundsException exc)
    {
      return new Dimension();
    }
  }
   
  protected void loadbitmap() throws IOException, IllegalAccessException {       
    SoftFontHeader heading = getHeading();
    readHeading(heading);  
    System.out.println("Police nommee : " + heading.nFontName);
    System.out.println("BaseLine  : " + heading.nBaseLineDistance);
    System.out.println("cellule X : " + heading.nCellWidth);
    System.out.println("cellule Y : " + heading.nCellHeight);
    System.out.println("Debut : " + heading.nChrBegin);
    System.out.println("Fin : " + heading.nChrEnd);
    // Makes nChrEnd + 1 attempts, one per table slot. Each attempt reads whatever character block
    // comes next, and end of file simply ends that attempt.
    for (int nChar = 0; nChar < heading.nChrEnd + 1; nChar++)
    computeBitmap(heading);         
  }
  protected SoftFontHeader getHeading() {
    if (m_heading == null)
      m_heading = new SoftFontHeader();
    return m_heading;
  }    
  public void setUsed(boolean _used) {
    // A name of exactly "f3" plus four characters (for example "f3.sfp") can never be marked used,
    // so it keeps slot 0 from init.
    if ((getFileName().toLowerCase().startsWith(ID_DEFAULT_FONT_NAME)) && (getFileName().length() == ID_DEFAULT_FONT_NAME.length()+4))   
      return;
    // The slot is taken only on the first change from unused, so calling this again, or calling it
    // with false, keeps the slot already given.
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
  public int getPosList() {
    return m_posList;
  } 
  public void setPosList(int pos) {
    m_posList = pos;
  }
    public String getFileName() {
    return m_strFileName;
  }
  public String getPathFileName()  {       
    if (m_strDir != null)
	{
      System.out.println("**** dir = " + m_strDir);
      return m_strDir + "/" + getFileName();
	}
    else
	{
      System.out.println("**** dir est null !!" + " *");
      return getFileName();
	}
  }
  public String getVersion()  {    
    return new String("1");
  }
  
   public  Dimension getSize() {
		 return  new Dimension(1,1);
	 } ;
	 public BufferedImage getImage(int nOrientation) {
		return getImage(nOrientation,false);
	 };
	 public BufferedImage getImage(int nOrientation,boolean invert) {
		// Uses the glyph stored at code 38 as the resource image. This throws if the table is
		// shorter than 39 or that glyph is missing.
		return  m_character[38].nBitmap.getImage(nOrientation,invert);
	 };	 
  private void openFile(String sfile) throws FileNotFoundException{    
	  m_fs = new FileInputStream (sfile);
	  m_data = new DataInputStream(m_fs);
  }
   private void closeFile()  throws IOException{
	  m_fs.close();
  }
  
  /**
   * get the box size (taken from the ini resource file)
   * @param heading
   */
  private void getBoxSize(SoftFontHeader heading){
	  int x = 0;
	  int y = 0;
	  // Swaps the last three characters of the font file name for "ini", so "f3.sfp" becomes
	  // "f3.ini". If the file cannot be opened, the box size is left as it was. If x or y cannot
	  // be read, both are set to 0.
	  String sfile = new String(m_strFileName);
	  sfile = (m_strDir != null ? m_strDir : "") + sfile.substring(0,sfile.length() - 3) + "ini";
	  
	  try {
		  PropertyReader pr = new PropertyReader(sfile);
		  try {
			  x = (int) pr.getAsLong("x");
			  y = (int) pr.getAsLong("y");
		  }
		  catch (Exception e) {
			  System.out.println("Exception while reading box dimensions...");
		  }

		  heading.nBoxWidth = x;
		  heading.nBoxHeight = y;
	  }
	  catch (IOException ioe) {
		  System.out.println("Exception while using file " + sfile);
	  }
	  System.out.println("x : " + heading.nBoxWidth);
	  System.out.println("y : " + heading.nBoxHeight);
  }  

  /**
   * Reads straight from the file stream, not through m_data, and ignores the count actually read.
   */
  protected void read(byte[] buff,int off,int len) throws IOException {
    m_fs.read(buff, off, len);
  }
  
  public final byte readByte() throws IOException {
    int ch = m_data.read();
    if (ch < 0)
        throw new EOFException();
    return (byte)ch;
  }
  
  public final int readUnsignedByte() throws IOException {
    int ch = m_data.read();
    if (ch < 0)
        throw new EOFException();
    return ch;
  }
    
  public final short readShort() throws IOException {
    // read first byte
    int ch2 = m_data.read();
    // read second byte
    int ch1 = m_data.read();
    // check if an error occurred during reading
    if ((ch1 | ch2) < 0)
        throw new EOFException();
    // Little-endian: the first byte read is the low byte, so bytes 0x10 0x02 give 0x0210.
    return (short)((ch1 << 0) + (ch2 << 8));
  }    
  /**
   * Read a soft font header: the descriptor length (3 bytes then ASCII digits up to 'W'),
   * then baseline distance, cell width, cell height, orientation, first and last
   * character codes and the 16-byte font name.
   * Also allocates the character table.
   * @param heading header to fill
   */
  public void readHeading(SoftFontHeader heading) {
    // The box size from the ini file must be set before any glyph is built, because it enlarges
    // every glyph bitmap.
    getBoxSize(heading);

    try{    		
      // read heading descriptor: 3 bytes then digits until 'W'
      int DescriptorWidth;
      int nbTemp;    
      nbTemp = readByte();					// Esc
      nbTemp = readByte();					// *
      nbTemp = readByte();
      DescriptorWidth = readByte();				// digit	////
      // Turns an ASCII digit into its value by reading its hex digits as decimal: '5' is 0x35,
      // giving 3*10 + 5 - 30 = 5.
      DescriptorWidth = (DescriptorWidth / 16)*10 + (DescriptorWidth%16) - 30; ////

      nbTemp = DescriptorWidth;
      int nbTemp2 = nbTemp;
      // Builds the decimal length from the following digits until 'W'. For example "64W" gives 64.
      while (nbTemp2 != 'W'){
        nbTemp = readByte();				// digit	////
        nbTemp2 = nbTemp;
        nbTemp = (nbTemp / 16)*10 + (nbTemp%16) - 30; ////
        if (nbTemp2 != 'W')
          DescriptorWidth = DescriptorWidth*10 + nbTemp;
      }// read until "W" char



      System.out.println("Longueur Descripteur : " + DescriptorWidth);	// Heading descriptor read

      // read Fint information descriptor	
      m_data.skip(6);					// skip to cell 12 included
      heading.nBaseLineDistance = readShort();			// Baseline Distance

      heading.nCellWidth = readShort();			// Max Character width

      heading.nCellHeight = readShort();			// Font height 

      heading.nOrientation = readByte();			// Font Orientation 


      // Skips to the first and last character codes, counted from the descriptor length. The 13
      // bytes are the escape prefix, the 16 bytes the name and the 12 bytes the fields already
      // read.
      m_data.skip(DescriptorWidth - 13 - 16 - 12);// use Descriptor length to find the First char code

      heading.nChrBegin = readShort();			// First code 
      heading.nChrEnd = readShort();			// Last code 
      m_data.skip(8);					// temporarily skip till Font name not done yet
      heading.nFontName = "";
      for(int i = 0; i < 16 ; i++){			// read 16 bytes and convert it to a String
        heading.nFontName += (char)readByte();

      }

        // nFirstCode and nLastCode may be usefull to build another array structure but characterData will not be..
        m_character = new HPcharacter[heading.nChrEnd + 1]; 
      }
      catch(IOException ioe){
        System.out.println("IO Error while reading HP Soft Font file header.");
      }
    }

     
    /**
     * Parses one character: a code in the form "ESC * c <digits> E", then the data in the form
     * "ESC ( s <digits> W", then the offsets, size and row bytes. A code beyond nChrEnd throws
     * ArrayIndexOutOfBoundsException.
     */
    protected void computeBitmap(SoftFontHeader heading) throws IOException {        	  
      int noChr = 0; 	  
      int nbTemp;      
      try{
        nbTemp = readByte();			// Esc
        if (nbTemp == 0x1B){    		  
          nbTemp = readByte();			// * 
          if (nbTemp == '*'){
            nbTemp = readByte();			// c
            if (nbTemp == 'c'){
              noChr = readByte();    			        // digit

              noChr = (noChr / 16)*10 + (noChr%16) - 30; //Convert digit ASCII into number                  

              nbTemp = noChr;				// 'E' or digit


              int nbTemp2 = nbTemp;

              // while digits (char)

              while (nbTemp2 != 'E'){          

                nbTemp = readByte();

                nbTemp2 = nbTemp;				

                nbTemp = (nbTemp / 16)*10 + (nbTemp%16) - 30;     
                if (nbTemp2 != 'E') // "E" char
                  noChr = noChr*10 + nbTemp;
              }// read until "E" char        
            }        	  
          }
        }

        nbTemp = readByte();		//Esc
        if (nbTemp == 0x1B){
          nbTemp = readByte();		// ( 
          if (nbTemp == '('){
            nbTemp = readByte();		// s
            if (nbTemp == 's'){            	  
              int chrSpace = readByte();			// digit

              chrSpace = (chrSpace / 16)*10 + (chrSpace%16) - 30; //Convert digit ASCII into number

              nbTemp = chrSpace;				// 'W' or digit

              int nbTemp2 = nbTemp;

              // Read char including "W"

              while (nbTemp2 != 'W'){
                nbTemp = readByte();

                nbTemp2 = nbTemp;				

                nbTemp = (nbTemp / 16)*10 + (nbTemp%16) - 30; //Convert digit ASCII into number

                if (nbTemp2 != 'W')
                  chrSpace = chrSpace*10 + nbTemp;
              }// read until "W" char

	          m_data.skip(6); //skip Soft Font downloaded call to the heighest height (Char format + continuation + descriptor + class + HP res) 
	          // read for each character the right descriptor and treat it
	          short Left = readShort();			// Left Offset
	          short Top = readShort();			// Top Offset
	          short Width = readShort();			// Char Width
	          short Height = readShort();			// Char Heigth
	          m_character[noChr] = new HPcharacter();
	          /*
	           * Width of cell is so stocked, maybe could be useful
	           */
	          m_character[noChr].nLeft = Left;
	          m_character[noChr].nTop = Top;
	          // The stored width is the padded cell width, not the glyph width that was read.
	          m_character[noChr].nWidth = (short) (heading.nCellWidth + heading.nBoxWidth);
	          m_character[noChr].nHeight = Height;            	 
	          m_character[noChr].nBitmap = new TckBitmap(heading.nCellWidth + heading.nBoxWidth,heading.nCellHeight + heading.nBoxHeight + heading.nBoxHeight);

              int nb_linesToRead;
              int nb_columnsToRead;

              int ligne; // counters for loop "FOR"
              int ligneTck;
              int colonne;

              nb_linesToRead = Height;
              // Each row is padded to whole bytes. For example, a width of 10 uses 2 bytes per
              // row.
              nb_columnsToRead = Width / 8;
              if (Width % 8 > 0) // line is not completed by ruppercut
                nb_columnsToRead ++;

              m_data.skip(2);      

                 
              
              // The array is one larger in each direction, so bit positions 0 to Width of a row
              // all fit.
              boolean[][] tableau = new boolean[Height+1][Width+1]; 
              
              for(colonne = 1;colonne <= Width;colonne++) 
              {
            	  for (ligne = 1;ligne <= Height;ligne++)
            		  tableau[ligne][colonne] = false;
              }

              int smallData;
              
              for (ligne = 1;ligne <= nb_linesToRead;ligne++)
              {
                for (colonne = 1; colonne <= nb_columnsToRead; colonne++)
                {
                  //Translate bitmap data into booleans
                  smallData = readByte();                  
                  
                  tableau[ligne][((colonne-1) * 8)]       = ((smallData & 0x80) == 0x80);
                  if (   (((colonne-1) * 8)+1) <= Width )
                      tableau[ligne][((colonne-1) * 8) + 1   ] = ((smallData & 0x40) == 0x40);
                  if (   (((colonne-1) * 8)+2) <= Width )
                      tableau[ligne][((colonne-1) * 8) + 2   ] = ((smallData & 0x20) == 0x20);
                  if (   (((colonne-1) * 8)+3) <= Width )
                      tableau[ligne][((colonne-1) * 8) + 3   ] = ((smallData & 0x10) == 0x10);
                  if (   (((colonne-1) * 8)+4) <= Width )
                      tableau[ligne][((colonne-1) * 8) + 4   ] = ((smallData & 0x08) == 0x08);
                  if (   (((colonne-1) * 8)+5) <= Width )
                      tableau[ligne][((colonne-1) * 8) + 5   ] = ((smallData & 0x04) == 0x04);
                  if (   (((colonne-1) * 8)+6) <= Width )
                      tableau[ligne][((colonne-1) * 8) + 6   ] = ((smallData & 0x02) == 0x02);
                  if (   (((colonne-1) * 8)+7) <= Width) 
                      tableau[ligne][((colonne-1) * 8) + 7   ] = ((smallData & 0x01) == 0x01);
          
                } 
              }

              int value ;

              //==== L I G N E S   U T I L E S Accepting Box raide limits 
              for (ligne = 1; ligne <= heading.nBaseLineDistance - Top + (heading.nBoxHeight/2 + (heading.nBoxHeight % 2)); ligne++) // boxed lines
              { 
                for (colonne = 1 ;colonne <= heading.nCellWidth + heading.nBoxWidth;colonne++) 
                {
                  m_character[noChr].nBitmap.imgData[(ligne-1)*Width + (colonne-1)] =  0 ;
                }
              }

              // Copies the glyph rows down by that same offset and centers them across the padded
              // cell width. Set pixels become opaque black (alpha 255).
              for (ligne = (heading.nBaseLineDistance - Top) + (heading.nBoxHeight/2 + (heading.nBoxHeight % 2)) + 1;
                  ligne <= (heading.nBaseLineDistance - Top) + (heading.nBoxHeight/2 + (heading.nBoxHeight % 2)) + nb_linesToRead;
                  ligne++) 
              {
                ligneTck = ligne;
                //== Filling the new BufferedImage BufferedImage::Alpha = 0 or 1
                  for (colonne = 1; colonne <= Width; colonne++)
                  {  
                    if (tableau[ligneTck - ((heading.nBaseLineDistance - Top) + (heading.nBoxHeight/2 + (heading.nBoxHeight % 2)))][colonne - 1] == true)
                      value = 255;
                    else
                      value = 0;
                    
                    m_character[noChr].nBitmap.imgData[(ligneTck - 1) * (heading.nCellWidth + heading.nBoxWidth) + (colonne - 1 + (((heading.nCellWidth + heading.nBoxWidth)-Width)/2))] = value << 24 | 0 | 0 | 0 ;
                  }
              }

              // Clears the rows from below the glyph down to the cell height plus the box height.
              for (ligne = (heading.nBaseLineDistance - Top) + nb_linesToRead + 1 + (heading.nBoxHeight/2 + (heading.nBoxHeight % 2));
                  ligne <= heading.nCellHeight + (heading.nBoxHeight/2 + (heading.nBoxHeight % 2)) + (heading.nBoxHeight/2);
                  ligne++)
              {
                  for (colonne = 1; colonne <= heading.nCellWidth ;colonne++)
                  {
                    m_character[noChr].nBitmap.imgData[(ligne-1) * (heading.nCellWidth + heading.nBoxWidth) + (colonne -1)] = 0 ;
                  }
              }
            }
          }                      	  
        }              
      }catch(EOFException e){
        // end of file: no more characters
      }	           	    	
    }               
    /**
     * Builds the fully transparent cell-sized glyph returned for codes that have no character in
     * the table.
     */
    private HPcharacter getNullCharacter(SoftFontHeader heading)
 	{
 		HPcharacter result = new HPcharacter();
 		result.nLeft = 0;
 		result.nTop = 0;
 		result.nWidth = heading.nCellWidth ;
 		result.nHeight = heading.nCellHeight;
 		result.nOrientation =  heading.nOrientation;
 		result.nBitmap = new TckBitmap(result.nWidth, result.nHeight) ;
 		for (int ligne = 0;ligne < result.nHeight;ligne++) 
    	{
    	  for (int colonne = 0 ;colonne < result.nWidth;colonne++) 
    	  {
    		result.nBitmap.imgData[ligne*result.nWidth + colonne] =  0 ;
    	  }
    	} 
 		return result;
 	}
}
