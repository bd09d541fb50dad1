package com.lordevik.tt.genSrv.Modules.TicketEditor;

/** This class define the Image Heading structure.
 */
public class ImageIML5Heading
{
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
	 * Constructor
	 */
	public ImageIML5Heading()
	{
		// Width and height start at 1, not 0.
		nWidth		= 1;
		nHeight		= 1;
		nSizeChar	= 0;
		nSizeCol	= 0;
	}
	
	
}
