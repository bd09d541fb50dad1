/*
 * Encodes the cheque record as the shared payment-way struct followed by an unsigned 16-bit cheque
 * count. Members are written and read in the order type() declares, and insert and extract reuse
 * write and read.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Cheque payment counters: payment way then number of cheques.
 */
abstract public class CheqElem_tHelper
{
  private static String  _id = "IDL:SAO/CheqElem_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CheqElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CheqElem_t extract (org.omg.CORBA.Any a)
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
      // tk_ushort on the wire maps to a signed Java short, so counts above 32767 read back
      // negative: a wire value of 40000 becomes -25536.
      _members0[1] = new org.omg.CORBA.StructMember ("NbrCheques", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CheqElem_tHelper.id (), "CheqElem_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CheqElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    CheqElem_t value = new CheqElem_t ();
    value.pay_way = com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.read (istream);
    value.NbrCheques = istream.read_ushort ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CheqElem_t value)
  {
    com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.write (ostream, value.pay_way);
    // Writing sends the short's 16 bits unchanged, so -25536 goes out as 40000 and the round trip
    // keeps the count intact.
    ostream.write_ushort (value.NbrCheques);
  }

}
