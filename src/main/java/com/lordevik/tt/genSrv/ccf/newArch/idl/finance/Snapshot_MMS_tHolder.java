/*
 * Holds a Snapshot_MMS_t for CORBA out and inout parameters; _read, _write and _type all delegate
 * to Snapshot_MMS_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Java Holder class for struct Snapshot_MMS_t
 */
public final class Snapshot_MMS_tHolder implements Streamable {
	public Snapshot_MMS_t value;

	public Snapshot_MMS_tHolder() {
		this.value = null;
	}

	public Snapshot_MMS_tHolder(Snapshot_MMS_t initialValue) {
		this.value = initialValue;
	}

	@Override
	public void _read(InputStream $is) {
		this.value = Snapshot_MMS_tHelper.read($is);
	}

	@Override
	public void _write(OutputStream $os) {
		// The value must be non-null and both of its signature arrays must have length 8, or the
		// helper fails.
		Snapshot_MMS_tHelper.write($os, this.value);
	}

	@Override
	public TypeCode _type() {

		return Snapshot_MMS_tHelper.type();
	}

}
