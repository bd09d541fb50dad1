/*
 * Wraps one ColCheqSeq_t in the public value field for CORBA out and inout arguments. All three
 * Streamable methods delegate to ColCheqSeq_tHelper: _read replaces value, and _write encodes
 * whatever value currently holds.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
* Generated from IDL definition of struct "ColCheqSeq_t"
*/

public final class ColCheqSeq_tHolder				
	implements Streamable {

	public ColCheqSeq_t 	value	= (ColCheqSeq_t) null;

	public ColCheqSeq_tHolder() {

	}

	public ColCheqSeq_tHolder(ColCheqSeq_t initialValue) {

		value = initialValue;

	}
													
	public void _read(InputStream $is) {
		value = ColCheqSeq_tHelper.read($is);

	}

	public void _write(OutputStream $os) {
		ColCheqSeq_tHelper.write($os, value);

	}

	public TypeCode _type() {
		return ColCheqSeq_tHelper.type();

	}

}        // class  END
