/*
 * Converts a byte array to and from the CORBA form of abUniqueId, an alias for an unbounded octet
 * sequence. write sends the length as a long and then the bytes, and read rebuilds an array of
 * exactly that length. insert and extract run the same encoding through an Any tagged with the
 * TypeCode that type() builds once and caches.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

/**
 * Marshalling for the IDL typedef abUniqueId.
 */
abstract public class abUniqueIdHelper
{
  private static String  _id = "IDL:eT/abUniqueId:1.0";

  public static void insert (org.omg.CORBA.Any a, byte[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static byte[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Bound 0 makes the octet sequence unbounded; the alias built next wraps it so the TypeCode
      // also carries this id and name.
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet));
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "abUniqueId", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static byte[] read (org.omg.CORBA.portable.InputStream $is)
  {
    byte[] value = null;
    // A 3-byte id arrives as the long 3 and then three octets; a negative length makes the
    // allocation below throw NegativeArraySizeException.
    int _len1 = $is.read_long ();
    value = new byte[_len1];
    $is.read_octet_array (value, 0, _len1);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, byte[] value)
  {
    $os.write_long (value.length);
    $os.write_octet_array (value, 0, value.length);
  }

}
