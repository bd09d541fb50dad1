/*
 * Marshals the ExeLocal_t struct as a 32-bit cmd_id followed by a param string of at most 255
 * characters, the member order declared in the struct TypeCode built by type(); insert and extract
 * carry the same encoding through an Any.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Local execution: command id then its parameter (at most PARAM_LENGTH characters).
 */
abstract public class ExeLocal_tHelper
{
  private static String  _id = "IDL:CONSIGNE/ExeLocal_t:1.0";

  public static void insert (org.omg.CORBA.Any a, ExeLocal_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ExeLocal_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      _members0[0] = new org.omg.CORBA.StructMember ("cmd_id", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      // The bound of 255 in the TypeCode is the same limit that read and write check by hand on
      // param.
      _members0[1] = new org.omg.CORBA.StructMember ("param", org.omg.CORBA.ORB.init ().create_string_tc (255), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (ExeLocal_tHelper.id (), "ExeLocal_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ExeLocal_t read (org.omg.CORBA.portable.InputStream istream)
  {
    ExeLocal_t value = new ExeLocal_t ();
    value.cmd_id = istream.read_long ();
    value.param = istream.read_string ();
    // The check runs after read_string, so a 300-character param is already consumed from the
    // stream when MARSHAL is thrown.
    if (value.param.length () > 255)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ExeLocal_t value)
  {
    ostream.write_long (value.cmd_id);
    // cmd_id is already in the stream when this check fails, leaving a partial struct; a null
    // param throws NullPointerException here instead of MARSHAL.
    if (value.param.length () > 255)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_string (value.param);
  }

}
