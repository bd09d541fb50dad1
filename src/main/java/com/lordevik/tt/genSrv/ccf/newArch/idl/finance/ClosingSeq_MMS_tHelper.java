/*
 * Marshals ClosingSeq_MMS_t to and from CORBA streams and Any values, and describes it as a struct
 * TypeCode with four members. The wire order is identity, eight identitySign octets, a long count
 * followed by that many CurElem_t entries, then eight closingsSign octets. read, write and type()
 * all follow this order, so they must be changed together. Nested structs are handled by
 * CurElemIdentity_tHelper and CurElem_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public abstract class ClosingSeq_MMS_tHelper
{
  /**
   * Sets the type code first, writes the value, then reloads the Any from the written bytes, so
   * the Any holds the marshalled form.
   */
  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_MMS_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_MMS_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode typeCode = null;
  private static boolean active = false;
  /**
   * Builds the four-member TypeCode once and caches it. A nested request arriving while active is
   * set receives a recursive type code that refers back by repository id.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (typeCode == null)
        {
          // the type refers to itself while it is being built
          if (active == true)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( id() );
          }
          active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElemIdentity_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "identity",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          // Both signatures are fixed arrays of 8 octets, so no length is sent for them.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (8, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "identitySign",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_tHelper.type ();
          // Bound 0 makes closings an unbounded sequence, which goes on the wire as a count
          // followed by the elements.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "closings",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (8, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "closingsSign",
            _tcOf_members0,
            null);
          typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_MMS_tHelper.id (), "ClosingSeq_MMS_t", _members0);
          active = false;
        }
      }
    }
    return typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  private static String _id = "IDL:finance/ClosingSeq_MMS_t:1.0";

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_MMS_t read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_MMS_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_MMS_t ();
    value.identity = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElemIdentity_tHelper.read (istream);
    // Always allocates 8 bytes and fills them from the next 8 octets in the stream.
    value.identitySign = new byte[8];
    for (int i = 0;i < 8; i++)
    {
      value.identitySign[i] = istream.read_octet();
    }
    {
      // The count read here sizes the array; for example a count of 3 makes the loop read three
      // CurElem_t values in turn.
      int closingsLength = istream.read_long();
      value.closings = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t[closingsLength];
        {
          for (int i = 0;i < value.closings.length; i++)
          {
            value.closings[i] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_tHelper.read (istream);
          }
        }
    }
    value.closingsSign = new byte[8];
    for (int i = 0;i < 8; i++)
    {
      value.closingsSign[i] = istream.read_octet();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_MMS_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElemIdentity_tHelper.write (ostream, value.identity);
    // Any signature length other than 8 aborts with MARSHAL, and by then identity is already on
    // the stream.
    if (value.identitySign.length != 8)
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int i = 0;i < 8; i++)
    {
      ostream.write_octet(value.identitySign[i]);
    }
    // The count goes out as a long before the elements, so read can size its array.
    ostream.write_long (value.closings.length);
    for (int i = 0;i < value.closings.length; i++)
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_tHelper.write (ostream, value.closings[i]);
    }
    // This check runs only after identity, identitySign and closings are written, so a wrong
    // closingsSign length leaves a partly written stream.
    if (value.closingsSign.length != 8)
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int i = 0;i < 8; i++)
    {
      ostream.write_octet(value.closingsSign[i]);
    }
  }

}
