package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Java BaseHolder class for C-Type IPAdress
 */
public final class IPAdressHolder  implements Streamable {

    /**
     * Public and mutable; it starts out null.
     */
    public IPAdress value;

    /**
     * Default constructor, initialising member variable value with <CODE>null</CODE>.
     */
    public IPAdressHolder() {
        value = null;
    }

    /**
     * Constructor, initialising the member variable value with the given value.
     * @param initialValue is assigned to the member variable value.
     */
    public IPAdressHolder(final IPAdress initialValue) {
        value = initialValue;
    }

    /**
     * Read value from InputStream and assign to member value.
     * @param $is the InputStream from which to read.
     */
    @Override
    public void _read(final InputStream $is) {
        // Replaces the held value with a newly read instance.
        value = IPAdressHelper.read($is);
    }

    /**
     * Write value to OutputStream.
     * @param $os the OutputStream into which to write.
     */
    @Override
    public void _write(final OutputStream $os) {
        // Length rules are enforced inside the helper, which throws MARSHAL on a wrong size.
        IPAdressHelper.write($os, value);
    }

    /**
     * @return TypeCode corresponding to C-Type IPAdress
     */
    @Override
    public TypeCode _type() {
        return IPAdressHelper.type();
    }
}
