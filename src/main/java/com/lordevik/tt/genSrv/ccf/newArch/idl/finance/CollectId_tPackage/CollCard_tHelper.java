/*
 * Marshals CollCard_t, a struct scoped inside CollectId_t, as its repository id shows. Each value
 * is one octet capCode followed by a signed 16-bit numColCard. type() builds a two-member struct
 * TypeCode in the same order and caches it, and insert and extract carry the same bytes in an Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct CollCard_t.
 */
abstract public class CollCard_tHelper
{
  /**
   * The id nests CollCard_t under CollectId_t, which matches the CollectId_tPackage Java package.
   */
  private static String  _id = "IDL:finance/CollectId_t/CollCard_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CollCard_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CollCard_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Marks a TypeCode build in progress, so a re-entrant call gets a recursive placeholder.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("capCode", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          // tk_short is signed, unlike the tk_ushort used for BillElem_t's counts.
          _members0[1] = new org.omg.CORBA.StructMember ("numColCard", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "CollCard_t", _members0);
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

  public static CollCard_t read (org.omg.CORBA.portable.InputStream $is)
  {
    CollCard_t value = new CollCard_t ();
    value.capCode = $is.read_octet ();
    // CDR aligns a short on a 2-byte boundary, so the stream may skip a padding byte after
    // capCode; read and write stay symmetric, so that padding matches on both sides.
    value.numColCard = $is.read_short ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, CollCard_t value)
  {
    $os.write_octet (value.capCode);
    // The short is written after the octet; changing this order would break the matching read.
    $os.write_short (value.numColCard);
  }

}
