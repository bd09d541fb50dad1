/*
 * Wraps one ScreenFormat_t in a Streamable so it can travel as a CORBA out or inout argument;
 * _read, _write and _type all delegate to ScreenFormat_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ScreenFormat_tHolder implements org.omg.CORBA.portable.Streamable {
	
	public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t value = null;
	
	public ScreenFormat_tHolder () {
	}
	
	public ScreenFormat_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t initialValue) {
		value = initialValue;
	}
	
	/**
	 * Replaces value with a fresh union decoded from the stream.
	 */
	public void _read (org.omg.CORBA.portable.InputStream input) {
		value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_tHelper.read (input);
	}
	
	public void _write (org.omg.CORBA.portable.OutputStream output) {
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_tHelper.write (output,value);
	}
	
	public org.omg.CORBA.TypeCode _type ()
	{
		return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_tHelper.type ();
	}
	
}
