/*
 * Marshals FileDir_t values to and from CORBA streams and Any containers, and describes their
 * layout as a TypeCode. On the wire a FileDir_t is the file_type enum, written by
 * FileType_eHelper, followed by a long count and then that many strings of at most 64 characters
 * each. read and write mirror each other field by field, so a change to one must be matched in the
 * other and in type. insert and extract go through write and read, while type builds its TypeCode
 * once and caches it in static state.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Helper class for : FileDir_t
 *
 */
abstract public class FileDir_tHelper 

{

  /**
   * Repository id of the IDL struct; it keys the struct TypeCode and any recursive reference to
   * it.
   */
  private static String  _id = "IDL:xchg/msg/FileDir_t:1.0";
  public static void insert (org.omg.CORBA.Any a, FileDir_t that)
  {
    // Writes the value into a fresh stream and then reloads the Any from those bytes, so the Any
    // holds the encoded form under the type set just before.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }
  public static FileDir_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }
  private static org.omg.CORBA.TypeCode _tc = null;
  /**
   * True only while type is building the TypeCode, so a nested call for the same type gets a
   * recursive placeholder instead of looping.
   */
  private static boolean _active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (_tc == null) {
          if (_active) {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          _active = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
          org.omg.CORBA.TypeCode _tcOf_members = null;
          _tcOf_members = FileType_eHelper.type ();
          _members[0] = new org.omg.CORBA.StructMember (
            "file_type",
            _tcOf_members,
            null);
          // The bound of 64 on the string TypeCode matches the length check in read and write; the
          // sequence bound of 0 means the sequence length is unbounded.
          _tcOf_members = org.omg.CORBA.ORB.init ().create_string_tc (64);
          _tcOf_members = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members);
          _members[1] = new org.omg.CORBA.StructMember (
            "file_names",
            _tcOf_members,
            null);
          _tc = org.omg.CORBA.ORB.init ().create_struct_tc (FileDir_tHelper.id (), "FileDir_t", _members);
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
  public static FileDir_t read (org.omg.CORBA.portable.InputStream istream)
  {
    FileDir_t new_one = new FileDir_t ();
    new_one.file_type = FileType_eHelper.read (istream);
    // The element count is read from the stream before the array is sized, so a count of 0 gives
    // an empty array.
    int tmp_length_file_names = istream.read_long ();
    new_one.file_names = new java.lang.String[tmp_length_file_names];
    for (int tmp_index = 0; tmp_index < new_one.file_names.length; tmp_index++)
    {
      new_one.file_names[tmp_index] = istream.read_string ();
      // A name of 65 characters fails with MARSHAL, and one of exactly 64 passes.
      if(new_one.file_names[tmp_index].length () > 64)
        throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    return new_one;
  }
  public static void write (org.omg.CORBA.portable.OutputStream ostream, FileDir_t value)
  {
    FileType_eHelper.write (ostream, value.file_type);
    ostream.write_long (value.file_names.length);
    for (int tmp_index = 0; tmp_index < value.file_names.length; tmp_index++)
    {
      // Each name is checked just before it is written, so a too-long name at index 2 fails after
      // the count and names 0 and 1 are already on the stream.
      if(value.file_names[tmp_index].length () > 64)
        throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
      ostream.write_string (value.file_names[tmp_index]);
    }
  }
}
