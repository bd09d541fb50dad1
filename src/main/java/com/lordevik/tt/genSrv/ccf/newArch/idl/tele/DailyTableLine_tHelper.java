/*
 * Converts DailyTableLine_t between Java objects, CORBA streams and Any values. read and write
 * walk the seven fields in declaration order and use HH_MNHelper for the three time fields. type
 * builds a struct TypeCode whose members follow that same order. All three must list the fields
 * identically for peers to decode the right values.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling, Any support and TypeCode for the IDL struct DailyTableLine_t.
 */
abstract public class DailyTableLine_tHelper
{
  private static String  _id = "IDL:tele/DailyTableLine_t:1.0";

  public static void insert (org.omg.CORBA.Any a, DailyTableLine_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static DailyTableLine_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while the TypeCode is being built, so a re-entrant call during construction gets a
   * recursive TypeCode for this id instead of looping.
   */
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // A second null check under the lock on TypeCode.class ensures only one thread builds the
      // struct TypeCode. FctActiv_tHelper locks the same class.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [7];
          _members0[0] = new org.omg.CORBA.StructMember ("type_tariff", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[1] = new org.omg.CORBA.StructMember ("begin_available_period", com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type (), null);
          _members0[2] = new org.omg.CORBA.StructMember ("end_available_period", com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type (), null);
          // amount is declared as an unsigned short here and written with write_ushort, while the
          // Java field is a signed short.
          _members0[3] = new org.omg.CORBA.StructMember ("amount", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort), null);
          _members0[4] = new org.omg.CORBA.StructMember ("number_days", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[5] = new org.omg.CORBA.StructMember ("user", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[6] = new org.omg.CORBA.StructMember ("time_or_message", com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type (), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "DailyTableLine_t", _members0);
          // The flag is cleared after the cache is filled, so later calls go straight to the
          // cached value.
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

  public static DailyTableLine_t read (org.omg.CORBA.portable.InputStream $is)
  {
    DailyTableLine_t value = new DailyTableLine_t ();
    value.type_tariff = $is.read_octet ();
    value.begin_available_period = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read ($is);
    value.end_available_period = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read ($is);
    // read_ushort returns a Java short, so the 16 bits are stored unchanged in the signed field.
    value.amount = $is.read_ushort ();
    value.number_days = $is.read_octet ();
    value.user = $is.read_octet ();
    value.time_or_message = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, DailyTableLine_t value)
  {
    // value must be non-null. Its HH_MN fields are passed as they are to HH_MNHelper.write.
    $os.write_octet (value.type_tariff);
    com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write ($os, value.begin_available_period);
    com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write ($os, value.end_available_period);
    $os.write_ushort (value.amount);
    $os.write_octet (value.number_days);
    $os.write_octet (value.user);
    com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write ($os, value.time_or_message);
  }

}
