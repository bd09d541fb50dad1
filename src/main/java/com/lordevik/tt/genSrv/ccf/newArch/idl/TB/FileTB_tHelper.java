/*
 * Converts FileTB_t values to and from CORBA streams and Any values, and builds their TypeCode.
 * read and write use the same wire order: the version string, then a long count, then each Batch_t
 * through Batch_tHelper. insert and extract pass an Any through that same write and read. type()
 * builds the struct TypeCode once and caches it in a static field that every caller shares.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

abstract public class FileTB_tHelper
{
  private static String  _id = "IDL:TB/FileTB_t:1.12";

  public static void insert (org.omg.CORBA.Any a, FileTB_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Writing into a new stream and then reading it back loads the Any's contents from the
    // marshalled bytes under the struct TypeCode.
    a.read_value (out.create_input_stream (), type ());
  }

  public static FileTB_t extract (org.omg.CORBA.Any a)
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
          // __active is true only while this builder runs, so a re-entrant call made during
          // construction gets a recursive TypeCode by id instead of building again.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // A bound of 0 makes the string unbounded, and the sequence below uses 0 in the same
          // way.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "IDL_Version",
            _tcOf_members0,
            null);
          _tcOf_members0 = Batch_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "Batchs_Seq",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "FileTB_t", _members0);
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

  public static FileTB_t read (org.omg.CORBA.portable.InputStream $is)
  {
    FileTB_t value = new FileTB_t ();
    value.IDL_Version = $is.read_string ();
    {
      // The count read here sizes the array, so a count of 0 gives an empty array, not a null one.
      int _len0 = $is.read_long ();
      value.Batchs_Seq = new Batch_t[_len0];
      for (int _o0 = 0;_o0 < value.Batchs_Seq.length; ++_o0)
        value.Batchs_Seq[_o0] = Batch_tHelper.read ($is);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, FileTB_t value)
  {
    $os.write_string (value.IDL_Version);
    // The count is written before the elements so that read can size its array; for two batches
    // the stream holds the version, then 2, then two Batch_t encodings.
    $os.write_long (value.Batchs_Seq.length);
    for (int _i0 = 0;_i0 < value.Batchs_Seq.length; ++_i0)
      Batch_tHelper.write ($os, value.Batchs_Seq[_i0]);
  }

} // class FileTB_tHelper
