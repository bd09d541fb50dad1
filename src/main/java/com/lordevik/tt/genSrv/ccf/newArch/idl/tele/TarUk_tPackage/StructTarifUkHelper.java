/*
 * Marshals a StructTarifUk record to and from CORBA streams and Any values, and describes its
 * layout as a TypeCode. insert writes the struct to a fresh output stream and loads it into an Any
 * under type(); extract and read decode fields in the same fixed order that write emits them: two
 * shorts, three octets, a string sequence, a weekly table, then two more sequences. Each sequence
 * carries a length prefix and has a bound of 5, 1 or 8 elements, and going over a bound raises
 * MARSHAL on both the read and the write side. The TypeCode is built once and kept in a static
 * field shared by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage;

abstract public class StructTarifUkHelper
{
  /**
   * Repository ID used as the struct TypeCode's id and returned by id().
   */
  private static String  _id = "IDL:tele/TarUk_t/StructTarifUk:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    // The Any's type must be set before read_value, so the written bytes are taken in as a value
    // of this struct TypeCode.
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk extract (org.omg.CORBA.Any a)
  {
    // Assumes the Any holds a StructTarifUk and decodes it with read below.
    return read (a.create_input_stream ());
  }

  /**
   * Built lazily on the first type() call and reused afterwards.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is building the TypeCode, so that a re-entrant call can be detected.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The second null check under the lock lets only one thread build the TypeCode; the others
      // see the finished value.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // A nested call made during the build, for example from a member helper's type() that
          // refers back to this struct, gets a recursive TypeCode for _id instead of starting the
          // build again without end.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [9];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[0] = new org.omg.CORBA.StructMember (
            "checksum",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[1] = new org.omg.CORBA.StructMember (
            "tariffId",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[2] = new org.omg.CORBA.StructMember (
            "currency",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[3] = new org.omg.CORBA.StructMember (
            "userNb",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[4] = new org.omg.CORBA.StructMember (
            "dailyTableNb",
            _tcOf_members0,
            null);
          // A bound of 0 means the strings themselves are unbounded; the sequence bound of 5
          // matches the checks in read and write.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (5, _tcOf_members0);
          _members0[5] = new org.omg.CORBA.StructMember (
            "messSeq",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_tHelper.type ();
          _members0[6] = new org.omg.CORBA.StructMember (
            "weeklyTable",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_tHelper.type ();
          // This sequence holds at most one element, so the field is either empty or has a single
          // entry.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[7] = new org.omg.CORBA.StructMember (
            "resWeeklyTableSeq",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTable_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (8, _tcOf_members0);
          _members0[8] = new org.omg.CORBA.StructMember (
            "dailyTableSeq",
            _tcOf_members0,
            null);
          // Members go in the same order that read and write use, so the Any encoding and the
          // stream encoding line up.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (StructTarifUkHelper.id (), "StructTarifUk", _members0);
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

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk ();
    value.checksum = istream.read_short ();
    value.tariffId = istream.read_short ();
    value.currency = istream.read_octet ();
    value.userNb = istream.read_octet ();
    value.dailyTableNb = istream.read_octet ();
    // The element count comes first as a CORBA long; a count of 6 raises MARSHAL here before any
    // array is allocated.
    int _len0 = istream.read_long ();
    if (_len0 > 5) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.messSeq = new String[_len0];
    for (int __iLoop0 = 0; __iLoop0 < value.messSeq.length; __iLoop0++) 
      value.messSeq[__iLoop0] = istream.read_string ();
    // weeklyTable is a single nested value, so it has no length prefix.
    value.weeklyTable = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_tHelper.read (istream);
    // A count of 0 or 1 is accepted; 2 or more raises MARSHAL.
    int _len1 = istream.read_long ();
    if (_len1 > 1) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.resWeeklyTableSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_t[_len1];
    for (int __iLoop0 = 0; __iLoop0 < value.resWeeklyTableSeq.length; __iLoop0++) 
      value.resWeeklyTableSeq[__iLoop0] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_tHelper.read (istream);
    // A count of up to 8 daily tables is accepted, so 8 passes and 9 raises MARSHAL.
    int _len2 = istream.read_long ();
    if (_len2 > 8) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.dailyTableSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTable_t[_len2];
    for (int __iLoop0 = 0; __iLoop0 < value.dailyTableSeq.length; __iLoop0++) 
      value.dailyTableSeq[__iLoop0] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTable_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk value)
  {
    // Field order must mirror read exactly, or the reader will treat bytes as the wrong fields.
    ostream.write_short (value.checksum);
    ostream.write_short (value.tariffId);
    ostream.write_octet (value.currency);
    ostream.write_octet (value.userNb);
    ostream.write_octet (value.dailyTableNb);
    // Each check runs only when its field is reached, so any fields written before it are already
    // in the stream when MARSHAL is raised.
    if (value.messSeq.length > 5) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.messSeq.length);
    for (int __iLoop0 = 0; __iLoop0 < value.messSeq.length; __iLoop0++) 
      ostream.write_string (value.messSeq[__iLoop0]);
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_tHelper.write (ostream, value.weeklyTable);
    if (value.resWeeklyTableSeq.length > 1) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.resWeeklyTableSeq.length);
    for (int __iLoop0 = 0; __iLoop0 < value.resWeeklyTableSeq.length; __iLoop0++) 
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_tHelper.write (ostream, value.resWeeklyTableSeq[__iLoop0]);
    // The same bound of 8 as in read, so any value that write accepts can be read back.
    if (value.dailyTableSeq.length > 8) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.dailyTableSeq.length);
    for (int __iLoop0 = 0; __iLoop0 < value.dailyTableSeq.length; __iLoop0++) 
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTable_tHelper.write (ostream, value.dailyTableSeq[__iLoop0]);
  }

}
