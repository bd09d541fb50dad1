/*
 * Streamable wrapper that lets a strSupFilter_t be passed as an out or inout argument, with
 * reading, writing and the TypeCode all handled by strSupFilter_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class strSupFilter_tHolder implements Streamable {
    /**
     * Stays null until assigned or filled by _read.
     */
    public strSupFilter_t value = null;

    public strSupFilter_tHolder() {
    }

    public strSupFilter_tHolder(strSupFilter_t initialValue) {
	value = initialValue;
    }

    public void _read(InputStream istream) {
	value = strSupFilter_tHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
	strSupFilter_tHelper.write(ostream, value);
    }

    public TypeCode _type() {
	return strSupFilter_tHelper.type();
    }
}
