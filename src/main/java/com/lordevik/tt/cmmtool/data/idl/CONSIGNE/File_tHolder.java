/*
 * Wraps a File_t in a mutable holder so it can travel as a CORBA out or inout argument. _read,
 * _write and _type all delegate to File_tHelper, and value stays null until a constructor or _read
 * sets it.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class File_tHolder
   implements org.omg.CORBA.portable.Streamable
{
   public File_t value = null;

   public File_tHolder()
   {
   }

   public File_tHolder(File_t initialValue)
   {
       value = initialValue;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream)
   {
       value = File_tHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream)
   {
       File_tHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type()
   {
       return File_tHelper.type();
   }

}
