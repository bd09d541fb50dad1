/*
 * Wraps a Calend_Yr_t in a Streamable so the ORB can fill or send it in place, as for out or inout
 * parameters; reading, writing and the TypeCode all delegate to Calend_Yr_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.Streamable;

public final class Calend_Yr_tHolder implements Streamable
{
	public Calend_Yr_t value;

	public Calend_Yr_tHolder () {
		value = null;
	}
	public Calend_Yr_tHolder (Calend_Yr_t initialValue) {
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream i) {
		value = Calend_Yr_tHelper.read(i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o) {
		Calend_Yr_tHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return Calend_Yr_tHelper.type();
	}
}
