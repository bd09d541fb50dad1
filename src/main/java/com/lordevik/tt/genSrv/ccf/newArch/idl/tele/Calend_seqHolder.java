/*
 * Wraps an array of Calend_t in a Streamable holder. _read replaces value with what
 * Calend_seqHelper decodes, and _write and _type delegate to that same helper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.Streamable;

public final class Calend_seqHolder implements Streamable
{
	public Calend_t[] value;

	public Calend_seqHolder() {
		value = null;
	}

	public Calend_seqHolder(Calend_t[] initialValue) {
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream in) {
		value = Calend_seqHelper.read(in);
	}

	public void _write (org.omg.CORBA.portable.OutputStream out) {
		Calend_seqHelper.write(out, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return Calend_seqHelper.type();
	}
}
