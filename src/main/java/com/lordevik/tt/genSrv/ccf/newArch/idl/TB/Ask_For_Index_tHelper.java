/*
 * Converts Ask_For_Index_t values to and from CORBA streams and describes them with a struct
 * TypeCode. write and read handle the fields in one fixed order: City_Number, then Pnd_Number,
 * then the element count, then each Index_Fields_t entry through Index_Fields_tHelper. The two
 * methods must therefore change together. insert and extract run the same stream code for an
 * org.omg.CORBA.Any. type() builds the TypeCode once and caches it in __typeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling, Any support and TypeCode for the IDL struct Ask_For_Index_t.
 */
abstract public class Ask_For_Index_tHelper
{
  private static String  _id = "IDL:TB/Ask_For_Index_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Ask_For_Index_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    // The type is set before writing so that the Any carries the struct TypeCode. read_value then
    // loads the bytes just written into the Any under that type.
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Ask_For_Index_t extract (org.omg.CORBA.Any a)
  {
    // Reads straight from the Any's stream and does not check that the Any's TypeCode is this
    // struct's.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while the TypeCode is being built. If the same thread calls type() again during
   * construction, it gets a recursive TypeCode by id instead of looping.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          _members0[0] = new org.omg.CORBA.StructMember ("City_Number", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          _members0[1] = new org.omg.CORBA.StructMember ("Pnd_Number", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          // Sequence bound 0 means unbounded. The element TypeCode comes from
          // Index_Fields_tHelper.type().
          _members0[2] = new org.omg.CORBA.StructMember ("Index_Seq", org.omg.CORBA.ORB.init ().create_sequence_tc (0, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_tHelper.type ()), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Ask_For_Index_t", _members0);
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

  public static Ask_For_Index_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Ask_For_Index_t value = new Ask_For_Index_t ();
    value.City_Number = $is.read_long ();
    value.Pnd_Number = $is.read_long ();
    // A count of 0 gives an empty array, never null. A negative count makes the array allocation
    // throw NegativeArraySizeException.
    int _len1 = $is.read_long ();
    value.Index_Seq = new com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_t[_len1];
    for (int _o1 = 0; _o1 < value.Index_Seq.length; ++_o1)
    {
      value.Index_Seq[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_tHelper.read ($is);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Ask_For_Index_t value)
  {
    $os.write_long (value.City_Number);
    $os.write_long (value.Pnd_Number);
    // Example: City_Number 5, Pnd_Number 7 and two entries go out as the longs 5, 7 and 2,
    // followed by the two entries.
    $os.write_long (value.Index_Seq.length);
    for (int _i2 = 0; _i2 < value.Index_Seq.length; ++_i2)
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_tHelper.write ($os, value.Index_Seq[_i2]);
    }
  }

}
