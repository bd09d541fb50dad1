/*
 * Marshals the ScreenType_t struct: screenType_e as a 16-bit short, then screenLangueSeq as an
 * unbounded sequence of unbounded short sequences. Each nesting level carries its own 32-bit
 * length prefix. type builds and caches the matching struct TypeCode used by insert and extract.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling, Any support and TypeCode for the IDL struct ScreenType_t.
 */
abstract public class ScreenType_tHelper
{
  private static String  _id = "IDL:tele/ScreenType_t:1.0";

  public static void insert (org.omg.CORBA.Any a, ScreenType_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ScreenType_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True while type is building members. A re-entrant call then receives a recursive TypeCode
   * instead of building twice.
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
            // Only same-thread re-entry can see __active set here, since other threads wait on the
            // method lock.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          // This member is typed as a plain short, not the ScreenType_e enum TypeCode, so its
          // values travel as raw numbers.
          _members0[0] = new org.omg.CORBA.StructMember ("screenType_e", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          // The nested create_sequence_tc calls build a sequence whose elements are themselves
          // short sequences, both unbounded.
          _members0[1] = new org.omg.CORBA.StructMember ("screenLangueSeq", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short))), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "ScreenType_t", _members0);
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

  public static ScreenType_t read (org.omg.CORBA.portable.InputStream $is)
  {
    ScreenType_t value = new ScreenType_t ();
    value.screenType_e = $is.read_short ();
    // The outer count sizes a jagged array. Each row then reads its own count, so rows may differ
    // in length, and a row may be empty.
    int _len1 = $is.read_long ();
    value.screenLangueSeq = new short[_len1][];
    for (int _o1 = 0; _o1 < value.screenLangueSeq.length; ++_o1)
    {
      int _len2 = $is.read_long ();
      value.screenLangueSeq[_o1] = new short[_len2];
      $is.read_short_array (value.screenLangueSeq[_o1], 0, _len2);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ScreenType_t value)
  {
    $os.write_short (value.screenType_e);
    // Example: {{1,2},{3}} is written as 2, then 2,1,2, then 1,3. The outer array and every row
    // must be non-null.
    $os.write_long (value.screenLangueSeq.length);
    for (int _i3 = 0; _i3 < value.screenLangueSeq.length; ++_i3)
    {
      $os.write_long (value.screenLangueSeq[_i3].length);
      $os.write_short_array (value.screenLangueSeq[_i3], 0, value.screenLangueSeq[_i3].length);
    }
  }

}
