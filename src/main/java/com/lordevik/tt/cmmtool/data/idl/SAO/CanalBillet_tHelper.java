/*
 * Converts the bill canal struct, whose single member is a fixed array of four octets, to and from
 * CDR streams and Any values. The array has no length prefix on the wire, so read consumes exactly
 * four octets and write accepts only arrays of exactly that length.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Bill canal: 4 octets, value on octets 0 to 2 and currency on octet 3.
 */
abstract public class CanalBillet_tHelper
{
  private static String  _id = "IDL:SAO/CanalBillet_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CanalBillet_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CanalBillet_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
      _members0[0] = new org.omg.CORBA.StructMember ("Code", org.omg.CORBA.ORB.init ().create_array_tc (4, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CanalBillet_tHelper.id (), "CanalBillet_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CanalBillet_t read (org.omg.CORBA.portable.InputStream istream)
  {
    CanalBillet_t value = new CanalBillet_t ();
    // Each read allocates a fresh array, so decoded values never share a buffer.
    value.Code = new byte[4];
    for (int _o1 = 0; _o1 < 4; ++_o1)
    {
      value.Code[_o1] = istream.read_octet ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CanalBillet_t value)
  {
    // An array of three or five elements fails with MARSHAL before any octet is written; a null
    // Code throws NullPointerException instead.
    if (value.Code.length != 4)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i2 = 0; _i2 < 4; ++_i2)
    {
      ostream.write_octet (value.Code[_i2]);
    }
  }

}
