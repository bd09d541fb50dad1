/*
 * Holder that lets a String array travel as a CORBA out or inout argument. _read, _write and _type
 * go through MachineIdSeq_tHelper, and value remains null until a constructor or _read assigns it.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class MachineIdSeq_tHolder
   implements org.omg.CORBA.portable.Streamable
{
   public String value[] = null;

   public MachineIdSeq_tHolder()
   {
   }

   public MachineIdSeq_tHolder(String[] initialValue)
   {
       value = initialValue;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream)
   {
       value = MachineIdSeq_tHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream)
   {
       MachineIdSeq_tHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type()
   {
       return MachineIdSeq_tHelper.type();
   }

}
