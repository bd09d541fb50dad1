/*
 * Marshals Header_t to and from CORBA streams and Any values, and supplies its cached struct
 * TypeCode. The fields travel in a fixed order: validity_date_beg and validity_date_end as 32-bit
 * longs, then description and version as strings. read must mirror write exactly. type() builds
 * the TypeCode once under locks, and insert uses it to tag the Any before loading the encoded
 * bytes. Strings longer than their bounds, 80 and 11, raise MARSHAL on either side.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

abstract public class Header_tHelper
{
   private static String _id = "IDL:CONSIGNE/Header_t:1.0";

   public static void insert(org.omg.CORBA.Any a, Header_t that)
   {
       org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
       a.type(type());
       write(out, that);
       // The encoded bytes are loaded into the Any through an input stream over out, under the
       // TypeCode set just above.
       a.read_value(out.create_input_stream(), type());
   }

   public static Header_t extract(org.omg.CORBA.Any a)
   {
       return read(a.create_input_stream());
   }

   private static org.omg.CORBA.TypeCode __typeCode = null;
   private static boolean __active = false;
   synchronized public static org.omg.CORBA.TypeCode type()
   {
       if (__typeCode == null)
       {
           // The second lock on TypeCode.class, with the repeated null check, lets only one thread
           // build and assign __typeCode.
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
                   org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[4];
                   org.omg.CORBA.TypeCode _tcOf_members = null;
                   // tk_long is the 32-bit CORBA long, which fits Java int and the read_long and
                   // write_long calls below.
                   _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                   _members[0] = new org.omg.CORBA.StructMember(
                       "validity_date_beg",
                       _tcOf_members,
                       null);
                   _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                   _members[1] = new org.omg.CORBA.StructMember(
                       "validity_date_end",
                       _tcOf_members,
                       null);
                   _tcOf_members = org.omg.CORBA.ORB.init().create_string_tc(80);
                   _members[2] = new org.omg.CORBA.StructMember(
                       "description",
                       _tcOf_members,
                       null);
                   // An 11-character version passes the matching checks in read and write, while
                   // 12 characters raise MARSHAL. This is the same value as VERSION_LENGTH.value.
                   _tcOf_members = org.omg.CORBA.ORB.init().create_string_tc(11);
                   _members[3] = new org.omg.CORBA.StructMember(
                       "version",
                       _tcOf_members,
                       null);
                   __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),"Header_t",_members);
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

   public static Header_t read(org.omg.CORBA.portable.InputStream istream)
   {
       Header_t value = new Header_t();
       value.validity_date_beg = istream.read_long();
       value.validity_date_end = istream.read_long();
       value.description = istream.read_string();
       // The string is read in full before its length is checked, so oversize input is consumed
       // and then rejected.
       if (value.description.length() > 80)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
       value.version = istream.read_string();
       if (value.version.length() > 11)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
       return value;
   }

   public static void write(org.omg.CORBA.portable.OutputStream ostream, Header_t value)
   {
       // Both ints are written before any length check, so a description over 80 characters fails
       // after the stream already holds 8 bytes of this struct.
       ostream.write_long(value.validity_date_beg);
       ostream.write_long(value.validity_date_end);
       if (value.description.length() > 80)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
       ostream.write_string(value.description);
       if (value.version.length() > 11)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
       ostream.write_string(value.version);
   }

}
