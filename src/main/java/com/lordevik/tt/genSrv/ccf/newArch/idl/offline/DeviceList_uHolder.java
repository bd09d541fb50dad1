/*
 * Wraps a mutable DeviceList_u reference as a CORBA Streamable so it can be passed as an out or
 * inout argument. _read replaces value with a union read by DeviceList_uHelper, _write passes the
 * current value to that helper's write, and _type returns its union TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable holder for DeviceList_u.
 */
public final class DeviceList_uHolder implements Streamable {

    public DeviceList_u value;

    /**
     * Constructor.
     */
    public DeviceList_uHolder() {
        this.value = null;
    }

    /**
     * Constructor for initialization.
     * @param initialValue  Initial vaue for member.
     */
    public DeviceList_uHolder(final DeviceList_u initialValue) {
        this.value = initialValue;
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_read(org.omg.CORBA.portable.InputStream)
     */
    public void _read(final InputStream $is) {
        this.value = DeviceList_uHelper.read($is);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_write(org.omg.CORBA.portable.OutputStream)
     */
    public void _write(final OutputStream $os) {
        // The helper's write calls discriminator() on the held union, so writing a union whose
        // branch was never set throws BAD_OPERATION.
        DeviceList_uHelper.write($os, this.value);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_type()
     */
    public TypeCode _type() {
        return DeviceList_uHelper.type();
    }
}
