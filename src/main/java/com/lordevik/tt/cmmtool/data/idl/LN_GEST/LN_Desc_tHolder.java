/*
 * Mutable box for one LN_Desc_t, so a CORBA operation can hand it back through an out or inout
 * parameter; reading, writing and the type code come from LN_Desc_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.LN_GEST;

public final class LN_Desc_tHolder implements org.omg.CORBA.portable.Streamable
{
        public LN_Desc_t value = null;

        public LN_Desc_tHolder()
        {
        }

        public LN_Desc_tHolder(LN_Desc_t initialValue)
        {
                value = initialValue;
        }

        public void _read( org.omg.CORBA.portable.InputStream i )
        {
                // Overwrites value, dropping any earlier object.
                value = LN_Desc_tHelper.read(i);
        }

        public void _write( org.omg.CORBA.portable.OutputStream o )
        {
                LN_Desc_tHelper.write(o, value);
        }

        public org.omg.CORBA.TypeCode _type()
        {
                return LN_Desc_tHelper.type();
        }

}
