/*
 * Marshals one special day: a DATA.Date_t through its helper, a short range index Plage, and a
 * boolean AnneesSuivantes. write, read and the member list in type() share that order. insert and
 * extract carry the record in an Any, and the TypeCode is built lazily under a lock and then
 * reused.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

/**
 * Special day: date, its first time range and whether it comes back the next years.
 */
abstract public class JourParticulier_tHelper
{
  private static String  _id = "IDL:TARIF/JourParticulier_t:1.0";

  public static void insert (org.omg.CORBA.Any a, JourParticulier_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static JourParticulier_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
      _members0[0] = new org.omg.CORBA.StructMember ("Date", com.lordevik.tt.cmmtool.data.idl.DATA.Date_tHelper.type (), null);
      // Plage is a signed short, unlike the unsigned counters in the SAO records, so negative
      // values keep their sign in Java.
      _members0[1] = new org.omg.CORBA.StructMember ("Plage", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[2] = new org.omg.CORBA.StructMember ("AnneesSuivantes", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (JourParticulier_tHelper.id (), "JourParticulier_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static JourParticulier_t read (org.omg.CORBA.portable.InputStream istream)
  {
    JourParticulier_t value = new JourParticulier_t ();
    value.Date = com.lordevik.tt.cmmtool.data.idl.DATA.Date_tHelper.read (istream);
    value.Plage = istream.read_short ();
    // read_boolean takes a single octet. CDR defines 0 as false and 1 as true, and write_boolean
    // emits the same single octet.
    value.AnneesSuivantes = istream.read_boolean ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, JourParticulier_t value)
  {
    // The date goes first through its helper. The short and the boolean must follow in this order
    // to match read.
    com.lordevik.tt.cmmtool.data.idl.DATA.Date_tHelper.write (ostream, value.Date);
    ostream.write_short (value.Plage);
    ostream.write_boolean (value.AnneesSuivantes);
  }

}
