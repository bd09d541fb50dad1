/*
 * Marshals FileError_t to and from CORBA streams and Any values, and supplies its struct TypeCode.
 * The wire form is file_desc, written by FileDesc_tHelper, followed directly by status, written by
 * Status_eHelper, with no length or tag between them. read, write and the member list built in
 * type all follow this order, so reordering one without the others would misread every field after
 * the change.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Helper class for : FileError_t
 *
 */
abstract public class FileError_tHelper 

{

  private static String  _id = "IDL:xchg/msg/FileError_t:1.0";
  public static void insert (org.omg.CORBA.Any a, FileError_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }
  public static FileError_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }
  private static org.omg.CORBA.TypeCode _tc = null;
  /**
   * Set only while the TypeCode is being built; a re-entrant call in that window gets a recursive
   * TypeCode by id instead of recursing without end.
   */
  private static boolean _active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // Double-checked under the global TypeCode class lock, so the struct TypeCode is built once
    // and then returned from the cache.
    if (_tc == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (_tc == null) {
          if (_active) {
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
          _tcOf_members = Status_eHelper.type ();
          _members[1] = new org.omg.CORBA.StructMember (
            "status",
            _tcOf_members,
            null);
          _tc = org.omg.CORBA.ORB.init ().create_struct_tc (FileError_tHelper.id (), "FileError_t", _members);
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
  public static FileError_t read (org.omg.CORBA.portable.InputStream istream)
  {
    FileError_t new_one = new FileError_t ();
    // Fields are read in declaration order, and each helper takes exactly its own bytes from the
    // shared stream.
    new_one.file_desc = FileDesc_tHelper.read (istream);
    new_one.status = Status_eHelper.read (istream);
    return new_one;
  }
  public static void write (org.omg.CORBA.portable.OutputStream ostream, FileError_t value)
  {
    FileDesc_tHelper.write (ostream, value.file_desc);
    Status_eHelper.write (ostream, value.status);
  }
}
