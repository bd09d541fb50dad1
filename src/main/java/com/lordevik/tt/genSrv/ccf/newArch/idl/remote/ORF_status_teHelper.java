/*
 * Marshals ORF_status as a CORBA long holding its ordinal and describes it with an enum TypeCode
 * cached by type(); read turns the long back into the shared instance through from_int.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

/**
 * Marshalling for the IDL enum ORF_status: a CORBA long holding the ordinal.
 */
abstract public class ORF_status_teHelper
{
  private static String  _id = "IDL:remote/ORF_status:1.0";

  public static void insert (org.omg.CORBA.Any a, ORF_status that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ORF_status extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The member names must stay in ordinal order to match the constants in ORF_status.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "ORF_status", new String[] {"ORF_STATUS_OK", "ORF_STATUS_KO", "ORF_BAD_ENTRY_ARGS", "ORF_BAD_RETURN_ARGS", "ORF_BAD_ENTRY_VALUES"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ORF_status read (org.omg.CORBA.portable.InputStream $is)
  {
    // An ordinal outside 0..4 on the stream surfaces as BAD_PARAM from from_int.
    return ORF_status.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ORF_status value)
  {
    $os.write_long (value.value ());
  }

}
