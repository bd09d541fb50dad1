/*
 * Converts cr_ack_t values to and from CORBA streams and Any containers, and builds their TypeCode
 * on first use. write emits the sequence length as an IDL long and then each element through
 * cr_ack_data_tHelper. read consumes that same layout in the same order, so the two must change
 * together. insert and extract route through write and read, and the cached TypeCode from type()
 * labels the Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public abstract class cr_ack_tHelper
{
  private static String  _id = "IDL:eT/cr_ack_t:1.0";

  public static void insert(org.omg.CORBA.Any a, cr_ack_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    // read_value loads the bytes just written into the Any together with the struct TypeCode.
    a.read_value(out.create_input_stream(), type());
  }

  public static cr_ack_t extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode _tc = null;
  /**
   * Stays true while type() is building the TypeCode. A re-entrant call from the same thread
   * during construction then gets a recursive TypeCode for _id instead of looping.
   */
  private static boolean active = false;
  public static synchronized org.omg.CORBA.TypeCode type()
  {
    if (_tc == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (_tc == null) {
          if (active) {
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          }
          active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[1];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = cr_ack_data_tHelper.type();
          // A bound of 0 makes the sequence unbounded.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember("ack_seq", _tcOf_members0, null);
          _tc = org.omg.CORBA.ORB.init().create_struct_tc(cr_ack_tHelper.id(), "cr_ack_t", _members0);
          active = false;
        }
      }
    }
    return _tc;
  }

  public static String id()
  {
    return _id;
  }

  public static cr_ack_t read(org.omg.CORBA.portable.InputStream istream)
  {
    cr_ack_t value = new cr_ack_t();
    // read value ack_seq from stream
  {
    // The 32-bit count sets the array size, and a negative count makes the allocation throw
    // NegativeArraySizeException.
    int _len0 = istream.read_long();
    value.ack_seq = new cr_ack_data_t[_len0];
    for (int _o1 = 0; _o1 < value.ack_seq.length; ++_o1)
      value.ack_seq[_o1] = cr_ack_data_tHelper.read(istream);
  }
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, cr_ack_t value)
  {
    // write value ack_seq to stream
  {
    // ack_seq must be non-null, because its length is written as the count prefix.
    ostream.write_long(value.ack_seq.length);
    for (int _i0 = 0; _i0 < value.ack_seq.length; ++_i0)
      cr_ack_data_tHelper.write(ostream, value.ack_seq[_i0]);
  }
  }

}
