/*
 * Marshals ColCardElem_t by handing each field to its own type's helper in the order enteteColl,
 * commonPayWay, payCard. The lazily built TypeCode lists the members in the same order, and read
 * and write must keep it or the stream goes out of step. insert and extract wrap write and read
 * around a CORBA Any. type() caches its result in static fields shared by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class ColCardElem_tHelper
{
  private static String  _id = "IDL:finance/ColCardElem_t:1.0";

  public static void insert (org.omg.CORBA.Any a, ColCardElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Reading the written stream back into the Any makes the Any hold the marshalled value under
    // the type set just before.
    a.read_value (out.create_input_stream (), type ());
  }

  public static ColCardElem_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Asks each member helper for its TypeCode while __active is set. A member that refers back to
   * this struct then receives a recursive TypeCode instead of re-entering the build.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // re-entered while building: refer to this type recursively
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = EnteteColl_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "enteteColl",
            _tcOf_members0,
            null);
          _tcOf_members0 = CommonPayWay_tHelper.type ();
          _members0[1] = new org.omg.CORBA.StructMember (
            "commonPayWay",
            _tcOf_members0,
            null);
          _tcOf_members0 = PayCard_tHelper.type ();
          _members0[2] = new org.omg.CORBA.StructMember (
            "payCard",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (ColCardElem_tHelper.id (), "ColCardElem_t", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * No length or tag comes before the fields; the three nested reads simply run one after another.
   */
  public static ColCardElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    ColCardElem_t value = new ColCardElem_t ();
    value.enteteColl = EnteteColl_tHelper.read (istream);
    value.commonPayWay = CommonPayWay_tHelper.read (istream);
    value.payCard = PayCard_tHelper.read (istream);
    return value;
  }

  /**
   * Adds no data of its own: each field goes unchanged to its member helper, in the same order
   * read expects.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, ColCardElem_t value)
  {
    EnteteColl_tHelper.write (ostream, value.enteteColl);
    CommonPayWay_tHelper.write (ostream, value.commonPayWay);
    PayCard_tHelper.write (ostream, value.payCard);
  }

}
