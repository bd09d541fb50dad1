/*
 * Wraps one Identite_t in a mutable value field for out and inout passing, delegating stream
 * reads, writes and TypeCode to Identite_tHelper; value starts null unless given.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_4_01;

public final class Identite_tHolder implements org.omg.CORBA.portable.Streamable {
	public Identite_t value = null;

	public Identite_tHolder() {
	}

	public Identite_tHolder(Identite_t initialValue) {
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = Identite_tHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		Identite_tHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return Identite_tHelper.type();
	}

}
