/*
 * Wraps a gt_t in a Streamable so it can be passed as an out or inout argument, handing every
 * read, write and TypeCode request to gt_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class gt_tHolder implements Streamable {
    /**
     * Null until assigned or filled by _read, and _write with null fails inside gt_tHelper.write.
     */
    public gt_t value = null;

    public gt_tHolder() {
    }

    public gt_tHolder(gt_t initialValue) {
        this.value = initialValue;
    }

    public void _read(InputStream istream) {
        value = gt_tHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
        gt_tHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return gt_tHelper.type();
    }
}
