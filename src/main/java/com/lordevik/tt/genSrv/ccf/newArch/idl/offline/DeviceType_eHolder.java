/*
 * Wraps a mutable DeviceType_e reference as a CORBA Streamable for out or inout arguments. Each
 * stream method forwards to DeviceType_eHelper: _read replaces value with the instance read,
 * _write hands over the current value, and _type returns the helper's TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable holder for DeviceType_e.
 */
public final class DeviceType_eHolder implements Streamable {

    public DeviceType_e value;

    /**
     * Constructor.
     */
    public DeviceType_eHolder() {
        // Holds null until value is assigned or _read fills it.
        this.value = null;
    }

    /**
     * Constructor for initialization.
     * @param initialValue  Initial vaue for member.
     */
    public DeviceType_eHolder(final DeviceType_e initialValue) {
        this.value = initialValue;
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_read(org.omg.CORBA.portable.InputStream)
     */
    public void _read(final InputStream $is) {
        this.value = DeviceType_eHelper.read($is);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_write(org.omg.CORBA.portable.OutputStream)
     */
    public void _write(final OutputStream $os) {
        DeviceType_eHelper.write($os, this.value);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_type()
     */
    public TypeCode _type() {
        return DeviceType_eHelper.type();
    }
}
