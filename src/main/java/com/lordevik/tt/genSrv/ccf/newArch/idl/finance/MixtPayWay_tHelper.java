/*
 * Converts MixtPayWay_t values to and from CORBA streams and Any values, and describes them with a
 * TypeCode. write, read and the member list in type() must keep one order: two 5-element ushort
 * arrays, then two single ushorts. insert goes through write and then read_value, and extract goes
 * through read. type() builds the TypeCode once and keeps it in static state that every caller
 * shares.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * Marshalling, Any support and TypeCode for the IDL struct MixtPayWay_t.
 */
abstract public class MixtPayWay_tHelper
{
  /**
   * Repository id given to create_struct_tc, and to create_recursive_tc when a build is reentered.
   */
  private static String  _id = "IDL:finance/MixtPayWay_t:1.0";

  public static void insert (org.omg.CORBA.Any a, MixtPayWay_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // read_value replaces the Any's contents with the bytes just written, under the TypeCode set
    // two lines above.
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Precondition: the Any must already hold a MixtPayWay_t encoding, because its bytes are decoded
   * as read finds them.
   */
  public static MixtPayWay_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while the block below builds the TypeCode; a reentrant call in that window gets a
   * recursive TypeCode instead of building again.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          // The array size 5 must match the length checks in write and the allocations in read.
          _members0[0] = new org.omg.CORBA.StructMember ("nbrParkMixt", org.omg.CORBA.ORB.init ().create_array_tc (5, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort)), null);
          _members0[1] = new org.omg.CORBA.StructMember ("nbrRechMixt", org.omg.CORBA.ORB.init ().create_array_tc (5, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort)), null);
          _members0[2] = new org.omg.CORBA.StructMember ("nbrFineMixt", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort), null);
          _members0[3] = new org.omg.CORBA.StructMember ("nbrRembMixt", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "MixtPayWay_t", _members0);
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

  public static MixtPayWay_t read (org.omg.CORBA.portable.InputStream $is)
  {
    MixtPayWay_t value = new MixtPayWay_t ();
    value.nbrParkMixt = new short[5];
    // Unsigned shorts land in signed Java shorts, so a wire value of 65535 reads back as -1.
    $is.read_ushort_array (value.nbrParkMixt, 0, 5);
    value.nbrRechMixt = new short[5];
    $is.read_ushort_array (value.nbrRechMixt, 0, 5);
    value.nbrFineMixt = $is.read_ushort ();
    value.nbrRembMixt = $is.read_ushort ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, MixtPayWay_t value)
  {
    // Any length other than 5, e.g. 4 or 6, raises MARSHAL, and a null array throws
    // NullPointerException. A bad nbrRechMixt is detected only after nbrParkMixt has been written.
    if (value.nbrParkMixt.length != 5)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    $os.write_ushort_array (value.nbrParkMixt, 0, value.nbrParkMixt.length);
    if (value.nbrRechMixt.length != 5)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    $os.write_ushort_array (value.nbrRechMixt, 0, value.nbrRechMixt.length);
    $os.write_ushort (value.nbrFineMixt);
    $os.write_ushort (value.nbrRembMixt);
  }

}
