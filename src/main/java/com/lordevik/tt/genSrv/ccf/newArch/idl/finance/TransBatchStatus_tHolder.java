/*
 * Wraps a TransBatchStatus_t so it can be passed as an out or inout CORBA parameter. _read
 * replaces value with a struct unmarshalled by TransBatchStatus_tHelper, and _write marshals the
 * current value through the same helper. _type returns that helper's TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TransBatchStatus_tHolder implements Streamable
{
        public TransBatchStatus_t value;

        /**
         * value starts null. TransBatchStatus_tHelper.write dereferences it, so assign a struct
         * before _write is called.
         */
        public TransBatchStatus_tHolder() { value = null; } // ctor
        public TransBatchStatus_tHolder(TransBatchStatus_t initialValue)
        {
                value = initialValue;
        } // ctor

        public void _read(InputStream $is)
        {
                value = TransBatchStatus_tHelper.read($is);
        } // read

        public void _write(OutputStream $os)
        {
                TransBatchStatus_tHelper.write($os, value);
        } // write

        public TypeCode _type()
        {
                return TransBatchStatus_tHelper.type();
        } // type
} // class TransBatchStatus_tHolder
