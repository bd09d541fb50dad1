/*
 * Converts BankNote_t to and from CORBA streams and Any values, and builds its TypeCode. read and
 * write walk the seven members in one fixed order, with array lengths 7, 16, 14, 14 and 15, and
 * pass nested element types to their own helpers. insert writes a value and then reloads the Any
 * from those bytes, while extract only reads. type() builds the struct TypeCode once and caches it
 * for insert and for BankNote_tHolder.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

abstract public class BankNote_tHelper
{
  /**
   * The repository id that id() returns and that type() places in the struct TypeCode.
   */
  private static String  _id = "IDL:PERSOLL/BankNote_t:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    // The type is set before the Any's contents, so the reload below reads the bytes as a
    // BankNote_t.
    a.type (type ());
    write (out, that);
    // The bytes just written are read back into the Any under this struct's TypeCode, which
    // becomes the Any's contents.
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_t extract (
          org.omg.CORBA.Any a)
  {
    // Reads straight from the Any's stream without checking that its TypeCode is BankNote_t.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while this TypeCode is being built, so a re-entrant call made during that build
   * receives a recursive TypeCode by id instead of starting a second build.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // The method is synchronized on the helper class and also locks TypeCode.class, and the null
    // check is repeated inside that lock before building.
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [7];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_char);
          // Array TypeCodes carry their fixed length, and each length here must match the loop
          // counts in read and write, or an Any's TypeCode would not describe its bytes.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (7, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "bill_selector_id",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.BILLDESCHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (16, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "bill_selector",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_BILLETHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "BillChannel",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SELHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "bill_valid_date",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[4] = new org.omg.CORBA.StructMember (
            "opt_bill_repay",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[5] = new org.omg.CORBA.StructMember (
            "devise_lbb",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (15, _tcOf_members0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "Devise_Iso_Note",
            _tcOf_members0,
            null);
          // The seven members are combined in wire order into one struct TypeCode, and __active is
          // reset afterwards so later calls use the cache.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_tHelper.id (), "BankNote_t", _members0);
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

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // read allocates every array itself, so a value it returns always has exactly the lengths that
    // write demands.
    com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_t ();
    value.bill_selector_id = new char[7];
    for (int i = 0; i < 7; i++) {
      value.bill_selector_id[i] = istream.read_char();
    }
    value.bill_selector = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.BILLDESC[16];
    for (int i = 0; i < 16; i++) {
      // Nested values are read by their own helpers, so their layout must match the order used by
      // write.
      value.bill_selector[i] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.BILLDESCHelper.read (istream);
    }
    value.BillChannel = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_BILLET[14];
    for (int i = 0; i < 14; i++) {
      value.BillChannel[i] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_BILLETHelper.read (istream);
    }
    value.bill_valid_date = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL[14];
    for (int i = 0; i < 14; i++) {
      value.bill_valid_date[i] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SELHelper.read (istream);
    }
    // The two option octets come between the date array and the currency array, as in write.
    value.opt_bill_repay = istream.read_octet ();
    value.devise_lbb = istream.read_octet ();
    value.Devise_Iso_Note = new short[15];
    for (int i = 0; i < 15; i++) {
      value.Devise_Iso_Note[i] = istream.read_short();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_t value)
  {
    // Each length is checked just before its member is written, so a mismatch throws MARSHAL with
    // minor code 0 and COMPLETED_MAYBE after earlier members may already be in the stream.
    if (value.bill_selector_id.length != 7) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int i = 0; i < 7; i++) {
      ostream.write_char(value.bill_selector_id[i]);
    }
    if (value.bill_selector.length != 16) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int i = 0; i < 16; i++) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.BILLDESCHelper.write (ostream, value.bill_selector[i]);
    }
    if (value.BillChannel.length != 14) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int i = 0; i < 14; i++) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_BILLETHelper.write (ostream, value.BillChannel[i]);
    }
    if (value.bill_valid_date.length != 14) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int i = 0; i < 14; i++) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SELHelper.write (ostream, value.bill_valid_date[i]);
    }
    ostream.write_octet (value.opt_bill_repay);
    ostream.write_octet (value.devise_lbb);
    // Devise_Iso_Note is checked only after the two octets have been written.
    if (value.Devise_Iso_Note.length != 15) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int i = 0; i < 15; i++) {
      ostream.write_short(value.Devise_Iso_Note[i]);
    }
  }

}
