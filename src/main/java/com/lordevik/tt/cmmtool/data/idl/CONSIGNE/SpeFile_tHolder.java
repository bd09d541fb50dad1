/*
 * Holder letting a SpeFile_t travel as a CORBA out or inout argument. _read, _write and _type
 * delegate to SpeFile_tHelper, and value is null until set.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class SpeFile_tHolder
   implements org.omg.CORBA.portable.Streamable
{
   public SpeFile_t value = null;

   public SpeFile_tHolder()
   {
   }

   public SpeFile_tHolder(SpeFile_t initialValue)
   {
       value = initialValue;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream)
   {
       value = SpeFile_tHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream)
   {
       SpeFile_tHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type()
   {
       return SpeFile_tHelper.type();
   }

}
