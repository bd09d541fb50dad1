/*
 * Marshals the canal count table as a fixed array of fourteen unsigned shorts, aliased under its
 * own repository id. An array travels with no length prefix, so read always takes exactly fourteen
 * values and write refuses any other length.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Counts of the 11 + 3 canals, a fixed array of 14 unsigned shorts.
 */
abstract public class tabNC_tHelper
{
  private static String  _id = "IDL:SAO/tabNC_t:1.0";

  public static void insert (org.omg.CORBA.Any a, short[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static short[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The array TypeCode is built first, then wrapped in an alias that carries the name tabNC_t;
      // type() returns the alias.
      __typeCode = org.omg.CORBA.ORB.init ().create_array_tc (14, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort));
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (tabNC_tHelper.id (), "tabNC_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static short[] read (org.omg.CORBA.portable.InputStream istream)
  {
    short[] value = null;
    value = new short[14];
    for (int _o1 = 0; _o1 < 14; ++_o1)
    {
      value[_o1] = istream.read_ushort ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, short[] value)
  {
    // A wrong-length array throws MARSHAL before anything is written; nothing on the wire tells
    // the reader how many values follow. A null array fails here with NullPointerException.
    if (value.length != 14)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i2 = 0; _i2 < 14; ++_i2)
    {
      ostream.write_ushort (value[_i2]);
    }
  }

}
