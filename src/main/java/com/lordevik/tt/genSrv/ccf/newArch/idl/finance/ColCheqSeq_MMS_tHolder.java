/*
 * Carries one ColCheqSeq_MMS_t in the public value field for CORBA out and inout parameters. _read
 * replaces value with a struct decoded by ColCheqSeq_MMS_tHelper, _write encodes value through the
 * same helper, and _type returns the helper's cached TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
* Generated from IDL definition of struct "ColCheqSeq_MMS_t"
*/

public final class ColCheqSeq_MMS_tHolder				
	implements Streamable {

	public ColCheqSeq_MMS_t 	value	= (ColCheqSeq_MMS_t) null;

	public ColCheqSeq_MMS_tHolder() {

	}

	public ColCheqSeq_MMS_tHolder(ColCheqSeq_MMS_t initialValue) {

		value = initialValue;

	}
													
	public void _read(InputStream $is) {
		value = ColCheqSeq_MMS_tHelper.read($is);

	}

	public void _write(OutputStream $os) {
		// value must be set before this call, since the helper reads its fields directly.
		ColCheqSeq_MMS_tHelper.write($os, value);

	}

	public TypeCode _type() {
		return ColCheqSeq_MMS_tHelper.type();

	}

}        // class  END
