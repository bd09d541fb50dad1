/*
 * Marshals an array of Command_t as an unbounded CORBA sequence: write emits the element count as
 * a 32-bit long and then each element through Command_tHelper, read rebuilds an array of that
 * count the same way, and type() wraps the sequence TypeCode in the alias CommandSeq_t.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Sequence of commands.
 */
abstract public class CommandSeq_tHelper
{
  private static String  _id = "IDL:CONSIGNE/CommandSeq_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Command_t[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Command_t[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Bound 0 makes the sequence unbounded, so neither read nor write limits the count;
      // Command_tHelper.type() is called first because the element TypeCode is needed to build
      // this one.
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Command_tHelper.type ());
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (CommandSeq_tHelper.id (), "CommandSeq_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Command_t[] read (org.omg.CORBA.portable.InputStream istream)
  {
    Command_t[] value = null;
    int _len1 = istream.read_long ();
    // A count of 0 yields an empty array; a negative count fails here with
    // NegativeArraySizeException before any element is read.
    value = new Command_t[_len1];
    for (int _o1 = 0; _o1 < _len1; ++_o1)
    {
      value[_o1] = com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Command_tHelper.read (istream);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Command_t[] value)
  {
    ostream.write_long (value.length);
    for (int _i2 = 0; _i2 < value.length; ++_i2)
    {
      com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Command_tHelper.write (ostream, value[_i2]);
    }
  }

}
