/*
 * Marshals the Tarif_t struct, whose only member Nom is read and written through String20_tHelper,
 * so a name over 20 characters fails with MARSHAL either way. The struct TypeCode lists that one
 * member, typed by the String20_t alias.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

/**
 * Tariff of a rule: its name.
 */
abstract public class Tarif_tHelper
{
  private static String  _id = "IDL:TARIF/Tarif_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Tarif_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Tarif_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
      _members0[0] = new org.omg.CORBA.StructMember ("Nom", com.lordevik.tt.cmmtool.data.idl.TARIF.String20_tHelper.type (), null);
      // The struct is identified by its repository id; each member carries its type through the
      // TypeCode, with no IDLType given.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Tarif_tHelper.id (), "Tarif_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Tarif_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // A new Tarif_t is created on each read, and only Nom is filled from the stream.
    Tarif_t value = new Tarif_t ();
    value.Nom = com.lordevik.tt.cmmtool.data.idl.TARIF.String20_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Tarif_t value)
  {
    // A null Nom fails at length() inside String20_tHelper.write.
    com.lordevik.tt.cmmtool.data.idl.TARIF.String20_tHelper.write (ostream, value.Nom);
  }

}
