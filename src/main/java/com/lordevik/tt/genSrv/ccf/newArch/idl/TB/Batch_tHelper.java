/*
 * Marshals Batch_t to and from CORBA streams and supplies its struct TypeCode; read and write are
 * used directly, and insert and extract reach them through an Any. The wire layout follows field
 * order: open date, close date, Closing_Reason as its ordinal through
 * Closing_Reason_Type_teHelper, Batch_ID, City_Number, Pnd_Number, then the Recordings_Seq length
 * and each Record_t through Record_tHelper. read must consume exactly what write produces, so
 * reordering one method without the other shifts every later field. type() builds the seven-member
 * TypeCode once and caches it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

abstract public class Batch_tHelper
{
  private static String  _id = "IDL:TB/Batch_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Batch_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Loads the bytes just written back into the Any under the struct TypeCode. The Any then holds
    // the value as it was encoded at this point.
    a.read_value (out.create_input_stream (), type ());
  }

  public static Batch_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while the TypeCode is under construction. If a member helper's type() calls back into this
   * method on the same thread, it receives a recursive TypeCode instead of starting a second
   * build.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [7];
          // This one variable is reused for every member. Each StructMember keeps the reference it
          // was given, so reassigning the variable does not affect members already built.
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[0] = new org.omg.CORBA.StructMember ("Batch_Open_Date", _tcOf_members0, null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[1] = new org.omg.CORBA.StructMember ("Batch_Close_Date", _tcOf_members0, null);
          _tcOf_members0 = Closing_Reason_Type_teHelper.type ();
          _members0[2] = new org.omg.CORBA.StructMember ("Closing_Reason", _tcOf_members0, null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[3] = new org.omg.CORBA.StructMember ("Batch_ID", _tcOf_members0, null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[4] = new org.omg.CORBA.StructMember ("City_Number", _tcOf_members0, null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[5] = new org.omg.CORBA.StructMember ("Pnd_Number", _tcOf_members0, null);
          _tcOf_members0 = Record_tHelper.type ();
          // Wraps Record_t's TypeCode in a sequence with bound 0, meaning unbounded.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[6] = new org.omg.CORBA.StructMember ("Recordings_Seq", _tcOf_members0, null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Batch_t", _members0);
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

  public static Batch_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Batch_t value = new Batch_t ();
    value.Batch_Open_Date = $is.read_long ();
    value.Batch_Close_Date = $is.read_long ();
    // from_int throws BAD_PARAM if the ordinal read is outside 0 to 10. A bad enum value therefore
    // stops the read here, before Batch_ID is read.
    value.Closing_Reason = Closing_Reason_Type_teHelper.read ($is);
    value.Batch_ID = $is.read_long ();
    value.City_Number = $is.read_long ();
    value.Pnd_Number = $is.read_long ();
    // A zero count yields an empty array. A negative count throws NegativeArraySizeException when
    // the array is allocated.
    int _len0 = $is.read_long ();
    value.Recordings_Seq = new Record_t[_len0];
    for (int _o0 = 0;_o0 < value.Recordings_Seq.length; ++_o0)
      value.Recordings_Seq[_o0] = Record_tHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Batch_t value)
  {
    $os.write_long (value.Batch_Open_Date);
    $os.write_long (value.Batch_Close_Date);
    // Closing_Reason here and Recordings_Seq below are dereferenced, so both must be non-null. The
    // no-argument Batch_t constructor leaves both null, so they need values before write is
    // called.
    Closing_Reason_Type_teHelper.write ($os, value.Closing_Reason);
    $os.write_long (value.Batch_ID);
    $os.write_long (value.City_Number);
    $os.write_long (value.Pnd_Number);
    $os.write_long (value.Recordings_Seq.length);
    for (int _i0 = 0;_i0 < value.Recordings_Seq.length; ++_i0)
      Record_tHelper.write ($os, value.Recordings_Seq[_i0]);
  }

} // class Batch_tHelper
