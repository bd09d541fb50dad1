/*
 * Converts FreeElem_t values to and from the CORBA wire format and describes their layout as a
 * TypeCode. write and read handle two fixed arrays of five unsigned shorts, NbrFreeTck then
 * NbrFreeTim, with no length prefix. insert and extract wrap those same calls around an Any.
 * type() builds the struct TypeCode on its first call and caches it in a static field.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;

/** Helper class for : FreeElem_t
 *
 */
public abstract class FreeElem_tHelper
{
  private static String  _id = "IDL:SAO/FreeElem_t:1.0";

  public static void insert (Any a, FreeElem_t that)
  {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Reading the written bytes back leaves the Any holding the marshalled value under this
    // TypeCode, not a reference to that.
    a.read_value (out.create_input_stream (), type ());
  }

  public static FreeElem_t extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static TypeCode __typeCode = null;
  private static boolean __active = false;
  public static synchronized TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // __active is set only while the block below runs, so a re-entrant call from the same
          // thread gets a recursive TypeCode instead of looping.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          StructMember[] _members0 = new StructMember [2];
          TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ( 5, _tcOf_members0);
          _members0[0] = new StructMember (
            "NbrFreeTck",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ( 5, _tcOf_members0);
          _members0[1] = new StructMember (
            "NbrFreeTim",
            _tcOf_members0,
            null);
            __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (FreeElem_tHelper.id (),"FreeElem_t",_members0);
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

  public static FreeElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    FreeElem_t value = new FreeElem_t ();
    value.NbrFreeTck = new short[5];
    // A wire ushort fills a Java short, so values above 32767 come back negative, e.g. 65535 reads
    // as -1.
    for (int _o1 = 0;_o1 < value.NbrFreeTck.length; ++_o1)
      value.NbrFreeTck[_o1] = istream.read_ushort ();
    value.NbrFreeTim = new short[5];
    for (int _o1 = 0;_o1 < value.NbrFreeTim.length; ++_o1)
      value.NbrFreeTim[_o1] = istream.read_ushort ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, FreeElem_t value)
  {
    // Each array must hold exactly five elements, otherwise MARSHAL is raised; by then any earlier
    // array is already written.
    if(value.NbrFreeTck.length != 5)
      throw new org.omg.CORBA.MARSHAL(0,CompletionStatus.COMPLETED_MAYBE);
    for (int _i0 = 0;_i0 < 5; ++_i0)
      ostream.write_ushort (value.NbrFreeTck[_i0]);
    if(value.NbrFreeTim.length != 5)
      throw new org.omg.CORBA.MARSHAL(0,CompletionStatus.COMPLETED_MAYBE);
    for (int _i0 = 0;_i0 < 5; ++_i0)
      ostream.write_ushort (value.NbrFreeTim[_i0]);
  }

}
