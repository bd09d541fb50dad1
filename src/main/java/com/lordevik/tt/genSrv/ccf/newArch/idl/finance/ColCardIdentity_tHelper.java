/*
 * Marshals ColCardIdentity_t: the EnteteIdentity_t header through its helper, then cardType as a
 * length-prefixed sequence bounded at 8. Both read and write enforce the bound. insert and extract
 * build on write and read, and type() builds the TypeCode once into static fields. The TypeCode
 * must describe the same member order the streams use.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class ColCardIdentity_tHelper
{
  private static String  _id = "IDL:finance/ColCardIdentity_t:1.0";

  public static void insert (org.omg.CORBA.Any a, ColCardIdentity_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Trusts the Any to hold this type; its TypeCode is not compared.
   */
  public static ColCardIdentity_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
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
          _tcOf_members0 = EnteteIdentity_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "identityNote",
            _tcOf_members0,
            null);
          _tcOf_members0 = CardType_tHelper.type ();
          // cardType is a sequence bounded at 8, so unlike a fixed array its length travels on the
          // wire.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc ( 8, _tcOf_members0 );
          _members0[1] = new org.omg.CORBA.StructMember (
            "cardType",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (ColCardIdentity_tHelper.id (), "ColCardIdentity_t", _members0);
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

  public static ColCardIdentity_t read (org.omg.CORBA.portable.InputStream istream)
  {
    ColCardIdentity_t value = new ColCardIdentity_t ();
    value.identityNote = EnteteIdentity_tHelper.read (istream);
    {
      // A received length above 8, such as 9, is refused with MARSHAL before any entry is read or
      // an array is allocated.
      int _len0 = istream.read_long ();
      if (_len0 > 8) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
      value.cardType = new CardType_t[_len0];
    }
    // Reads exactly as many entries as the length announced, each through CardType_tHelper.
    for (int _o0 = 0;_o0 < value.cardType.length; ++_o0)
      value.cardType[_o0] = CardType_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ColCardIdentity_t value)
  {
    EnteteIdentity_tHelper.write (ostream, value.identityNote);
    // The bound is checked before the length goes out, so an oversized array leaves only the
    // header written, which is reported as COMPLETED_MAYBE.
    if (value.cardType.length > 8) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    // Length first, then each entry: three cards give write_long(3) followed by three CardType_t
    // writes.
    ostream.write_long (value.cardType.length);
    for (int _i0 = 0; _i0 < value.cardType.length; ++_i0)
      CardType_tHelper.write (ostream, value.cardType[_i0]);
  }

}
