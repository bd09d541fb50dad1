/*
 * Converts GSM_t to and from CORBA streams as a short CoverageRate followed by a long
 * CoverageRateDate. insert tags the Any with the cached struct TypeCode from type() and copies in
 * what write produces, and extract decodes through read. read, write and type() list the members
 * in one shared order, which is the only thing tying a byte position to a field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct GSM_t.
 */
abstract public class GSM_tHelper
{
  private static String  _id = "IDL:alarm/CurStat_t/GSM_t:1.0";

  public static void insert (org.omg.CORBA.Any a, GSM_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static GSM_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only inside the TypeCode build, so a re-entrant call gets create_recursive_tc(_id).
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
          _members0[0] = new org.omg.CORBA.StructMember ("CoverageRate", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          // The date is a 32-bit long member.
          _members0[1] = new org.omg.CORBA.StructMember ("CoverageRateDate", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "GSM_t", _members0);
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

  public static GSM_t read (org.omg.CORBA.portable.InputStream $is)
  {
    GSM_t value = new GSM_t ();
    value.CoverageRate = $is.read_short ();
    // The fields are read in the same order that write emits them; the stream handles any padding
    // between the short and the long.
    value.CoverageRateDate = $is.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, GSM_t value)
  {
    $os.write_short (value.CoverageRate);
    $os.write_long (value.CoverageRateDate);
  }

}
