/*
 * Marshals the Usager_t struct as its Annee member, through Annee_tHelper, followed by its
 * JoursParticuliers, through JourParticulierSeq_tHelper. read and write keep this order, so the
 * stream holds the year data first and then the special-day sequence. The struct TypeCode lists
 * the two members in that same order, so a new member must be added at the same position in
 * type(), read and write.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

/**
 * Calendar of a user category: week of each month, then special days.
 */
abstract public class Usager_tHelper
{
  private static String  _id = "IDL:TARIF/Usager_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Usager_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Usager_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      // The member order here must match the order of the calls in read and write.
      _members0[0] = new org.omg.CORBA.StructMember ("Annee", com.lordevik.tt.cmmtool.data.idl.TARIF.Annee_tHelper.type (), null);
      _members0[1] = new org.omg.CORBA.StructMember ("JoursParticuliers", com.lordevik.tt.cmmtool.data.idl.TARIF.JourParticulierSeq_tHelper.type (), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Usager_tHelper.id (), "Usager_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Usager_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Usager_t value = new Usager_t ();
    // Annee must be read before JoursParticuliers because write puts it first; swapping the two
    // reads would misread the stream.
    value.Annee = com.lordevik.tt.cmmtool.data.idl.TARIF.Annee_tHelper.read (istream);
    value.JoursParticuliers = com.lordevik.tt.cmmtool.data.idl.TARIF.JourParticulierSeq_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Usager_t value)
  {
    com.lordevik.tt.cmmtool.data.idl.TARIF.Annee_tHelper.write (ostream, value.Annee);
    com.lordevik.tt.cmmtool.data.idl.TARIF.JourParticulierSeq_tHelper.write (ostream, value.JoursParticuliers);
  }

}
