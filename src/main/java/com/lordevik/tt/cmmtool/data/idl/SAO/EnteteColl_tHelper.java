/*
 * Marshals the header shared by the cheque and card collect records: an AnsiTime_t date, a collect
 * number as an unsigned short, and a payment type as an octet. write and read handle those in that
 * fixed order, and insert and extract wrap them in an Any. type() caches the struct TypeCode built
 * from the same three members.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Header of a collect: date, collect number and payment type.
 */
abstract public class EnteteColl_tHelper
{
  private static String  _id = "IDL:SAO/EnteteColl_t:1.0";

  public static void insert (org.omg.CORBA.Any a, EnteteColl_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static EnteteColl_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
      _members0[0] = new org.omg.CORBA.StructMember ("DateColl", com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.type (), null);
      _members0[1] = new org.omg.CORBA.StructMember ("NumColl", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort), null);
      // An octet maps to a Java byte. A payment type of 200 is therefore held as -56 in PayType,
      // yet it is written back as the same octet.
      _members0[2] = new org.omg.CORBA.StructMember ("PayType", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (EnteteColl_tHelper.id (), "EnteteColl_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static EnteteColl_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // The order date, number, type must match write and the member list above. Any mismatch makes
    // every later field of the enclosing collect record decode from the wrong bytes.
    EnteteColl_t value = new EnteteColl_t ();
    value.DateColl = com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.read (istream);
    value.NumColl = istream.read_ushort ();
    value.PayType = istream.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, EnteteColl_t value)
  {
    com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.write (ostream, value.DateColl);
    ostream.write_ushort (value.NumColl);
    ostream.write_octet (value.PayType);
  }

}
