/*
 * Wraps a TransAckId_t so it can travel as an out or inout CORBA parameter. _read replaces value
 * from an input stream and _write marshals the current value, both through TransAckId_tHelper.
 * _type reports that helper's TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TransAckId_tHolder implements Streamable
{
        public TransAckId_t value;

        public TransAckId_tHolder() { value = null; } // ctor
        public TransAckId_tHolder(TransAckId_t initialValue)
        {
                value = initialValue;
        } // ctor

        public void _read(InputStream $is)
        {
                value = TransAckId_tHelper.read($is);
        } // read

        public void _write(OutputStream $os)
        {
                TransAckId_tHelper.write($os, value);
        } // write

        public TypeCode _type()
        {
                return TransAckId_tHelper.type();
        } // type
} // class TransAckId_tHolder
