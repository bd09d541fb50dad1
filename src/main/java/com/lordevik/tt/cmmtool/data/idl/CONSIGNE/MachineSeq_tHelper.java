/*
 * Marshals Machine_t arrays as a bounded CORBA sequence: a 32-bit length followed by each element
 * through Machine_tHelper. The TypeCode is an alias named MachineSeq_t over a sequence of the
 * Machine_t struct TypeCode. It is built lazily and kept in a static field.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

abstract public class MachineSeq_tHelper
{
   private static String _id = "IDL:CONSIGNE/MachineSeq_t:1.0";

   public static void insert(org.omg.CORBA.Any a, Machine_t[] that)
   {
       org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
       a.type(type());
       write(out, that);
       a.read_value(out.create_input_stream(), type());
   }

   public static Machine_t[] extract(org.omg.CORBA.Any a)
   {
       return read(a.create_input_stream());
   }

   private static org.omg.CORBA.TypeCode __typeCode = null;
   synchronized public static org.omg.CORBA.TypeCode type()
   {
       if (__typeCode == null)
       {
           __typeCode = Machine_tHelper.type();
           // The bound 32767 is the same limit read and write enforce on the element count, and it
           // equals NB_MACHINE_MAX.value.
           __typeCode = org.omg.CORBA.ORB.init().create_sequence_tc(32767,__typeCode);
           __typeCode = org.omg.CORBA.ORB.init().create_alias_tc(id(),"MachineSeq_t",__typeCode);
       }
       return __typeCode;
   }

   public static String id()
   {
       return _id;
   }

   public static Machine_t[] read(org.omg.CORBA.portable.InputStream istream)
   {
       Machine_t value[] = (Machine_t[])null;
       // The count is read before any element, and a value of 32768 or more raises MARSHAL before
       // the array is allocated.
       int _len0 = istream.read_long();
       if (_len0 > 32767)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
       value = new Machine_t[_len0];
       for (int _o1 = 0;_o1 < value.length; ++_o1)
           value[_o1] = Machine_tHelper.read(istream);
       return value;
   }

   public static void write(org.omg.CORBA.portable.OutputStream ostream, Machine_t[] value)
   {
       // The size is checked before anything is written, so an oversize array leaves the stream
       // untouched. An empty array writes only the length 0.
       if (value.length > 32767)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
       ostream.write_long(value.length);
       for (int _i0 = 0;_i0 < value.length; ++_i0)
           Machine_tHelper.write(ostream, value[_i0]);
   }

}
