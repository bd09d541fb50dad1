/*
 * Mutable holder for an Option_t passed as a CORBA out or inout argument. _read, _write and _type
 * all delegate to Option_tHelper, and value starts null.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class Option_tHolder
   implements org.omg.CORBA.portable.Streamable
{
   public Option_t value = null;

   public Option_tHolder()
   {
   }

   public Option_tHolder(Option_t initialValue)
   {
       value = initialValue;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream)
   {
       value = Option_tHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream)
   {
       Option_tHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type()
   {
       return Option_tHelper.type();
   }

}
