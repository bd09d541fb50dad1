/*
 * Converts filterAction_t to and from CORBA streams and Any values and supplies its struct
 * TypeCode. write and read handle the fields in one fixed order: eKey, then szGenericKey, then
 * xFilter. That order must match the member order declared in type(), because the encoded stream
 * carries no field names. Holders and other callers reach the encoding only through these static
 * methods.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

abstract public class filterAction_tHelper
{
  /**
   * Repository id used both for the struct type code and for the recursive type code returned
   * while that code is still being built.
   */
  private static String  _id = "IDL:eT/filterAction_t:1.0";

  public static void insert (org.omg.CORBA.Any a, filterAction_t that)
  {
    // Encodes the value into a scratch stream, then loads that stream into the Any together with
    // the struct type code.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static filterAction_t extract (org.omg.CORBA.Any a)
  {
    // Decodes the Any's content with read, in the same field order used by write.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while the type code is being built. It lets a nested request for this type, reached
   * through a member helper, get a recursive type code by id instead of recursing without end.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // The type code is built on the first call and cached. The null check is repeated inside the
    // lock on TypeCode.class.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "eKey",
            _tcOf_members0,
            null);
          // A bound of 0 makes szGenericKey an unbounded string.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "szGenericKey",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_tHelper.type ();
          _members0[2] = new org.omg.CORBA.StructMember (
            "xFilter",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_tHelper.id (), "filterAction_t", _members0);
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

  public static filterAction_t read (org.omg.CORBA.portable.InputStream istream)
  {
    filterAction_t value = new filterAction_t ();
    value.eKey = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.read (istream);
    value.szGenericKey = istream.read_string ();
    value.xFilter = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, filterAction_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.write (ostream, value.eKey);
    ostream.write_string (value.szGenericKey);
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_tHelper.write (ostream, value.xFilter);
  }

}
