/*
 * Converts CoinElem_t to and from CORBA streams and Any values, and supplies its TypeCode. read
 * and write walk the fields in the order the TypeCode lists them: commonPayWay through
 * CommonPayWay_tHelper, then a fixed array of 14 unsigned shorts. All three must change together
 * or the stream goes out of step. insert and extract are layered on write and read, and the
 * TypeCode is built once and cached in static fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class CoinElem_tHelper
{
  private static String  _id = "IDL:finance/CoinElem_t:1.0";

  /**
   * Sets the Any's type first, marshals the value into a fresh stream, then loads that stream back
   * into the Any as its content.
   */
  public static void insert (org.omg.CORBA.Any a, CoinElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads straight from the Any's stream without checking its TypeCode, so the caller must already
   * know it holds a CoinElem_t.
   */
  public static CoinElem_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the TypeCode on the first call under this class's lock and the TypeCode class lock,
   * rechecking for null inside. Later calls return the cached instance.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = CommonPayWay_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "commonPayWay",
            _tcOf_members0,
            null);
          // nbrCan is declared as an array of 14 unsigned shorts, matching the fixed count that
          // read and write use.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ( 14, _tcOf_members0 );
          _members0[1] = new org.omg.CORBA.StructMember (
            "nbrCan",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CoinElem_tHelper.id (), "CoinElem_t", _members0);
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

  public static CoinElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    CoinElem_t value = new CoinElem_t ();
    value.commonPayWay = CommonPayWay_tHelper.read (istream);
    // The length 14 is fixed by the type and not sent on the wire. Each unsigned short lands in a
    // Java short, so 40000 reads back as -25536.
    value.nbrCan = new short[14];
    for (int _o0 = 0;_o0 < 14; ++_o0)
      value.nbrCan[_o0] = istream.read_ushort ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CoinElem_t value)
  {
    CommonPayWay_tHelper.write (ostream, value.commonPayWay);
    // Any other length is refused with MARSHAL after commonPayWay has already been written, hence
    // COMPLETED_MAYBE.
    if (value.nbrCan.length != 14) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i0 = 0; _i0 < 14; ++_i0)
      ostream.write_ushort (value.nbrCan[_i0]);
  }

}
