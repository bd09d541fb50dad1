/*
 * Wraps a TransElem_t for use as an out or inout CORBA parameter. It delegates _read, _write and
 * _type to TransElem_tHelper, so the wire format matches a bare TransElem_t.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TransElem_tHolder implements Streamable
{
        public TransElem_t value;

        /**
         * value is null until it is assigned or read. _write passes it straight to
         * TransElem_tHelper.write, which dereferences it.
         */
        public TransElem_tHolder() { value = null; } // ctor
        public TransElem_tHolder(TransElem_t initialValue)
        {
                value = initialValue;
        } // ctor

        public void _read(InputStream $is)
        {
                value = TransElem_tHelper.read($is);
        } // read

        public void _write(OutputStream $os)
        {
                TransElem_tHelper.write($os, value);
        } // write

        public TypeCode _type()
        {
                return TransElem_tHelper.type();
        } // type
} // class TransElem_tHolder
