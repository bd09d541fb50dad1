/*
 * Holds one ColCheq_t in the public value field so it can travel as a CORBA out or inout argument.
 * _read, _write and _type all delegate to ColCheq_tHelper, and value is null until assigned.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
* Generated from IDL definition of struct "ColCheq_t"
*/

public final class ColCheq_tHolder				
	implements Streamable {

	public ColCheq_t 	value	= (ColCheq_t) null;

	public ColCheq_tHolder() {

	}

	public ColCheq_tHolder(ColCheq_t initialValue) {

		value = initialValue;

	}
													
	public void _read(InputStream $is) {
		value = ColCheq_tHelper.read($is);

	}

	public void _write(OutputStream $os) {
		ColCheq_tHelper.write($os, value);

	}

	public TypeCode _type() {
		return ColCheq_tHelper.type();

	}

}        // class  END
