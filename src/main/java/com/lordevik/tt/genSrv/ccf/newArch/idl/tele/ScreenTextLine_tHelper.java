/*
 * Marshals the ScreenTextLine_t struct as a boolean, isModeInverse, followed by text as an
 * unbounded octet sequence: a 32-bit length, then the raw bytes. type builds and caches a struct
 * TypeCode with these two members for insert and extract.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling, Any support and TypeCode for the IDL struct ScreenTextLine_t.
 */
abstract public class ScreenTextLine_tHelper
{
  private static String  _id = "IDL:tele/ScreenTextLine_t:1.0";

  public static void insert (org.omg.CORBA.Any a, ScreenTextLine_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ScreenTextLine_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Marks a TypeCode build in progress. A re-entrant call during it returns a recursive TypeCode
   * by repository id.
   */
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            // Reached only through same-thread re-entry while __active is set. It avoids unbounded
            // recursion.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("isModeInverse", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
          // text is declared as octets, so its bytes pass through unchanged with no character
          // encoding applied.
          _members0[1] = new org.omg.CORBA.StructMember ("text", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "ScreenTextLine_t", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ScreenTextLine_t read (org.omg.CORBA.portable.InputStream $is)
  {
    ScreenTextLine_t value = new ScreenTextLine_t ();
    value.isModeInverse = $is.read_boolean ();
    // Example: a 5-byte text arrives as length 5, then 5 octets, read into a new 5-element array
    // in one call.
    int _len1 = $is.read_long ();
    value.text = new byte[_len1];
    $is.read_octet_array (value.text, 0, _len1);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ScreenTextLine_t value)
  {
    $os.write_boolean (value.isModeInverse);
    // text must be non-null. An empty array writes only a zero length.
    $os.write_long (value.text.length);
    $os.write_octet_array (value.text, 0, value.text.length);
  }

}
