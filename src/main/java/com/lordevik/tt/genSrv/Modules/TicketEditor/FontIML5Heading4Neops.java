package com.lordevik.tt.genSrv.Modules.TicketEditor;

/** This class define the Font IML5 Heading structure.
 */
public class FontIML5Heading4Neops
{
   	public int	BMP1;
   	public int	BMP;
   	public int	OffsetNextBmp;
   	public int nWidth;
   	public int nHeight;
   	public int nSizeChar;
   	public int nSizeCol;
   	public byte[]	indirectTable;
   	public byte[]	widthTable;
   	
	/**
	 * Constructor
	 */
	public FontIML5Heading4Neops()
	{
		super();
		BMP1			= 0;
		BMP				= 0;
		OffsetNextBmp	= 0;
		nWidth			= 1;
		nHeight			= 1;
		nSizeChar		= 0;
		nSizeCol		= 0;
		
		indirectTable	= new byte[256];
		widthTable		= new byte[256];
	}

	/**
	 * Return an Image Heading object from the current one
	 * and the character to convert
	 * @param nChar
	 * @return
	 */
	public ImageIML5Heading toImageHeading(int nChar)
	{
		ImageIML5Heading res;
		
		res = new ImageIML5Heading();
		res.nWidth = 0;
		// Search the character width
		for (int i = 0; i < 256; i++)
			if ((indirectTable[i] & 0xFF) == nChar
			&& (widthTable[i] != 0))
			{
				// The width stays 0 when no entry matches; the first match with a non-zero width
				// wins.
				res.nWidth = widthTable[i] & 0xFF;
				break;
			}
		// Copy other data
		res.nHeight		= nHeight;
		res.nSizeChar	= nSizeChar;
		res.nSizeCol	= nSizeCol;
		return res;
	}
}
