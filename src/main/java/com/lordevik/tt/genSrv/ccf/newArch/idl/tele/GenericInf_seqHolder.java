/*
 * Box for an array of GenericInf_u unions, so the whole sequence can be read from or written to a
 * CORBA stream in one call. The work is delegated to GenericInf_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class GenericInf_seqHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Stays null until a constructor or _read assigns it.
     */
    public GenericInf_u value[] = null;

    public GenericInf_seqHolder() {
    }

    public GenericInf_seqHolder(GenericInf_u[] initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is) {
        value = GenericInf_seqHelper.read(
                $is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os) {
        GenericInf_seqHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return GenericInf_seqHelper.type();
    }

}
