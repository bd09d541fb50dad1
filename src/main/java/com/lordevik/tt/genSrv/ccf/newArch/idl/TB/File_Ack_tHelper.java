/*
 * Marshals File_Ack_t as a file name string followed by the ordinal of its File_ack_te status.
 * type() builds the two-member struct TypeCode once. write and read handle FileName and then
 * Status in that order, and insert and extract reach them through the Any's streams.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling, Any support and TypeCode for the IDL struct File_Ack_t.
 */
abstract public class File_Ack_tHelper
{
  private static String  _id = "IDL:TB/File_Ack_t:1.0";

  public static void insert (org.omg.CORBA.Any a, File_Ack_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static File_Ack_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          // Marks the build as in progress, so a re-entrant call on the same thread gets a
          // recursive TypeCode instead of a second build.
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          // A bound of 0 in create_string_tc describes an unbounded string.
          _members0[0] = new org.omg.CORBA.StructMember ("FileName", org.omg.CORBA.ORB.init ().create_string_tc (0), null);
          _members0[1] = new org.omg.CORBA.StructMember ("Status", com.lordevik.tt.genSrv.ccf.newArch.idl.TB.File_ack_teHelper.type (), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "File_Ack_t", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static File_Ack_t read (org.omg.CORBA.portable.InputStream $is)
  {
    File_Ack_t value = new File_Ack_t ();
    value.FileName = $is.read_string ();
    // The status is the File_ack_te instance that from_int selects for the long following the
    // string.
    value.Status = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.File_ack_teHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, File_Ack_t value)
  {
    // Example: FileName "a.dat" with status Nack is sent as that string and then the long 1, since
    // Nack is member 1 in File_ack_teHelper's TypeCode.
    $os.write_string (value.FileName);
    com.lordevik.tt.genSrv.ccf.newArch.idl.TB.File_ack_teHelper.write ($os, value.Status);
  }

}
