/*
 * Marshals Date_t as three single octets, mday, mon and year in that order, and describes them
 * with a three-member struct TypeCode; since octets need no CDR alignment the encoding is exactly
 * 3 bytes.
 */
package com.lordevik.tt.cmmtool.data.idl.DATA;

/**
 * Date: day of month, month and year, one octet each.
 */
abstract public class Date_tHelper
{
  private static String  _id = "IDL:DATA/Date_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Date_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Date_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
      _members0[0] = new org.omg.CORBA.StructMember ("mday", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[1] = new org.omg.CORBA.StructMember ("mon", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[2] = new org.omg.CORBA.StructMember ("year", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      // Member order here must match the read and write order below.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Date_tHelper.id (), "Date_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Date_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Date_t value = new Date_t ();
    // Octets map to signed Java bytes, so a wire value of 200 reads as -56; value & 0xFF gives
    // back 0 to 255.
    value.mday = istream.read_octet ();
    value.mon = istream.read_octet ();
    value.year = istream.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Date_t value)
  {
    // No range check is made, so a mday of 0 or a mon of 13 goes out as given.
    ostream.write_octet (value.mday);
    ostream.write_octet (value.mon);
    ostream.write_octet (value.year);
  }

}
