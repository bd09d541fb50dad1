/*
 * Wraps a short[] in a Streamable for CORBA out or inout arguments, delegating _read, _write and
 * _type to ScreenLangue_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ScreenLangue_tHolder implements org.omg.CORBA.portable.Streamable {
	
	public short[] value = null;
	
	public ScreenLangue_tHolder () {
	}
	
	public ScreenLangue_tHolder (short[] initialValue) {
		value = initialValue;
	}
	
	/**
	 * Replaces the array reference with a new array decoded from the stream; the previous array is
	 * left unchanged.
	 */
	public void _read (org.omg.CORBA.portable.InputStream input) {
		value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenLangue_tHelper.read (input);
	}
	
	public void _write (org.omg.CORBA.portable.OutputStream output) {
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenLangue_tHelper.write (output,value);
	}
	
	public org.omg.CORBA.TypeCode _type ()
	{
		return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenLangue_tHelper.type ();
	}
	
}
