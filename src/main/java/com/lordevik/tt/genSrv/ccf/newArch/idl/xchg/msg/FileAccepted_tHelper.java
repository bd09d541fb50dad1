/*
 * Marshals FileAccepted_t by handing each member to the helper of its type: FileDesc_tHelper for
 * file_desc, then Status_eHelper for status. read and write use that order, which keeps them
 * symmetric. insert and extract wrap the same calls around an Any, and type() builds a struct
 * TypeCode from the two helpers' TypeCodes and caches it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Marshalling, Any support and TypeCode for the IDL struct FileAccepted_t.
 */
abstract public class FileAccepted_tHelper
{
  private static String  _id = "IDL:xchg/msg/FileAccepted_t:1.0";

  public static void insert (org.omg.CORBA.Any a, FileAccepted_t that)
  {
    // Creates the output stream from the Any, sets the Any's type, writes the value, then loads
    // the written bytes back into the Any under the same TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static FileAccepted_t extract (org.omg.CORBA.Any a)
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
          // __active is set for the span of the build below, so if a member helper's type() calls
          // back here, the call returns a recursive TypeCode for this id.
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("file_desc", com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.type (), null);
          _members0[1] = new org.omg.CORBA.StructMember ("status", com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_eHelper.type (), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "FileAccepted_t", _members0);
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

  public static FileAccepted_t read (org.omg.CORBA.portable.InputStream $is)
  {
    FileAccepted_t value = new FileAccepted_t ();
    value.file_desc = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.read ($is);
    value.status = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_eHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, FileAccepted_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.write ($os, value.file_desc);
    com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_eHelper.write ($os, value.status);
  }

}
