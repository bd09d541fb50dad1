/*
 * Moves DpackSpace_t values to and from CORBA streams and Any containers, and builds the union's
 * TypeCode. On the wire a value is a short discriminator followed, for -4073 or -4072, by an
 * unsigned 32-bit long. read and write switch on the same two discriminators and throw
 * BAD_OPERATION for any other. insert and extract wrap these stream methods for Any, and type()
 * lazily builds and caches the TypeCode that insert attaches. DpackSpace_tHolder delegates its
 * Streamable methods here.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

abstract public class DpackSpace_tHelper
{
  private static String  _id = "IDL:tele/DpackSpace_t:1.0";


  /**
   * Marshals the value into a fresh stream created by the Any, then loads those bytes back into
   * the Any under this union's TypeCode, so the Any holds an encoded copy rather than the object
   * itself.
   */
  public static void insert (final org.omg.CORBA.Any a, final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  } // insert


  /**
   * Decodes whatever the Any's stream holds as this union; the Any's TypeCode is not compared
   * here.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t extract (final org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  } // extract()


  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Marks that the TypeCode is being built, so a re-entrant call on the same thread gets a
   * recursive TypeCode for this id instead of starting over.
   */
  private static boolean __active = false;
  /**
   * The method lock plus the inner null check mean the TypeCode is built once and then shared;
   * later calls return the cached object.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (__typeCode == null) {
          if (__active) {
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          }
          __active = true;
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // The discriminator kind is short, matching the read_short and write_short calls in read
          // and write.
          org.omg.CORBA.TypeCode _disTypeCode0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          org.omg.CORBA.UnionMember[] _members0_1 = new org.omg.CORBA.UnionMember[2];
          org.omg.CORBA.Any _anyOf_members0_1 = org.omg.CORBA.ORB.init().create_any();
          _anyOf_members0_1.insert_short((short)-4073);
          // Both branches are declared unsigned long, which Java maps to int, so a wire value of
          // 0xFFFFFFFF reads back as -1.
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
          _members0_1[0] = new org.omg.CORBA.UnionMember(
            "dpackSpaceNeeded",
            _anyOf_members0_1,
            _tcOf_members0,
            null);
          _anyOf_members0_1 = org.omg.CORBA.ORB.init().create_any();
          _anyOf_members0_1.insert_short((short)-4072);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
          _members0_1[1] = new org.omg.CORBA.UnionMember(
            "freeSpaceOnDpack",
            _anyOf_members0_1,
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init().create_union_tc(
            id(),
            "DpackSpace_t",
            _disTypeCode0,
            _members0_1);
          __active = false;
        }
      }
    }
    return __typeCode;
  } // type


  public static java.lang.String id ()
  {
    return _id;
  } // id


  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t read (final org.omg.CORBA.portable.InputStream $is)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t ();
    short _dis0 = (short)0;
    // The discriminator comes first; for an unknown one such as 5, nothing further is read and
    // BAD_OPERATION is thrown.
    _dis0 = $is.read_short();
    switch (_dis0) {
    case -4073:
      {
        int _dpackSpaceNeeded = 0;
        _dpackSpaceNeeded = $is.read_ulong();
        value.dpackSpaceNeeded (_dpackSpaceNeeded);
      }
      break;
    case -4072:
      {
        int _freeSpaceOnDpack = 0;
        _freeSpaceOnDpack = $is.read_ulong();
        value.freeSpaceOnDpack (_freeSpaceOnDpack);
      }
      break;
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return value;
  } // read


  public static void write (final org.omg.CORBA.portable.OutputStream $os, final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t value)
  {
    // discriminator() throws on an uninitialized value before anything is written. A value put in
    // a default branch by _default writes its short and then throws in the switch below.
    $os.write_short (value.discriminator ());
    switch (value.discriminator ()) {
    case -4073:
      {
        $os.write_ulong (value.dpackSpaceNeeded());
      }
      break;
    case -4072:
      {
        $os.write_ulong (value.freeSpaceOnDpack());
      }
      break;
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  } // write

} // class DpackSpace_tHelper
