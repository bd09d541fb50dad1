/*
 * Holder carrying a Machine_t as a CORBA out or inout argument. Streaming and TypeCode lookup go
 * through Machine_tHelper, and value stays null until set.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class Machine_tHolder
   implements org.omg.CORBA.portable.Streamable
{
   public Machine_t value = null;

   public Machine_tHolder()
   {
   }

   public Machine_tHolder(Machine_t initialValue)
   {
       value = initialValue;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream)
   {
       value = Machine_tHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream)
   {
       Machine_tHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type()
   {
       return Machine_tHelper.type();
   }

}
