/*
 * Marshals a String array of machine ids as a CORBA sequence of at most 32767 elements: write
 * checks the bound, emits the count as a 32-bit long and each id through MachineId_tHelper, and
 * read reverses those steps after the same bound check.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Sequence of at most 32767 machine identifiers.
 */
abstract public class MachineIdSeq_tHelper
{
  private static String  _id = "IDL:CONSIGNE/MachineIdSeq_t:1.0";

  public static void insert (org.omg.CORBA.Any a, String[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static String[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (32767, com.lordevik.tt.cmmtool.data.idl.CONSIGNE.MachineId_tHelper.type ());
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (MachineIdSeq_tHelper.id (), "MachineIdSeq_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static String[] read (org.omg.CORBA.portable.InputStream istream)
  {
    String[] value = null;
    int _len1 = istream.read_long ();
    // Only the upper bound is tested: a count of 0 gives an empty array and a negative count fails
    // at the allocation with NegativeArraySizeException.
    if (_len1 > 32767)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value = new String[_len1];
    for (int _o1 = 0; _o1 < _len1; ++_o1)
    {
      value[_o1] = com.lordevik.tt.cmmtool.data.idl.CONSIGNE.MachineId_tHelper.read (istream);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, String[] value)
  {
    // Checked before the count is written, so an array of 32768 ids leaves the stream untouched,
    // while an id longer than 8 characters fails inside the loop after the count and earlier ids
    // are written.
    if (value.length > 32767)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.length);
    for (int _i2 = 0; _i2 < value.length; ++_i2)
    {
      com.lordevik.tt.cmmtool.data.idl.CONSIGNE.MachineId_tHelper.write (ostream, value[_i2]);
    }
  }

}
