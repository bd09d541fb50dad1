/*
 * Marshals File_t as a FileDesc_t encoding followed by a long length and that many octets, and
 * builds a matching struct TypeCode with an unbounded octet sequence. read, write and type() share
 * the member order file_desc then data. insert and extract route an Any through write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Marshalling, Any support and TypeCode for the IDL struct File_t.
 */
abstract public class File_tHelper
{
  private static String  _id = "IDL:xchg/msg/File_t:1.0";

  public static void insert (org.omg.CORBA.Any a, File_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static File_t extract (org.omg.CORBA.Any a)
  {
    // Reads whatever the Any's stream holds as a File_t, without first checking the Any's
    // TypeCode.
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
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("file_desc", com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.type (), null);
          _members0[1] = new org.omg.CORBA.StructMember ("data", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "File_t", _members0);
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

  public static File_t read (org.omg.CORBA.portable.InputStream $is)
  {
    File_t value = new File_t ();
    value.file_desc = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.read ($is);
    // A length of 0 yields an empty array, and no octets are read.
    int _len1 = $is.read_long ();
    value.data = new byte[_len1];
    $is.read_octet_array (value.data, 0, _len1);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, File_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.write ($os, value.file_desc);
    // value.data must be non-null; its length becomes the prefix that read uses to size the array.
    $os.write_long (value.data.length);
    $os.write_octet_array (value.data, 0, value.data.length);
  }

}
