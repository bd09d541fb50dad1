/*
 * Wraps one ScreenTextLine_t in a Streamable for CORBA out or inout arguments; _read, _write and
 * _type delegate to ScreenTextLine_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ScreenTextLine_tHolder implements org.omg.CORBA.portable.Streamable {
	
	public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t value = null;
	
	public ScreenTextLine_tHolder () {
	}
	
	public ScreenTextLine_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t initialValue) {
		value = initialValue;
	}
	
	/**
	 * Replaces value with the struct decoded from the stream by the helper.
	 */
	public void _read (org.omg.CORBA.portable.InputStream input) {
		value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_tHelper.read (input);
	}
	
	public void _write (org.omg.CORBA.portable.OutputStream output) {
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_tHelper.write (output,value);
	}
	
	public org.omg.CORBA.TypeCode _type ()
	{
		return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_tHelper.type ();
	}
	
}
