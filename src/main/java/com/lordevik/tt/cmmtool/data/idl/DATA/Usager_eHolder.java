/*
 * Mutable box for a Usager_e, so it can be passed as a CORBA out or inout parameter; reading,
 * writing and the type code come from Usager_eHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.DATA;

public final class Usager_eHolder implements org.omg.CORBA.portable.Streamable
{
        /**
         * Stays null until it is set or read.
         */
        public Usager_e value = null;

        public Usager_eHolder()
        {
        }

        public Usager_eHolder(Usager_e initialValue)
        {
                value = initialValue;
        }

        public void _read( org.omg.CORBA.portable.InputStream i )
        {
                value = Usager_eHelper.read(i);
        }

        public void _write( org.omg.CORBA.portable.OutputStream o )
        {
                Usager_eHelper.write(o, value);
        }

        public org.omg.CORBA.TypeCode _type()
        {
                return Usager_eHelper.type();
        }

}
