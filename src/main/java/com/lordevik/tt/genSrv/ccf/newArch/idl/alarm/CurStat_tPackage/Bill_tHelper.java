/*
 * Marshals Bill_t as a short NoteTotalNb, a long NoteTotalAmount and an unbounded string
 * CashBoxBillTag, in that order. read builds a new Bill_t from a stream and write emits the fields
 * in the same sequence. type() gives a struct TypeCode for use with Any, built once and cached,
 * and insert and extract connect these to org.omg.CORBA.Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct Bill_t.
 */
abstract public class Bill_tHelper
{
  private static String  _id = "IDL:alarm/CurStat_t/Bill_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Bill_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Bill_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * While true, guards against re-entrant TypeCode construction by returning a recursive TypeCode.
   */
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          _members0[0] = new org.omg.CORBA.StructMember ("NoteTotalNb", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          _members0[1] = new org.omg.CORBA.StructMember ("NoteTotalAmount", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          // A bound of 0 means the tag string has no length limit.
          _members0[2] = new org.omg.CORBA.StructMember ("CashBoxBillTag", org.omg.CORBA.ORB.init ().create_string_tc (0), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Bill_t", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Bill_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Bill_t value = new Bill_t ();
    value.NoteTotalNb = $is.read_short ();
    value.NoteTotalAmount = $is.read_long ();
    // A CDR string carries its own length prefix, so read_string consumes exactly the bytes that
    // write_string produced.
    value.CashBoxBillTag = $is.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Bill_t value)
  {
    $os.write_short (value.NoteTotalNb);
    // write_long takes an int, so the amount is carried as 32 bits.
    $os.write_long (value.NoteTotalAmount);
    $os.write_string (value.CashBoxBillTag);
  }

}
