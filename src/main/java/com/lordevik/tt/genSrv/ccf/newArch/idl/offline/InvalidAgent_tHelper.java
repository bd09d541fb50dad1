/*
 * Gives the IDL typedef InvalidAgent_t its own repository id and alias TypeCode but reuses
 * Agent_t's encoding: read and write delegate straight to Agent_tHelper, so the bytes on the wire
 * are those of an Agent_t.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

/**
 * Marshalling for the IDL typedef InvalidAgent_t.
 */
abstract public class InvalidAgent_tHelper
{
  private static String  _id = "IDL:offline/InvalidAgent_t:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.offline.Agent_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // The value is first encoded into a scratch stream, then loaded into the Any together with the
    // alias TypeCode set just above.
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.offline.Agent_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = com.lordevik.tt.genSrv.ccf.newArch.idl.offline.Agent_tHelper.type ();
      // The alias wraps Agent_t's TypeCode under this id, and the result is cached so later calls
      // skip the ORB.
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "InvalidAgent_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.offline.Agent_t read (org.omg.CORBA.portable.InputStream $is)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.offline.Agent_t value = null;
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.offline.Agent_tHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.offline.Agent_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.offline.Agent_tHelper.write ($os, value);
  }

}
