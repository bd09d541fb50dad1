/*
 * Mutable holder for a Machine_t array used as a CORBA out or inout argument. _read, _write and
 * _type delegate to MachineSeq_tHelper, and value starts null.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class MachineSeq_tHolder
   implements org.omg.CORBA.portable.Streamable
{
   public Machine_t value[] = null;

   public MachineSeq_tHolder()
   {
   }

   public MachineSeq_tHolder(Machine_t[] initialValue)
   {
       value = initialValue;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream)
   {
       value = MachineSeq_tHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream)
   {
       MachineSeq_tHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type()
   {
       return MachineSeq_tHelper.type();
   }

}
