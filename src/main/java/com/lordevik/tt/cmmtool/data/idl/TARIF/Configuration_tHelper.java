/*
 * Marshals a tariff configuration: its name through String20_tHelper, then its rule sequence
 * through RegleSeq_tHelper. write and read keep that order, and insert and extract carry the
 * result in an Any. type() builds the two-member struct TypeCode once from those helpers'
 * TypeCodes.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

/**
 * Tariff configuration: name then its rules.
 */
abstract public class Configuration_tHelper
{
  private static String  _id = "IDL:TARIF/Configuration_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Configuration_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Configuration_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * The method is synchronized and cached: the TypeCode is built on the first call only, including
   * the nested rule sequence TypeCode.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      _members0[0] = new org.omg.CORBA.StructMember ("Nom", com.lordevik.tt.cmmtool.data.idl.TARIF.String20_tHelper.type (), null);
      _members0[1] = new org.omg.CORBA.StructMember ("Regles", com.lordevik.tt.cmmtool.data.idl.TARIF.RegleSeq_tHelper.type (), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Configuration_tHelper.id (), "Configuration_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Configuration_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // The name must be read first, because the rule sequence begins right after it with its own
    // element count.
    Configuration_t value = new Configuration_t ();
    value.Nom = com.lordevik.tt.cmmtool.data.idl.TARIF.String20_tHelper.read (istream);
    value.Regles = com.lordevik.tt.cmmtool.data.idl.TARIF.RegleSeq_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Configuration_t value)
  {
    com.lordevik.tt.cmmtool.data.idl.TARIF.String20_tHelper.write (ostream, value.Nom);
    com.lordevik.tt.cmmtool.data.idl.TARIF.RegleSeq_tHelper.write (ostream, value.Regles);
  }

}
