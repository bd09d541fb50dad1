/*
 * Marshals the PHONENR alias, an unbounded sequence of IDL char held as a Java char array, and
 * builds its alias TypeCode on first use.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling for the IDL typedef PHONENR.
 */
abstract public class PHONENRHelper
{
  private static String  _id = "IDL:hropt/PHONENR:1.0";

  public static void insert (org.omg.CORBA.Any a, char[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static char[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Bound 0 makes the sequence unbounded; the alias then wraps this sequence TypeCode under
      // the PHONENR id and name.
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_char));
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "PHONENR", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static char[] read (org.omg.CORBA.portable.InputStream $is)
  {
    char[] value = null;
    // The length prefix comes first, as a long; a negative prefix makes the array allocation throw
    // NegativeArraySizeException.
    int _len1 = $is.read_long ();
    value = new char[_len1];
    $is.read_char_array (value, 0, _len1);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, char[] value)
  {
    // For example, {'4','2'} goes out as long 2 followed by the two chars.
    $os.write_long (value.length);
    $os.write_char_array (value, 0, value.length);
  }

}
