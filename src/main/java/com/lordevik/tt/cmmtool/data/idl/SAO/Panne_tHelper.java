/*
 * Marshals a failure record: the code and the occurrence count as two unsigned shorts, then an
 * AnsiTime_t date. Unlike the event and collect header records, the date comes last here. write,
 * read and type() all keep this order, and insert and extract pass the record through an Any.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Failure: code, number of occurrences and date.
 */
abstract public class Panne_tHelper
{
  private static String  _id = "IDL:SAO/Panne_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Panne_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Panne_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * The method is synchronized so that the first concurrent calls create the TypeCode only once,
   * and it is cached for every later call.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Member order here defines the layout that peers expect: code, number, date, just as read
      // and write process them.
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
      _members0[0] = new org.omg.CORBA.StructMember ("code", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort), null);
      _members0[1] = new org.omg.CORBA.StructMember ("number", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort), null);
      _members0[2] = new org.omg.CORBA.StructMember ("date", com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.type (), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Panne_tHelper.id (), "Panne_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Panne_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Panne_t value = new Panne_t ();
    value.code = istream.read_ushort ();
    // number is an unsigned short in a Java short, so an occurrence count of 65535 reads back as
    // -1.
    value.number = istream.read_ushort ();
    value.date = com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Panne_t value)
  {
    ostream.write_ushort (value.code);
    ostream.write_ushort (value.number);
    com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.write (ostream, value.date);
  }

}
