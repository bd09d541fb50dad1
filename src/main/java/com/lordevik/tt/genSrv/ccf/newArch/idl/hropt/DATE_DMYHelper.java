/*
 * Encodes DATE_DMY as three consecutive octets (day, month, year) and builds the matching struct
 * TypeCode once. write and read walk the same three fields in that order. insert writes into a
 * scratch stream and loads the result into an Any typed by type(). extract decodes the Any's
 * stream with read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling, Any support and TypeCode for the IDL struct DATE_DMY.
 */
abstract public class DATE_DMYHelper
{
  /**
   * Repository id returned by id() and used to build the struct TypeCode.
   */
  private static String  _id = "IDL:hropt/DATE_DMY:1.0";

  public static void insert (org.omg.CORBA.Any a, DATE_DMY that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Copies the scratch bytes into the Any along with the TypeCode, so extract can later read
    // them back.
    a.read_value (out.create_input_stream (), type ());
  }

  public static DATE_DMY extract (org.omg.CORBA.Any a)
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
          // The member order here must match read and write, since receivers that decode through
          // the TypeCode use this order.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          _members0[0] = new org.omg.CORBA.StructMember ("day", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[1] = new org.omg.CORBA.StructMember ("month", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[2] = new org.omg.CORBA.StructMember ("year", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "DATE_DMY", _members0);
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

  public static DATE_DMY read (org.omg.CORBA.portable.InputStream $is)
  {
    DATE_DMY value = new DATE_DMY ();
    // Three octets in, no alignment padding. Each octet above 127 becomes a negative byte.
    value.day = $is.read_octet ();
    value.month = $is.read_octet ();
    value.year = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, DATE_DMY value)
  {
    // Writes exactly 3 octets. A null value throws NullPointerException before anything is
    // written.
    $os.write_octet (value.day);
    $os.write_octet (value.month);
    $os.write_octet (value.year);
  }

}
