/*
 * Mutable box for an array of this package's LN_Desc_t, used as a CORBA out or inout parameter;
 * the helper does the marshalling and supplies the type code.
 */
package com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE;

public final class LN_Set_tHolder implements org.omg.CORBA.portable.Streamable
{
        public LN_Desc_t value[] = null;

        public LN_Set_tHolder()
        {
        }

        public LN_Set_tHolder(LN_Desc_t[] initialValue)
        {
                value = initialValue;
        }

        public void _read( org.omg.CORBA.portable.InputStream i )
        {
                value = LN_Set_tHelper.read(i);
        }

        public void _write( org.omg.CORBA.portable.OutputStream o )
        {
                // value must be non-null and hold at most 1000 elements, or the helper throws.
                LN_Set_tHelper.write(o, value);
        }

        public org.omg.CORBA.TypeCode _type()
        {
                return LN_Set_tHelper.type();
        }

}
