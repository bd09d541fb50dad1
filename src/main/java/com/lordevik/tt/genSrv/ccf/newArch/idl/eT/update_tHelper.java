/*
 * Converts update_t to and from CORBA streams and Any values and builds its TypeCode. write emits
 * each array as a length followed by its elements, in the order eTicket_seq, returnKey_seq,
 * returnGenericKey_seq. read consumes them in that same order, which also matches the member order
 * in the type code, so changing one without the others breaks the wire format. Element encoding is
 * delegated to eTicket_tHelper and eTicketKey_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

abstract public class update_tHelper
{
  private static String _id = "IDL:eT/update_t:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t that)
  {
    // Marshals the value into a stream created from the Any, then loads those bytes into the Any
    // tagged with this type code.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t extract (org.omg.CORBA.Any a)
  {
    // Decodes directly from the Any's contents through read.
    return read (a.create_input_stream ());
  }

  /**
   * Built once on the first type() call and reused afterwards; __active marks that a build is in
   * progress.
   */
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
          // re-entered while building this type code: hand back a recursive reference
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( id() );
          }
          // Set before calling the element helpers' type(). If they call back into this method on
          // the same thread (Java monitors are reentrant), the check above returns a recursive
          // reference instead of recursing without end.
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_tHelper.type ();
          // A bound of 0 makes the sequence unbounded; the same holds for the string type code
          // below.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "eTicket_seq",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "returnKey_seq",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "returnGenericKey_seq",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_tHelper.id (), "update_t", _members0);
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

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t ();
    // read value of eTicket_t eTicket_seq[] from a sequence<>
    int _eTicket_seq412 = istream.read_long ();
    // The array is sized by the count just read, so a negative count throws
    // NegativeArraySizeException. A count of 0 gives an empty array rather than null, so a
    // successfully decoded value has all three arrays set.
    value.eTicket_seq = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t[_eTicket_seq412];
    for (int _o=0;_o < value.eTicket_seq.length; ++_o)
      value.eTicket_seq[_o] = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_tHelper.read (istream);
    // read value of eTicketKey_te returnKey_seq[] from a sequence<>
    int _returnKey_seq413 = istream.read_long ();
    value.returnKey_seq = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te[_returnKey_seq413];
    for (int _o=0;_o < value.returnKey_seq.length; ++_o)
      value.returnKey_seq[_o] = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.read (istream);
    // read value of java.lang.String returnGenericKey_seq[] from a sequence<>
    int _returnGenericKey_seq414 = istream.read_long ();
    value.returnGenericKey_seq = new String[_returnGenericKey_seq414];
    for (int _o=0;_o < value.returnGenericKey_seq.length; ++_o)
      value.returnGenericKey_seq[_o] = istream.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t value)
  {
    // Requires all three arrays to be non-null; each length is written as a CORBA long before its
    // elements, so two tickets are sent as 2 followed by both tickets.
    ostream.write_long (value.eTicket_seq.length);
    for (int _o=0;_o < value.eTicket_seq.length; ++_o)
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_tHelper.write (ostream, value.eTicket_seq[_o]);
    ostream.write_long (value.returnKey_seq.length);
    for (int _o=0;_o < value.returnKey_seq.length; ++_o)
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.write (ostream, value.returnKey_seq[_o]);
    ostream.write_long (value.returnGenericKey_seq.length);
    for (int _o=0;_o < value.returnGenericKey_seq.length; ++_o)
      ostream.write_string (value.returnGenericKey_seq[_o]);
  }

}
