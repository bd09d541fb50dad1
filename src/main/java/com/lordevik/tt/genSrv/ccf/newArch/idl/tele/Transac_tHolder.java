/*
 * Wraps one Transac_t as a Streamable and delegates to Transac_tHelper. _write throws
 * BAD_OPERATION when the held union has no discriminator set, because the helper reads the
 * discriminator before writing.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Transac_tHolder implements Streamable {
    public Transac_t value;

    public Transac_tHolder() {
        this.value = null;
    }

    public Transac_tHolder(final Transac_t initialValue) {
        this.value = initialValue;
    }

    /**
     * Replaces value with a newly read union. An unknown discriminator on the stream throws
     * BAD_OPERATION.
     */
    public void _read(final InputStream is) {
        this.value = Transac_tHelper.read(is);
    }

    public void _write(final OutputStream os) {
        Transac_tHelper.write(os, this.value);
    }

    public TypeCode _type() {
        return Transac_tHelper.type();
    }
}
