/*
 * Encodes the bill record as a struct of two nested members, handing each member to its own
 * helper: the payment way helper first, then the canal count table helper. read, write and type()
 * must list the members in the same order, because the stream carries no field names and a swap
 * would misalign every later value.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Bill payment counters: payment way then count per canal.
 */
abstract public class BillElem_tHelper
{
  private static String  _id = "IDL:SAO/BillElem_t:1.0";

  public static void insert (org.omg.CORBA.Any a, BillElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    // The type code is set before read_value, so the Any ends up holding both the layout and the
    // encoded bytes.
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static BillElem_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      // The nested type codes come from the member helpers' own type() methods rather than being
      // rebuilt here.
      _members0[0] = new org.omg.CORBA.StructMember ("pay_way", com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.type (), null);
      _members0[1] = new org.omg.CORBA.StructMember ("NbrCan", com.lordevik.tt.cmmtool.data.idl.SAO.tabNC_tHelper.type (), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (BillElem_tHelper.id (), "BillElem_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static BillElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    BillElem_t value = new BillElem_t ();
    value.pay_way = com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.read (istream);
    value.NbrCan = com.lordevik.tt.cmmtool.data.idl.SAO.tabNC_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, BillElem_t value)
  {
    com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.write (ostream, value.pay_way);
    com.lordevik.tt.cmmtool.data.idl.SAO.tabNC_tHelper.write (ostream, value.NbrCan);
  }

}
