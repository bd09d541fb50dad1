/*
 * Loads a monochrome bitmap resource from a binary file into a TckBitmap and serves it as an
 * ITckResource image. init builds the path and opens a FileInputStream. It reads a header into a
 * lazily created ImageHeading: the version bytes, then four big-endian 16-bit words. It then
 * decodes the column-packed pixel data and closes the stream, and every later getter works from
 * the bitmap and header kept in memory. A class-wide counter hands out positions in the ticket's
 * list of used objects, shared by all instances until RAZPositionList resets it.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.ImageHeading;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TckResImage implements ITckResource
{
	/**
	 * Shared by every TckResImage instance, so positions run 1, 2, 3 across all instances of this
	 * class.
	 */
	static private int positionList=1;	// position global dans la liste des objets utilisés par le ticket
	private FileInputStream m_fs;
	private ImageHeading _heading;
	private TckBitmap m_bitmap;
	private String m_strFileName;		// nom du fichier d'origine
	private String m_strDir;
	private boolean m_used;				// indique si la resource a été ajoutée dans la liste des objets déja utilisé par un ticket
	private int m_posList;				// position dans la liste des obj déja utilisé

	public TckResImage()
	{
	}

	public void init(String sfile) throws FileNotFoundException, IOException, IllegalAccessException
	{
		init(null,sfile);
	}
	public void init(String sdir, String sfile) throws FileNotFoundException, IOException, IllegalAccessException
	{
		System.out.println("****TckResImage init : sdir = "+sdir);
		m_strDir=sdir;
		m_strFileName=sfile;
		String file;
		// sdir is prefixed with no separator added, so it must already end with one;
		// getPathFileName, by contrast, inserts a slash.
		if (sdir != null)
			file=sdir + sfile;
		else
			file=sfile;
		// The stream is open only between these calls: loadbitmap reads through m_fs, then
		// closeFile releases it.
		openFile(file);
		m_bitmap=loadbitmap();
		closeFile();
		m_used=false;
	}

	public Dimension getSize()
	{
		ImageHeading heading=getHeading();
		return new Dimension(heading.nWidth, heading.nHeight);
	}
	public Dimension getSize(int code)
	{
		return getSize();
	}
	/**
	 * The code, orientation and invert arguments are ignored; every glyph is the unrotated,
	 * non-inverted image.
	 */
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
		ImageHeading heading=getHeading();
		int n=0;
		// Copies the version bytes up to the first zero byte or the array end, then decodes them
		// with the platform default charset.
		while ( n<heading.version.length  &&  heading.version[n]!=(byte)0x00 )
			n++;			// on arrête au premier \0
		byte[] ver=new byte[n];
		for (n=0;n<ver.length;n++)
			ver[n]=heading.version[n];
		return new String(ver);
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
		// Any call while the resource is unused, even setUsed(false), takes the next counter
		// value; a resource already used keeps its position.
		if (!m_used){						// si la ressource n'etait pas encore utilisé
			setPosList(positionList++);		// sa position des objets utilisés est fixé, et définit.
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

	/**
	 * Resets the counter for every instance of this class, not just this one.
	 */
	public void RAZPositionList()
	{
		positionList=1;
	}

	protected TckBitmap loadbitmap() throws IOException, IllegalAccessException
	{
		ImageHeading heading=getHeading();
		readHeading(heading);
		return computeBitmap(heading);
	}

	/**
	 * Must run right after openFile, since fields are read in file order: version bytes, width,
	 * height, nSizeChar, nSizeCol.
	 */
	protected Object readHeading(ImageHeading heading) throws IOException
	{
		read(heading.version, 0, heading.version.length);
		heading.nWidth=readWordInvert(0);
		heading.nHeight=readWordInvert(0);
		heading.nSizeChar=readWordInvert(0);
		heading.nSizeCol=readWordInvert(0);
		return heading;
	}

	/**
	 * Reads two bytes, high byte first: 0x01 0x2C gives 300. off indexes the local two-byte
	 * buffer.
	 */
	protected int readWordInvert(int off) throws IOException
	{
		int n;
		byte[] word=new byte[2];
		read(word,off,2);
		n=((word[0]&0x00ff)<<8)|((word[1]&0x00ff));
		return n;
	}

	protected TckBitmap computeBitmap(ImageHeading heading) throws IOException
	{
		// Rejects negative sizes and products that would overflow int before allocating the data
		// array or the bitmap.
		if (heading.nWidth<0 || heading.nHeight<0 || heading.nSizeCol<0
			|| (long)heading.nWidth*2*heading.nSizeCol>Integer.MAX_VALUE
			|| (long)heading.nWidth*heading.nHeight>Integer.MAX_VALUE)
			throw new IOException("Invalid image size");
		int nSize=heading.nWidth*2*heading.nSizeCol;
		byte[] data=new byte[nSize];
		TckBitmap bitmap=new TckBitmap(heading.nWidth,heading.nHeight);
		read(data,0,nSize);
		int y;
		boolean bo;
		// Data is column-major: each column owns 2*nSizeCol bytes, taken in pairs; nsCol steps by
		// 2, so 8*nsCol moves 16 rows per pair, counted up from the bottom edge.
		for (int nCol=0;nCol<heading.nWidth;nCol++)
			for (int nsCol=0;nsCol<2*heading.nSizeCol;nsCol+=2)
			{
				// The first byte covers the upper 8 rows of the band: with nHeight 16 and the
				// first pair, bit 7 lands on row 0 and bit 0 on row 7. Rows above the top (y<0)
				// are dropped.
				int PF = 0x00ff & (int) data[nCol*heading.nSizeCol*2+nsCol];
				for (byte b=(byte)7;b>=0;b--)
				{
					y=heading.nHeight-1-8-b-8*nsCol;
					bo=((PF&(1<<b))>0);
					if ((y>=0))
						bitmap.imgData[heading.nWidth*y+nCol]=bo?0xff000000:0x00000000;
				}//for b=0..7

				// The second byte covers the lower 8 rows: bit 0 on the bottom row (15 in the
				// example), bit 7 on row 8. Set bits become opaque black, clear bits fully
				// transparent.
				int pf = 0x00ff & (int) data[nCol*heading.nSizeCol*2+nsCol+1];
				for (byte b=(byte)7;(b>=0)&&(16-b+8*nsCol-1>=0);b--)
				{
					y=heading.nHeight-1-b-8*nsCol;
					bo=((pf&(1<<b))>0);
					if ((y>=0))
						bitmap.imgData[heading.nWidth*y+nCol]=bo?0xff000000:0x00000000;
				}//for b=0..7
			}//for nsCol=0..2*nsizecol step 2
		return(bitmap);
	}

	protected void debug(String str)
	{
		System.out.println("TckResource :" + str);
	}

	protected ImageHeading getHeading()
	{
		if (_heading==null)
			_heading=new ImageHeading();
		return _heading;
	}

	private void openFile(String sfile) throws FileNotFoundException
	{
		m_fs = new FileInputStream(sfile);
	}

	private void closeFile() throws IOException
	{
		m_fs.close();
	}

	protected void read(byte[] buff, int off, int len) throws IOException
	{
		m_fs.read(buff,off,len);
	}
}
