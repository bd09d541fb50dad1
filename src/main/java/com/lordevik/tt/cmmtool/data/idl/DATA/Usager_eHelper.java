/*
 * Marshals Usager_e for CORBA: write sends value() as a 32-bit IDL long, read maps it back through
 * Usager_e.from_int, and insert and extract wrap that encoding in an Any tagged with the enum
 * TypeCode.
 */
package com.lordevik.tt.cmmtool.data.idl.DATA;

/**
 * Marshals Usager_e as its IDL enum ordinal.
 */
abstract public class Usager_eHelper
{
  private static String  _id = "IDL:DATA/Usager_e:1.0";

  public static void insert (org.omg.CORBA.Any a, Usager_e that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Usager_e extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // A name's position is its ordinal, so USAGER1 is 0 and USAGER5 is 4; this order must match
      // value() and from_int.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (Usager_eHelper.id (), "Usager_e", new String[] { "USAGER1", "USAGER2", "USAGER3", "USAGER4", "USAGER5" });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Usager_e read (org.omg.CORBA.portable.InputStream istream)
  {
    return Usager_e.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Usager_e value)
  {
    ostream.write_long (value.value ());
  }

}
