package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Java BaseHolder class for C-Type StructRecLim
 */
public final class StructRecLimHolder  implements Streamable {

    /**
     * Public and mutable; it starts out null.
     */
    public StructRecLim value;

    /**
     * Default constructor, initialising member variable value with <CODE>null</CODE>.
     */
    public StructRecLimHolder() {
        value = null;
    }

    /**
     * Constructor, initialising the member variable value with the given value.
     * @param initialValue is assigned to the member variable value.
     */
    public StructRecLimHolder(final StructRecLim initialValue) {
        value = initialValue;
    }

    /**
     * Read value from InputStream and assign to member value.
     * @param $is the InputStream from which to read.
     */
    @Override
    public void _read(final InputStream $is) {
        // Replaces the held value with a newly read instance.
        value = StructRecLimHelper.read($is);
    }

    /**
     * Write value to OutputStream.
     * @param $os the OutputStream into which to write.
     */
    @Override
    public void _write(final OutputStream $os) {
        // The helper enforces the 5-element bounds and throws MARSHAL when they are exceeded.
        StructRecLimHelper.write($os, value);
    }

    /**
     * @return TypeCode corresponding to C-Type StructRecLim
     */
    @Override
    public TypeCode _type() {
        return StructRecLimHelper.type();
    }
}
