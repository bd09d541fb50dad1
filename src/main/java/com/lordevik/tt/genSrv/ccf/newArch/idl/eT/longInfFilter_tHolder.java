/*
 * Streamable wrapper that lets a longInfFilter_t be passed as an out or inout argument, with
 * reading, writing and the TypeCode all handled by longInfFilter_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class longInfFilter_tHolder implements Streamable {
    /**
     * Stays null until assigned or filled by _read.
     */
    public longInfFilter_t value = null;

    public longInfFilter_tHolder() {
    }

    public longInfFilter_tHolder(longInfFilter_t initialValue) {
	value = initialValue;
    }

    public void _read(InputStream istream) {
	value = longInfFilter_tHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
	longInfFilter_tHelper.write(ostream, value);
    }

    public TypeCode _type() {
	return longInfFilter_tHelper.type();
    }
}
