/*
 * Converts MobileCashBox_t values to and from CORBA streams and Any values. The layout is one
 * octet followed by three unbounded octet sequences, each sent as a long length and then its
 * bytes. write, read and the member list in type() must keep this same order. insert encodes
 * through write and reloads the Any with read_value, extract decodes through read, and type()
 * builds the struct TypeCode once under a lock on TypeCode.class and caches it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * Marshalling, Any support and TypeCode for the IDL struct MobileCashBox_t.
 */
abstract public class MobileCashBox_tHelper
{
  private static String  _id = "IDL:finance/MobileCashBox_t:1.0";

  public static void insert (org.omg.CORBA.Any a, MobileCashBox_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * The Any must already hold a MobileCashBox_t encoding; its bytes are decoded as read finds
   * them.
   */
  public static MobileCashBox_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;

  /**
   * Builds the TypeCode on first use; __active turns a reentrant call during the build into a
   * recursive TypeCode for _id.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          _members0[0] = new org.omg.CORBA.StructMember ("keyType", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          // Bound 0 makes the sequence unbounded, so an array of any length fits.
          _members0[1] = new org.omg.CORBA.StructMember ("numKey", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          _members0[2] = new org.omg.CORBA.StructMember ("numTMColl", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          _members0[3] = new org.omg.CORBA.StructMember ("numTMNew", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "MobileCashBox_t", _members0);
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

  public static MobileCashBox_t read (org.omg.CORBA.portable.InputStream $is)
  {
    MobileCashBox_t value = new MobileCashBox_t ();
    value.keyType = $is.read_octet ();
    // Each sequence starts with its length. For example, 3 is followed by exactly 3 octets, 0
    // yields an empty array, and a negative length makes the allocation throw
    // NegativeArraySizeException.
    int _len1 = $is.read_long ();
    value.numKey = new byte[_len1];
    $is.read_octet_array (value.numKey, 0, _len1);
    int _len2 = $is.read_long ();
    value.numTMColl = new byte[_len2];
    $is.read_octet_array (value.numTMColl, 0, _len2);
    int _len3 = $is.read_long ();
    value.numTMNew = new byte[_len3];
    $is.read_octet_array (value.numTMNew, 0, _len3);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, MobileCashBox_t value)
  {
    $os.write_octet (value.keyType);
    // A null numKey throws NullPointerException here, after keyType has already been written; the
    // same holds for the later arrays.
    $os.write_long (value.numKey.length);
    $os.write_octet_array (value.numKey, 0, value.numKey.length);
    $os.write_long (value.numTMColl.length);
    $os.write_octet_array (value.numTMColl, 0, value.numTMColl.length);
    $os.write_long (value.numTMNew.length);
    $os.write_octet_array (value.numTMNew, 0, value.numTMNew.length);
  }

}
