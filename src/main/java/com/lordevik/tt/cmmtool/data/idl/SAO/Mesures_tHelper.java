/*
 * Marshals Mesures_t as four unsigned shorts, tick_reserve, batt, ld_accu and ul_accu, followed by
 * a fixed array of seven ACInfo_t that ACInfo_tHelper encodes one by one. type() assembles the
 * matching struct TypeCode once, pulling in ACInfo_tHelper.type(), and caches it for later calls.
 * insert and extract wrap write and read around an Any, and read and write must keep the same
 * field order.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;

/** Helper class for : Mesures_t
 *
 */
public abstract class Mesures_tHelper
{
  private static String  _id = "IDL:SAO/Mesures_t:1.0";

  public static void insert (Any a, Mesures_t that)
  {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Mesures_t extract (Any a)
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
          if (__active)
          {
            // A re-entrant call on the same thread while __active is set gets a recursive TypeCode
            // by id, so construction ends.
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          StructMember[] _members0 = new StructMember [5];
          TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[0] = new StructMember (
            "tick_reserve",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[1] = new StructMember (
            "batt",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[2] = new StructMember (
            "ld_accu",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[3] = new StructMember (
            "ul_accu",
            _tcOf_members0,
            null);
          _tcOf_members0 = ACInfo_tHelper.type ();
          // ac_len is a fixed array of seven, so it carries no count on the wire.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ( 7, _tcOf_members0);
          _members0[4] = new StructMember (
            "ac_len",
            _tcOf_members0,
            null);
            __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Mesures_tHelper.id (),"Mesures_t",_members0);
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

  public static Mesures_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Mesures_t value = new Mesures_t ();
    // Each wire ushort fills a Java short, so 40000 reads as -25536; v & 0xFFFF recovers the
    // unsigned value.
    value.tick_reserve = istream.read_ushort ();
    value.batt = istream.read_ushort ();
    value.ld_accu = istream.read_ushort ();
    value.ul_accu = istream.read_ushort ();
    value.ac_len = new ACInfo_t[7];
    for (int _o1 = 0;_o1 < value.ac_len.length; ++_o1)
      value.ac_len[_o1] = ACInfo_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Mesures_t value)
  {
    // Field order here must match read exactly, since the stream carries no field names.
    ostream.write_ushort (value.tick_reserve);
    ostream.write_ushort (value.batt);
    ostream.write_ushort (value.ld_accu);
    ostream.write_ushort (value.ul_accu);
    // Only ac_len is length-checked; a length other than seven raises MARSHAL after the four
    // scalars are already on the stream.
    if(value.ac_len.length != 7)
      throw new org.omg.CORBA.MARSHAL(0,CompletionStatus.COMPLETED_MAYBE);
    for (int _i0 = 0;_i0 < 7; ++_i0)
      ACInfo_tHelper.write (ostream, value.ac_len[_i0]);
  }

}
