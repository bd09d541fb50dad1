/*
 * Marshals SAO_t values to and from CORBA streams and Any values, and builds their struct
 * TypeCode. read, write and the TypeCode members all follow one fixed field order, and reordering
 * any one of them breaks agreement on the wire. insert and extract go through write and read.
 * type() caches its TypeCode in static state shared across all calls.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;



public abstract class SAO_tHelper
{
  /**
   * Repository ID used as the struct TypeCode's id and returned by id().
   */
  private static String  _id = "IDL:PERSO/SAO_t:1.0";

  /**
   * Marshals the value into the Any's own output stream, then loads that data back into the Any
   * under this TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, SAO_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Does not check the Any's TypeCode, so the Any must already hold an SAO_t.
   */
  public static SAO_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Locks twice: the outer null test skips the lock once the TypeCode is cached, and the inner
   * test under the TypeCode class lock stops a second build. __active makes a re-entrant call
   * return a recursive TypeCode for _id.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [8];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[0] = new org.omg.CORBA.StructMember (
            "persoCollectTransfer",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[1] = new org.omg.CORBA.StructMember (
            "persoPeriodTransfer",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[2] = new org.omg.CORBA.StructMember (
            "persoTransacTransfer",
            _tcOf_members0,
            null);
          // persoModemTransfer is a signed 16-bit short, matching read_short and write_short
          // below.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[3] = new org.omg.CORBA.StructMember (
            "persoModemTransfer",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[4] = new org.omg.CORBA.StructMember (
            "persoTransferAck",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[5] = new org.omg.CORBA.StructMember (
            "persoTransferEachComm",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[6] = new org.omg.CORBA.StructMember (
            "persoTransferLifeAlarm",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[7] = new org.omg.CORBA.StructMember (
            "persoTransferThreshold",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (SAO_tHelper.id (), "SAO_t", _members0);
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
   * Returns a new SAO_t whose fields are filled in TypeCode member order.
   */
  public static SAO_t read (org.omg.CORBA.portable.InputStream istream)
  {
    SAO_t value = new SAO_t ();
    value.persoCollectTransfer = istream.read_boolean ();
    value.persoPeriodTransfer = istream.read_boolean ();
    value.persoTransacTransfer = istream.read_boolean ();
    value.persoModemTransfer = istream.read_short ();
    value.persoTransferAck = istream.read_boolean ();
    value.persoTransferEachComm = istream.read_boolean ();
    value.persoTransferLifeAlarm = istream.read_boolean ();
    value.persoTransferThreshold = istream.read_short ();
    return value;
  }

  /**
   * Writes the fields in the same order that read consumes them; a null value throws
   * NullPointerException at the first field access.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, SAO_t value)
  {
    ostream.write_boolean (value.persoCollectTransfer);
    ostream.write_boolean (value.persoPeriodTransfer);
    ostream.write_boolean (value.persoTransacTransfer);
    ostream.write_short (value.persoModemTransfer);
    ostream.write_boolean (value.persoTransferAck);
    ostream.write_boolean (value.persoTransferEachComm);
    ostream.write_boolean (value.persoTransferLifeAlarm);
    ostream.write_short (value.persoTransferThreshold);
  }

}
