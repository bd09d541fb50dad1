/*
 * Marshals TarifAmst_u arrays as a bounded sequence of at most one element: a long count followed
 * by each element through TarifAmst_uHelper. type() builds the alias TypeCode once and caches it.
 * insert and extract move an array into and out of a CORBA Any through the same write and read
 * paths.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

abstract public class TarifAmst_seqHelper
{
  private static String _id = "IDL:tele/TarifAmst_seq:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Fills the Any by writing the array to a scratch stream and reading it back with the alias
    // TypeCode, so insert throws exactly where write would on an oversize array.
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uHelper.type ();
      // A bound of 1 makes the sequence TypeCode agree with the length limit that read and write
      // enforce.
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (1, __typeCode);
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_seqHelper.id (), "TarifAmst_seq", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u[] read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u value[] = null;
    int _len0 = istream.read_long ();
    // A count of 2 or more is rejected with MARSHAL before any allocation, and a count of 0 yields
    // an empty array.
    if (_len0 > 1)
        throw new org.omg.CORBA.MARSHAL (0,
          org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u[_len0];
    for (int _o0 = 0;_o0 < value.length; ++_o0)
      value[_o0] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u[] value)
  {
    // The length is checked before anything is written, so a two-element array leaves the stream
    // untouched; a null array fails on this length access.
    if (value.length > 1)
        throw new org.omg.CORBA.MARSHAL (0,
          org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uHelper.write (ostream, value[_i0]);
  }

}
