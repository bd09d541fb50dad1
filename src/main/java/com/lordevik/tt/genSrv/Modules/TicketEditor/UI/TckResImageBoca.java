/*
 * Loads a 1-bit PCX image into a TckBitmap and serves it as an ITckResource image. init opens the
 * file through a FileInputStream wrapped in a DataInputStream and reads the 128-byte PCX header
 * into a lazily created PCXHeader. It run-length decodes the rest of the file, unpacks the bits
 * row by row and closes the stream; later getters use only the header and bitmap kept in memory. A
 * class-wide counter assigns positions in the ticket's list of used objects.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TckResImageBoca implements ITckResource
{
	/**
	 * Class-wide and separate from the counter in TckResImage; RAZPositionList puts it back to 1
	 * for all instances of this class.
	 */
	static private int positionList=1;	// position global dans la liste des objets utilisés par le ticket
	private FileInputStream m_fs;
	private PCXHeader _heading;
	private TckBitmap m_bitmap;
	private String m_strFileName;		// nom du fichier d'origine
	private String m_strDir;
	private boolean m_used;					// indique si la resource a été ajoutée dans la liste des objets déja utilisé par un ticket
	private int m_posList;				// position dans la liste des obj déja utilisé
    private DataInputStream m_data;
	public TckResImageBoca()
	{
	}

	public void init(String sfile) throws FileNotFoundException, IOException, IllegalAccessException
	{
		init(null,sfile);
	}
	public void init(String sdir, String sfile) throws FileNotFoundException, IOException, IllegalAccessException
	{
		System.out.println("****TckResImageBoca init : sdir = "+sdir);
		m_strDir=sdir;
		m_strFileName=sfile;
		String file;
		if (sdir != null)
			file=sdir + sfile;
		else
			file=sfile;
		
		openFile(file);					//open file fs
		m_bitmap=loadbitmap();
		closeFile();					//close file
		
		m_used=false;
	}

	public Dimension getSize()
	{
		PCXHeader heading=getHeading();
		return new Dimension(heading.nXmax-heading.nXmin,heading.nYmax-heading.nYmin);
	}
	public Dimension getSize(int code)
	{
		return getSize();
	}
	public BufferedImage getGlyph(int code)
	{
		return getImage(0);
	}
	public BufferedImage getGlyph(int code, int orient, boolean invert)
	{
		return getImage(0);
	}

	public BufferedImage getImage(int nOrientation)
	{
		return getImage(nOrientation, false);
	}

	public BufferedImage getImage(int nOrientation, boolean invert)
	{
		return m_bitmap.getImage(nOrientation,invert);
	}

	public String getVersion()
	{
		// Reads _heading directly, so init must have run; returns the PCX version byte as a
		// decimal string.
		int v=_heading.nVersion;
		return Integer.toString(v);
	}

	public String getFileName()
	{
		return m_strFileName;
	}

	public String getPathFileName()
	{
		if (m_strDir != null)
		{
			System.out.println("**** dir = "+m_strDir);
			return m_strDir+"/"+getFileName();
		}
		System.out.println("**** dir est null !! *");
		return getFileName();
	}

	public boolean isUsed()
	{
		return m_used;
	}

	public void setUsed(boolean _used)
	{
		if (!m_used){						// si la ressource n'etait pas encore utilisé
			setPosList(positionList++);		// on fixe la position des objets utilisés par un ticket
		}
		m_used=_used;
	}

	public int getPosList()
	{
		return m_posList;

	}

	public void setPosList(int pos)
	{
		m_posList=pos;
	}

	public void RAZPositionList()
	{
		positionList=1;
	}

	protected TckBitmap loadbitmap() throws IOException, IllegalAccessException
	{
		PCXHeader heading=getHeading();
		readHeading(heading);
		return computeBitmap(heading);
	}

	protected PCXHeader readHeading(PCXHeader heading)
	{
	    // A read failure is only printed; the heading comes back with whatever fields were filled,
	    // and computeBitmap works from those.
	    try
	    {
	        // Single bytes are read unsigned, 16-bit values little-endian.
	        heading.nManufacturer = readUnsignedByte();	        
    	    heading.nVersion = readUnsignedByte();
    	    heading.nEncoding = readUnsignedByte();
    	    heading.nBitsPerPixel = readUnsignedByte();
    	    heading.nXmin = readShort();
    	    heading.nYmin = readShort();
    	    heading.nXmax = readShort();
    	    heading.nYmax = readShort();
    	    // Extents are inclusive, so xmin 0 and xmax 99 give a width of 100.
    	    heading.nWidth = heading.nXmax-heading.nXmin+1;
    	    heading.nHeight = heading.nYmax-heading.nYmin+1;
    	    heading.nHdpi = readShort();
    	    heading.nVdpi = readShort();
    	    // Skips the 48-byte 16-colour palette, then one reserved byte.
    	    m_data.skip(48);
    	    m_data.skip(1);
    	    heading.nPlanes = readByte();
    	    heading.nBytesPerLine = readShort();
    	    heading.nPaletteInfo = readShort();
    	    heading.nHscreenSize = readShort();
    	    heading.nVscreenSize = readShort();
    	    // These 54 bytes bring the header to 128, leaving the stream at the compressed data.
    	    m_data.skip(54);	//get ready for the raw data
    	} catch (IOException ioe)
    	{System.out.println("IO Error while reading PCX file header.");
    	}    	
		
		return heading;
	}

	// décode les données PCX (RLE) jusqu'à la fin du fichier puis les convertit en bitmap
	protected TckBitmap computeBitmap(PCXHeader heading) throws IOException
	{
		int position = 0;
        int i = 0;
        int nbBitsLostPerLine = 0;
        int k,j,pos;
        int ligne=0,colonne=0;
        byte cmp=0,m_bcount=0,m_bdata=0,m_curbyte;
        boolean b;

        // Sizes are checked before allocating; data holds one byte per pixel, and decoded bytes
        // beyond nSize are dropped.
        if (heading.nWidth < 0 || heading.nHeight < 0
                || (long)heading.nWidth*heading.nHeight > Integer.MAX_VALUE)
            throw new IOException("Invalid PCX image size");
        int nSize = heading.nWidth*heading.nHeight;
		byte[] data = new byte[nSize];
		TckBitmap bitmap=new TckBitmap(heading.nWidth,heading.nHeight);
		// Ends only when readByte throws, at end of file or on a read error, so all remaining
		// bytes count as image data.
		while(i == 0){
            try{
                
                m_curbyte = readByte();
                // Both top bits set marks a run: the low 6 bits give the count (0 to 63) and the
                // next byte is repeated, so 0xC3 0xFF yields three 0xFF bytes. Other bytes are
                // copied as is.
                if ((m_curbyte&0xC0)==0xC0){             
                    //if a repeated value
                    m_bcount = (byte) (m_curbyte&((byte)0x3F)); //get how many times to repeat
                    m_bdata = readByte(); 
                    for (k=1;k<=m_bcount && position<nSize;k++){
                        data[position]=m_bdata;
                        position++;
                    }
                }
                else{
                        //just copy the byte there is no compression
                        if (position<nSize){
                            data[position] = m_curbyte;
                            position++;
                        }
                }
            }catch (IOException e){
                i = 1;
            }
        }//while
//compute missing bits at the end of line
		if ( (8*heading.nBytesPerLine>heading.nWidth) )
		{
			nbBitsLostPerLine=8*heading.nBytesPerLine-heading.nWidth;
		}
		position=0;
		for (j=1;j<=heading.nWidth*heading.nHeight;j++)
		{
			// Bits are taken most significant first: position%8 of 0 tests mask 0x80, 7 tests
			// 0x01.
			pos=position%8;
			if (pos==0)
				cmp=(byte) 0x80;
			if (pos==1)
				cmp=(byte) 0x40;
			if (pos==2)
				cmp=(byte) 0x20;
			if (pos==3)
				cmp=(byte) 0x10;
			if (pos==4)
				cmp=(byte) 0x08;
			if (pos==5)
				cmp=(byte) 0x04;
			if (pos==6)
				cmp=(byte) 0x02;
			if (pos==7)
				cmp=(byte) 0x01;
			b=( position>=0 && position/8<data.length && (data[position/8]&cmp)==cmp );

			// A set bit gives a fully transparent pixel and a clear bit opaque black; k stays 0,
			// so colour channels are zero.
			if (b==true)
			{
				k=0x00000000;
				bitmap.imgData[ligne*heading.nWidth+colonne]=(k<<16)|(k<<8)|(k);;
			}
			else
			{
				k=0x00000000;
				bitmap.imgData[ligne*heading.nWidth+colonne]=0xff000000|(k<<16)|(k<<8)|(k);
			}
			colonne++;
			position++;
			// Runs before ligne is advanced: with width 100 and 14 bytes per line, position
			// reaches 100, jumps to 112, and row 1 starts at bit 1*14*8.
			if ( (position-ligne*heading.nBytesPerLine*8)%heading.nWidth==0)
			{
				position+=nbBitsLostPerLine;
			}
			if (colonne==heading.nWidth)
			{
				colonne=0;
				ligne++;
			}
		}
		return(bitmap);
	}

	protected void debug(String str)
	{
		System.out.println("TckResource :" + str);
	}

	protected PCXHeader getHeading()
	{
		if (_heading==null)
			_heading=new PCXHeader();
		return _heading;
	}

	private void openFile(String sfile) throws FileNotFoundException
	{
		m_fs = new FileInputStream(sfile);
        // DataInputStream adds no buffer, so m_data and read() through m_fs share one file
        // position.
        m_data = new DataInputStream(m_fs);
	}

	private void closeFile() throws IOException
	{
		m_fs.close();
	}

	protected void read(byte[] buff, int off, int len) throws IOException
	{
		m_fs.read(buff,off,len);
	}
	
    public final byte readByte() throws IOException 
	    {
	        int ch = m_data.read();
	        if (ch < 0) throw new EOFException();
	        return (byte)ch;
	    }

    public final int readUnsignedByte() throws IOException {
        int ch = m_data.read();
        if (ch < 0) throw new EOFException();
        return ch;
    }
	
	public final short readShort() throws IOException
	{
		int ch1 = m_data.read();
		int ch2 = m_data.read();
		
		// A -1 from either read makes the OR negative, catching end of file in either byte.
		if ((ch1 | ch2) < 0)
			throw new EOFException();
		// Low byte first: 0x2C 0x01 gives 300; the short cast makes values from 0x8000 up
		// negative.
		return (short) ((ch1 << 0) + (ch2 << 8));
	}

}
