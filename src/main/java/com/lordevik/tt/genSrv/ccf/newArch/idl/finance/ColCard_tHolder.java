/*
 * Wraps one ColCard_t in the public value field so it can be passed as a CORBA out or inout
 * argument. _read, _write and _type all delegate to ColCard_tHelper, and value stays null until
 * the constructor or _read sets it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
* Generated from IDL definition of struct "ColCard_t"
*/

public final class ColCard_tHolder				
	implements Streamable {

	public ColCard_t 	value	= (ColCard_t) null;

	public ColCard_tHolder() {

	}

	public ColCard_tHolder(ColCard_t initialValue) {

		value = initialValue;

	}
													
	public void _read(InputStream $is) {
		// Replaces value with whatever object the helper returns.
		value = ColCard_tHelper.read($is);

	}

	public void _write(OutputStream $os) {
		ColCard_tHelper.write($os, value);

	}

	public TypeCode _type() {
		return ColCard_tHelper.type();

	}

}        // class  END
