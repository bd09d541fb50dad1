/*
 * Moves generic_t, a struct of an unbounded string szKey followed by an xValue encoded by
 * GenericValue_tHelper, between a Java object and CORBA streams or an Any. write and read handle
 * the key first and then delegate the value. insert and extract wrap that encoding in an Any.
 * type() builds the struct TypeCode once and caches it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct generic_t.
 */
abstract public class generic_tHelper
{
  private static String  _id = "IDL:eT/field_t/generic_t:1.0";

  public static void insert (org.omg.CORBA.Any a, generic_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static generic_t extract (org.omg.CORBA.Any a)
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
            // Reached when type() is re-entered on the same thread during the build, for instance
            // if GenericValue_tHelper.type() leads back here; the recursive TypeCode refers to
            // this id.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          // Bound 0 gives an unbounded string.
          _members0[0] = new org.omg.CORBA.StructMember ("szKey", org.omg.CORBA.ORB.init ().create_string_tc (0), null);
          _members0[1] = new org.omg.CORBA.StructMember ("xValue", com.lordevik.tt.genSrv.ccf.newArch.idl.eT.GenericValue_tHelper.type (), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "generic_t", _members0);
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

  public static generic_t read (org.omg.CORBA.portable.InputStream $is)
  {
    generic_t value = new generic_t ();
    value.szKey = $is.read_string ();
    // Reading must mirror write: the key first, then the value. Otherwise every byte after the key
    // is misread.
    value.xValue = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.GenericValue_tHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, generic_t value)
  {
    $os.write_string (value.szKey);
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.GenericValue_tHelper.write ($os, value.xValue);
  }

}
