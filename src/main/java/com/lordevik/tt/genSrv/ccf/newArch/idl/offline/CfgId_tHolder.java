package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable holder for CfgId_t.
 */
public final class CfgId_tHolder implements Streamable {

    /**
     * Null until set; _write hands it straight to the helper.
     */
    public CfgId_t value;

    /**
     * Constructor.
     */
    public CfgId_tHolder() {
        this.value = null;
    }

    /**
     * Constructor for initialization.
     * @param initialValue  Initial vaue for member.
     */
    public CfgId_tHolder(final CfgId_t initialValue) {
        this.value = initialValue;
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_read(org.omg.CORBA.portable.InputStream)
     */
    public void _read(final InputStream $is) {
        // Replaces value with the struct decoded from the stream.
        this.value = CfgId_tHelper.read($is);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_write(org.omg.CORBA.portable.OutputStream)
     */
    public void _write(final OutputStream $os) {
        // The helper defines how the struct is encoded.
        CfgId_tHelper.write($os, this.value);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_type()
     */
    public TypeCode _type() {
        // Same TypeCode as the helper, so Any and stream use stay aligned.
        return CfgId_tHelper.type();
    }
}
