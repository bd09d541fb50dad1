/*
 * Marshals the week index alias. On the wire it is a plain signed short, and read and write move
 * exactly that value. type() wraps the short TypeCode in an alias that carries the SemaineId_t
 * name.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

/**
 * Index of a week (Semaine_t) of the rule, or a negative special value.
 */
abstract public class SemaineId_tHelper
{
  private static String  _id = "IDL:TARIF/SemaineId_t:1.0";

  public static void insert (org.omg.CORBA.Any a, short that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static short extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
      // An Any holding this value is tagged SemaineId_t rather than plain short, although the
      // bytes are identical.
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (SemaineId_tHelper.id (), "SemaineId_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static short read (org.omg.CORBA.portable.InputStream istream)
  {
    short value = 0;
    value = istream.read_short ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, short value)
  {
    // Negative indexes are written as they are, since the underlying CORBA type is signed.
    ostream.write_short (value);
  }

}
