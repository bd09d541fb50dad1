/*
 * Encodes and decodes Euro_t values for CORBA streams and Any containers, and builds their union
 * TypeCode. A value travels as a short discriminator followed by a signed 32-bit long for each of
 * the six known discriminators. read and write share the same case list and throw BAD_OPERATION
 * for any other discriminator. insert and extract route through write and read, while type()
 * builds the TypeCode once and caches it in a static field. Euro_tHolder forwards its Streamable
 * calls here, so a branch change must be made in read, write, type() and Euro_t together.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

abstract public class Euro_tHelper
{
  private static String  _id = "IDL:tele/Euro_t:1.0";


  /**
   * Writes the value to a stream created by the Any, then reloads the Any from that stream under
   * the union TypeCode. If write throws, it stops before read_value, after a.type has already been
   * applied.
   */
  public static void insert (final org.omg.CORBA.Any a, final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  } // insert


  /**
   * Reads straight from the Any's stream without comparing its TypeCode to this union's.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t extract (final org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  } // extract()


  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while the TypeCode is under construction; if type() is re-entered on the same thread
   * before it finishes, the inner call returns a recursive TypeCode for this id instead of
   * looping.
   */
  private static boolean __active = false;
  /**
   * Both the method lock and the TypeCode.class lock are held while building, and the inner null
   * check keeps a second caller from rebuilding the cached object.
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
          // The short discriminator TypeCode must agree with the read_short and write_short calls
          // in read and write.
          org.omg.CORBA.TypeCode _disTypeCode0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);								
          // Six members, in the same order as the cases in read and write; each label is inserted
          // as a short so it matches the discriminator type.
          org.omg.CORBA.UnionMember[] _members0_1 = new org.omg.CORBA.UnionMember[6];
          org.omg.CORBA.Any _anyOf_members0_1 = org.omg.CORBA.ORB.init().create_any();
          _anyOf_members0_1.insert_short((short)4866);
          // Branches use tk_long, the signed 32-bit kind, matching the read_long and write_long
          // calls below.
          org.omg.CORBA.TypeCode _tcOf_members0_1 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members0_1[0] = new org.omg.CORBA.UnionMember(
            "doubleDisplEndDate",
            _anyOf_members0_1,
            _tcOf_members0_1,
            null);
          _anyOf_members0_1 = org.omg.CORBA.ORB.init().create_any();
          _anyOf_members0_1.insert_short((short)4867);
          _tcOf_members0_1 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members0_1[1] = new org.omg.CORBA.UnionMember(
            "multiCurrencyEndDate",
            _anyOf_members0_1,
            _tcOf_members0_1,
            null);
          _anyOf_members0_1 = org.omg.CORBA.ORB.init().create_any();
          _anyOf_members0_1.insert_short((short)4881);
          _tcOf_members0_1 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members0_1[2] = new org.omg.CORBA.UnionMember(
            "databaseConvDate",
            _anyOf_members0_1,
            _tcOf_members0_1,
            null);
          _anyOf_members0_1 = org.omg.CORBA.ORB.init().create_any();
          _anyOf_members0_1.insert_short((short)4897);
          _tcOf_members0_1 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members0_1[3] = new org.omg.CORBA.UnionMember(
            "localCurrRefusualDate",
            _anyOf_members0_1,
            _tcOf_members0_1,
            null);
          _anyOf_members0_1 = org.omg.CORBA.ORB.init().create_any();
          _anyOf_members0_1.insert_short((short)4898);
          _tcOf_members0_1 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members0_1[4] = new org.omg.CORBA.UnionMember(
            "euroAcceptanceDate",
            _anyOf_members0_1,
            _tcOf_members0_1,
            null);
          _anyOf_members0_1 = org.omg.CORBA.ORB.init().create_any();
          _anyOf_members0_1.insert_short((short)4913);
          _tcOf_members0_1 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members0_1[5] = new org.omg.CORBA.UnionMember(
            "tariffChangeDate",
            _anyOf_members0_1,
            _tcOf_members0_1,
            null);
          // The cached TypeCode carries the same repository id that id() returns.
          __typeCode = org.omg.CORBA.ORB.init().create_union_tc( 
            id(),
            "Euro_t",
            _disTypeCode0,
            _members0_1);
          // Cleared once the TypeCode is cached, so later calls take the fast path at the outer
          // null check.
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


  /**
   * Creates a fresh Euro_t, reads the discriminator, and reads one long only for a known case. A
   * discriminator of 0 throws BAD_OPERATION after the two discriminator bytes have been consumed.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t read (final org.omg.CORBA.portable.InputStream $is)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t ();
    short _dis0 = (short)0;
    _dis0 = $is.read_short();
    switch (_dis0) {
    case 4866:
      {
        final int _doubleDisplEndDate;
        _doubleDisplEndDate = $is.read_long();
        value.doubleDisplEndDate (_doubleDisplEndDate);
      }
      break;
    case 4867:
      {
        final int _multiCurrencyEndDate;
        _multiCurrencyEndDate = $is.read_long(); 
        value.multiCurrencyEndDate (_multiCurrencyEndDate);
      }
      break;
    case 4881:
      {
        final int _databaseConvDate;
        _databaseConvDate = $is.read_long();
        value.databaseConvDate (_databaseConvDate);
      }
      break;
    case 4897:
      {
        final int _localCurrRefusualDate;
        _localCurrRefusualDate = $is.read_long();
        value.localCurrRefusualDate (_localCurrRefusualDate);
      }
      break;
    case 4898:
      {
        final int _euroAcceptanceDate;
        _euroAcceptanceDate = $is.read_long();
        value.euroAcceptanceDate (_euroAcceptanceDate);
      }
      break;
    case 4913:
      {
        final int _tariffChangeDate;
        _tariffChangeDate = $is.read_long();
        value.tariffChangeDate (_tariffChangeDate);
      }
      break;
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return value;
  } // read


  public static void write (final org.omg.CORBA.portable.OutputStream $os, final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t value)
  {
    // discriminator() throws on an uninitialized value before anything is written. A value set by
    // _default has its short written and then throws in the default case.
    $os.write_short (value.discriminator ());
    switch (value.discriminator ()) {
    case 4866:
      {
        $os.write_long (value.doubleDisplEndDate());
      }
      break;
    case 4867:
      {
        $os.write_long (value.multiCurrencyEndDate());
      }
      break;
    case 4881:
      {
        $os.write_long (value.databaseConvDate());
      }
      break;
    case 4897:
      {
        $os.write_long (value.localCurrRefusualDate());
      }
      break;
    case 4898:
      {
        $os.write_long (value.euroAcceptanceDate());
      }
      break;
    case 4913:
      {
        $os.write_long (value.tariffChangeDate());
      }
      break;
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  } // write

} // class Euro_tHelper
