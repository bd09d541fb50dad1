/*
 * Marshals an event record: an AnsiTime_t date, an event code as an unsigned short, and an agent
 * code as an unsigned long. write, read and the member list in type() all follow that order.
 * insert and extract carry the record in an Any, and the TypeCode is created once and cached.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Event: date, event code and agent code.
 */
abstract public class Evenement_tHelper
{
  private static String  _id = "IDL:SAO/Evenement_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Evenement_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Evenement_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
      _members0[0] = new org.omg.CORBA.StructMember ("date", com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.type (), null);
      _members0[1] = new org.omg.CORBA.StructMember ("code_event", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort), null);
      // An unsigned long maps to a Java int. Agent codes above 2147483647 read back negative, but
      // write_ulong sends the same 32 bits, so the value round-trips unchanged.
      _members0[2] = new org.omg.CORBA.StructMember ("code_agent", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Evenement_tHelper.id (), "Evenement_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Evenement_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // The date is decoded first by its own helper, which must consume exactly its bytes so that
    // the two codes after it line up.
    Evenement_t value = new Evenement_t ();
    value.date = com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.read (istream);
    value.code_event = istream.read_ushort ();
    value.code_agent = istream.read_ulong ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Evenement_t value)
  {
    com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.write (ostream, value.date);
    ostream.write_ushort (value.code_event);
    ostream.write_ulong (value.code_agent);
  }

}
