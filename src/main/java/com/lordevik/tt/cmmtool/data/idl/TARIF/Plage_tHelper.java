/*
 * Marshals one time range: start and end times through DATA.HourMinute_tHelper, then two signed
 * shorts, Tarif and PlageSuivante. PlageSuivante holds another range's index and is passed through
 * unchanged by this helper. The field order in write, read and type() must stay identical.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

/**
 * Time range: begin and end times, tariff index and index of the next range.
 */
abstract public class Plage_tHelper
{
  private static String  _id = "IDL:TARIF/Plage_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Plage_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Plage_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
      _members0[0] = new org.omg.CORBA.StructMember ("HeureDebut", com.lordevik.tt.cmmtool.data.idl.DATA.HourMinute_tHelper.type (), null);
      _members0[1] = new org.omg.CORBA.StructMember ("HeureFin", com.lordevik.tt.cmmtool.data.idl.DATA.HourMinute_tHelper.type (), null);
      // Both indexes are signed shorts, so a value such as -1 travels unchanged in both
      // directions.
      _members0[2] = new org.omg.CORBA.StructMember ("Tarif", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[3] = new org.omg.CORBA.StructMember ("PlageSuivante", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Plage_tHelper.id (), "Plage_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Plage_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Plage_t value = new Plage_t ();
    // HeureDebut is read before HeureFin, matching write. Both have the same type, so swapping
    // these two lines would silently exchange start and end times rather than fail.
    value.HeureDebut = com.lordevik.tt.cmmtool.data.idl.DATA.HourMinute_tHelper.read (istream);
    value.HeureFin = com.lordevik.tt.cmmtool.data.idl.DATA.HourMinute_tHelper.read (istream);
    value.Tarif = istream.read_short ();
    value.PlageSuivante = istream.read_short ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Plage_t value)
  {
    // The two times are written through the same helper in start-then-end order, and the shorts
    // follow them.
    com.lordevik.tt.cmmtool.data.idl.DATA.HourMinute_tHelper.write (ostream, value.HeureDebut);
    com.lordevik.tt.cmmtool.data.idl.DATA.HourMinute_tHelper.write (ostream, value.HeureFin);
    ostream.write_short (value.Tarif);
    ostream.write_short (value.PlageSuivante);
  }

}
