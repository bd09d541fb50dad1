/*
 * Converts AttackCfg_t between Java objects and CORBA streams as two octets, Sensibility then
 * Action. read and write must keep this order, since the wire carries only bytes in sequence.
 * insert writes into a scratch stream and reloads the Any from it with the TypeCode from type(),
 * and extract reads back through read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct AttackCfg_t.
 */
abstract public class AttackCfg_tHelper
{
  private static String  _id = "IDL:alarm/AlarmData_t/AttackCfg_t:1.0";

  public static void insert (org.omg.CORBA.Any a, AttackCfg_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static AttackCfg_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is building the TypeCode, so a nested call for the same id returns a
   * recursive placeholder rather than looping.
   */
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The second null check under the TypeCode class lock lets only one builder fill the cache,
      // even when several callers saw null above.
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
          _members0[0] = new org.omg.CORBA.StructMember ("Sensibility", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[1] = new org.omg.CORBA.StructMember ("Action", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "AttackCfg_t", _members0);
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

  public static AttackCfg_t read (org.omg.CORBA.portable.InputStream $is)
  {
    AttackCfg_t value = new AttackCfg_t ();
    // Each field is one octet, so the struct takes two bytes in this order, and swapping the two
    // reads would exchange the values.
    value.Sensibility = $is.read_octet ();
    value.Action = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, AttackCfg_t value)
  {
    $os.write_octet (value.Sensibility);
    $os.write_octet (value.Action);
  }

}
