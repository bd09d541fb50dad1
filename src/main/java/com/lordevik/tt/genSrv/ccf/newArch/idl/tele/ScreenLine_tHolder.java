/*
 * Wraps a byte[] in a Streamable for CORBA out or inout arguments, delegating _read, _write and
 * _type to ScreenLine_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ScreenLine_tHolder implements org.omg.CORBA.portable.Streamable {
	
	public byte[] value = null;
	
	public ScreenLine_tHolder () {
	}
	
	public ScreenLine_tHolder (byte[] initialValue) {
		value = initialValue;
	}
	
	/**
	 * Replaces the array reference with a new array decoded from the stream.
	 */
	public void _read (org.omg.CORBA.portable.InputStream input) {
		value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenLine_tHelper.read (input);
	}
	
	public void _write (org.omg.CORBA.portable.OutputStream output) {
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenLine_tHelper.write (output,value);
	}
	
	public org.omg.CORBA.TypeCode _type ()
	{
		return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenLine_tHelper.type ();
	}
	
}
