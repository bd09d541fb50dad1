/*
 * Converts FreeElem_t values to and from CORBA streams and Any values, and builds their struct
 * TypeCode. Both fields are fixed arrays of five ushort, so the wire form is always ten ushort
 * values with no counts, nbrFreeTck first and then nbrFreeTim. type(), read and write must keep
 * that same order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public abstract class FreeElem_tHelper
{
  private static String  _id = "IDL:finance/FreeElem_t:1.0";

  public static void insert (org.omg.CORBA.Any a, FreeElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static FreeElem_t extract (org.omg.CORBA.Any a)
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
          // Re-entered while this type is still being built, so return a reference by repository
          // id instead of recursing.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          // A fixed array of 5 ushort, matching the loop counts of 5 in read and write.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "nbrFreeTck",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "nbrFreeTim",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (FreeElem_tHelper.id (), "FreeElem_t", _members0);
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

  /**
   * Always allocates two new arrays of five entries each. Wire values above 32767 come back
   * negative because the Java short is signed.
   */
  public static FreeElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    FreeElem_t value = new FreeElem_t ();
    value.nbrFreeTck = new short[5];
    for (int _o0 = 0;_o0 < 5; ++_o0)
      value.nbrFreeTck[_o0] = istream.read_ushort ();
    value.nbrFreeTim = new short[5];
    for (int _o0 = 0;_o0 < 5; ++_o0)
      value.nbrFreeTim[_o0] = istream.read_ushort ();
    return value;
  }

  /**
   * Each array must be exactly five long. A FreeElem_t made with the no-argument constructor still
   * has null arrays and fails here with NullPointerException. A length of 4 or 6 throws MARSHAL,
   * and if only nbrFreeTim has the wrong length, the five nbrFreeTck values are already written.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, FreeElem_t value)
  {
    if (value.nbrFreeTck.length != 5)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int i = 0;i < 5; ++i)
      ostream.write_ushort (value.nbrFreeTck[i]);
    if (value.nbrFreeTim.length != 5)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int i = 0;i < 5; ++i)
      ostream.write_ushort (value.nbrFreeTim[i]);
  }

}
