/*
 * Converts AccuVoltage_t to and from CORBA streams as two shorts, AccuLoadVoltage then
 * AccuUnladenVoltage. type() builds and caches the matching struct TypeCode, and insert uses it to
 * tag an Any before filling it from a scratch stream written by write; extract reads back through
 * read. Because both members have the same type, swapping their order in read or write would not
 * fail but would silently exchange the values.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct AccuVoltage_t.
 */
abstract public class AccuVoltage_tHelper
{
  private static String  _id = "IDL:alarm/CurStat_t/AccuVoltage_t:1.0";

  public static void insert (org.omg.CORBA.Any a, AccuVoltage_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static AccuVoltage_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set during construction so that a re-entrant call returns a recursive TypeCode instead of
   * rebuilding.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("AccuLoadVoltage", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          _members0[1] = new org.omg.CORBA.StructMember ("AccuUnladenVoltage", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "AccuVoltage_t", _members0);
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

  public static AccuVoltage_t read (org.omg.CORBA.portable.InputStream $is)
  {
    AccuVoltage_t value = new AccuVoltage_t ();
    // read fills a new object in exactly the order that write emits the fields; the stream carries
    // no tags to recover a mismatch.
    value.AccuLoadVoltage = $is.read_short ();
    value.AccuUnladenVoltage = $is.read_short ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, AccuVoltage_t value)
  {
    $os.write_short (value.AccuLoadVoltage);
    $os.write_short (value.AccuUnladenVoltage);
  }

}
