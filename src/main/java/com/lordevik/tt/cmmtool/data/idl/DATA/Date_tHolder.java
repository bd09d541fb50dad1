/*
 * Mutable box around a Date_t so it can travel as a CORBA out or inout parameter; reading, writing
 * and the type code are all delegated to Date_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.DATA;

public final class Date_tHolder implements org.omg.CORBA.portable.Streamable
{
        public Date_t value = null;

        public Date_tHolder()
        {
        }

        public Date_tHolder(Date_t initialValue)
        {
                value = initialValue;
        }

        public void _read( org.omg.CORBA.portable.InputStream i )
        {
                // Replaces value with whatever the helper reads.
                value = Date_tHelper.read(i);
        }

        public void _write( org.omg.CORBA.portable.OutputStream o )
        {
                Date_tHelper.write(o, value);
        }

        public org.omg.CORBA.TypeCode _type()
        {
                return Date_tHelper.type();
        }

}
