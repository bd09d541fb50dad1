/*
 * Reads and writes the Collect_Fields_te labels and wraps them in Anys. Each value is sent as
 * value(), and a number read back is turned into an instance with Collect_Fields_te.from_int.
 * type() builds the enum TypeCode once, under the helper's class lock.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling for the IDL enum Collect_Fields_te: a CORBA long holding the ordinal.
 */
abstract public class Collect_Fields_teHelper
{
  private static String  _id = "IDL:TB/Collect_Fields_te:1.0";

  public static void insert (org.omg.CORBA.Any a, Collect_Fields_te that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Collect_Fields_te extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The fifteen names must be in the enum's ordinal order, because the TypeCode reads a long n
      // as the nth name. In this list Coll_Pnd_Number is member 0 and Coll_Type is member 2.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "Collect_Fields_te", new String[] {"Coll_Pnd_Number", "Coll_Town_number", "Coll_Type", "Coll_Number", "Coll_Date", "Coll_Duration", "Coll_Status", "Coll_Card_Type_List", "Coll_Trans_Counter_Begin", "Coll_Trans_Counter_End", "Coll_Chrono_Counter_End", "Coll_Collector_Type", "Coll_Collector_ID", "Coll_CashBoxCoin_TAG", "Coll_CashBoxBill_TAG"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Collect_Fields_te read (org.omg.CORBA.portable.InputStream $is)
  {
    return Collect_Fields_te.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Collect_Fields_te value)
  {
    // A null value fails here when value() is called.
    $os.write_long (value.value ());
  }

}
