/*
 * Streamable wrapper that lets a longBetwFilter_t be passed as an out or inout argument, with
 * reading, writing and the TypeCode all handled by longBetwFilter_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class longBetwFilter_tHolder implements Streamable {
    /**
     * Stays null until assigned or filled by _read.
     */
    public longBetwFilter_t value = null;

    public longBetwFilter_tHolder() {
    }

    public longBetwFilter_tHolder(longBetwFilter_t initialValue) {
	value = initialValue;
    }

    public void _read(InputStream istream) {
	value = longBetwFilter_tHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
	longBetwFilter_tHelper.write(ostream, value);
    }

    public TypeCode _type() {
	return longBetwFilter_tHelper.type();
    }
}
