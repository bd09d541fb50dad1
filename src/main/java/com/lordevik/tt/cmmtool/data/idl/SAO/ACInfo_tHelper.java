/*
 * Converts the two-octet time record between Java objects, CORBA Any values and CDR streams, and
 * describes its layout as a struct type code. insert and extract both go through write and read,
 * which must keep the hours-then-min order that type() declares.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Time of day of the AC supply: hours then minutes.
 */
abstract public class ACInfo_tHelper
{
  private static String  _id = "IDL:SAO/ACInfo_t:1.0";

  public static void insert (org.omg.CORBA.Any a, ACInfo_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    // The Any gets the struct type code before read_value copies the encoded bytes in, so it holds
    // both the layout and the data.
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ACInfo_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // The type code is built on the first call and reused after that; synchronization keeps
    // concurrent first callers from building two.
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      _members0[0] = new org.omg.CORBA.StructMember ("hours", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[1] = new org.omg.CORBA.StructMember ("min", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (ACInfo_tHelper.id (), "ACInfo_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ACInfo_t read (org.omg.CORBA.portable.InputStream istream)
  {
    ACInfo_t value = new ACInfo_t ();
    // Octets map to signed Java bytes, so a stored value above 127 reads back negative.
    value.hours = istream.read_octet ();
    value.min = istream.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ACInfo_t value)
  {
    ostream.write_octet (value.hours);
    ostream.write_octet (value.min);
  }

}
