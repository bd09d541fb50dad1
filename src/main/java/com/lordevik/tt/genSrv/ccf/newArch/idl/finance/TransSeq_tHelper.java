/*
 * Marshals TransSeq_t to and from CORBA streams and Any values, and builds its struct TypeCode
 * once. The wire layout is the currency octet, then each array as an IDL long count followed by
 * its elements, which TransElem_tHelper and CardType_tHelper encode. The card array is bounded to
 * 8 in the TypeCode and in the read and write checks, while the record array is unbounded. insert
 * and extract go through write and read, so all four share this layout.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class TransSeq_tHelper
{
  /**
   * Repository ID used for the struct TypeCode and returned by id().
   */
  private static String  _id = "IDL:finance/TransSeq_t:2.0";

  /**
   * Encodes the struct into a stream from the Any, then reloads the Any from that stream under the
   * struct TypeCode.
   */
  public static void insert(org.omg.CORBA.Any a, TransSeq_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  /**
   * Decodes the Any's contents with read, so the layout must match what insert wrote.
   */
  public static TransSeq_t extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the struct TypeCode on first use from the element helpers' TypeCodes, so the first call
   * also triggers TransElem_tHelper.type() and CardType_tHelper.type(). The result is cached, and
   * __active diverts a re-entrant call to a recursive TypeCode.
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
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[0] = new org.omg.CORBA.StructMember(
            "currency",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_tHelper.type();
          // A bound of 0 makes this an unbounded sequence.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember(
            "transElemSeq",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_tHelper.type();
          // This bound of 8 must agree with the length checks in read and write.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(8, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember(
            "cardType",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(TransSeq_tHelper.id(),"TransSeq_t",_members0);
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

  public static TransSeq_t read(org.omg.CORBA.portable.InputStream $is)
  {
    TransSeq_t value = new TransSeq_t();
    value.currency = $is.read_octet();
    // The count is read as a signed IDL long and used directly as the array size.
    int _len0 = $is.read_long();
    value.transElemSeq = new TransElem_t[_len0];
    for (int _o0 = 0;_o0 < value.transElemSeq.length; ++_o0)
      value.transElemSeq[_o0] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_tHelper.read($is);
    int _len1 = $is.read_long();
    // Rejected before allocation: a count of 9 throws MARSHAL with COMPLETED_MAYBE after currency
    // and every record have already been consumed.
    if(_len1 > 8) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value.cardType = new CardType_t[_len1];
    for (int _o1 = 0;_o1 < value.cardType.length; ++_o1)
      value.cardType[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_tHelper.read($is);
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream $os, TransSeq_t value)
  {
    $os.write_octet(value.currency);
    // Both arrays must be non-null because their lengths are read directly.
    $os.write_long(value.transElemSeq.length);
    for (int _i0 = 0;_i0 < value.transElemSeq.length; ++_i0)
      com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_tHelper.write($os, value.transElemSeq[_i0]);
    // The bound is checked only after the currency and every record are written, so a 9-entry card
    // array throws MARSHAL with a partly written struct already on the stream.
    if(value.cardType.length > 8) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    $os.write_long(value.cardType.length);
    for (int _i1 = 0;_i1 < value.cardType.length; ++_i1)
      com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_tHelper.write($os, value.cardType[_i1]);
  }

}
