package com.lordevik.tt.genSrv.Modules.TicketEditor;

/** This class define the Resource IML5 Heading structure.
 */
public class ResourceIML5Heading4Neops
{
   	public byte []	version;
   	
	public ResourceIML5Heading4Neops()
	{
		super();
		// This variant holds only a 16-byte version and no type.
		version = new byte[16];
	}
}
