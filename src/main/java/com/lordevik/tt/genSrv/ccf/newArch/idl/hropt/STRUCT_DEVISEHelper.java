/*
 * Marshals STRUCT_DEVISE as devise, a short, followed by taux, a CORBA long that maps to a Java
 * int, and supplies the matching TypeCode and Any helpers. insert writes through write and extract
 * reads through read, so a change to the field order must be made in read, write and type()
 * together.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling, Any support and TypeCode for the IDL struct STRUCT_DEVISE.
 */
abstract public class STRUCT_DEVISEHelper
{
  private static String  _id = "IDL:hropt/STRUCT_DEVISE:1.0";

  public static void insert (org.omg.CORBA.Any a, STRUCT_DEVISE that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static STRUCT_DEVISE extract (org.omg.CORBA.Any a)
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
          _members0[0] = new org.omg.CORBA.StructMember ("devise", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          // tk_long is the 32-bit CORBA integer, matching the int field taux.
          _members0[1] = new org.omg.CORBA.StructMember ("taux", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "STRUCT_DEVISE", _members0);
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

  public static STRUCT_DEVISE read (org.omg.CORBA.portable.InputStream $is)
  {
    STRUCT_DEVISE value = new STRUCT_DEVISE ();
    value.devise = $is.read_short ();
    value.taux = $is.read_long ();
    return value;
  }

  /**
   * Under CDR a long aligns to four bytes, so when devise starts on a four-byte boundary two pad
   * bytes follow it and the struct takes eight bytes.
   */
  public static void write (org.omg.CORBA.portable.OutputStream $os, STRUCT_DEVISE value)
  {
    $os.write_short (value.devise);
    $os.write_long (value.taux);
  }

}
