/*
 * Streamable wrapper that lets a longSupFilter_t be passed as an out or inout argument, with
 * reading, writing and the TypeCode all handled by longSupFilter_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class longSupFilter_tHolder implements Streamable {
    /**
     * Stays null until assigned or filled by _read.
     */
    public longSupFilter_t value = null;

    public longSupFilter_tHolder() {
    }

    public longSupFilter_tHolder(longSupFilter_t initialValue) {
	value = initialValue;
    }

    public void _read(InputStream istream) {
	value = longSupFilter_tHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
	longSupFilter_tHelper.write(ostream, value);
    }

    public TypeCode _type() {
	return longSupFilter_tHelper.type();
    }
}
