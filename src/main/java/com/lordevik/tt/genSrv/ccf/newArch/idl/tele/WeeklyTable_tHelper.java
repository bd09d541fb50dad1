/*
 * Converts the WeeklyTable_t struct to and from CORBA streams and Any values; the struct holds
 * nine octet fields, one for each weekday plus bankHoliday and comDay. type() builds a struct
 * TypeCode listing the nine members in order and caches it. insert marshals a value and loads it
 * into the Any under that TypeCode, while extract and read decode it. The field order in type(),
 * read and write is the wire layout and must be identical in all three. A CDR struct carries no
 * field names, so swapping two lines would quietly exchange the values of two days.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL struct "WeeklyTable_t"
 */
abstract public class WeeklyTable_tHelper
{
  private static String  _id = "IDL:tele/WeeklyTable_t:1.0";

  public static void insert(org.omg.CORBA.Any a, WeeklyTable_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out,that);
    a.read_value(out.create_input_stream(),type());
  }

  public static WeeklyTable_t extract(org.omg.CORBA.Any a)
  { return read(a.create_input_stream()); }

  private static org.omg.CORBA.TypeCode typeCode = null;
  /**
   * Guards against re-entry during construction; while it is true, a nested call returns a
   * recursive TypeCode for this id.
   */
  private static boolean active = false;

  synchronized public static org.omg.CORBA.TypeCode type()
  {
    // The first call builds the TypeCode; later calls skip straight to returning the cached one.
    if (typeCode == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (typeCode == null) {
          if (active) {
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          }
          active = true;
          // The array size must equal the number of members filled below; adding a field also
          // needs matching lines in read and write.
          org.omg.CORBA.StructMember [] _members0 = new org.omg.CORBA.StructMember [9];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // member 0
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[0] = new org.omg.CORBA.StructMember("monday",_tcOf_members0,null);
          // member 1
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[1] = new org.omg.CORBA.StructMember("tuesday",_tcOf_members0,null);
          // member 2
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[2] = new org.omg.CORBA.StructMember("wednesday",_tcOf_members0,null);
          // member 3
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[3] = new org.omg.CORBA.StructMember("thursday",_tcOf_members0,null);
          // member 4
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[4] = new org.omg.CORBA.StructMember("friday",_tcOf_members0,null);
          // member 5
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[5] = new org.omg.CORBA.StructMember("saturday",_tcOf_members0,null);
          // member 6
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[6] = new org.omg.CORBA.StructMember("sunday",_tcOf_members0,null);
          // member 7
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[7] = new org.omg.CORBA.StructMember("bankHoliday",_tcOf_members0,null);
          // member 8
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[8] = new org.omg.CORBA.StructMember("comDay",_tcOf_members0,null);
          // typeCode is published only after all nine members are set, so other callers never see
          // a partial TypeCode.
          typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),"WeeklyTable_t",_members0);
          // Resetting the flag means a later rebuild would not be mistaken for recursion.
          active = false;
        }
      }
    }
    return typeCode;
  }

  public static String id()
  { return _id; }

  public static WeeklyTable_t read(org.omg.CORBA.portable.InputStream is)
  {
    WeeklyTable_t value = new WeeklyTable_t();
    // read consumes exactly nine octets in the declared order; for example, the first byte goes to
    // monday and the eighth to bankHoliday.
    value.monday = is.read_octet();
    value.tuesday = is.read_octet();
    value.wednesday = is.read_octet();
    value.thursday = is.read_octet();
    value.friday = is.read_octet();
    value.saturday = is.read_octet();
    value.sunday = is.read_octet();
    value.bankHoliday = is.read_octet();
    value.comDay = is.read_octet();
    return value;
 }

  public static void write(org.omg.CORBA.portable.OutputStream os, WeeklyTable_t value)
  {
    // write emits the same nine octets in the same order, so write followed by read gives back
    // equal fields; Java bytes are signed, so an octet of 0xFF reads back as -1.
    os.write_octet(value.monday);
    os.write_octet(value.tuesday);
    os.write_octet(value.wednesday);
    os.write_octet(value.thursday);
    os.write_octet(value.friday);
    os.write_octet(value.saturday);
    os.write_octet(value.sunday);
    os.write_octet(value.bankHoliday);
    os.write_octet(value.comDay);
  }
}
