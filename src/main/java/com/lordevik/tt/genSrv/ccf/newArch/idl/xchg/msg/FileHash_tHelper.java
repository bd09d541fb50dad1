/*
 * Encodes and decodes FileHash_t on CORBA streams, wraps it in Any values and builds its struct
 * TypeCode. A FileHash_t is sent as its file_desc, encoded by FileDesc_tHelper, followed by a
 * 32-bit long for file_hash. type caches the TypeCode in static fields and guards against re-entry
 * while it is being built, and insert and extract are thin wrappers over write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Helper class for : FileHash_t
 *
 */
abstract public class FileHash_tHelper 

{

  private static String  _id = "IDL:xchg/msg/FileHash_t:1.0";
  public static void insert (org.omg.CORBA.Any a, FileHash_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // The Any is refilled from the bytes just written, so it ends up holding the encoded struct
    // under this helper's TypeCode.
    a.read_value (out.create_input_stream (), type ());
  }
  public static FileHash_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }
  private static org.omg.CORBA.TypeCode _tc = null;
  private static boolean _active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (_tc == null) {
          if (_active) {
            // Reached only when type is re-entered on the same thread while this TypeCode is still
            // being built; the recursive TypeCode refers back by repository id.
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          _active = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
          org.omg.CORBA.TypeCode _tcOf_members = null;
          _tcOf_members = FileDesc_tHelper.type ();
          _members[0] = new org.omg.CORBA.StructMember (
            "file_desc",
            _tcOf_members,
            null);
          // The tk_long kind is the 32-bit integer type that matches read_long and write_long
          // below.
          _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[1] = new org.omg.CORBA.StructMember (
            "file_hash",
            _tcOf_members,
            null);
          _tc = org.omg.CORBA.ORB.init ().create_struct_tc (FileHash_tHelper.id (), "FileHash_t", _members);
          _active = false;
        }
      }
    }
    return _tc;
  }
  public static String id ()
  {
    return _id;
  }
  public static FileHash_t read (org.omg.CORBA.portable.InputStream istream)
  {
    FileHash_t new_one = new FileHash_t ();
    new_one.file_desc = FileDesc_tHelper.read (istream);
    new_one.file_hash = istream.read_long ();
    return new_one;
  }
  public static void write (org.omg.CORBA.portable.OutputStream ostream, FileHash_t value)
  {
    FileDesc_tHelper.write (ostream, value.file_desc);
    ostream.write_long (value.file_hash);
  }
}
