/*
 * Converts Ask_For_File_Ack_t to and from CORBA streams and Any values; the TypeCode describes one
 * member, an unbounded sequence of unbounded strings.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling, Any support and TypeCode for the IDL struct Ask_For_File_Ack_t.
 */
abstract public class Ask_For_File_Ack_tHelper
{
  private static String  _id = "IDL:TB/Ask_For_File_Ack_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Ask_For_File_Ack_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Marshals the value into a stream from the Any and loads it back with this TypeCode, so the
    // Any holds the encoded struct.
    a.read_value (out.create_input_stream (), type ());
  }

  public static Ask_For_File_Ack_t extract (org.omg.CORBA.Any a)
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
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          _members0[0] = new org.omg.CORBA.StructMember ("filenames", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().create_string_tc (0)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Ask_For_File_Ack_t", _members0);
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

  public static Ask_For_File_Ack_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Ask_For_File_Ack_t value = new Ask_For_File_Ack_t ();
    // The count comes first as a 32-bit long, then that many strings; a count of 0 gives an empty
    // array, and a negative count throws NegativeArraySizeException.
    int _len1 = $is.read_long ();
    value.filenames = new java.lang.String[_len1];
    for (int _o1 = 0; _o1 < value.filenames.length; ++_o1)
    {
      value.filenames[_o1] = $is.read_string ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Ask_For_File_Ack_t value)
  {
    // Writes the count and then each name, so ["a", "b"] goes out as 2, "a", "b"; the array must
    // not be null.
    $os.write_long (value.filenames.length);
    for (int _i2 = 0; _i2 < value.filenames.length; ++_i2)
    {
      $os.write_string (value.filenames[_i2]);
    }
  }

}
