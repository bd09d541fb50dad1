/*
 * Converts CardElem_t arrays to and from an IDL sequence bounded at 8 elements, written as a long
 * count followed by each element through CardElem_tHelper. The TypeCode is that bounded sequence
 * wrapped in an alias carrying this helper's id.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

abstract public class seqCardElem_tHelper
{
  private static String  _id = "IDL:SAO/seqCardElem_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CardElem_t[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CardElem_t[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = CardElem_tHelper.type ();
      // The bound 8 here must stay equal to the limits checked in read and write.
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (8, __typeCode);
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (seqCardElem_tHelper.id (), "seqCardElem_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CardElem_t[] read (org.omg.CORBA.portable.InputStream istream)
  {
    CardElem_t value[] = null;
    // The count is read as a signed long; a count of 9 or more raises MARSHAL before the array is
    // allocated, and a count of 0 yields an empty array.
    int _len0 = istream.read_long ();
    if (_len0 > 8)
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value = new CardElem_t[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = CardElem_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CardElem_t[] value)
  {
    // An oversize array is rejected before the count is written, so nothing reaches the stream.
    if (value.length > 8)
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      CardElem_tHelper.write (ostream, value[_i0]);
  }

}
