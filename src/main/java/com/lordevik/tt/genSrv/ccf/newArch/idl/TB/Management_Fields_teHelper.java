/*
 * Converts Management_Fields_te values through value() on write and Management_Fields_te.from_int
 * on read. It builds an enum TypeCode listing eight names so the values can travel inside an Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling for the IDL enum Management_Fields_te: a CORBA long holding the ordinal.
 */
abstract public class Management_Fields_teHelper
{
  private static String  _id = "IDL:TB/Management_Fields_te:1.0";

  public static void insert (org.omg.CORBA.Any a, Management_Fields_te that)
  {
    // The value is written to a scratch stream first, then loaded into the Any along with its
    // TypeCode, so the Any holds marshalled data rather than the object.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Management_Fields_te extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Names must be in ordinal order: position 0 is Management_Transaction_Date, 1 is
      // Management_Transaction_Status, and so on up to 7.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "Management_Fields_te", new String[] {"Management_Transaction_Date", "Management_Transaction_Status", "Management_Transaction_Error_Context", "Management_Transaction_Duration", "Management_Transaction_Counter", "Management_Transaction_Valid", "Management_Transaction_NumeroUnique", "Management_Transaction_Fournisseur"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Management_Fields_te read (org.omg.CORBA.portable.InputStream $is)
  {
    return Management_Fields_te.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Management_Fields_te value)
  {
    $os.write_long (value.value ());
  }

}
