/*
 * Marshals cr_t values to and from CORBA streams and Any containers, and builds their struct
 * TypeCode once. write emits the eTicket_t through eTicket_tHelper, then a count-prefixed
 * eTicketKey_te sequence and a count-prefixed string sequence. read consumes the same order, and
 * type() lists the members in that order too. insert and extract go through write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public abstract class cr_tHelper
{
  private static String  _id = "IDL:eT/cr_t:1.0";

  public static void insert(org.omg.CORBA.Any a, cr_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    // read_value loads the bytes just written into the Any together with the struct TypeCode.
    a.read_value(out.create_input_stream(), type());
  }

  public static cr_t extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode _tc = null;
  /**
   * Marks that type() is partway through construction, so a same-thread re-entry returns a
   * recursive TypeCode for _id rather than recursing without end.
   */
  private static boolean active = false;
  public static synchronized org.omg.CORBA.TypeCode type()
  {
    // The check runs once under cr_tHelper's class lock and again under the TypeCode.class lock.
    // After the first build, the cached TypeCode is returned.
    if (_tc == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (_tc == null) {
          if (active) {
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          }
          active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = eTicket_tHelper.type();
          _members0[0] = new org.omg.CORBA.StructMember("eTicket", _tcOf_members0, null);
          _tcOf_members0 = eTicketKey_teHelper.type();
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember("returnKey_seq", _tcOf_members0, null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember("returnGenericKey_seq", _tcOf_members0, null);
          _tc = org.omg.CORBA.ORB.init().create_struct_tc(cr_tHelper.id(), "cr_t", _members0);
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

  public static cr_t read(org.omg.CORBA.portable.InputStream istream)
  {
    cr_t value = new cr_t();
    // read value eTicket from stream
    value.eTicket = eTicket_tHelper.read(istream);
    // read value returnKey_seq from stream
  {
    // A count of 2, for instance, reads two keys and then the string sequence's count. A negative
    // count makes the array allocation throw NegativeArraySizeException.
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
   * The encoding of eTicket is left to eTicket_tHelper. Both arrays must be non-null, because
   * their lengths are written as count prefixes.
   */
  public static void write(org.omg.CORBA.portable.OutputStream ostream, cr_t value)
  {
    // write value eTicket to stream
    eTicket_tHelper.write(ostream, value.eTicket);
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
