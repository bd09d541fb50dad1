/*
 * Sends filterOp_te values as one CORBA long: write sends value(), and read maps the long back
 * with from_int. insert and extract carry that long inside an Any tagged with the enum TypeCode
 * that type() creates on first use.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

/**
 * Marshalling for the IDL enum filterOp_te: a CORBA long holding the ordinal.
 */
abstract public class filterOp_teHelper
{
  private static String  _id = "IDL:eT/filterOp_te:1.0";

  public static void insert (org.omg.CORBA.Any a, filterOp_te that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static filterOp_te extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Position in this list is the ordinal on the wire: andFilter is 0 and orFilter is 1.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "filterOp_te", new String[] {"andFilter", "orFilter"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static filterOp_te read (org.omg.CORBA.portable.InputStream $is)
  {
    return filterOp_te.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, filterOp_te value)
  {
    $os.write_long (value.value ());
  }

}
