/*
 * Converts ColNoteSeq_MMS_t structs to and from CORBA streams and Any values, and builds the
 * TypeCode that describes them. write and read handle the four members in one fixed order: an
 * identity struct, an 8-octet signature, an unbounded sequence of ColNote_t, and a second 8-octet
 * signature. The nested types are handed to their own helpers. insert encodes through write into
 * the Any's stream and reloads it with type(); extract decodes through read. type() builds the
 * TypeCode once and caches it in a static field that every caller shares.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class ColNoteSeq_MMS_tHelper
{
  /**
   * Repository id returned by id(), used as the identity of the struct TypeCode built in type().
   */
  private static String  _id = "IDL:finance/ColNoteSeq_MMS_t:1.0";

  public static void insert (org.omg.CORBA.Any a, ColNoteSeq_MMS_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // read_value loads the bytes just written into the Any under this TypeCode, so the Any holds
    // the encoded struct rather than the Java object.
    a.read_value (out.create_input_stream (), type ());
  }

  public static ColNoteSeq_MMS_t extract (org.omg.CORBA.Any a)
  {
    // Decodes straight from the Any's input stream and assumes the Any holds this struct's
    // encoding.
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode; it stays null until the first complete build in type() stores it.
   */
  private static org.omg.CORBA.TypeCode _tc = null;
  /**
   * Set while the TypeCode is being built, so a nested call back into type() during the build gets
   * a recursive placeholder for this id instead of starting the build again.
   */
  private static boolean use_recursive_tc = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null)
    {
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
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteIdentity_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
                                          "identityColNote",
                                          _tcOf_members0,
                                          null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          // Fixed array of 8 octets, so read and write move exactly 8 bytes for this member with
          // no length on the wire.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (8, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
                                          "identitySign",
                                          _tcOf_members0,
                                          null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_tHelper.type ();
          // Bound 0 makes the sequence unbounded, so its element count travels on the wire as a
          // long before the elements.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
                                          "colNoteSeq",
                                          _tcOf_members0,
                                          null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (8, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember (
                                          "colNoteSeqSign",
                                          _tcOf_members0,
                                          null);
          _tc = org.omg.CORBA.ORB.init ().create_struct_tc (ColNoteSeq_MMS_tHelper.id (), "ColNoteSeq_MMS_t", _members0);
          // Cleared after a successful build, so later calls just return the cached _tc.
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

  public static ColNoteSeq_MMS_t read (org.omg.CORBA.portable.InputStream istream)
  {
    ColNoteSeq_MMS_t value = new ColNoteSeq_MMS_t ();
    //read and assign value for member identityColNote
    value.identityColNote = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteIdentity_tHelper.read (istream);
    // The signature length is fixed, so no count is read and the next 8 octets fill it.
    value.identitySign = new byte[8];
    for (int _o1 = 0; _o1 < 8; ++_o1)
    {
      value.identitySign[_o1] = istream.read_octet ();
    }
    {
      //read and assign value for member colNoteSeq
      int _l1 = istream.read_long();
      // The count comes from the stream: a value of 3 allocates three slots and reads three
      // ColNote_t structs in turn. A negative count makes the allocation throw
      // NegativeArraySizeException.
      value.colNoteSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_t[_l1];
      for (int _o2 = 0; _o2 < value.colNoteSeq.length; ++_o2)
      {
        value.colNoteSeq[_o2] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_tHelper.read (istream);
      }
    }
    value.colNoteSeqSign = new byte[8];
    for (int _o3 = 0; _o3 < 8; ++_o3)
    {
      value.colNoteSeqSign[_o3] = istream.read_octet ();
    }
    return value;
  }

  public static void write ( org.omg.CORBA.portable.OutputStream ostream, ColNoteSeq_MMS_t value )
  {
    //write value for member identityColNote
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteIdentity_tHelper.write (ostream, value.identityColNote);
    {
      // Precondition: identitySign is non-null and exactly 8 bytes. Any other length throws
      // MARSHAL with COMPLETED_MAYBE, and by then the identity struct is already in the stream.
      if ( value.identitySign.length == 8 )
      {
        for (int _i1 = 0; _i1 < 8; ++_i1)
        {
          ostream.write_octet (value.identitySign[_i1]);
        }
      }
      else
        throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    //write value for member colNoteSeq
    {
      // Length prefix first, then the elements, mirroring read. colNoteSeq must be non-null; an
      // empty array writes just the count 0.
      ostream.write_long (value.colNoteSeq.length);
      for (int _i2 = 0; _i2 < value.colNoteSeq.length; ++_i2)
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_tHelper.write (ostream, value.colNoteSeq[_i2]);
      }
    }
    {
      if ( value.colNoteSeqSign.length == 8 )
      {
        for (int _i3 = 0; _i3 < 8; ++_i3)
        {
          ostream.write_octet (value.colNoteSeqSign[_i3]);
        }
      }
      else
        throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
  }

}
