/*
 * Marshals TransBatchStatus_t to and from CORBA streams and Any values, and builds its TypeCode
 * once. write and read must keep the same field order, because the stream carries no field names:
 * the nested TransAckId_t through TransAckId_tHelper, then the two shorts. insert and extract
 * route through write and read. type() caches a struct TypeCode assembled from
 * TransAckId_tHelper.type() and two primitive short codes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class TransBatchStatus_tHelper
{
  /**
   * Repository ID used as the struct TypeCode's id and returned by id().
   */
  private static String  _id = "IDL:finance/TransBatchStatus_t:1.0";

  /**
   * Writes the struct into a fresh stream obtained from the Any, then loads those bytes back into
   * the Any with the struct TypeCode, so the Any holds the value in marshalled form.
   */
  public static void insert(org.omg.CORBA.Any a, TransBatchStatus_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  /**
   * Decodes the Any's contents with read, so the layout must match what insert wrote.
   */
  public static TransBatchStatus_t extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is assembling the TypeCode. A re-entrant call in that window receives a
   * recursive TypeCode keyed by the repository ID instead of recursing again.
   */
  private static boolean __active = false;
  /**
   * Builds the TypeCode on the first call and returns the cached instance afterwards. Construction
   * runs under both the class monitor and the TypeCode.class lock, and the inner null check
   * prevents a second build.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransAckId_tHelper.type();
          _members0[0] = new org.omg.CORBA.StructMember(
            "transacBatchId",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[1] = new org.omg.CORBA.StructMember(
            "effectiveTransacNb",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[2] = new org.omg.CORBA.StructMember(
            "redundantTransacNb",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(TransBatchStatus_tHelper.id(),"TransBatchStatus_t",_members0);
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

  /**
   * Fills a default-constructed struct in exactly the order write emits: nested id,
   * effectiveTransacNb, then redundantTransacNb.
   */
  public static TransBatchStatus_t read(org.omg.CORBA.portable.InputStream $is)
  {
    TransBatchStatus_t value = new TransBatchStatus_t();
    value.transacBatchId = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransAckId_tHelper.read($is);
    value.effectiveTransacNb = $is.read_short();
    value.redundantTransacNb = $is.read_short();
    return value;
  }

  /**
   * value must be non-null, since its fields are dereferenced directly.
   */
  public static void write(org.omg.CORBA.portable.OutputStream $os, TransBatchStatus_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransAckId_tHelper.write($os, value.transacBatchId);
    $os.write_short(value.effectiveTransacNb);
    $os.write_short(value.redundantTransacNb);
  }

}
