package com.lordevik.tt.genSrv.Modules.TicketEditor;

/** This class define the Image Heading structure.
 */
public class ImageHeading
{
	/**
	 @uml.property  name="version"
	 */
   	public byte[] version;
   	
	/**
	 @uml.property  name="nWidth"
	 */
   	public int nWidth;
   	
	/**
	 @uml.property  name="nHeight"
	 */
   	public int nHeight;
   	
	/**
	 @uml.property  name="nCharSize"
	 */
   	public int nSizeChar;
   	
   	/**
   	 @uml.property  name="nSizeCol"
   	 */
    public int nSizeCol;
    
	/**
	 * Constructor
	 */
	public ImageHeading()
	{
		// The version field is a fixed 10 bytes.
		version  = new byte[10];
		nWidth   = 1;
		nHeight  = 1;
		nSizeChar = 0;
		nSizeCol = 0;
	}
	
	
}
