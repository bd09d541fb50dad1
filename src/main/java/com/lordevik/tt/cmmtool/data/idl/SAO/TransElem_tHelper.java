/*
 * Converts a nine-field TransElem_t struct to and from CORBA streams and Any values, and builds
 * its TypeCode once. write and read must handle the fields in the same order (Date as long,
 * AmtTrans as short, four octets, two ulongs, then an octet), because the stream carries only raw
 * values and no field names. type() lists the same members in the same order. insert and extract
 * move the value through the Any's own streams.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

abstract public class TransElem_tHelper
{
  /**
   * Repository id returned by id(), used as the struct TypeCode's id and as the key for a
   * recursive TypeCode placeholder.
   */
  private static String  _id = "IDL:SAO/TransElem_t:1.0";

  public static void insert (org.omg.CORBA.Any a, TransElem_t that)
  {
    // The value is first written to a scratch stream made by the Any, then read_value loads those
    // bytes back into the Any, tagged with the struct TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static TransElem_t extract (org.omg.CORBA.Any a)
  {
    // Reads the Any's contents as a TransElem_t with no type check of its own.
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode, null until the first call to type() finishes building it.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // If type() is re-entered while it is still building the members, it returns a recursive
          // reference keyed on _id rather than starting the build again.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [9];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          // Date is a long wrapped in an alias TypeCode named AnsiTime_t, so the TypeCode carries
          // the alias name while the wire form stays a plain long.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id (), "AnsiTime_t", _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "Date",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[1] = new org.omg.CORBA.StructMember (
            "AmtTrans",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[2] = new org.omg.CORBA.StructMember (
            "TypeTrans",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[3] = new org.omg.CORBA.StructMember (
            "PayTrans",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[4] = new org.omg.CORBA.StructMember (
            "TimeTrans",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[5] = new org.omg.CORBA.StructMember (
            "TimeTransPay",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _members0[6] = new org.omg.CORBA.StructMember (
            "NumPC",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _members0[7] = new org.omg.CORBA.StructMember (
            "NumTr",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[8] = new org.omg.CORBA.StructMember (
            "CmptRd",
            _tcOf_members0,
            null);
          // The cache is set only after all nine members exist, and __active is then cleared so
          // later calls simply return the cached TypeCode.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (TransElem_tHelper.id (), "TransElem_t", _members0);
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
   * True only while type() is assembling the struct members.
   */
  private static boolean __active = false;
  public static TransElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    TransElem_t value = new TransElem_t ();
    value.Date = istream.read_long ();
    value.AmtTrans = istream.read_short ();
    value.TypeTrans = istream.read_octet ();
    value.PayTrans = istream.read_octet ();
    value.TimeTrans = istream.read_octet ();
    value.TimeTransPay = istream.read_octet ();
    // IDL ulong maps to a Java int, so a wire value above 2147483647 shows up as a negative
    // number, e.g. 3000000000 is read as -1294967296.
    value.NumPC = istream.read_ulong ();
    value.NumTr = istream.read_ulong ();
    value.CmptRd = istream.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, TransElem_t value)
  {
    // Field order here must match read exactly, or every later field is decoded from the wrong
    // bytes.
    ostream.write_long (value.Date);
    ostream.write_short (value.AmtTrans);
    ostream.write_octet (value.TypeTrans);
    ostream.write_octet (value.PayTrans);
    ostream.write_octet (value.TimeTrans);
    ostream.write_octet (value.TimeTransPay);
    ostream.write_ulong (value.NumPC);
    ostream.write_ulong (value.NumTr);
    ostream.write_octet (value.CmptRd);
  }

}
