/*
 * Converts arrays of TBasedCancelled_t to and from the CORBA wire form of an unbounded sequence,
 * and carries them inside an Any. write emits a long element count and then each element through
 * TBasedCancelled_tHelper. read consumes the stream in the same order, so the two must change
 * together. type() builds its TypeCode once, under the class lock, as an alias that names the
 * typedef over a sequence of the element TypeCode; insert stamps that TypeCode on the Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling for the IDL typedef TBasedCancelled_seq.
 */
abstract public class TBasedCancelled_seqHelper
{
  private static String  _id = "IDL:tele/TBasedCancelled_seq:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // The Any is reloaded from the bytes just written, so a later extract reads back the same
    // layout of a count followed by the elements.
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_tHelper.type ());
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "TBasedCancelled_seq", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t[] read (org.omg.CORBA.portable.InputStream $is)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t[] value = null;
    // A negative count read from the stream makes the array allocation throw
    // NegativeArraySizeException. A count of zero gives an empty array, never null.
    int _len1 = $is.read_long ();
    value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t[_len1];
    for (int _o1 = 0; _o1 < value.length; ++_o1)
    {
      value[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_tHelper.read ($is);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t[] value)
  {
    $os.write_long (value.length);
    for (int _i2 = 0; _i2 < value.length; ++_i2)
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_tHelper.write ($os, value[_i2]);
    }
  }

}
