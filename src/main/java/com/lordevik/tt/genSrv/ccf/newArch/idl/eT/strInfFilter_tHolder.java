/*
 * Streamable wrapper that lets a strInfFilter_t be passed as an out or inout argument, with
 * reading, writing and the TypeCode all handled by strInfFilter_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class strInfFilter_tHolder implements Streamable {
    /**
     * Stays null until assigned or filled by _read.
     */
    public strInfFilter_t value = null;

    public strInfFilter_tHolder() {
    }

    public strInfFilter_tHolder(strInfFilter_t initialValue) {
	value = initialValue;
    }

    public void _read(InputStream istream) {
	value = strInfFilter_tHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
	strInfFilter_tHelper.write(ostream, value);
    }

    public TypeCode _type() {
	return strInfFilter_tHelper.type();
    }
}
