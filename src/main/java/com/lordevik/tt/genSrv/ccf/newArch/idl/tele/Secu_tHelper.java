/*
 * Marshals Secu_t unions and builds their TypeCode. On the wire the short label comes first, and
 * label 9729 is followed by exactly eight octets. Any other label makes read and write throw
 * BAD_OPERATION. insert and extract move an Any through write and read, and type() builds and
 * caches a union TypeCode whose single member is an eight-octet array.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class Secu_tHelper
{
  private static String  _id = "IDL:tele/Secu_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Secu_t that)
  {
    // The union is encoded into the Any's own stream, then loaded back into the Any with the
    // TypeCode, so the Any holds the marshaled bytes.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Secu_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Both locks are held while building; __active is true only between the start of construction
   * and the assignment of __typeCode.
   */
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // Re-entered while the type code is still being built
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          org.omg.CORBA.TypeCode _disTypeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [1];
          org.omg.CORBA.Any _anyOf_members0 = null;
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          short tmp_label0 = (short) 9729;
          _anyOf_members0.insert_short (tmp_label0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
            // The length 8 here matches the eight octets that read and write move for label 9729.
            _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (8, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.UnionMember (
            "ticketIdDesKey",
            _anyOf_members0,
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (Secu_tHelper.id (), "Secu_t", _disTypeCode, _members0);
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

  public static Secu_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Secu_t new_one = new Secu_t ();
    short __discriminator = (short)0;
    __discriminator = istream.read_short ();
    switch (__discriminator)
    {
    case 9729:
      {
        byte[] tmp = null;
          // No length prefix is read, so the array is always sized 8; bytes above 127 turn
          // negative, for example 255 is stored as -1.
          tmp = new byte [8];
          for (int i = 0; i < 8; i++) {
            tmp[i] = istream.read_octet ();
          }
        new_one.ticketIdDesKey (tmp);
      }
      break;
    default:
      // Labels other than 9729 are rejected, because this union has no default member.
      throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return new_one;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Secu_t value)
  {
    ostream.write_short (value.discriminator ());
    switch (value.discriminator ())
    {
    case 9729:
      // A key of any other length raises MARSHAL after the label is already written, and a null
      // key fails on .length.
      if (value.ticketIdDesKey ().length != 8)
        throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        for (int i = 0; i < 8; i++) {
          ostream.write_octet (value.ticketIdDesKey ()[i]);
        }
      break;
    default:
      throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }

}
