/*
 * Marshals Record_t to and from CORBA streams and Any values, and builds its struct TypeCode. The
 * wire layout is the counter as a long, then the record type through Record_type_teHelper, then
 * the sequence length as a long, then each element through Recording_Fields_Seq_tHelper. read and
 * write must keep that exact order. The TypeCode is built lazily from the member helpers'
 * TypeCodes and then cached.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public abstract class Record_tHelper
{

  /**
   * Repository id naming this struct in its TypeCode and in Any values.
   */
  private static String _id = "IDL:TB/Record_t:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_t that)
  {
    // Encodes into a scratch stream, then has the Any read that encoding back under the struct
    // TypeCode, so the Any keeps its own copy.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_t extract (org.omg.CORBA.Any a)
  {
    // Decodes the struct directly from the Any's stream, in the same field order as read.
    return read (a.create_input_stream ());
  }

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
          // Guards against re-entry while the struct TypeCode is under construction by handing
          // back a recursive placeholder.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[0] = new org.omg.CORBA.StructMember ("Chrono_Counter", _tcOf_members0, null);
          // Member TypeCodes come from the other helpers, so building this TypeCode also triggers
          // building theirs.
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_type_teHelper.type ();
          _members0[1] = new org.omg.CORBA.StructMember ("Record_Type", _tcOf_members0, null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_tHelper.type ();
          // A bound of 0 declares the sequence unbounded, so any element count is allowed.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember ("Recording_Fields_Seq", _tcOf_members0, null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_tHelper.id (), "Record_t", _members0);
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

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_t read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_t ();
    value.Chrono_Counter = istream.read_long ();
    value.Record_Type = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_type_teHelper.read (istream);
    // Length prefix for the sequence. A length of 0 yields an empty array rather than null, and a
    // negative value makes the allocation throw NegativeArraySizeException.
    int _len0 = istream.read_long ();
    value.Recording_Fields_Seq = new com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_t [_len0];
    for (int _o1 = 0;_o1 < value.Recording_Fields_Seq.length; ++_o1)
      value.Recording_Fields_Seq[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_t value)
  {
    // For example, counter 7 with two field sets writes the long 7, then the record type, then the
    // long 2, then the two element encodings.
    ostream.write_long (value.Chrono_Counter);
    com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_type_teHelper.write (ostream, value.Record_Type);
    // A null Recording_Fields_Seq throws NullPointerException here, so callers must supply an
    // array, possibly empty.
    ostream.write_long (value.Recording_Fields_Seq.length);
    for (int _i0 = 0;_i0 < value.Recording_Fields_Seq.length; ++_i0)
      com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_tHelper.write (ostream, value.Recording_Fields_Seq[_i0]);

  }

}
