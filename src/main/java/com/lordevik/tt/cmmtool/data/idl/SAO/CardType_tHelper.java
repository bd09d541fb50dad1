/*
 * Marshals the card type struct: a one-octet code followed by a fixed array of eleven characters,
 * sent without a length prefix. read fills a new eleven-char array and write rejects any other
 * length, and both follow the member order declared in type().
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Card type: SAO code then a fixed wording of CRD_WORDING_SIZE characters.
 */
abstract public class CardType_tHelper
{
  private static String  _id = "IDL:SAO/CardType_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CardType_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CardType_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      _members0[0] = new org.omg.CORBA.StructMember ("CAPCode", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      // The size eleven is fixed in three places, the type code, read and write, so changing the
      // wording size means changing all three together.
      _members0[1] = new org.omg.CORBA.StructMember ("Wording", org.omg.CORBA.ORB.init ().create_array_tc (11, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_char)), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CardType_tHelper.id (), "CardType_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CardType_t read (org.omg.CORBA.portable.InputStream istream)
  {
    CardType_t value = new CardType_t ();
    // The code octet is read first to match the order in which write sends it.
    value.CAPCode = istream.read_octet ();
    value.Wording = new char[11];
    for (int _o1 = 0; _o1 < 11; ++_o1)
    {
      value.Wording[_o1] = istream.read_char ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CardType_t value)
  {
    ostream.write_octet (value.CAPCode);
    // The code octet is already on the stream when this check runs, so a wording of the wrong
    // length leaves one octet written before MARSHAL is thrown with COMPLETED_MAYBE.
    if (value.Wording.length != 11)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i2 = 0; _i2 < 11; ++_i2)
    {
      ostream.write_char (value.Wording[_i2]);
    }
  }

}
