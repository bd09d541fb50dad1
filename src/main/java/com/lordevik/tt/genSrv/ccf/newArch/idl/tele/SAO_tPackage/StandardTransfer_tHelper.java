/*
 * Converts StandardTransfer_t to and from CORBA streams and Any values, and builds its struct type
 * code. read and write move the three fields in one fixed order, modules, then modemTransfer, then
 * transferAck, and that order must match the member order in type. insert and extract reuse read
 * and write through the Any's own streams.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage;

abstract public class StandardTransfer_tHelper
{
  private static String  _id = "IDL:tele/SAO_t/StandardTransfer_t:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t that)
  {
    // Writes the struct into a stream made by the Any, then has the Any read that stream back
    // under this type code, so the Any ends up holding the encoded value.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * __typeCode caches the finished type code, and __active marks that a build is under way.
   */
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
          // If type is entered again while this struct's code is still being built, it returns a
          // recursive type code for the same id instead of starting a second build.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "modules",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[1] = new org.omg.CORBA.StructMember (
            "modemTransfer",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[2] = new org.omg.CORBA.StructMember (
            "transferAck",
            _tcOf_members0,
            null);
          // The member array order here defines the layout and must stay in step with read and
          // write.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (StandardTransfer_tHelper.id (), "StandardTransfer_t", _members0);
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

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t ();
    value.modules = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_tHelper.read (istream);
    value.modemTransfer = istream.read_short ();
    value.transferAck = istream.read_boolean ();
    return value;
  }

  /**
   * value must be non-null, since its modules field is read first.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_tHelper.write (ostream, value.modules);
    ostream.write_short (value.modemTransfer);
    ostream.write_boolean (value.transferAck);
  }

}
