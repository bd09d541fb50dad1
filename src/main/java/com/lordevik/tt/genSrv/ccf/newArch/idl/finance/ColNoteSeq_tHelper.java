/*
 * Encodes and decodes ColNoteSeq_t structs on CORBA streams and in Any values, and supplies their
 * cached TypeCode. read and write move the members in declaration order: a long, an unbounded
 * ColNote_t sequence with a length prefix, one octet, and exactly 14 CanalBillet_t structs with no
 * prefix. Nested structs go through ColNote_tHelper and CanalBillet_tHelper, so this struct's wire
 * layout depends on theirs. insert writes into the Any's own stream and reloads it under type();
 * extract reads it back.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class ColNoteSeq_tHelper
{
  private static String  _id = "IDL:finance/ColNoteSeq_t:1.0";

  public static void insert (org.omg.CORBA.Any a, ColNoteSeq_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Reloads the written bytes into the Any together with the TypeCode, so the Any carries the
    // encoded struct.
    a.read_value (out.create_input_stream (), type ());
  }

  public static ColNoteSeq_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode _tc = null;
  /**
   * Re-entry guard: a nested type() call made while the members are being described gets a
   * recursive TypeCode for this id instead of starting another build.
   */
  private static boolean use_recursive_tc = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null)
    {
      // The helpers shown here all take this same TypeCode.class lock around their build sections,
      // so those builds never run at the same time.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (_tc == null)
        {
          if (use_recursive_tc)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc ( id () );
          }
          use_recursive_tc = true;
          org.omg.CORBA.StructMember _members0[] = new org.omg.CORBA.StructMember [4];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // tk_long is the 32-bit CORBA long, matching the Java int field.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[0] = new org.omg.CORBA.StructMember (
                                          "fullResetRamDate",
                                          _tcOf_members0,
                                          null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
                                          "colNoteSeq",
                                          _tcOf_members0,
                                          null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[2] = new org.omg.CORBA.StructMember (
                                          "currency",
                                          _tcOf_members0,
                                          null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.type ();
          // Fixed array of 14 elements; unlike the sequence above, it carries no length on the
          // wire.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember (
                                          "noteChannel",
                                          _tcOf_members0,
                                          null);
          _tc = org.omg.CORBA.ORB.init ().create_struct_tc (ColNoteSeq_tHelper.id (), "ColNoteSeq_t", _members0);
          use_recursive_tc = false;
        }
      }
    }
    return _tc;
  }

  public static String id ()
  {
    return _id;
  }

  public static ColNoteSeq_t read (org.omg.CORBA.portable.InputStream istream)
  {
    ColNoteSeq_t value = new ColNoteSeq_t ();
    // read value of member fullResetRamDate
    value.fullResetRamDate = istream.read_long ();
    {
      // read value of member colNoteSeq
      int _l0 = istream.read_long();
      // The count from the stream sizes the array: a count of 2 reads two ColNote_t structs, and
      // zero gives an empty array. A negative count makes the allocation throw
      // NegativeArraySizeException.
      value.colNoteSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_t[_l0];
      for (int _o0 = 0; _o0 < value.colNoteSeq.length; ++_o0)
      {
        value.colNoteSeq[_o0] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_tHelper.read (istream);
      }
    }
    // read value of member currency
    value.currency = istream.read_octet ();
    // read value of member noteChannel
    value.noteChannel = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[14];
    // Always reads exactly 14 structs, since the array length is fixed by the type and is not
    // sent.
    for (int _o1 = 0; _o1 < 14; ++_o1)
    {
      value.noteChannel[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.read (istream);
    }
    return value;
  }

  public static void write ( org.omg.CORBA.portable.OutputStream ostream, ColNoteSeq_t value )
  {
    // write value of member fullResetRamDate
    ostream.write_long (value.fullResetRamDate);
    {
      // write value of member colNoteSeq
      ostream.write_long (value.colNoteSeq.length);
      // Each element is passed to ColNote_tHelper.write in index order, matching the order read
      // consumes them.
      for (int _i0 = 0; _i0 < value.colNoteSeq.length; ++_i0)
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_tHelper.write (ostream, value.colNoteSeq[_i0]);
      }
    }
    // write value of member currency
    ostream.write_octet (value.currency);
    // write value of member noteChannel
    {
      // Precondition: noteChannel is non-null and holds exactly 14 elements. Any other length
      // throws MARSHAL with COMPLETED_MAYBE after the earlier members are already written.
      if ( value.noteChannel.length == 14 )
      {
        for (int _i1 = 0; _i1 < 14; ++_i1)
        {
          com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.write (ostream, value.noteChannel[_i1]);
        }
      }
      else
        throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
  }

}
