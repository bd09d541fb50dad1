/*
 * Marshals a week as eight signed shorts with no nested helpers, so its payload is sixteen bytes
 * of shorts. write, read and the member list in type() all use the order Feries, then Lundi
 * through Dimanche. insert and extract carry the struct in an Any, and the TypeCode is built once
 * under a lock.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

/**
 * Week: first time range of public holidays, then of each day from Monday to Sunday.
 */
abstract public class Semaine_tHelper
{
  private static String  _id = "IDL:TARIF/Semaine_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Semaine_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Semaine_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Eight members, with holidays first and then Monday to Sunday. read and write below assume
      // these same positions.
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [8];
      _members0[0] = new org.omg.CORBA.StructMember ("Feries", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[1] = new org.omg.CORBA.StructMember ("Lundi", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[2] = new org.omg.CORBA.StructMember ("Mardi", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[3] = new org.omg.CORBA.StructMember ("Mercredi", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[4] = new org.omg.CORBA.StructMember ("Jeudi", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[5] = new org.omg.CORBA.StructMember ("Vendredi", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[6] = new org.omg.CORBA.StructMember ("Samedi", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[7] = new org.omg.CORBA.StructMember ("Dimanche", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Semaine_tHelper.id (), "Semaine_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Semaine_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Semaine_t value = new Semaine_t ();
    // Every field has the same type, so a misordered line would shift days rather than raise an
    // error. For example, reading Mardi before Lundi would give Monday the Tuesday range.
    value.Feries = istream.read_short ();
    value.Lundi = istream.read_short ();
    value.Mardi = istream.read_short ();
    value.Mercredi = istream.read_short ();
    value.Jeudi = istream.read_short ();
    value.Vendredi = istream.read_short ();
    value.Samedi = istream.read_short ();
    value.Dimanche = istream.read_short ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Semaine_t value)
  {
    // Feries goes out first, and Sunday's value goes out last, as a peer decoding in the order of
    // type() expects.
    ostream.write_short (value.Feries);
    ostream.write_short (value.Lundi);
    ostream.write_short (value.Mardi);
    ostream.write_short (value.Mercredi);
    ostream.write_short (value.Jeudi);
    ostream.write_short (value.Vendredi);
    ostream.write_short (value.Samedi);
    ostream.write_short (value.Dimanche);
  }

}
