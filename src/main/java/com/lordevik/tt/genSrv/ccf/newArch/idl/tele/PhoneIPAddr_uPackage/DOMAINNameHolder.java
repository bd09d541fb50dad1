package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Java BaseHolder class for C-Type DOMAINName
 */
public final class DOMAINNameHolder  implements Streamable {

    /**
     * Public and mutable; callers read and replace it directly, and it starts out null.
     */
    public DOMAINName value;

    /**
     * Default constructor, initialising member variable value with <CODE>null</CODE>.
     */
    public DOMAINNameHolder() {
        value = null;
    }

    /**
     * Constructor, initialising the member variable value with the given value.
     * @param initialValue is assigned to the member variable value.
     */
    public DOMAINNameHolder(final DOMAINName initialValue) {
        value = initialValue;
    }

    /**
     * Read value from InputStream and assign to member value.
     * @param $is the InputStream from which to read.
     */
    @Override
    public void _read(final InputStream $is) {
        // Replaces the held value with a newly read instance rather than filling the existing one.
        value = DOMAINNameHelper.read($is);
    }

    /**
     * Write value to OutputStream.
     * @param $os the OutputStream into which to write.
     */
    @Override
    public void _write(final OutputStream $os) {
        // Delegates all marshalling rules, including the length checks, to the helper.
        DOMAINNameHelper.write($os, value);
    }

    /**
     * @return TypeCode corresponding to C-Type DOMAINName
     */
    @Override
    public TypeCode _type() {
        return DOMAINNameHelper.type();
    }
}
