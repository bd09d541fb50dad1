/*
 * Marshals MetaFile_t as an unbounded type_Id string followed by two unbounded octet sequences,
 * header then data, each sent as a 32-bit count and then its bytes one at a time. Read and write
 * follow the member order declared in type(), and insert and extract carry the same encoding in an
 * Any.
 */
package com.lordevik.tt.cmmtool.data.idl.META;

/**
 * Meta file: IDL type id of the data, encoded header, encoded data.
 */
abstract public class MetaFile_tHelper
{
  private static String  _id = "IDL:META/MetaFile_t:1.0";

  public static void insert (org.omg.CORBA.Any a, MetaFile_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static MetaFile_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
      // Bound 0 marks the string and both sequences as unbounded, which is why read and write
      // check no length.
      _members0[0] = new org.omg.CORBA.StructMember ("type_Id", org.omg.CORBA.ORB.init ().create_string_tc (0), null);
      _members0[1] = new org.omg.CORBA.StructMember ("header", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
      _members0[2] = new org.omg.CORBA.StructMember ("data", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (MetaFile_tHelper.id (), "MetaFile_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static MetaFile_t read (org.omg.CORBA.portable.InputStream istream)
  {
    MetaFile_t value = new MetaFile_t ();
    value.type_Id = istream.read_string ();
    // The count comes straight from the stream: 0 gives an empty array, a negative count fails
    // with NegativeArraySizeException, and a large count is allocated in full before its first
    // byte is read.
    int _len1 = istream.read_long ();
    value.header = new byte[_len1];
    for (int _o1 = 0; _o1 < _len1; ++_o1)
    {
      value.header[_o1] = istream.read_octet ();
    }
    int _len2 = istream.read_long ();
    value.data = new byte[_len2];
    for (int _o2 = 0; _o2 < _len2; ++_o2)
    {
      value.data[_o2] = istream.read_octet ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, MetaFile_t value)
  {
    ostream.write_string (value.type_Id);
    // A null header or data array throws NullPointerException on length after type_Id and any
    // earlier sequence are already written.
    ostream.write_long (value.header.length);
    for (int _i3 = 0; _i3 < value.header.length; ++_i3)
    {
      ostream.write_octet (value.header[_i3]);
    }
    ostream.write_long (value.data.length);
    for (int _i4 = 0; _i4 < value.data.length; ++_i4)
    {
      ostream.write_octet (value.data[_i4]);
    }
  }

}
