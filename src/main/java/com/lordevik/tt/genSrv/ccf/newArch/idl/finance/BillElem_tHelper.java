/*
 * Encodes BillElem_t for CORBA: first commonPayWay through CommonPayWay_tHelper, then nbrCan as a
 * 4-byte count followed by unsigned 16-bit values. read and write must keep the same member order
 * as the two-member StructMember array built in type(). The TypeCode is built once and cached, and
 * insert and extract wrap the same encoding in an Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * Marshalling, Any support and TypeCode for the IDL struct BillElem_t.
 */
abstract public class BillElem_tHelper
{
  private static String  _id = "IDL:finance/BillElem_t:1.0";

  public static void insert (org.omg.CORBA.Any a, BillElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static BillElem_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Guards against re-entry while the TypeCode is being built, for example if a nested helper's
   * type() comes back here.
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
            // This placeholder is not cached; it only stands in for this struct inside the
            // TypeCode still under construction.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          // The nested TypeCode comes from CommonPayWay_tHelper, which builds its own TypeCode on
          // first use.
          _members0[0] = new org.omg.CORBA.StructMember ("commonPayWay", com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.type (), null);
          // The member is declared tk_ushort while the Java field is a signed short.
          _members0[1] = new org.omg.CORBA.StructMember ("nbrCan", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "BillElem_t", _members0);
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

  public static BillElem_t read (org.omg.CORBA.portable.InputStream $is)
  {
    BillElem_t value = new BillElem_t ();
    value.commonPayWay = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.read ($is);
    // The count is read before the array is allocated; a negative count throws
    // NegativeArraySizeException.
    int _len1 = $is.read_long ();
    value.nbrCan = new short[_len1];
    // Unsigned 16-bit values land in signed shorts, so 40000 on the wire reads as -25536 (40000 -
    // 65536); write sends the same 16 bits back, so a round trip keeps them.
    $is.read_ushort_array (value.nbrCan, 0, _len1);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, BillElem_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.write ($os, value.commonPayWay);
    $os.write_long (value.nbrCan.length);
    // A null nbrCan throws NullPointerException, after commonPayWay has already been written to
    // the stream.
    $os.write_ushort_array (value.nbrCan, 0, value.nbrCan.length);
  }

}
