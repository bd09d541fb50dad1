/*
 * Converts Header_t to and from CORBA streams and Any values, and describes its layout as a lazily
 * built, cached TypeCode. read and write move the fields in one fixed order: a 32-bit long, 16
 * octets of digest_data, 16 octets of digest_cmd, then the comment string. That order must match
 * both each other and the members listed in type().
 */
package com.lordevik.tt.cmmtool.data.idl.META;

public abstract class Header_tHelper
{
  private static String  _id = "IDL:META/Header_t:1.0";

  public static void insert(org.omg.CORBA.Any a, Header_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    // The value is first marshalled into a stream and then loaded back into the Any under the
    // struct TypeCode.
    a.read_value(out.create_input_stream(), type());
  }

  public static Header_t extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  /**
   * Holds the struct TypeCode once built; __active is true only while that build is running.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  public static synchronized org.omg.CORBA.TypeCode type()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // A re-entry into type() during the build gets a recursive TypeCode for the id instead
          // of starting a second build.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members0[0] = new org.omg.CORBA.StructMember(
            "ansi_time", 
            _tcOf_members0, 
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          // Each digest is a fixed array of 16 octets rather than a sequence, so no length goes on
          // the wire.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(16, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember(
            "digest_data", 
            _tcOf_members0, 
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(16, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember(
            "digest_cmd", 
            _tcOf_members0, 
            null);
          // A bound of 0 makes comment an unbounded string.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members0[3] = new org.omg.CORBA.StructMember(
            "comment", 
            _tcOf_members0, 
            null);
          __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(Header_tHelper.id(), "Header_t", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id()
  {
    return _id;
  }

  public static Header_t read(org.omg.CORBA.portable.InputStream istream)
  {
    Header_t value = new Header_t();
    value.ansi_time = istream.read_long();
    // Always allocates exactly 16 bytes, matching the fixed array in type().
    value.digest_data = new byte[16];
    for (int _o0 = 0;_o0 < 16; ++_o0)
    {
      value.digest_data[_o0] = istream.read_octet();
    }
    value.digest_cmd = new byte[16];
    for (int _o1 = 0;_o1 < 16; ++_o1)
    {
      value.digest_cmd[_o1] = istream.read_octet();
    }
    value.comment = istream.read_string();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, Header_t value)
  {
    ostream.write_long(value.ansi_time);
    // Any length other than 16 throws MARSHAL, for example a 20-byte array is rejected rather than
    // cut. ansi_time is already in the stream by then, hence COMPLETED_MAYBE. A null array fails
    // here with NullPointerException.
    if (value.digest_data.length != 16)
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i0 = 0;_i0 < 16; ++_i0)
    {
      ostream.write_octet(value.digest_data[_i0]);
    }
    if (value.digest_cmd.length != 16)
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i1 = 0;_i1 < 16; ++_i1)
    {
      ostream.write_octet(value.digest_cmd[_i1]);
    }
    ostream.write_string(value.comment);
  }

}
