/*
 * Marshals DAILY_TABLE_USER by handing the three HH_MN fields to HH_MNHelper and writing the three
 * byte fields directly, in one fixed sequence shared by read and write. type builds a six-member
 * struct TypeCode whose time members reuse HH_MN's cached TypeCode. insert and extract wrap read
 * and write around an Any carrying that TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling, Any support and TypeCode for the IDL struct DAILY_TABLE_USER.
 */
abstract public class DAILY_TABLE_USERHelper
{
  private static String  _id = "IDL:hropt/DAILY_TABLE_USER:1.0";

  public static void insert (org.omg.CORBA.Any a, DAILY_TABLE_USER that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static DAILY_TABLE_USER extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode, filled once by type(). __active marks that a build is in progress.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [6];
          // HH_MNHelper.type() is called while this thread holds the TypeCode.class lock. That
          // helper takes the same lock, which Java monitors allow re-entrantly. Its cached
          // TypeCode then serves all three time members.
          _members0[0] = new org.omg.CORBA.StructMember ("begin_charging_period", com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type (), null);
          _members0[1] = new org.omg.CORBA.StructMember ("end_charging_period", com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type (), null);
          _members0[2] = new org.omg.CORBA.StructMember ("tariff_option", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[3] = new org.omg.CORBA.StructMember ("exit_time", com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type (), null);
          _members0[4] = new org.omg.CORBA.StructMember ("double_issue", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[5] = new org.omg.CORBA.StructMember ("overpayment", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "DAILY_TABLE_USER", _members0);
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

  public static DAILY_TABLE_USER read (org.omg.CORBA.portable.InputStream $is)
  {
    DAILY_TABLE_USER value = new DAILY_TABLE_USER ();
    // Wire layout: begin (2 octets), end (2), tariff_option (1), exit_time (2), double_issue (1),
    // overpayment (1), which is 9 octets in all. Everything is byte-aligned, so there is no
    // padding.
    value.begin_charging_period = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read ($is);
    value.end_charging_period = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read ($is);
    value.tariff_option = $is.read_octet ();
    value.exit_time = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read ($is);
    value.double_issue = $is.read_octet ();
    value.overpayment = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, DAILY_TABLE_USER value)
  {
    // Each HH_MN field must be non-null here. A null reaches value.hour inside HH_MNHelper.write
    // and throws NullPointerException after earlier fields are already in the stream.
    com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write ($os, value.begin_charging_period);
    com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write ($os, value.end_charging_period);
    $os.write_octet (value.tariff_option);
    com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write ($os, value.exit_time);
    $os.write_octet (value.double_issue);
    $os.write_octet (value.overpayment);
  }

}
