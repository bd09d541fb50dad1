/*
 * Marshals the TransacTransfer_t struct as a 16-bit short, transferThreshold, followed by two
 * booleans, transferEachComm and transferLifeAlarm. type builds and caches a struct TypeCode that
 * lists the same three members in the same order. insert, extract, read and write all rely on that
 * order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct TransacTransfer_t.
 */
abstract public class TransacTransfer_tHelper
{
  private static String  _id = "IDL:tele/SAO_t/TransacTransfer_t:1.0";

  public static void insert (org.omg.CORBA.Any a, TransacTransfer_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static TransacTransfer_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while type assembles the members and cleared afterwards. A re-entrant call seen meanwhile
   * receives a recursive TypeCode.
   */
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // This lock on the TypeCode class is shared with the other struct helpers in this code, so
      // their builds do not interleave.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            // Only a same-thread re-entry can get here, because the outer synchronized blocks
            // other threads. The placeholder is resolved by repository id.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          // A receiver decodes an Any's bytes using this member list, so it must stay aligned with
          // read and write.
          _members0[0] = new org.omg.CORBA.StructMember ("transferThreshold", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          _members0[1] = new org.omg.CORBA.StructMember ("transferEachComm", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
          _members0[2] = new org.omg.CORBA.StructMember ("transferLifeAlarm", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "TransacTransfer_t", _members0);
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

  public static TransacTransfer_t read (org.omg.CORBA.portable.InputStream $is)
  {
    TransacTransfer_t value = new TransacTransfer_t ();
    // A CORBA short maps to a Java short, and each boolean takes a single octet on the wire.
    value.transferThreshold = $is.read_short ();
    value.transferEachComm = $is.read_boolean ();
    value.transferLifeAlarm = $is.read_boolean ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, TransacTransfer_t value)
  {
    // Write order mirrors read exactly: the short first, then the two booleans.
    $os.write_short (value.transferThreshold);
    $os.write_boolean (value.transferEachComm);
    $os.write_boolean (value.transferLifeAlarm);
  }

}
