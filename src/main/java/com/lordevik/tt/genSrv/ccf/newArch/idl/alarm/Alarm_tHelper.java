/*
 * Marshals Alarm_t as a long Date, the nested AlarmData_t, then the shorts LsbCode and MsbCode.
 * The nested member is handed to AlarmData_tHelper for reading, writing and its TypeCode, so
 * Alarm_t's wire form and TypeCode depend on that helper. insert and extract pass Any values
 * through write and read, using the TypeCode from type().
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

/**
 * Marshalling, Any support and TypeCode for the IDL struct Alarm_t.
 */
abstract public class Alarm_tHelper
{
  private static String  _id = "IDL:alarm/Alarm_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Alarm_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Alarm_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Marks that type() is inside its build step; if building the nested TypeCode led back here, the
   * nested call would get a recursive TypeCode by id instead of recursing.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          _members0[0] = new org.omg.CORBA.StructMember ("Date", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          // The nested TypeCode comes from its own helper, so the Any description matches what
          // AlarmData_tHelper.write puts on the stream.
          _members0[1] = new org.omg.CORBA.StructMember ("Data", com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tHelper.type (), null);
          _members0[2] = new org.omg.CORBA.StructMember ("LsbCode", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          _members0[3] = new org.omg.CORBA.StructMember ("MsbCode", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Alarm_t", _members0);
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

  public static Alarm_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Alarm_t value = new Alarm_t ();
    value.Date = $is.read_long ();
    // The nested struct is read inline, in its position between Date and LsbCode, and this method
    // reads no length before it. Any change to AlarmData_t's layout therefore shifts every later
    // field.
    value.Data = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tHelper.read ($is);
    value.LsbCode = $is.read_short ();
    value.MsbCode = $is.read_short ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Alarm_t value)
  {
    $os.write_long (value.Date);
    // The fields go out in the same order that read takes them: Date, nested data, LsbCode,
    // MsbCode.
    com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tHelper.write ($os, value.Data);
    $os.write_short (value.LsbCode);
    $os.write_short (value.MsbCode);
  }

}
