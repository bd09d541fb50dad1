/*
 * Marshals cr_lst_t values to and from CORBA streams and Any containers, and lazily builds their
 * struct TypeCode. write emits the common eTicket_t first, then three count-prefixed sequences in
 * field order: eTicket_t, eTicketKey_te and string. read consumes exactly that order, so the
 * member order in type(), read and write must stay aligned. Element encoding is left to
 * eTicket_tHelper and eTicketKey_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public abstract class cr_lst_tHelper
{
  private static String  _id = "IDL:eT/cr_lst_t:1.0";

  public static void insert(org.omg.CORBA.Any a, cr_lst_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    // The value is first written to a scratch stream taken from the Any. read_value then loads
    // those bytes into the Any under the struct TypeCode.
    a.read_value(out.create_input_stream(), type());
  }

  public static cr_lst_t extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode _tc = null;
  /**
   * Stays true only while type() is assembling the TypeCode. A same-thread re-entry during that
   * window, such as through a member helper's type(), gets a recursive TypeCode for _id instead of
   * recursing.
   */
  private static boolean active = false;
  public static synchronized org.omg.CORBA.TypeCode type()
  {
    // _tc is checked again after the TypeCode.class lock is taken, so only one caller builds it.
    // Every later call returns the cached instance.
    if (_tc == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (_tc == null) {
          if (active) {
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          }
          active = true;
          // The four members are listed in the same order as the fields, and in the order read and
          // write process them.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[4];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = eTicket_tHelper.type();
          _members0[0] = new org.omg.CORBA.StructMember("eTicketCommonField", _tcOf_members0, null);
          _tcOf_members0 = eTicket_tHelper.type();
          // A bound of 0 makes each sequence unbounded.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember("eTicket_seq", _tcOf_members0, null);
          _tcOf_members0 = eTicketKey_teHelper.type();
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember("returnKey_seq", _tcOf_members0, null);
          // A bound of 0 likewise makes the string unbounded.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember("returnGenericKey_seq", _tcOf_members0, null);
          _tc = org.omg.CORBA.ORB.init().create_struct_tc(cr_lst_tHelper.id(), "cr_lst_t", _members0);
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

  public static cr_lst_t read(org.omg.CORBA.portable.InputStream istream)
  {
    cr_lst_t value = new cr_lst_t();
    // read value eTicketCommonField from stream
    value.eTicketCommonField = eTicket_tHelper.read(istream);
    // read value eTicket_seq from stream
  {
    // Each sequence starts with a 32-bit count that sizes its array. For example, a count of 3
    // reads exactly three elements before the next sequence's count. A negative count makes the
    // allocation throw NegativeArraySizeException.
    int _len0 = istream.read_long();
    value.eTicket_seq = new eTicket_t[_len0];
    for (int _o1 = 0; _o1 < value.eTicket_seq.length; ++_o1)
      value.eTicket_seq[_o1] = eTicket_tHelper.read(istream);
  }
    // read value returnKey_seq from stream
  {
    int _len0 = istream.read_long();
    value.returnKey_seq = new eTicketKey_te[_len0];
    for (int _o1 = 0; _o1 < value.returnKey_seq.length; ++_o1)
      value.returnKey_seq[_o1] = eTicketKey_teHelper.read(istream);
  }
    // read value returnGenericKey_seq from stream
  {
    int _len0 = istream.read_long();
    value.returnGenericKey_seq = new String[_len0];
    for (int _o1 = 0; _o1 < value.returnGenericKey_seq.length; ++_o1)
      value.returnGenericKey_seq[_o1] = istream.read_string();
  }
    return value;
  }

  /**
   * Every sequence field must be non-null, because each length is read to write its count prefix.
   */
  public static void write(org.omg.CORBA.portable.OutputStream ostream, cr_lst_t value)
  {
    // write value eTicketCommonField to stream
    eTicket_tHelper.write(ostream, value.eTicketCommonField);
    // write value eTicket_seq to stream
  {
    ostream.write_long(value.eTicket_seq.length);
    for (int _i0 = 0; _i0 < value.eTicket_seq.length; ++_i0)
      eTicket_tHelper.write(ostream, value.eTicket_seq[_i0]);
  }
    // write value returnKey_seq to stream
  {
    ostream.write_long(value.returnKey_seq.length);
    for (int _i0 = 0; _i0 < value.returnKey_seq.length; ++_i0)
      eTicketKey_teHelper.write(ostream, value.returnKey_seq[_i0]);
  }
    // write value returnGenericKey_seq to stream
  {
    ostream.write_long(value.returnGenericKey_seq.length);
    for (int _i0 = 0; _i0 < value.returnGenericKey_seq.length; ++_i0)
      ostream.write_string(value.returnGenericKey_seq[_i0]);
  }
  }

}
