/*
 * Holds one eTicket_t in a public mutable field for CORBA out and inout parameters, delegating all
 * stream and TypeCode work to eTicket_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

/**
 * Holder class for : eTicket_t
 */

public final class eTicket_tHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * The held ticket; it is null after the no-argument constructor until set by the caller or by
     * _read.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t value;

    public eTicket_tHolder()
    {
        this.value = null;
    }

    public eTicket_tHolder(final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t __arg )
    {
        this.value = __arg;
    }


    /**
     * Replaces value with a new ticket decoded from the stream.
     */
    public void _read(final org.omg.CORBA.portable.InputStream input)
    {
        this.value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_tHelper.read(input);
    }

    /**
     * Writes the current value through eTicket_tHelper.write, which reads its part_seq, so value
     * must be set before this is called.
     */
    public void _write (final org.omg.CORBA.portable.OutputStream output) {
         com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_tHelper.write(output, value);
    }


    /**
     * Returns the cached struct TypeCode from eTicket_tHelper.
     */
    public org.omg.CORBA.TypeCode _type ()
    {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_tHelper.type();
    }

}
