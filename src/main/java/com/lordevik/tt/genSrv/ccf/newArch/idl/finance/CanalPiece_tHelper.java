/*
 * Marshals CanalPiece_t as exactly four raw octets with no count. The TypeCode is a struct whose
 * single member is an octet array of length 4. Because read always consumes 4 bytes, write
 * enforces that length first, and the TypeCode built by type() is kept for later calls.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * Marshalling, Any support and TypeCode for the IDL struct CanalPiece_t.
 */
abstract public class CanalPiece_tHelper
{
  private static String  _id = "IDL:finance/CanalPiece_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CanalPiece_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CanalPiece_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Marks a TypeCode build in progress, so a re-entrant call gets a recursive placeholder for _id.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          // The size 4 here must match the constant used in read and the length check in write.
          _members0[0] = new org.omg.CORBA.StructMember ("code", org.omg.CORBA.ORB.init ().create_array_tc (4, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "CanalPiece_t", _members0);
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

  public static CanalPiece_t read (org.omg.CORBA.portable.InputStream $is)
  {
    CanalPiece_t value = new CanalPiece_t ();
    value.code = new byte[4];
    // Four octets are read into a fresh array each time, so the result never shares storage with
    // another instance.
    $is.read_octet_array (value.code, 0, 4);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, CanalPiece_t value)
  {
    // Any length other than 4 throws MARSHAL with status COMPLETED_MAYBE before writing; a null
    // code throws NullPointerException.
    if (value.code.length != 4)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    $os.write_octet_array (value.code, 0, value.code.length);
  }

}
