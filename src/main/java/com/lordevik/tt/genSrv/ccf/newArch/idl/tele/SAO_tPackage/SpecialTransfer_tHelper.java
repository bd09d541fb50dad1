/*
 * CORBA helper for the SpecialTransfer_t struct. It builds the struct's TypeCode lazily, and it
 * marshals the fields in a fixed order: the modules through SAOModules_tHelper, then the
 * immediate-transfer boolean. insert and extract wrap the same read and write calls around an Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage;


/*
 * structure pour envoi en exceptionnel
 */
abstract public class SpecialTransfer_tHelper
{
  private static String  _id = "IDL:tele/SAO_t/SpecialTransfer_t:1.0";

  public static void insert (org.omg.CORBA.Any a, SpecialTransfer_t that)
  {
    // The value is marshalled into a fresh stream and then read back into the Any, with the type
    // set first so the Any knows how to read it.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static SpecialTransfer_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // Double-checked lazy init: the unsynchronised check skips the lock once the TypeCode is
    // built.
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // __active is true while the TypeCode is being built, so a re-entrant call returns a
          // recursive TypeCode by id instead of looping.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( id() );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "modules",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[1] = new org.omg.CORBA.StructMember (
            "immediatTransfer",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (SpecialTransfer_tHelper.id (), "SpecialTransfer_t", _members0);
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

  public static SpecialTransfer_t read (org.omg.CORBA.portable.InputStream $is)
  {
    SpecialTransfer_t value = new SpecialTransfer_t ();
    // Reads must follow the same field order as write; changing the order on only one side breaks
    // the wire format.
    value.modules = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_tHelper.read ($is);
    value.immediatTransfer = $is.read_boolean ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, SpecialTransfer_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_tHelper.write ($os, value.modules);
    $os.write_boolean (value.immediatTransfer);
  }

}
