/*
 * Marshals the SpeFile_t struct as a 32-bit local_id followed by a srv_name string of at most 255
 * characters, the order declared in its struct TypeCode; insert and extract carry that encoding
 * through an Any.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Special file: local id then server path (at most SRV_PATH_PMAX characters).
 */
abstract public class SpeFile_tHelper
{
  private static String  _id = "IDL:CONSIGNE/SpeFile_t:1.0";

  public static void insert (org.omg.CORBA.Any a, SpeFile_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static SpeFile_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      _members0[0] = new org.omg.CORBA.StructMember ("local_id", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      // Only srv_name is bounded; local_id takes any 32-bit value with no range check.
      _members0[1] = new org.omg.CORBA.StructMember ("srv_name", org.omg.CORBA.ORB.init ().create_string_tc (255), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (SpeFile_tHelper.id (), "SpeFile_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static SpeFile_t read (org.omg.CORBA.portable.InputStream istream)
  {
    SpeFile_t value = new SpeFile_t ();
    value.local_id = istream.read_long ();
    value.srv_name = istream.read_string ();
    // The check comes after read_string, so an oversized srv_name is already consumed when MARSHAL
    // is thrown.
    if (value.srv_name.length () > 255)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, SpeFile_t value)
  {
    ostream.write_long (value.local_id);
    // local_id is already written when this fails, leaving a partial struct in the stream; a null
    // srv_name throws NullPointerException instead of MARSHAL.
    if (value.srv_name.length () > 255)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_string (value.srv_name);
  }

}
