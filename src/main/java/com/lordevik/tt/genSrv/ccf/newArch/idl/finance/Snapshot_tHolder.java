/*
 * Holds a Snapshot_t for CORBA out and inout parameters; _read, _write and _type all delegate to
 * Snapshot_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Java Holder class for struct Snapshot_t
 */
public final class Snapshot_tHolder implements Streamable {
	public Snapshot_t value;

	public Snapshot_tHolder() {
		this.value = null;
	}

	public Snapshot_tHolder(Snapshot_t initialValue) {
		this.value = initialValue;
	}

	@Override
	public void _read(InputStream $is) {
		this.value = Snapshot_tHelper.read($is);
	}

	@Override
	public void _write(OutputStream $os) {
		// The helper throws MARSHAL unless both channel arrays hold exactly 14 entries and
		// cardType holds at most 8.
		Snapshot_tHelper.write($os, this.value);
	}

	@Override
	public TypeCode _type() {

		return Snapshot_tHelper.type();
	}

}
