/*
 * Marshals File_Ack_Sequence_t values, each holding one sequence of File_Ack_t, to and from CORBA
 * streams and Any values, and builds their TypeCode. On the wire a long element count comes first,
 * followed by each element written through File_Ack_tHelper, and read rebuilds the array in that
 * same order. type() creates the one-member struct TypeCode on first use and caches it in a static
 * field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

abstract public class File_Ack_Sequence_tHelper
{
  private static String  _id = "IDL:TB/File_Ack_Sequence_t:1.0";

  public static void insert (org.omg.CORBA.Any a, File_Ack_Sequence_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static File_Ack_Sequence_t extract (org.omg.CORBA.Any a)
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
          // This guards against re-entry while the TypeCode is being built: a nested call returns
          // a recursive TypeCode that refers to this id.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = File_Ack_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "File_Ack_Seq",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "File_Ack_Sequence_t", _members0);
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

  public static File_Ack_Sequence_t read (org.omg.CORBA.portable.InputStream $is)
  {
    File_Ack_Sequence_t value = new File_Ack_Sequence_t ();
    {
      // A count of 0 gives an empty array rather than null, so a value read back always has a
      // non-null File_Ack_Seq.
      int _len0 = $is.read_long ();
      value.File_Ack_Seq = new File_Ack_t[_len0];
      for (int _o0 = 0;_o0 < value.File_Ack_Seq.length; ++_o0)
        value.File_Ack_Seq[_o0] = File_Ack_tHelper.read ($is);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, File_Ack_Sequence_t value)
  {
    // File_Ack_Seq must not be null here; for three acknowledgements the stream holds 3, followed
    // by three File_Ack_t encodings.
    $os.write_long (value.File_Ack_Seq.length);
    for (int _i0 = 0;_i0 < value.File_Ack_Seq.length; ++_i0)
      File_Ack_tHelper.write ($os, value.File_Ack_Seq[_i0]);
  }

} // class File_Ack_Sequence_tHelper
