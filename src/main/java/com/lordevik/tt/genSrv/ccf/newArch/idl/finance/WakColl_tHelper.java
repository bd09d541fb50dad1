/*
 * Converts WakColl_t to and from CORBA streams and Any values: a 32-bit fullResetRamDate followed
 * by an unbounded sequence of CollectId_t. CollectId_tHelper handles both the element encoding and
 * the element TypeCode, so this layout depends on that helper staying consistent. type() caches
 * the struct TypeCode after its first build.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * Marshalling, Any support and TypeCode for the IDL struct WakColl_t.
 */
abstract public class WakColl_tHelper
{
  private static String  _id = "IDL:finance/WakColl_t:1.0";

  public static void insert (org.omg.CORBA.Any a, WakColl_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static WakColl_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("fullResetRamDate", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          // Runs while this thread holds the lock on TypeCode.class; Java monitors are reentrant,
          // so a nested helper taking the same lock does not block.
          _members0[1] = new org.omg.CORBA.StructMember ("collectSeq", org.omg.CORBA.ORB.init ().create_sequence_tc (0, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tHelper.type ()), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "WakColl_t", _members0);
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

  public static WakColl_t read (org.omg.CORBA.portable.InputStream $is)
  {
    WakColl_t value = new WakColl_t ();
    value.fullResetRamDate = $is.read_long ();
    // The sequence length comes first; e.g. 2 means two CollectId_t values follow, each decoded in
    // turn by its helper.
    int _len1 = $is.read_long ();
    value.collectSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_t[_len1];
    for (int _o1 = 0; _o1 < value.collectSeq.length; ++_o1)
    {
      value.collectSeq[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tHelper.read ($is);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, WakColl_t value)
  {
    $os.write_long (value.fullResetRamDate);
    // The element count goes before the elements so read can size its array. A null collectSeq
    // throws NullPointerException after fullResetRamDate has been written.
    $os.write_long (value.collectSeq.length);
    for (int _i2 = 0; _i2 < value.collectSeq.length; ++_i2)
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tHelper.write ($os, value.collectSeq[_i2]);
    }
  }

}
