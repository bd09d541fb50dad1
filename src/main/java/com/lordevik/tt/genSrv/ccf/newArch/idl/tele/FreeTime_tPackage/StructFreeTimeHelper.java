/*
 * Converts StructFreeTime to and from CORBA streams and Any values, and describes its wire layout
 * as a TypeCode. read and write handle the five fields in one fixed order, which must match the
 * member order built in type(). insert and extract go through the same write and read. The
 * TypeCode is built once, cached in a static field, and reused by insert and by
 * StructFreeTimeHolder.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage;



abstract public class StructFreeTimeHelper
{
  /**
   * Repository id returned by id(), used as the struct TypeCode's id and as the id of the
   * recursive placeholder.
   */
  private static String  _id = "IDL:tele/FreeTime_t/StructFreeTime:1.0";

  /**
   * Writes the struct into a fresh stream from the Any and sets the Any's type. It then loads the
   * written bytes back into the Any with read_value, so the Any holds the encoded value under that
   * type.
   */
  public static void insert (org.omg.CORBA.Any a, StructFreeTime that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static StructFreeTime extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while type() is building the TypeCode, so a re-entrant call during that build gets a
   * recursive TypeCode for this id instead of starting a second build.
   */
  private static boolean __active = false;
  /**
   * Checks the cache before and after taking the TypeCode class lock, so only the first caller
   * builds the struct description and later calls return the cached one.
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
            return org.omg.CORBA.ORB.init().create_recursive_tc ( id() );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [5];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[0] = new org.omg.CORBA.StructMember (
            "flagParamTelech",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[1] = new org.omg.CORBA.StructMember (
            "freeTimeId",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _members0[2] = new org.omg.CORBA.StructMember (
            "limit",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[3] = new org.omg.CORBA.StructMember (
            "freq",
            _tcOf_members0,
            null);
          // The values member is a sequence of long bounded at 5 elements, which matches the
          // length checks in read and write.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (5, _tcOf_members0);
          _members0[4] = new org.omg.CORBA.StructMember (
            "values",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (StructFreeTimeHelper.id (), "StructFreeTime", _members0);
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

  public static StructFreeTime read (org.omg.CORBA.portable.InputStream $is)
  {
    StructFreeTime value = new StructFreeTime ();
    value.flagParamTelech = $is.read_octet ();
    // Unsigned 16-bit and 32-bit wire values land in signed Java types, so a freeTimeId of 40000
    // on the wire reads back as -25536.
    value.freeTimeId = $is.read_ushort ();
    value.limit = $is.read_ulong ();
    value.freq = $is.read_octet ();
    // The sequence length comes first and is checked against the bound of 5 before the array is
    // allocated; a length of 6 raises MARSHAL and no elements are read.
    int _len0 = $is.read_long ();
    if (_len0 > 5)
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.values = new int[_len0];
    for (int _o0=0;_o0 < value.values.length; ++_o0)
      value.values[_o0] = $is.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, StructFreeTime value)
  {
    $os.write_octet (value.flagParamTelech);
    $os.write_ushort (value.freeTimeId);
    $os.write_ulong (value.limit);
    $os.write_octet (value.freq);
    // More than five elements raises MARSHAL, and by then the four scalar fields have already been
    // written to the stream.
    if (value.values.length > 5)
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    // The element count goes ahead of the elements so that read can size its array before reading
    // them.
    $os.write_long (value.values.length);
    for (int _i0=0;_i0 < value.values.length; ++_i0)
      $os.write_long (value.values[_i0]);
  }

}
