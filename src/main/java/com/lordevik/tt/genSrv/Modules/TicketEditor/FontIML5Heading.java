package com.lordevik.tt.genSrv.Modules.TicketEditor;

/** This class define the Font IML5 Heading structure.
 */
public class FontIML5Heading
{
	/**
	 @uml.property  name="bMP1"
	 */
   	public int	BMP1;
   	
	/**
	 @uml.property  name="bMP"
	 */
   	public int	BMP;
   	
	/**
	 @uml.property  name="offsetNextBmp"
	 */
   	public long	OffsetNextBmp;
   	
	/**
	 @uml.property  name="nWidth"
	 */
   	public int nWidth;
   	
	/**
	 @uml.property  name="nHeight"
	 */
   	public int nHeight;
   	
	/**
	 @uml.property  name="nSizeChar"
	 */
   	public int nSizeChar;
   	
	/**
	 @uml.property  name="nSizeCol"
	 */
   	public int nSizeCol;
   	
	/**
	 @uml.property  name="indirectTable"
	 */
   	public byte[]	indirectTable;
   	
	/**
	 @uml.property  name="widthTable"
	 */
   	public byte[]	widthTable;
   	
	/**
	 * Constructor
	 */
	public FontIML5Heading()
	{
		super();
		BMP1			= 0;
		BMP				= 0;
		OffsetNextBmp	= 0;
		nWidth			= 1;
		nHeight			= 1;
		nSizeChar		= 0;
		nSizeCol		= 0;
		
		// One entry per possible byte value, 256 in all.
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
		// The width stays 0 when no table entry matches nChar with a non-zero width.
		ImageIML5Heading res;
		
		res = new ImageIML5Heading();
		res.nWidth = 0;
		// Search the character width
		for (int i = 0; i < 256; i++)
			if ((indirectTable[i] & 0xFF) == nChar
			&& (widthTable[i] != 0))
			{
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
