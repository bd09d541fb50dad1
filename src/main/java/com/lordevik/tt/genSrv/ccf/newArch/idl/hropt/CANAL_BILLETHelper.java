/*
 * Converts CANAL_BILLET, a struct holding a fixed array of four octets, to and from CORBA streams
 * and Any values. A fixed array carries no length on the wire, so read always expects exactly four
 * bytes and write rejects any other size.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling, Any support and TypeCode for the IDL struct CANAL_BILLET.
 */
abstract public class CANAL_BILLETHelper
{
  private static String  _id = "IDL:hropt/CANAL_BILLET:1.0";

  public static void insert (org.omg.CORBA.Any a, CANAL_BILLET that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CANAL_BILLET extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;

  /**
   * Caches the struct TypeCode after building it once under the lock on TypeCode.class.
   */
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
          // Passing 4 to create_array_tc fixes the size, which must agree with the 4 used in read
          // and write.
          _members0[0] = new org.omg.CORBA.StructMember ("Code", org.omg.CORBA.ORB.init ().create_array_tc (4, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "CANAL_BILLET", _members0);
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

  public static CANAL_BILLET read (org.omg.CORBA.portable.InputStream $is)
  {
    CANAL_BILLET value = new CANAL_BILLET ();
    // Always allocates 4 bytes and fills them from the next four octets of the stream.
    value.Code = new byte[4];
    $is.read_octet_array (value.Code, 0, 4);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, CANAL_BILLET value)
  {
    // For example, a 3- or 5-byte Code throws MARSHAL before anything is written, and a null Code
    // throws NullPointerException.
    if (value.Code.length != 4)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    $os.write_octet_array (value.Code, 0, 4);
  }

}
