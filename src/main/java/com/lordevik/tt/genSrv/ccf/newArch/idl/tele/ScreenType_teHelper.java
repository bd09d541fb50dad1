/*
 * Marshals the ScreenType_te typedef, an alias of the ScreenType_e enum. read and write delegate
 * to ScreenType_eHelper, so the wire form is identical. Only type differs: it wraps the enum
 * TypeCode in an alias carrying this typedef's own repository id and name.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling for the IDL typedef ScreenType_te.
 */
abstract public class ScreenType_teHelper
{
  private static String  _id = "IDL:tele/ScreenType_te:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_e that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_e extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Fetches, or first builds, ScreenType_eHelper's cached TypeCode. The alias created next
      // refers to it.
      __typeCode = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_eHelper.type ();
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "ScreenType_te", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_e read (org.omg.CORBA.portable.InputStream $is)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_e value = null;
    // Reads exactly one 32-bit long through the enum helper.
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_eHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_e value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_eHelper.write ($os, value);
  }

}
