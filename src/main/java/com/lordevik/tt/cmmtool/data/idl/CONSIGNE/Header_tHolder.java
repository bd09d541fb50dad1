/*
 * Mutable holder carrying a Header_t as a CORBA out or inout argument. Streaming and TypeCode
 * lookup delegate to Header_tHelper, and value is null until a constructor or _read sets it.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class Header_tHolder
   implements org.omg.CORBA.portable.Streamable
{
   public Header_t value = null;

   public Header_tHolder()
   {
   }

   public Header_tHolder(Header_t initialValue)
   {
       value = initialValue;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream)
   {
       value = Header_tHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream)
   {
       Header_tHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type()
   {
       return Header_tHelper.type();
   }

}
