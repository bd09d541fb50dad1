/*
 * Wraps one ScreenType_e in a Streamable for CORBA out or inout arguments; _read, _write and _type
 * delegate to ScreenType_eHelper, whose code decides how the enum is encoded.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ScreenType_eHolder implements org.omg.CORBA.portable.Streamable {
	
	public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_e value = null;
	
	public ScreenType_eHolder () {
	}
	
	public ScreenType_eHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_e initialValue) {
		value = initialValue;
	}
	
	/**
	 * Replaces value with the instance decoded by ScreenType_eHelper.
	 */
	public void _read (org.omg.CORBA.portable.InputStream input) {
		value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_eHelper.read (input);
	}
	
	public void _write (org.omg.CORBA.portable.OutputStream output) {
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_eHelper.write (output,value);
	}
	
	public org.omg.CORBA.TypeCode _type ()
	{
		return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_eHelper.type ();
	}
	
}
