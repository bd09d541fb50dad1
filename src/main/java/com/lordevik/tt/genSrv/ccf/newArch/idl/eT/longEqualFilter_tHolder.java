/*
 * Streamable wrapper that lets a longEqualFilter_t be passed as an out or inout argument, with
 * reading, writing and the TypeCode all handled by longEqualFilter_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class longEqualFilter_tHolder implements Streamable {
    /**
     * Stays null until assigned or filled by _read.
     */
    public longEqualFilter_t value = null;

    public longEqualFilter_tHolder() {
    }

    public longEqualFilter_tHolder(longEqualFilter_t initialValue) {
	value = initialValue;
    }

    public void _read(InputStream istream) {
	value = longEqualFilter_tHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
	longEqualFilter_tHelper.write(ostream, value);
    }

    public TypeCode _type() {
	return longEqualFilter_tHelper.type();
    }
}
