/*
 * Converts ARRETE_PERIOD, the two octets hebdo_mensuel and num_jour, to and from CORBA streams and
 * Any values, and supplies its TypeCode. read and write handle the two octets in the same order as
 * the TypeCode members, so the whole value is exactly two bytes on the wire.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling, Any support and TypeCode for the IDL struct ARRETE_PERIOD.
 */
abstract public class ARRETE_PERIODHelper
{
  private static String  _id = "IDL:hropt/ARRETE_PERIOD:1.0";

  public static void insert (org.omg.CORBA.Any a, ARRETE_PERIOD that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * The Any must already hold an ARRETE_PERIOD encoding; its two bytes are decoded as they come.
   */
  public static ARRETE_PERIOD extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;

  /**
   * Builds the struct TypeCode once. If a call comes back in while the build is running, __active
   * makes it return a recursive TypeCode for _id instead of recursing.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("hebdo_mensuel", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[1] = new org.omg.CORBA.StructMember ("num_jour", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "ARRETE_PERIOD", _members0);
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

  public static ARRETE_PERIOD read (org.omg.CORBA.portable.InputStream $is)
  {
    ARRETE_PERIOD value = new ARRETE_PERIOD ();
    // Octets are unsigned on the wire, but Java bytes are signed, so 200 reads back as -56.
    value.hebdo_mensuel = $is.read_octet ();
    value.num_jour = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ARRETE_PERIOD value)
  {
    // A null value throws NullPointerException before anything is written.
    $os.write_octet (value.hebdo_mensuel);
    $os.write_octet (value.num_jour);
  }

}
