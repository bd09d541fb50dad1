/*
 * Marshals TimePark_t to and from CORBA streams and Any values and supplies its TypeCode. The wire
 * layout is timeParkPaid then timeStrRec, five unsigned 32-bit values each, stored in Java ints.
 * read, write and type must describe the same order and size. insert and extract are built on
 * write and read, and TimePark_tHolder calls into this class.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class TimePark_tHelper
{
  private static String  _id = "IDL:finance/TimePark_t:1.0";

  /**
   * The type is set on the Any first; the value is then written and read back with read_value, so
   * the Any keeps the encoded bytes.
   */
  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Lazily built TypeCode; __active detects reentry during the build and answers it with a
   * recursive TypeCode for _id.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Checks the cache, then locks TypeCode.class and checks again, so the struct TypeCode with two
   * arrays of 5 tk_ulong is created once.
   */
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "timeParkPaid",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "timeStrRec",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_tHelper.id (), "TimePark_t", _members0);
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

  /**
   * Each call builds a new instance with two new arrays of 5. Unsigned values above 2147483647
   * arrive as negative ints.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t ();
    value.timeParkPaid = new int[5];
    for (int i = 0; i < 5; i++) value.timeParkPaid[i] = istream.read_ulong ();
    value.timeStrRec = new int[5];
    for (int i = 0; i < 5; i++) value.timeStrRec[i] = istream.read_ulong ();
    return value;
  }

  /**
   * Both arrays must be non-null and exactly 5 long. Otherwise MARSHAL with COMPLETED_MAYBE is
   * thrown, possibly after timeParkPaid has already been written.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t value)
  {
    if (value.timeParkPaid.length != 5) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int i = 0; i < 5; i++) ostream.write_ulong (value.timeParkPaid[i]);
    if (value.timeStrRec.length != 5) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int i = 0; i < 5; i++) ostream.write_ulong (value.timeStrRec[i]);
  }

}
