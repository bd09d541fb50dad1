/*
 * Encodes the card record as a payment-way struct followed by a card amounts struct, and each half
 * is marshalled by its own helper. The struct type code, read and write all follow that same
 * member order. insert and extract reuse write and read, so the Any holds the same bytes the
 * stream would.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Card payment counters: payment way then card amounts.
 */
abstract public class CardElem_tHelper
{
  private static String  _id = "IDL:SAO/CardElem_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CardElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Reading the written bytes back through an input stream stores them in the Any under the
    // struct type code that was just set.
    a.read_value (out.create_input_stream (), type ());
  }

  public static CardElem_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      _members0[0] = new org.omg.CORBA.StructMember ("pay_way", com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.type (), null);
      _members0[1] = new org.omg.CORBA.StructMember ("elem_pay_card", com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_tHelper.type (), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CardElem_tHelper.id (), "CardElem_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CardElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    CardElem_t value = new CardElem_t ();
    // Fields are read in the order write sends them, with no tag or length separating the two
    // nested members.
    value.pay_way = com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.read (istream);
    value.elem_pay_card = com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CardElem_t value)
  {
    com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.write (ostream, value.pay_way);
    com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_tHelper.write (ostream, value.elem_pay_card);
  }

}
