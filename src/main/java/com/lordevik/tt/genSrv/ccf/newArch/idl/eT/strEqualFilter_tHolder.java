/*
 * Streamable wrapper that lets a strEqualFilter_t be passed as an out or inout argument, with
 * reading, writing and the TypeCode all handled by strEqualFilter_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class strEqualFilter_tHolder implements Streamable {
    /**
     * Stays null until assigned or filled by _read.
     */
    public strEqualFilter_t value = null;

    public strEqualFilter_tHolder() {
    }

    public strEqualFilter_tHolder(strEqualFilter_t initialValue) {
	value = initialValue;
    }

    public void _read(InputStream istream) {
	value = strEqualFilter_tHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
	strEqualFilter_tHelper.write(ostream, value);
    }

    public TypeCode _type() {
	return strEqualFilter_tHelper.type();
    }
}
