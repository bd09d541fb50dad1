/*
 * Converts t_TarifHeader values to and from CORBA streams and Any values, and describes the struct
 * to the ORB through a TypeCode. write and read move the nineteen fields in one fixed order. That
 * order must match between the two methods and match the member list built in type(), because the
 * stream carries no field names. insert and extract route through write and read, and insert also
 * stamps the Any with type(). The TypeCode is built on first use and cached in a static field
 * shared by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

public abstract class t_TarifHeaderHelper {
  /**
   * Repository id that names this struct to the ORB. type() passes it through id() into the struct
   * TypeCode and into the recursive placeholder.
   */
  private static String _id = "IDL:HROPT/t_TarifHeader:1.0";

  /**
   * Writes the value into a fresh stream obtained from the Any, then loads the Any from that
   * stream's input side. The Any's type is set before the write, and read_value receives type()
   * again, so the stored bytes are tied to this struct's TypeCode.
   */
  public static void insert(org.omg.CORBA.Any any, t_TarifHeader that) {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    any.type(type());
    write(out, that);
    any.read_value(out.create_input_stream(), type());
  }

  /**
   * Decodes the Any's contents with read, so the Any must hold bytes laid out in write's field
   * order.
   */
  public static t_TarifHeader extract(org.omg.CORBA.Any any) {
    return read(any.create_input_stream());
  }

  /**
   * Cached struct TypeCode, null until the first call to type() finishes building it.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;

  /**
   * True only while type() is building the TypeCode, so a re-entrant call during that build can be
   * told apart from a first call.
   */
  private static boolean __active = false;

  /**
   * Checks the cache, locks TypeCode.class and checks again, so concurrent first calls build the
   * TypeCode only once. The method is also synchronized on the helper class, so callers already
   * serialize here before the inner lock.
   */
  public synchronized static org.omg.CORBA.TypeCode type() {
    if (__typeCode == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (__typeCode == null) {
          // Java locks are re-entrant, so a call made from inside the build on the same thread
          // reaches this point. It gets a recursive TypeCode naming _id instead of starting a
          // second build.
          if (__active) {
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          }
          __active = true;
          // One entry per field, nineteen in all, in the same order that write emits them. Each
          // entry pairs the field name with the primitive TypeCode of its wire type.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[19];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // struct t_TarifHeader
          // member[0]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[0] = new org.omg.CORBA.StructMember("usChecksum", _tcOf_members0, null);
          // member[1]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[1] = new org.omg.CORBA.StructMember("usIdent", _tcOf_members0, null);
          // member[2]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          // tk_octet is the wire kind for the Java byte fields, so bEnable, nb_parc, nb_user and
          // the three pos_ fields all use it.
          _members0[2] = new org.omg.CORBA.StructMember("bEnable", _tcOf_members0, null);
          // member[3]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
          // The only char member, matching write_char in write and read_char in read.
          _members0[3] = new org.omg.CORBA.StructMember("currency", _tcOf_members0, null);
          // member[4]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[4] = new org.omg.CORBA.StructMember("nb_parc", _tcOf_members0, null);
          // member[5]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[5] = new org.omg.CORBA.StructMember("nb_user", _tcOf_members0, null);
          // member[6]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          _members0[6] = new org.omg.CORBA.StructMember("hasCoin", _tcOf_members0, null);
          // member[7]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          _members0[7] = new org.omg.CORBA.StructMember("hasCard", _tcOf_members0, null);
          // member[8]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          _members0[8] = new org.omg.CORBA.StructMember("hasBill", _tcOf_members0, null);
          // member[9]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[9] = new org.omg.CORBA.StructMember("pos_user", _tcOf_members0, null);
          // member[10]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[10] = new org.omg.CORBA.StructMember("pos_jour_ferie", _tcOf_members0, null);
          // member[11]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[11] = new org.omg.CORBA.StructMember("pos_jour_cx", _tcOf_members0, null);
          // member[12]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[12] = new org.omg.CORBA.StructMember("usDailyIdx", _tcOf_members0, null);
          // member[13]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[13] = new org.omg.CORBA.StructMember("usSliceBoundIdx", _tcOf_members0, null);
          // member[14]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[14] = new org.omg.CORBA.StructMember("usSliceItemIdx", _tcOf_members0, null);
          // member[15]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[15] = new org.omg.CORBA.StructMember("usFlatTarifIdx", _tcOf_members0, null);
          // member[16]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[16] = new org.omg.CORBA.StructMember("usMultiIdx", _tcOf_members0, null);
          // member[17]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[17] = new org.omg.CORBA.StructMember("usAddIdx", _tcOf_members0, null);
          // member[18]
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[18] = new org.omg.CORBA.StructMember("usEndIdx", _tcOf_members0, null);
          // Only this assignment publishes the finished TypeCode. If building throws before it,
          // __active stays true and later calls return the recursive placeholder instead.
          __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.t_TarifHeaderHelper.id(), "t_TarifHeader", _members0);
          // Clearing the flag after the cache is set lets later calls return at the first null
          // check without taking the inner lock.
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id() {
    return _id;
  }

  /**
   * Fills a default-constructed header by reading the fields in declaration order. Reading in any
   * other order than write uses would put bytes into the wrong fields; for example, swapping the
   * first two reads would store usIdent's value in usChecksum.
   */
  public static t_TarifHeader read(org.omg.CORBA.portable.InputStream $is) {
    t_TarifHeader value = new t_TarifHeader();
    value.usChecksum = $is.read_short();
    value.usIdent = $is.read_short();
    value.bEnable = $is.read_octet();
    value.currency = $is.read_char();
    value.nb_parc = $is.read_octet();
    value.nb_user = $is.read_octet();
    value.hasCoin = $is.read_boolean();
    value.hasCard = $is.read_boolean();
    value.hasBill = $is.read_boolean();
    value.pos_user = $is.read_octet();
    value.pos_jour_ferie = $is.read_octet();
    value.pos_jour_cx = $is.read_octet();
    value.usDailyIdx = $is.read_short();
    value.usSliceBoundIdx = $is.read_short();
    value.usSliceItemIdx = $is.read_short();
    value.usFlatTarifIdx = $is.read_short();
    value.usMultiIdx = $is.read_short();
    value.usAddIdx = $is.read_short();
    value.usEndIdx = $is.read_short();
    return value;
  }

  /**
   * Writes every field of value in declaration order. value must not be null, because each field
   * is read from it.
   */
  public static void write(org.omg.CORBA.portable.OutputStream $os, t_TarifHeader value) {
    $os.write_short(value.usChecksum);
    $os.write_short(value.usIdent);
    $os.write_octet(value.bEnable);
    $os.write_char(value.currency);
    $os.write_octet(value.nb_parc);
    $os.write_octet(value.nb_user);
    $os.write_boolean(value.hasCoin);
    $os.write_boolean(value.hasCard);
    $os.write_boolean(value.hasBill);
    $os.write_octet(value.pos_user);
    $os.write_octet(value.pos_jour_ferie);
    $os.write_octet(value.pos_jour_cx);
    $os.write_short(value.usDailyIdx);
    $os.write_short(value.usSliceBoundIdx);
    $os.write_short(value.usSliceItemIdx);
    $os.write_short(value.usFlatTarifIdx);
    $os.write_short(value.usMultiIdx);
    $os.write_short(value.usAddIdx);
    $os.write_short(value.usEndIdx);
  }
}
