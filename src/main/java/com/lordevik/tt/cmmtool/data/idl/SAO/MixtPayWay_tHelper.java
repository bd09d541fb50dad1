/*
 * Marshals MixtPayWay_t as three fixed arrays of five elements, then two single unsigned shorts,
 * NbrFineMixt and NbrRembMixt. AmtParkMixt is sent as unsigned longs, while NbrParkMixt and
 * NbrRechMixt are sent as unsigned shorts. read and write walk the fields in this same order, and
 * insert and extract wrap them around an Any. type() builds the struct TypeCode on first use and
 * keeps it in a static cache.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;

/** Helper class for : MixtPayWay_t
 *
 */
public abstract class MixtPayWay_tHelper
{
  private static String  _id = "IDL:SAO/MixtPayWay_t:1.0";

  public static void insert (Any a, MixtPayWay_t that)
  {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static MixtPayWay_t extract (Any a)
  {
    // extract decodes without comparing the Any's TypeCode to this one.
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
            // Returned only on a same-thread re-entry while the TypeCode is being built, which
            // ends the recursion.
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // Members go in declaration order; these positions must match the wire order that read
          // and write use.
          StructMember[] _members0 = new StructMember [5];
          TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          // AmtParkMixt is a ulong array, so each element takes four bytes in CDR, against two for
          // the ushort arrays.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ( 5, _tcOf_members0);
          _members0[0] = new StructMember (
            "AmtParkMixt",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ( 5, _tcOf_members0);
          _members0[1] = new StructMember (
            "NbrParkMixt",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ( 5, _tcOf_members0);
          _members0[2] = new StructMember (
            "NbrRechMixt",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[3] = new StructMember (
            "NbrFineMixt",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[4] = new StructMember (
            "NbrRembMixt",
            _tcOf_members0,
            null);
            __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (MixtPayWay_tHelper.id (),"MixtPayWay_t",_members0);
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

  public static MixtPayWay_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // The body is five ulongs, ten ushorts, then two ushorts, with no length prefixes since every
    // array is fixed at five.
    MixtPayWay_t value = new MixtPayWay_t ();
    value.AmtParkMixt = new int[5];
    for (int _o1 = 0;_o1 < value.AmtParkMixt.length; ++_o1)
      value.AmtParkMixt[_o1] = istream.read_ulong ();
    value.NbrParkMixt = new short[5];
    for (int _o1 = 0;_o1 < value.NbrParkMixt.length; ++_o1)
      value.NbrParkMixt[_o1] = istream.read_ushort ();
    value.NbrRechMixt = new short[5];
    for (int _o1 = 0;_o1 < value.NbrRechMixt.length; ++_o1)
      value.NbrRechMixt[_o1] = istream.read_ushort ();
    value.NbrFineMixt = istream.read_ushort ();
    value.NbrRembMixt = istream.read_ushort ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, MixtPayWay_t value)
  {
    // Arrays are checked one at a time, so a bad NbrRechMixt length raises MARSHAL after the first
    // two arrays are already written.
    if(value.AmtParkMixt.length != 5)
      throw new org.omg.CORBA.MARSHAL(0,CompletionStatus.COMPLETED_MAYBE);
    for (int _i0 = 0;_i0 < 5; ++_i0)
      ostream.write_ulong (value.AmtParkMixt[_i0]);
    if(value.NbrParkMixt.length != 5)
      throw new org.omg.CORBA.MARSHAL(0,CompletionStatus.COMPLETED_MAYBE);
    for (int _i0 = 0;_i0 < 5; ++_i0)
      ostream.write_ushort (value.NbrParkMixt[_i0]);
    if(value.NbrRechMixt.length != 5)
      throw new org.omg.CORBA.MARSHAL(0,CompletionStatus.COMPLETED_MAYBE);
    for (int _i0 = 0;_i0 < 5; ++_i0)
      ostream.write_ushort (value.NbrRechMixt[_i0]);
    // The two scalars take no check and go last.
    ostream.write_ushort (value.NbrFineMixt);
    ostream.write_ushort (value.NbrRembMixt);
  }

}
