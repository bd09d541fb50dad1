/*
 * Converts the ScreenType_e enum to and from CORBA streams and Any values, encoding each constant
 * as a 32-bit CORBA long carrying its integer value. insert and extract go through write and read,
 * and type lazily creates and caches one enum TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling for the IDL enum ScreenType_e: a CORBA long holding the ordinal.
 */
abstract public class ScreenType_eHelper
{
  private static String  _id = "IDL:tele/ScreenType_e:1.0";

  public static void insert (org.omg.CORBA.Any a, ScreenType_e that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ScreenType_e extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Stays null until type first runs. The synchronized method guards every access.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The enum TypeCode names wire value n after index n in this list, so 6 is labelled
      // SCREEN_WELCOME.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "ScreenType_e", new String[] {"SCREEN_DEFAULT", "SCREEN_TARIF_USER_1", "SCREEN_TARIF_USER_2", "SCREEN_TARIF_USER_3", "SCREEN_TARIF_USER_4", "SCREEN_TARIF_USER_5", "SCREEN_WELCOME", "SCREEN_END_TRANSACTION"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ScreenType_e read (org.omg.CORBA.portable.InputStream $is)
  {
    return ScreenType_e.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ScreenType_e value)
  {
    // value must be non-null, since value() is invoked on it.
    $os.write_long (value.value ());
  }

}
