/*
 * Marshals TransElem_t to and from CORBA streams and Any values, and builds its struct TypeCode
 * once on demand. read and write walk the nine fields in the same fixed order, mapping Java shorts
 * and bytes onto IDL long, unsigned short, short and octet. Both enforce the 10-character bound
 * that the TypeCode declares for alphanumIdentifier. insert and extract reuse write and read, and
 * TransSeq_tHelper calls read, write and type() for each sequence element.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class TransElem_tHelper
{
  private static String  _id = "IDL:finance/TransElem_t:1.0";

  /**
   * Marshals into a stream created from the Any and sets the TypeCode. It then reloads the Any
   * from that stream, so the Any carries the encoded struct.
   */
  public static void insert(org.omg.CORBA.Any a, TransElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  /**
   * Decodes whatever the Any holds with read. It presumes the Any was filled by insert or with the
   * same field layout.
   */
  public static TransElem_t extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is assembling the TypeCode. A nested call in that window gets a
   * recursive TypeCode keyed by the repository ID.
   */
  private static boolean __active = false;
  /**
   * Lazily builds and caches the struct TypeCode, and later calls return the same instance. Both
   * the method-level lock and the TypeCode.class lock are held during the build.
   */
  public synchronized static org.omg.CORBA.TypeCode type()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [9];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members0[0] = new org.omg.CORBA.StructMember(
            "dateTrans",
            _tcOf_members0,
            null);
          // The unsigned short codes for amtTrans, timeTrans and timeTransPay must agree with the
          // read_ushort and write_ushort calls below.
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
          _members0[1] = new org.omg.CORBA.StructMember(
            "amtTrans",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[2] = new org.omg.CORBA.StructMember(
            "idTrans",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[3] = new org.omg.CORBA.StructMember(
            "typeTrans",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[4] = new org.omg.CORBA.StructMember(
            "payTrans",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
          _members0[5] = new org.omg.CORBA.StructMember(
            "timeTrans",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
          _members0[6] = new org.omg.CORBA.StructMember(
            "timeTransPay",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[7] = new org.omg.CORBA.StructMember(
            "capCode",
            _tcOf_members0,
            null);
          // A bounded string of length 10, matching the length checks in read and write.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(10);
          _members0[8] = new org.omg.CORBA.StructMember(
            "alphanumIdentifier",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(TransElem_tHelper.id(),"TransElem_t",_members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id()
  {
    return _id;
  }

  public static TransElem_t read(org.omg.CORBA.portable.InputStream $is)
  {
    // Starts from a default record and overwrites each field in wire order. Any change to this
    // order must be mirrored in write and in the TypeCode members.
    TransElem_t value = new TransElem_t();
    value.dateTrans = $is.read_long();
    value.amtTrans = $is.read_ushort();
    value.idTrans = $is.read_short();
    value.typeTrans = $is.read_octet();
    value.payTrans = $is.read_octet();
    value.timeTrans = $is.read_ushort();
    value.timeTransPay = $is.read_ushort();
    value.capCode = $is.read_octet();
    value.alphanumIdentifier = $is.read_string();
    // The string is read in full before its length is checked. An over-long identifier has
    // therefore already been consumed from the stream when MARSHAL is thrown with COMPLETED_MAYBE.
    if(value.alphanumIdentifier.length() > 10) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream $os, TransElem_t value)
  {
    // value and its alphanumIdentifier must both be non-null, since both are dereferenced.
    $os.write_long(value.dateTrans);
    $os.write_ushort(value.amtTrans);
    $os.write_short(value.idTrans);
    $os.write_octet(value.typeTrans);
    $os.write_octet(value.payTrans);
    $os.write_ushort(value.timeTrans);
    $os.write_ushort(value.timeTransPay);
    $os.write_octet(value.capCode);
    // This check runs only after the eight numeric fields are written, so a rejected identifier
    // leaves a partial record on the stream. For example, an 11-character id throws MARSHAL after
    // dateTrans through capCode have gone out.
    if(value.alphanumIdentifier.length() > 10) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    $os.write_string(value.alphanumIdentifier);
  }

}
