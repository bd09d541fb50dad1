/*
 * Marshals the StructSurv struct, a 20-field record grouped into underPark, noPark and ratePark
 * settings: three boolean flags, single octets, one short and eight unbounded sequences of octets
 * or 32-bit longs. read and write walk the fields in one fixed order, which also matches the
 * member list that type puts into the cached struct TypeCode. Any field added, removed or
 * reordered must change all three together. Each sequence travels as its 32-bit length followed by
 * its elements, and insert and extract reuse read and write through an Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct StructSurv.
 */
abstract public class StructSurvHelper
{
  private static String  _id = "IDL:tele/Surv_t/StructSurv:1.0";

  public static void insert (org.omg.CORBA.Any a, StructSurv that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static StructSurv extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type is filling in the members below. A re-entrant call during that build gets
   * a recursive TypeCode by repository id instead of starting another build.
   */
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Rechecks under the TypeCode class lock, which is shared with the other struct helpers
      // here, before building.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            // Only same-thread re-entry reaches this, since the outer method lock keeps other
            // threads out.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          // Twenty slots, indices 0 to 19, one for each field in wire order.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [20];
          _members0[0] = new org.omg.CORBA.StructMember ("underParkFlag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
          _members0[1] = new org.omg.CORBA.StructMember ("noParkFlag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
          _members0[2] = new org.omg.CORBA.StructMember ("rateParkFlag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
          // Octet members map to Java byte, so values above 127 appear negative in Java, although
          // the byte on the wire is unchanged.
          _members0[3] = new org.omg.CORBA.StructMember ("underParkId", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[4] = new org.omg.CORBA.StructMember ("noParkId", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[5] = new org.omg.CORBA.StructMember ("rateParkId", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[6] = new org.omg.CORBA.StructMember ("publicHolidaysPos", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[7] = new org.omg.CORBA.StructMember ("commercialDaysPos", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          // underParkDelay is the only short member, and it sits between octet fields. The stream
          // inserts any CDR alignment padding needed before it.
          _members0[8] = new org.omg.CORBA.StructMember ("underParkDelay", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          _members0[9] = new org.omg.CORBA.StructMember ("underParkDelta", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          // From here, the sequences are either octet tables (byte[]) or long tables (int[]). Each
          // element TypeCode must match the array call that read and write use for that field.
          _members0[10] = new org.omg.CORBA.StructMember ("underParkWeeklyTbl", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          _members0[11] = new org.omg.CORBA.StructMember ("underParkBoundTbl", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long)), null);
          _members0[12] = new org.omg.CORBA.StructMember ("underParkValueTbl", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          _members0[13] = new org.omg.CORBA.StructMember ("rateParkLowLevel", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[14] = new org.omg.CORBA.StructMember ("rateParkDeltaLevel", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[15] = new org.omg.CORBA.StructMember ("rateParkWeeklyTbl", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          _members0[16] = new org.omg.CORBA.StructMember ("rateParkBoundTbl", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long)), null);
          _members0[17] = new org.omg.CORBA.StructMember ("noParkWeeklyTbl", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          _members0[18] = new org.omg.CORBA.StructMember ("noParkBoundTbl", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long)), null);
          _members0[19] = new org.omg.CORBA.StructMember ("noParkValueTbl", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "StructSurv", _members0);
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

  public static StructSurv read (org.omg.CORBA.portable.InputStream $is)
  {
    StructSurv value = new StructSurv ();
    // Read order: the three flags, then the five ids and positions, delay and delta, the three
    // underPark tables, the two rate levels, the two rate tables and the three noPark tables.
    value.underParkFlag = $is.read_boolean ();
    value.noParkFlag = $is.read_boolean ();
    value.rateParkFlag = $is.read_boolean ();
    value.underParkId = $is.read_octet ();
    value.noParkId = $is.read_octet ();
    value.rateParkId = $is.read_octet ();
    value.publicHolidaysPos = $is.read_octet ();
    value.commercialDaysPos = $is.read_octet ();
    value.underParkDelay = $is.read_short ();
    value.underParkDelta = $is.read_octet ();
    // Each table's length is read just before its elements. A length of 0 gives an empty array,
    // and a negative one throws NegativeArraySizeException on allocation.
    int _len1 = $is.read_long ();
    value.underParkWeeklyTbl = new byte[_len1];
    $is.read_octet_array (value.underParkWeeklyTbl, 0, _len1);
    int _len2 = $is.read_long ();
    value.underParkBoundTbl = new int[_len2];
    // read_long_array fills int elements, each 32 bits on the wire, so a length of 3 consumes 12
    // bytes of elements.
    $is.read_long_array (value.underParkBoundTbl, 0, _len2);
    int _len3 = $is.read_long ();
    value.underParkValueTbl = new byte[_len3];
    $is.read_octet_array (value.underParkValueTbl, 0, _len3);
    // These two octets sit between the underPark and ratePark tables, so they must be read after
    // underParkValueTbl.
    value.rateParkLowLevel = $is.read_octet ();
    value.rateParkDeltaLevel = $is.read_octet ();
    int _len4 = $is.read_long ();
    value.rateParkWeeklyTbl = new byte[_len4];
    $is.read_octet_array (value.rateParkWeeklyTbl, 0, _len4);
    int _len5 = $is.read_long ();
    value.rateParkBoundTbl = new int[_len5];
    $is.read_long_array (value.rateParkBoundTbl, 0, _len5);
    // rateParkBoundTbl is followed directly by the noPark tables. The rate group carries two
    // tables, while the other two groups carry three each.
    int _len6 = $is.read_long ();
    value.noParkWeeklyTbl = new byte[_len6];
    $is.read_octet_array (value.noParkWeeklyTbl, 0, _len6);
    int _len7 = $is.read_long ();
    value.noParkBoundTbl = new int[_len7];
    $is.read_long_array (value.noParkBoundTbl, 0, _len7);
    int _len8 = $is.read_long ();
    value.noParkValueTbl = new byte[_len8];
    $is.read_octet_array (value.noParkValueTbl, 0, _len8);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, StructSurv value)
  {
    // Mirrors read field for field. Every array field must be non-null, because its length is
    // taken before its contents are written.
    $os.write_boolean (value.underParkFlag);
    $os.write_boolean (value.noParkFlag);
    $os.write_boolean (value.rateParkFlag);
    $os.write_octet (value.underParkId);
    $os.write_octet (value.noParkId);
    $os.write_octet (value.rateParkId);
    $os.write_octet (value.publicHolidaysPos);
    $os.write_octet (value.commercialDaysPos);
    $os.write_short (value.underParkDelay);
    $os.write_octet (value.underParkDelta);
    // Example: an underParkWeeklyTbl of {1,2} writes length 2 and then two octets, which read
    // turns back into a 2-byte array.
    $os.write_long (value.underParkWeeklyTbl.length);
    $os.write_octet_array (value.underParkWeeklyTbl, 0, value.underParkWeeklyTbl.length);
    $os.write_long (value.underParkBoundTbl.length);
    $os.write_long_array (value.underParkBoundTbl, 0, value.underParkBoundTbl.length);
    $os.write_long (value.underParkValueTbl.length);
    $os.write_octet_array (value.underParkValueTbl, 0, value.underParkValueTbl.length);
    // These come after the three underPark tables and before the rateParkWeeklyTbl length,
    // matching the read order.
    $os.write_octet (value.rateParkLowLevel);
    $os.write_octet (value.rateParkDeltaLevel);
    $os.write_long (value.rateParkWeeklyTbl.length);
    $os.write_octet_array (value.rateParkWeeklyTbl, 0, value.rateParkWeeklyTbl.length);
    $os.write_long (value.rateParkBoundTbl.length);
    $os.write_long_array (value.rateParkBoundTbl, 0, value.rateParkBoundTbl.length);
    $os.write_long (value.noParkWeeklyTbl.length);
    $os.write_octet_array (value.noParkWeeklyTbl, 0, value.noParkWeeklyTbl.length);
    // The long tables use write_long_array, so each int adds four bytes after its length prefix.
    $os.write_long (value.noParkBoundTbl.length);
    $os.write_long_array (value.noParkBoundTbl, 0, value.noParkBoundTbl.length);
    $os.write_long (value.noParkValueTbl.length);
    $os.write_octet_array (value.noParkValueTbl, 0, value.noParkValueTbl.length);
  }

}
