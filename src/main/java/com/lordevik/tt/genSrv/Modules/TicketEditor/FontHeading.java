package com.lordevik.tt.genSrv.Modules.TicketEditor;

/** This class define the Font Heading structure.
 */

public class FontHeading extends ImageHeading
{
	/**
	 @uml.property  name="indirectTable"
    @uml.associationEnd  multiplicity="(256 256)"
    * the 8 bits index directly above.
	 */
   	public byte[]	indirectTable;
   	
   	/**
	 @uml.property  name="widthTable"
    @uml.associationEnd  multiplicity="(256 256)"
    * the width of each character of the Font.
	 */
   	public byte[]	widthTable;
   	
	public FontHeading()
	{
		super();
		// One entry per possible byte value, 256 in all.
		indirectTable	= new byte[256];
		widthTable		= new byte[256];
	}
}
