/*
 * Moves a CARD_ACCEPTANCE to and from CDR streams and Any values. read and write handle the single
 * accept octet. insert and extract reuse them around an Any. type lazily builds and caches the
 * struct TypeCode under two locks, the helper class and TypeCode.class, before handing it to
 * callers such as insert.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling, Any support and TypeCode for the IDL struct CARD_ACCEPTANCE.
 */
abstract public class CARD_ACCEPTANCEHelper
{
  private static String  _id = "IDL:hropt/CARD_ACCEPTANCE:1.0";

  public static void insert (org.omg.CORBA.Any a, CARD_ACCEPTANCE that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes the Any's stream using read's field layout, so the Any must hold a CARD_ACCEPTANCE
   * encoding such as insert produces.
   */
  public static CARD_ACCEPTANCE extract (org.omg.CORBA.Any a)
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
          // __active is true only while the member list is being built. A re-entrant call in that
          // window gets a recursive TypeCode keyed by the id, instead of recursing without end.
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          _members0[0] = new org.omg.CORBA.StructMember ("accept", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "CARD_ACCEPTANCE", _members0);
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

  public static CARD_ACCEPTANCE read (org.omg.CORBA.portable.InputStream $is)
  {
    CARD_ACCEPTANCE value = new CARD_ACCEPTANCE ();
    // Reads one signed byte, so octets above 127 arrive negative.
    value.accept = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, CARD_ACCEPTANCE value)
  {
    $os.write_octet (value.accept);
  }

}
