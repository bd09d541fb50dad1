/*
 * Marshals Option_t to and from CORBA streams and Any values, and builds its struct TypeCode. The
 * wire order is machine_type as a 32-bit long, the nine chars of city_name, ordered_circuit
 * through Circuit_type_eHelper, then trolley and security_collection as booleans. read must follow
 * write exactly. type() caches the TypeCode statically after first use and takes the enum member's
 * TypeCode from Circuit_type_eHelper.type().
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

abstract public class Option_tHelper
{
   private static String _id = "IDL:CONSIGNE/Option_t:1.0";

   public static void insert(org.omg.CORBA.Any a, Option_t that)
   {
       org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
       a.type(type());
       write(out, that);
       // The Any receives the freshly encoded bytes through an input stream, tagged with the same
       // TypeCode set above.
       a.read_value(out.create_input_stream(), type());
   }

   public static Option_t extract(org.omg.CORBA.Any a)
   {
       return read(a.create_input_stream());
   }

   private static org.omg.CORBA.TypeCode __typeCode = null;
   /**
    * __active is true only while this thread is inside the build below. It lets a re-entrant call
    * return a recursive TypeCode instead of looping.
    */
   private static boolean __active = false;
   synchronized public static org.omg.CORBA.TypeCode type()
   {
       if (__typeCode == null)
       {
           synchronized (org.omg.CORBA.TypeCode.class)
           {
               if (__typeCode == null)
               {
                   // a nested request while building means a recursive reference
                   if (__active)
                   {
                       return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                   }
                   __active = true;
                   org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[5];
                   org.omg.CORBA.TypeCode _tcOf_members = null;
                   _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                   _members[0] = new org.omg.CORBA.StructMember(
                       "machine_type",
                       _tcOf_members,
                       null);
                   _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
                   // city_name is a fixed array of 9 chars, not a string, so no length prefix goes
                   // on the wire and each side moves exactly 9 chars.
                   _tcOf_members = org.omg.CORBA.ORB.init().create_array_tc(9, _tcOf_members);
                   _members[1] = new org.omg.CORBA.StructMember(
                       "city_name",
                       _tcOf_members,
                       null);
                   // This call runs while __active is true and both locks are held. A call chain
                   // leading back into Option_tHelper.type() would therefore receive the recursive
                   // TypeCode for _id.
                   _tcOf_members = Circuit_type_eHelper.type();
                   _members[2] = new org.omg.CORBA.StructMember(
                       "ordered_circuit",
                       _tcOf_members,
                       null);
                   _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                   _members[3] = new org.omg.CORBA.StructMember(
                       "trolley",
                       _tcOf_members,
                       null);
                   _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                   _members[4] = new org.omg.CORBA.StructMember(
                       "security_collection",
                       _tcOf_members,
                       null);
                   __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),"Option_t",_members);
                   __active = false;
               }
           }
       }
       return __typeCode;
   }

   public static String id()
   {
       return _id;
   }

   public static Option_t read(org.omg.CORBA.portable.InputStream istream)
   {
       Option_t value = new Option_t();
       value.machine_type = istream.read_long();
       // read always allocates exactly 9 chars, and no bound check is needed because the count is
       // fixed.
       value.city_name = new char[9];
       for (int _o0 = 0;_o0 < 9; ++_o0)
           value.city_name[_o0] = istream.read_char();
       // Decoding the enum is delegated to Circuit_type_eHelper, which must use the same encoding
       // as its write.
       value.ordered_circuit = Circuit_type_eHelper.read(istream);
       value.trolley = istream.read_boolean();
       value.security_collection = istream.read_boolean();
       return value;
   }

   public static void write(org.omg.CORBA.portable.OutputStream ostream, Option_t value)
   {
       ostream.write_long(value.machine_type);
       // An array of any other length, for example 8 or 10, raises MARSHAL after machine_type is
       // already on the stream.
       if (value.city_name.length != 9)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
       for (int _i0 = 0;_i0 < 9; ++_i0)
           ostream.write_char(value.city_name[_i0]);
       Circuit_type_eHelper.write(ostream, value.ordered_circuit);
       ostream.write_boolean(value.trolley);
       ostream.write_boolean(value.security_collection);
   }

}
