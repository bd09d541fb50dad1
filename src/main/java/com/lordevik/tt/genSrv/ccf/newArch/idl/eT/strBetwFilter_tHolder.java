/*
 * Streamable wrapper that lets a strBetwFilter_t be passed as an out or inout argument, with
 * reading, writing and the TypeCode all handled by strBetwFilter_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class strBetwFilter_tHolder implements Streamable {
    /**
     * Stays null until assigned or filled by _read.
     */
    public strBetwFilter_t value = null;

    public strBetwFilter_tHolder() {
    }

    public strBetwFilter_tHolder(strBetwFilter_t initialValue) {
	value = initialValue;
    }

    public void _read(InputStream istream) {
	value = strBetwFilter_tHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
	strBetwFilter_tHelper.write(ostream, value);
    }

    public TypeCode _type() {
	return strBetwFilter_tHelper.type();
    }
}
