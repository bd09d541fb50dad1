/*
 * Marshals the ResWeeklyTable_t struct as two 32-bit longs, AppDate then BackDate, followed by a
 * WeeklyTable_t encoded by WeeklyTable_tHelper. read and write must keep this field order, which
 * matches the member order in the struct TypeCode that type builds once and caches for insert and
 * extract.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling, Any support and TypeCode for the IDL struct ResWeeklyTable_t.
 */
abstract public class ResWeeklyTable_tHelper
{
  private static String  _id = "IDL:tele/ResWeeklyTable_t:1.0";

  public static void insert (org.omg.CORBA.Any a, ResWeeklyTable_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ResWeeklyTable_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type is filling in the members. A re-entrant call during that build gets a
   * recursive placeholder instead of starting over.
   */
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Rechecks after taking the TypeCode class lock, which every struct helper here shares for
      // its build.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            // Other threads are held out by the method lock, so this branch is reached only by
            // re-entry on the same thread. It refers to the type by repository id so the build
            // does not recurse without end.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          _members0[0] = new org.omg.CORBA.StructMember ("AppDate", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          _members0[1] = new org.omg.CORBA.StructMember ("BackDate", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          // Fetching WeeklyTable_tHelper's TypeCode here may run that helper's own lazy build.
          _members0[2] = new org.omg.CORBA.StructMember ("ResWeeklyTable", com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_tHelper.type (), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "ResWeeklyTable_t", _members0);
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

  public static ResWeeklyTable_t read (org.omg.CORBA.portable.InputStream $is)
  {
    // Fields are read in the order write emits them. Swapping any two would misalign every field
    // after them.
    ResWeeklyTable_t value = new ResWeeklyTable_t ();
    value.AppDate = $is.read_long ();
    value.BackDate = $is.read_long ();
    value.ResWeeklyTable = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_tHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ResWeeklyTable_t value)
  {
    $os.write_long (value.AppDate);
    $os.write_long (value.BackDate);
    // value.ResWeeklyTable is handed on as is, so how a null is handled depends on
    // WeeklyTable_tHelper.
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_tHelper.write ($os, value.ResWeeklyTable);
  }

}
