package com.lordevik.tt.genSrv.Modules.TicketEditor;

/** This class define the Resource IML5 Heading structure.
 */
public class ResourceIML5Heading
{
	/**
	 @uml.property  name="version"
	 */
   	public byte []	version;
   	
	/**
	 @uml.property  name="type"
	 */
   	public byte []	type;
   	
	public ResourceIML5Heading()
	{
		super();
		// Fixed sizes: 12 bytes of version and 4 bytes of type.
		version = new byte[12];
		type    = new byte[4];
	}
}
