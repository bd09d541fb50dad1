/*
 * Encodes and decodes Maintenance_t as a bounded sequence of Panne_t followed by one Mesures_t,
 * handing each part to Panne_tHelper and Mesures_tHelper. type() nests those helpers' TypeCodes,
 * so their type() runs the first time this one builds, and the result is cached in a static field.
 * insert and extract route through write and read.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;

/** Helper class for : Maintenance_t
 *
 */
public abstract class Maintenance_tHelper
{
  private static String  _id = "IDL:SAO/Maintenance_t:1.0";

  public static void insert (Any a, Maintenance_t that)
  {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Maintenance_t extract (Any a)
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
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          StructMember[] _members0 = new StructMember [2];
          TypeCode _tcOf_members0 = null;
          _tcOf_members0 = Panne_tHelper.type ();
          // Bound 15 is the same limit that read and write enforce.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (15, _tcOf_members0);
          _members0[0] = new StructMember (
            "Pannes",
            _tcOf_members0,
            null);
          _tcOf_members0 = Mesures_tHelper.type ();
          _members0[1] = new StructMember (
            "Mesure",
            _tcOf_members0,
            null);
            __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Maintenance_tHelper.id (),"Maintenance_t",_members0);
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

  public static Maintenance_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Maintenance_t value = new Maintenance_t ();
    // The sequence arrives as a long count and then that many elements; a count above 15 raises
    // MARSHAL before any Panne_t is allocated.
    int _len0 = istream.read_long ();
    if (_len0 > 15)
      throw new org.omg.CORBA.MARSHAL(0,CompletionStatus.COMPLETED_MAYBE);
    value.Pannes = new Panne_t[_len0];
    for (int _o1 = 0;_o1 < value.Pannes.length; ++_o1)
      value.Pannes[_o1] = Panne_tHelper.read (istream);
    // Mesure follows every Pannes entry, mirroring the order in write.
    value.Mesure = Mesures_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Maintenance_t value)
  {
    // More than 15 entries raises MARSHAL before anything is written.
    if (value.Pannes.length > 15)
      throw new org.omg.CORBA.MARSHAL(0,CompletionStatus.COMPLETED_MAYBE);
    // For three entries the stream gets count 3, three Panne_t, then the Mesures_t.
    ostream.write_long (value.Pannes.length);
    for (int _i0 = 0;_i0 < value.Pannes.length; ++_i0)
      Panne_tHelper.write (ostream, value.Pannes[_i0]);
    Mesures_tHelper.write (ostream, value.Mesure);
  }

}
