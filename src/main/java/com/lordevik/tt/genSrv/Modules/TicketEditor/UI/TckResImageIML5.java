/*
 * Loads one image file into a TckBitmap and serves it as a ticket resource. init opens the file,
 * reads the bitmap through LGOImageReader, records its width and height in an image heading, then
 * closes the file; after that, glyph and image requests return that one bitmap. A static counter
 * shared by all instances hands out list positions as resources are marked used, and
 * RAZPositionList restarts it at 1. Helpers also decode a little-endian header into public fields
 * by reflection and unpack column-packed bits into a bitmap; both read through m_fs, which is open
 * only while init runs.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageReader;
import com.lordevik.tt.genSrv.Modules.TicketEditor.ImageIML5Heading;
import com.lordevik.tt.genSrv.Modules.TicketEditor.ResourceIML5Heading4Neops;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.stream.FileImageInputStream;

public class TckResImageIML5 implements ITckResource
{
	/**
	 * Next list position to hand out, shared by every instance of this class; setUsed advances it
	 * and RAZPositionList resets it.
	 */
	private static int positionList=1;
	private java.io.FileInputStream m_fs;
	private File m_file;
	private ResourceIML5Heading4Neops _heading;
	private ImageIML5Heading _imgheading;

	/**
	 * The decoded image; clone shares this object rather than copying it.
	 */
	private TckBitmap m_bitmap;

	private String m_strFileName;
	private String m_strDir;

	private boolean m_used;
	private int m_posList;

	public TckResImageIML5()
	{
	}

	@Override
    public void init(String sfile) throws java.io.FileNotFoundException, java.io.IOException, IllegalAccessException
	{
		// With no directory, the file name is used as a path on its own.
		init(null, sfile);
	}

	@Override
    public void init(String sdir, String sfile)
	                                           throws java.io.FileNotFoundException, java.io.IOException, IllegalAccessException
	{
		debug("****TckResImageIML5 init : sdir = " + sdir);
		m_strDir = sdir;
		m_strFileName = sfile;
		// The directory is joined to the file name by plain concatenation, so it must already end
		// with a separator; for example "res/" and "a.lgo" give "res/a.lgo".
		String file;
		if (sdir != null)
			file = sdir + sfile;
		else
			file = sfile;
		// openFile must run first, because loadbitmap reads from the m_file it sets.
		openFile(file);
		m_bitmap = loadbitmap();
		closeFile();
		// A freshly loaded resource starts unused, even when init is called again on an instance
		// that was marked used.
		m_used = false;
	}

	@Override
    public Dimension getSize()
	{
		// Before init, this returns a new empty heading rather than null.
		ImageIML5Heading heading = getImageHeading();
		return new Dimension(heading.nWidth, heading.nHeight);
	}

	@Override
    public Dimension getSize(int code)
	{
		return getSize();
	}

	@Override
    public BufferedImage getGlyph(int code)
	{
		// Every code maps to the same whole image at orientation 0; the code is not used.
		return getImage(0);
	}

	@Override
    public BufferedImage getGlyph(int code, int orient, boolean invert)
	{
		// Orientation and inversion requests are ignored here as well.
		return getImage(0);
	}

	@Override
    public BufferedImage getImage(int nOrientation)
	{
		return getImage(nOrientation, false);
	}

	@Override
    public BufferedImage getImage(int nOrientation, boolean invert)
	{
		return m_bitmap.getImage(nOrientation, invert);
	}

	@Override
    public String getVersion()
	{
		ResourceIML5Heading4Neops heading = getHeading();
		int n;
		// Finds the first zero byte, which ends the version text; with no zero byte, the whole
		// array is used.
		for (n = 0; n < heading.version.length; n++)
			if (heading.version[n] == 0)
				break;
		byte[] ver = new byte[n];
		for (n = 0; n < ver.length; n++)
			ver[n] = heading.version[n];
		// Decoded with the platform default charset; for example bytes '1','2',0 give "12".
		return new String(ver);
	}

	@Override
    public String getFileName()
	{
		return m_strFileName;
	}

	@Override
    public String getPathFileName()
	{
		// Returns only the directory given to init, which is null when the one-argument init was
		// used.
		return m_strDir;
	}

	@Override
    public boolean isUsed()
	{
		return m_used;
	}

	@Override
    public void setUsed(boolean _used)
	{
		// An unused resource takes the next shared number before its flag changes; for example,
		// with the counter at 3 it gets position 3 and the counter becomes 4. A resource already
		// marked used keeps its position.
		if (!m_used)
			setPosList(positionList++);
		m_used = _used;
	}

	@Override
    public int getPosList()
	{
		return m_posList;
	}

	@Override
    public void setPosList(int pos)
	{
		m_posList = pos;
	}

	@Override
    public void RAZPositionList()
	{
		positionList = 1;
	}

	@Override
    public TckResImageIML5 clone()
	{
		TckResImageIML5 img = new TckResImageIML5();
		// Copies share the bitmap and file stream, so disposing one affects the others.
		img.m_bitmap = m_bitmap;
		img.m_file = m_file;
		img.m_fs = m_fs;
		img.m_posList = m_posList;
		img.m_strDir = m_strDir;
		img.m_strFileName = m_strFileName;
		img.m_used = m_used;
		img._imgheading = _imgheading;
		return img;
	}

	protected TckBitmap loadbitmap() throws java.io.IOException, IllegalAccessException
	{

		TckBitmap bitmap = null;

		LGOImageReader lgoReader = new LGOImageReader(null);
		// A separate image stream is opened on the same file; m_fs is not used for the image data.
		FileImageInputStream imageStream = new FileImageInputStream(m_file);
		try
		{
			lgoReader.setInput(imageStream);
			// Reads the image at index 1 of the input. If the read throws, the exception
			// propagates after the finally block has closed the stream.
			bitmap = new TckBitmap(lgoReader.read(1));
		}
		finally
		{
			imageStream.close();
		}
		// The heading is rebuilt from the decoded bitmap so getSize reports its real width and
		// height.
		_imgheading = new ImageIML5Heading();
		_imgheading.nHeight = bitmap.height;
		_imgheading.nWidth = bitmap.width;
		return bitmap;
	}



	protected Object readHeading(Object heading) throws java.io.IOException, IllegalAccessException
	{
		Class clsName = heading.getClass();
		// Each public field is filled in the order getFields returns them, so the header layout
		// must match that order.
		Field[] f = clsName.getFields();
		for (int fi = 0; fi < f.length; fi++)
		{
			Class clfName = f[fi].getType();
			if (clfName.equals(this.getClass()))
				;
			else if (clfName.equals(byte[].class))
			{
				// A byte array field is filled to its preallocated length, so it must be created
				// with the right size before this call.
				byte[] tab = (byte[]) f[fi].get(heading);
				read(tab, 0, tab.length);
				if (tab.length > 16)
					debug("Champ : " + f[fi].getName() + ",size=" + tab.length);
				else
					debug("Champ : " + f[fi].getName() + "=" + new String(tab));
			}
			else if (clfName.equals(int.class))
			{
				byte[] word = new byte[2];
				read(word, 0, 2);
				// A two-byte little-endian unsigned value: bytes 0x34, 0x12 give 0x1234, which is
				// 4660.
				int n = (word[1] & 0xff) << 8 | word[0] & 0xff;
				f[fi].setInt(heading, n);
				debug("Champ : " + f[fi].getName() + "=" + n);
			}
			else if (clfName.equals(long.class))
			{
				byte[] longWord = new byte[4];
				read(longWord, 0, 4);
				// A four-byte little-endian value, masked into a long so that it stays
				// non-negative; for example FF FF FF FF gives 4294967295.
				long n = ((longWord[3] & 0xFFL) << 24) | (longWord[2] & 0xFFL) << 16 | (longWord[1] & 0xFFL) << 8 | longWord[0] & 0xFFL;
				f[fi].setLong(heading, n);
				debug("Champ : " + f[fi].getName() + "=" + n);
			}
			else
				throw new RuntimeException("TckImage.readHeading() " + clfName + " not coded (not yet!)");
		}
		return heading;
	}

	protected TckBitmap computeBitmap(ImageIML5Heading heading) throws java.io.IOException
	{
		// Each unit of nSizeChar is two bytes of packed pixel data.
		int nSize = heading.nSizeChar * 2;
		byte[] data = new byte[nSize];
		TckBitmap bitmap = new TckBitmap(heading.nWidth, heading.nHeight);
		read(data, 0, nSize);
		// Data is column-major: each column holds nSizeCol byte pairs, and each bit sets one
		// pixel, counted up from the bottom row.
		for (int nCol = 0; nCol < heading.nWidth; nCol++)
			for (int nsCol = 0; nsCol < 2 * heading.nSizeCol; nsCol = nsCol + 2)
			{
				// The second byte of a pair covers the row band 8 above the first. With nHeight 16
				// and the first pair, its bit 0 lands on y 7 and its bit 7 on y 0.
				int PF = 0xFF & data[nCol * heading.nSizeCol * 2 + nsCol + 1];
				for (byte b = 7; b >= 0; b--)
				{
					int y = heading.nHeight - 1 - 8 - b - 8 * nsCol;
					boolean bo = (PF & 1 << b) > 0;
					if (y >= 0)
						bitmap.imgData[heading.nWidth * y + nCol] = (bo) ? (255 << 24) : 0;
				}
				int pf = 0xFF & data[nCol * heading.nSizeCol * 2 + nsCol];
				for (byte b = 7; b >= 0; b--)
				{
					if (16 - (b) + 8 * nsCol - 1 < 0)
						continue;
					// For the first byte of the first pair, bit 0 lands on the bottom row, nHeight
					// - 1, and bit 7 lands 7 rows higher.
					int y = heading.nHeight - 1 - (b) - 8 * nsCol;
					boolean bo = (pf & 1 << b) > 0;
					if (y >= 0)
						bitmap.imgData[heading.nWidth * y + nCol] = (bo) ? (255 << 24) : 0;
				}

			}
		return bitmap;
	}

	/**
	 * Messages passed here are discarded.
	 */
	private void debug(String message)
	{

	}

	private ResourceIML5Heading4Neops getHeading()
	{
		if (_heading == null)
		{
			_heading = new ResourceIML5Heading4Neops();
		}
		return _heading;
	}

	private ImageIML5Heading getImageHeading()
	{
		if (_imgheading == null)
		{
			_imgheading = new ImageIML5Heading();
		}
		return _imgheading;
	}


	private void openFile(String sfile) throws FileNotFoundException
	{
		m_file = new File(sfile);
		m_fs = new FileInputStream(m_file);
	}

	private void closeFile() throws IOException
	{
		m_fs.close();
	}

	protected void read(byte[] buff, int off, int len) throws IOException
	{
		// Reads from the stream opened by openFile, so it is usable only between openFile and
		// closeFile inside init.
		m_fs.read(buff, off, len);
	}

    public void dispose()
	{
		_heading = null;
		_imgheading = null;
		
		// m_fs was already closed at the end of init; closing a FileInputStream again has no
		// effect, and any IOException is ignored.
		try
		{
			closeFile();
		}
		catch (IOException e)
		{
		}

		m_file = null;
		if (m_bitmap != null)
			m_bitmap.dispose();
		m_bitmap = null;
	}


}
