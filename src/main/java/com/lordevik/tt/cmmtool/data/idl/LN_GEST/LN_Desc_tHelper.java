/*
 * Marshals LN_Desc_t of module LN_GEST, a one-member struct whose numb travels as an IDL unsigned
 * long, and builds its struct TypeCode. It shares its simple name with the LN_Desc_t of
 * LN_PARIS_CARTE, but the repository id and the width of numb differ.
 */
package com.lordevik.tt.cmmtool.data.idl.LN_GEST;

/**
 * Manager card of a black list: its 32 bit serial number.
 */
abstract public class LN_Desc_tHelper
{
  private static String  _id = "IDL:LN_GEST/LN_Desc_t:1.0";

  public static void insert (org.omg.CORBA.Any a, LN_Desc_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static LN_Desc_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
      _members0[0] = new org.omg.CORBA.StructMember ("numb", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (LN_Desc_tHelper.id (), "LN_Desc_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static LN_Desc_t read (org.omg.CORBA.portable.InputStream istream)
  {
    LN_Desc_t value = new LN_Desc_t ();
    // The unsigned long lands in a signed Java int, so 3000000000 on the wire reads as
    // -1294967296; numb & 0xFFFFFFFFL gives it back.
    value.numb = istream.read_ulong ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, LN_Desc_t value)
  {
    ostream.write_ulong (value.numb);
  }

}
