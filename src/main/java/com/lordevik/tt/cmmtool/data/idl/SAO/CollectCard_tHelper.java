/*
 * Marshals a card collect record. write emits the collect header, the payment way and the card
 * amounts, in that order, through their own helpers. read builds a new object and fills it field
 * by field in the same order. insert and extract use write and read to store the record in a CORBA
 * Any or get it back. type() caches one three-member struct TypeCode that refers to those helpers'
 * TypeCodes.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Card collect: header, payment way and card amounts.
 */
abstract public class CollectCard_tHelper
{
  private static String  _id = "IDL:SAO/CollectCard_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CollectCard_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // read_value loads the freshly written bytes under the TypeCode and replaces whatever the Any
    // held before.
    a.read_value (out.create_input_stream (), type ());
  }

  public static CollectCard_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Built lazily and cached, so the two type() calls in insert are cheap after the first.
   * ORB.init() with no arguments gives the shared singleton ORB, which is used here only as a
   * TypeCode factory.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
      _members0[0] = new org.omg.CORBA.StructMember ("entete_collecte", com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_tHelper.type (), null);
      _members0[1] = new org.omg.CORBA.StructMember ("collect_pay_way", com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.type (), null);
      _members0[2] = new org.omg.CORBA.StructMember ("collect_pay_card", com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_tHelper.type (), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CollectCard_tHelper.id (), "CollectCard_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CollectCard_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // Each nested read consumes bytes from the same stream, so the header must be fully read
    // before the payment way starts. Keep this order identical to write.
    CollectCard_t value = new CollectCard_t ();
    value.entete_collecte = com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_tHelper.read (istream);
    value.collect_pay_way = com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.read (istream);
    value.collect_pay_card = com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CollectCard_t value)
  {
    com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_tHelper.write (ostream, value.entete_collecte);
    com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.write (ostream, value.collect_pay_way);
    com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_tHelper.write (ostream, value.collect_pay_card);
  }

}
