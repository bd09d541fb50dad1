/*
 * Converts HDAY_YEAR to and from six consecutive octets (bday, bmon, byear, eday, emon, eyear) and
 * builds its struct TypeCode once under the helper-class and TypeCode.class locks. write and read
 * use that one sequence. insert encodes through write and loads the bytes into an Any typed by
 * type(). extract decodes the Any's stream with read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling, Any support and TypeCode for the IDL struct HDAY_YEAR.
 */
abstract public class HDAY_YEARHelper
{
  private static String  _id = "IDL:hropt/HDAY_YEAR:1.0";

  /**
   * Calls type() twice, once for the Any's type and once for read_value. After the first call both
   * return the cached instance.
   */
  public static void insert (org.omg.CORBA.Any a, HDAY_YEAR that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static HDAY_YEAR extract (org.omg.CORBA.Any a)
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
          // __active is true only between the two assignments below. A re-entrant type() call in
          // that window gets a recursive TypeCode by id, instead of building again.
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          // Six members, in the same order as the fields that read and write move. A receiver
          // decoding by TypeCode relies on this order.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [6];
          _members0[0] = new org.omg.CORBA.StructMember ("bday", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[1] = new org.omg.CORBA.StructMember ("bmon", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[2] = new org.omg.CORBA.StructMember ("byear", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[3] = new org.omg.CORBA.StructMember ("eday", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[4] = new org.omg.CORBA.StructMember ("emon", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[5] = new org.omg.CORBA.StructMember ("eyear", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "HDAY_YEAR", _members0);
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

  public static HDAY_YEAR read (org.omg.CORBA.portable.InputStream $is)
  {
    HDAY_YEAR value = new HDAY_YEAR ();
    // Consumes exactly 6 octets. If the stream holds fewer, the underlying stream's read_octet
    // fails partway through.
    value.bday = $is.read_octet ();
    value.bmon = $is.read_octet ();
    value.byear = $is.read_octet ();
    value.eday = $is.read_octet ();
    value.emon = $is.read_octet ();
    value.eyear = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, HDAY_YEAR value)
  {
    // Emits 6 octets in declaration order. A null value throws NullPointerException before any
    // byte is written.
    $os.write_octet (value.bday);
    $os.write_octet (value.bmon);
    $os.write_octet (value.byear);
    $os.write_octet (value.eday);
    $os.write_octet (value.emon);
    $os.write_octet (value.eyear);
  }

}
