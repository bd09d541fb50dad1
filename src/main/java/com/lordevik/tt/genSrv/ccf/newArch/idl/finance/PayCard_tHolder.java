/*
 * Wraps a PayCard_t in a mutable box that the ORB can fill or drain through Streamable, so it can
 * carry out and inout parameters; reading, writing and the type code all go through
 * PayCard_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Java Holder class for struct PayCard_t
 */
public final class PayCard_tHolder implements Streamable {
	public PayCard_t value;

	public PayCard_tHolder() {
		this.value = null;
	}

	public PayCard_tHolder(PayCard_t initialValue) {
		this.value = initialValue;
	}

	@Override
	public void _read(InputStream $is) {
		this.value = PayCard_tHelper.read($is);
	}

	@Override
	public void _write(OutputStream $os) {
		PayCard_tHelper.write($os, this.value);
	}

	@Override
	public TypeCode _type() {

		return PayCard_tHelper.type();
	}

}
