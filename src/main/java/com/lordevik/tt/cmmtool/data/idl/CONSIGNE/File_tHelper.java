/*
 * Converts File_t values to and from CORBA streams and Any containers, and builds the CORBA
 * TypeCode that describes the struct. insert encodes the value into a fresh output stream and
 * loads those bytes into the Any under type(). extract and read decode local_name and then
 * srv_name, the same order write uses. type() builds the TypeCode once and caches it in a static
 * field shared by all callers. read and write both enforce the string bounds the TypeCode
 * declares, 64 and 255 characters.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

abstract public class File_tHelper
{
   /**
    * The repository id serves both as the struct TypeCode id and as the target of any recursive
    * reference.
    */
   private static String _id = "IDL:CONSIGNE/File_t:1.0";

   public static void insert(org.omg.CORBA.Any a, File_t that)
   {
       org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
       a.type(type());
       write(out, that);
       // The Any is typed first, then filled from an input stream over the bytes just written,
       // using the same TypeCode.
       a.read_value(out.create_input_stream(), type());
   }

   public static File_t extract(org.omg.CORBA.Any a)
   {
       return read(a.create_input_stream());
   }

   /**
    * __typeCode holds the cached result. __active is true only while the struct TypeCode is being
    * built.
    */
   private static org.omg.CORBA.TypeCode __typeCode = null;
   private static boolean __active = false;
   synchronized public static org.omg.CORBA.TypeCode type()
   {
       // The method already locks the helper class, and it also locks TypeCode.class. The null
       // check is repeated inside that second lock because another thread may have finished
       // building while this one waited.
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
                   org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[2];
                   org.omg.CORBA.TypeCode _tcOf_members = null;
                   // This 64-character bound matches the length checks in read and write.
                   _tcOf_members = org.omg.CORBA.ORB.init().create_string_tc(64);
                   _members[0] = new org.omg.CORBA.StructMember(
                       "local_name",
                       _tcOf_members,
                       null);


                   _tcOf_members = org.omg.CORBA.ORB.init().create_string_tc(255);
                   _members[1] = new org.omg.CORBA.StructMember(
                       "srv_name",
                       _tcOf_members,
                       null);

                   __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),"File_t",_members);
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

   public static File_t read(org.omg.CORBA.portable.InputStream istream)
   {
       File_t value = new File_t();
       value.local_name = istream.read_string();

       // The check runs after the string has been consumed, so a 65-character local_name is read
       // fully and then raises MARSHAL with COMPLETED_MAYBE.
       if (value.local_name.length() > 64)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

       value.srv_name = istream.read_string();

       if (value.srv_name.length() > 255)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

       return value;
   }

   public static void write(org.omg.CORBA.portable.OutputStream ostream, File_t value)
   {
       // Each field is checked just before it is written, so an oversize srv_name fails after
       // local_name is already on the stream.
       if (value.local_name.length() > 64)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);


       ostream.write_string(value.local_name);

       if (value.srv_name.length() > 255)
           throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);


       ostream.write_string(value.srv_name);
   }

}
