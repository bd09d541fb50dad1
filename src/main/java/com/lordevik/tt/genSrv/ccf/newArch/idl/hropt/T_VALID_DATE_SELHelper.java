/*
 * Marshals T_VALID_DATE_SEL as the octet valid followed by a DATE_DMY that DATE_DMYHelper reads
 * and writes, so this struct's wire layout depends on that helper's. type() nests the DATE_DMY
 * TypeCode as the second member, and insert and extract go through write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling, Any support and TypeCode for the IDL struct T_VALID_DATE_SEL.
 */
abstract public class T_VALID_DATE_SELHelper
{
  private static String  _id = "IDL:hropt/T_VALID_DATE_SEL:1.0";

  public static void insert (org.omg.CORBA.Any a, T_VALID_DATE_SEL that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static T_VALID_DATE_SEL extract (org.omg.CORBA.Any a)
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
          _members0[0] = new org.omg.CORBA.StructMember ("valid", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          // This is the one member whose TypeCode comes from another helper; if that call reaches
          // back into this type() while __active is set, the recursive TypeCode for this id is
          // returned instead of looping.
          _members0[1] = new org.omg.CORBA.StructMember ("date", com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DATE_DMYHelper.type (), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "T_VALID_DATE_SEL", _members0);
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

  public static T_VALID_DATE_SEL read (org.omg.CORBA.portable.InputStream $is)
  {
    T_VALID_DATE_SEL value = new T_VALID_DATE_SEL ();
    value.valid = $is.read_octet ();
    value.date = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DATE_DMYHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, T_VALID_DATE_SEL value)
  {
    $os.write_octet (value.valid);
    // The default constructor leaves date null, and this passes it to DATE_DMYHelper.write
    // unchanged, so what happens for a null date depends on that helper.
    com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DATE_DMYHelper.write ($os, value.date);
  }

}
