/*
 * Maps the IDL struct ORFapp to and from a CORBA stream in a fixed order: the three ints as CORBA
 * longs, then the ORF element count and each element through ORF_applyHelper. type() builds the
 * struct TypeCode once, nesting an unbounded sequence TypeCode for ORF, and caches it; insert and
 * extract move an ORFapp through an Any with it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

/**
 * Marshalling, Any support and TypeCode for the IDL struct ORFapp.
 */
abstract public class ORFappHelper
{
  private static String  _id = "IDL:remote/ORFapp:1.0";

  public static void insert (org.omg.CORBA.Any a, ORFapp that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ORFapp extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Guards against re-entrant construction of this TypeCode; see the check inside type().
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
            // A nested type() call for this id made while the members are built gets a recursive
            // TypeCode, which is not cached.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          _members0[0] = new org.omg.CORBA.StructMember ("PKF_Batch_Chrono_id", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          _members0[1] = new org.omg.CORBA.StructMember ("nbRepeat", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          _members0[2] = new org.omg.CORBA.StructMember ("repeat", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          _members0[3] = new org.omg.CORBA.StructMember ("ORF", org.omg.CORBA.ORB.init ().create_sequence_tc (0, com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_applyHelper.type ()), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "ORFapp", _members0);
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

  public static ORFapp read (org.omg.CORBA.portable.InputStream $is)
  {
    ORFapp value = new ORFapp ();
    value.PKF_Batch_Chrono_id = $is.read_long ();
    value.nbRepeat = $is.read_long ();
    value.repeat = $is.read_long ();
    // The count is read before the elements; a negative count throws NegativeArraySizeException
    // and 0 leaves an empty array.
    int _len1 = $is.read_long ();
    value.ORF = new com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply[_len1];
    for (int _o1 = 0; _o1 < value.ORF.length; ++_o1)
    {
      value.ORF[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_applyHelper.read ($is);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ORFapp value)
  {
    $os.write_long (value.PKF_Batch_Chrono_id);
    $os.write_long (value.nbRepeat);
    $os.write_long (value.repeat);
    // Example: nbRepeat 3, repeat 1 and two ORF entries give the longs PKF_Batch_Chrono_id, 3, 1,
    // 2, then both entries; a null ORF throws NullPointerException here.
    $os.write_long (value.ORF.length);
    for (int _i2 = 0; _i2 < value.ORF.length; ++_i2)
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_applyHelper.write ($os, value.ORF[_i2]);
    }
  }

}
