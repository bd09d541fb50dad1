/*
 * Converts CollectCard_t arrays to and from an IDL sequence bounded at 3 elements, written as a
 * long count followed by each element through CollectCard_tHelper. The TypeCode is that bounded
 * sequence wrapped in an alias named by this helper's id.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

abstract public class seqCollectCard_tHelper
{
  private static String  _id = "IDL:SAO/seqCollectCard_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CollectCard_t[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CollectCard_t[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = CollectCard_tHelper.type ();
      // The bound 3 here must stay equal to the limits checked in read and write.
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (3, __typeCode);
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (seqCollectCard_tHelper.id (), "seqCollectCard_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CollectCard_t[] read (org.omg.CORBA.portable.InputStream istream)
  {
    CollectCard_t value[] = null;
    // A count of 4 or more raises MARSHAL before any element is read; for example, a count of 3
    // reads exactly three elements.
    int _len0 = istream.read_long ();
    if (_len0 > 3)
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value = new CollectCard_t[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = CollectCard_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CollectCard_t[] value)
  {
    // An oversize array is refused before its count is written, so no count or elements are
    // emitted for it.
    if (value.length > 3)
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      CollectCard_tHelper.write (ostream, value[_i0]);
  }

}
