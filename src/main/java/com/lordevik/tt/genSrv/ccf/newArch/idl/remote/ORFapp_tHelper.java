/*
 * Gives the IDL typedef ORFapp_t its own repository id and alias TypeCode while encoding values
 * exactly as ORFapp does, since read and write delegate to ORFappHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

/**
 * Marshalling for the IDL typedef ORFapp_t.
 */
abstract public class ORFapp_tHelper
{
  private static String  _id = "IDL:remote/ORFapp_t:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFapp that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Loads the encoded bytes into the Any under the alias TypeCode, so the Any reports ORFapp_t
    // rather than ORFapp.
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFapp extract (org.omg.CORBA.Any a)
  {
    // No TypeCode check is done here; the Any's bytes are decoded as an ORFapp whatever type it
    // carries.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFappHelper.type ();
      // Wraps ORFappHelper's struct TypeCode in an alias; the alias is cached so later calls skip
      // the ORB.
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "ORFapp_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFapp read (org.omg.CORBA.portable.InputStream $is)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFapp value = null;
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFappHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFapp value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORFappHelper.write ($os, value);
  }

}
