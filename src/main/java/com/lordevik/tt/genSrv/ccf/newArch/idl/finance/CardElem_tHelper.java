/*
 * Marshals CardElem_t as three members in a fixed order: commonPayWay through its helper, capCode
 * as one octet, then payCard through PayCard_tHelper. type() builds a struct TypeCode listing the
 * same three members, asking each nested helper for its own TypeCode, and caches the result. The
 * __active flag covers a nested helper's type() calling back here during that build. insert and
 * extract carry the same encoding inside an Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * Marshalling, Any support and TypeCode for the IDL struct CardElem_t.
 */
abstract public class CardElem_tHelper
{
  private static String  _id = "IDL:finance/CardElem_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CardElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CardElem_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set for the length of the build, so a same-thread re-entry returns a recursive placeholder
   * instead of recursing forever.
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
            // Returned only during re-entry and never stored, so the next normal call still gets
            // the complete TypeCode.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          _members0[0] = new org.omg.CORBA.StructMember ("commonPayWay", com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.type (), null);
          // An octet maps to a Java byte, so wire values 128 to 255 appear as -128 to -1.
          _members0[1] = new org.omg.CORBA.StructMember ("capCode", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[2] = new org.omg.CORBA.StructMember ("payCard", com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_tHelper.type (), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "CardElem_t", _members0);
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

  public static CardElem_t read (org.omg.CORBA.portable.InputStream $is)
  {
    CardElem_t value = new CardElem_t ();
    // The read order must match write exactly; swapping capCode and payCard would misread every
    // byte that follows.
    value.commonPayWay = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.read ($is);
    value.capCode = $is.read_octet ();
    value.payCard = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_tHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, CardElem_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.write ($os, value.commonPayWay);
    $os.write_octet (value.capCode);
    // Null commonPayWay or payCard values go to their helpers as they are.
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_tHelper.write ($os, value.payCard);
  }

}
