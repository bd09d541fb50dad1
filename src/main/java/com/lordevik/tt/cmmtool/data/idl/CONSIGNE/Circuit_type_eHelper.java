/*
 * Marshals Circuit_type_e for CORBA: write sends value() as one 32-bit IDL long, read turns that
 * long back into the enum through Circuit_type_e.from_int, and insert and extract carry the same
 * encoding inside an Any tagged with the enum TypeCode that type() builds once and caches.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Marshals Circuit_type_e as its IDL enum ordinal.
 */
abstract public class Circuit_type_eHelper
{
  private static String  _id = "IDL:CONSIGNE/Circuit_type_e:1.0";

  public static void insert (org.omg.CORBA.Any a, Circuit_type_e that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Circuit_type_e extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Ordinals follow the position of each name, so NO_CIRCUIT is 0, FREE_CIRCUIT 1 and
      // ORDERED_CIRCUIT 2; this order must agree with value() and from_int.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (Circuit_type_eHelper.id (), "Circuit_type_e", new String[] { "NO_CIRCUIT", "FREE_CIRCUIT", "ORDERED_CIRCUIT" });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Circuit_type_e read (org.omg.CORBA.portable.InputStream istream)
  {
    return Circuit_type_e.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Circuit_type_e value)
  {
    ostream.write_long (value.value ());
  }

}
