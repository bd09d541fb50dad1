/*
 * Provides read, write, Any insert and extract, and a lazily built enum TypeCode for
 * Closing_Reason_Type_te. Every conversion goes through value() and from_int, so values read back
 * are always the shared constants.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling for the IDL enum Closing_Reason_Type_te: a CORBA long holding the ordinal.
 */
abstract public class Closing_Reason_Type_teHelper
{
  private static String  _id = "IDL:TB/Closing_Reason_Type_te:1.0";

  public static void insert (org.omg.CORBA.Any a, Closing_Reason_Type_te that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Closing_Reason_Type_te extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Names are listed in ordinal order. For example, position 8 is Closing_Reason_Collect,
      // matching the ordinal that value() returns for that constant.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "Closing_Reason_Type_te", new String[] {"Closing_Reason_Duration", "Closing_Reason_Trans_Number", "Closing_Reason_Amount", "Closing_Reason_Life_Alarm", "Closing_Reason_Maintenance", "Closing_Reason_Exceptionnal_Transfert", "Closing_Reason_Switch_On", "Closing_Reason_Dpack_Battery", "Closing_Reason_Collect", "Closing_Reason_Red_Led", "Closing_Reason_Modem_Started"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Closing_Reason_Type_te read (org.omg.CORBA.portable.InputStream $is)
  {
    // from_int throws BAD_PARAM for any number outside 0 to 10 and otherwise returns the shared
    // instance.
    return Closing_Reason_Type_te.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Closing_Reason_Type_te value)
  {
    // Example: Closing_Reason_Collect is written as the long 8. A null value fails here when
    // value() is called.
    $os.write_long (value.value ());
  }

}
