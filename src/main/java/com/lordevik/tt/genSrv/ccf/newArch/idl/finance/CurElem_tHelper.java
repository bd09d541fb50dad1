/*
 * Converts CurElem_t values to and from CORBA streams and Any values, and builds the struct
 * TypeCode that describes them. read and write walk the twelve fields in one fixed order, which is
 * also the member order in type(), so all three must change together or one side misreads the
 * other's data. Bounded sequences are sent as a long count followed by their elements, while the
 * ten-entry ushort array is sent with no count. insert and extract go through write and read, and
 * insert also sets the Any's TypeCode from type().
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public abstract class CurElem_tHelper
{
  /**
   * Repository id stored in the TypeCode and returned by id(); it also names the recursive
   * TypeCode handed out while the struct TypeCode is still being built.
   */
  private static String  _id = "IDL:finance/CurElem_t:1.0";

  /**
   * Writes the value into a fresh stream from the Any, then loads those encoded bytes back into
   * the Any together with the struct TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, CurElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes the Any's contents by running read over a stream that the Any creates.
   */
  public static CurElem_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is building the TypeCode, so a nested call for this same type during
   * that build is detected instead of starting the build again.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // Double check under the TypeCode.class lock that all these helpers share: the outer test
    // skips the lock once the TypeCode exists, and the inner test stops a second build by a thread
    // that waited for the lock.
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            // Re-entered while this type is still being built, so return a reference by repository
            // id rather than recursing without end.
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // Twelve members, in the same order in which write puts the fields on the stream.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [12];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[0] = new org.omg.CORBA.StructMember (
            "date",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[1] = new org.omg.CORBA.StructMember (
            "number",
            _tcOf_members0,
            null);
          // The bound of 1 given to create_sequence_tc matches the length check of 1 in read and
          // write; the element types come from the element helpers, whose own type() calls take
          // the same TypeCode.class lock again in this thread.
          _tcOf_members0 = CoinElem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "payCoin",
            _tcOf_members0,
            null);
          _tcOf_members0 = BillElem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "payBill",
            _tcOf_members0,
            null);
          _tcOf_members0 = CheqElem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[4] = new org.omg.CORBA.StructMember (
            "payCheq",
            _tcOf_members0,
            null);
          _tcOf_members0 = CardElem_tHelper.type ();
          // payCard is the only sequence here with a bound of 8; every other sequence in this
          // struct has a bound of 1.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (8, _tcOf_members0);
          _members0[5] = new org.omg.CORBA.StructMember (
            "payCard",
            _tcOf_members0,
            null);
          _tcOf_members0 = MixtPayWay_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "payMixte",
            _tcOf_members0,
            null);
          _tcOf_members0 = TimePark_tHelper.type ();
          _members0[7] = new org.omg.CORBA.StructMember (
            "timePark",
            _tcOf_members0,
            null);
          _tcOf_members0 = StrElem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[8] = new org.omg.CORBA.StructMember (
            "payStr",
            _tcOf_members0,
            null);
          _tcOf_members0 = FreeElem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[9] = new org.omg.CORBA.StructMember (
            "freeTime",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          // A fixed array of 10 ushort, not a sequence, so no length is sent on the wire for it.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (10, _tcOf_members0);
          _members0[10] = new org.omg.CORBA.StructMember (
            "nbrTickTranchePay",
            _tcOf_members0,
            null);
          _tcOf_members0 = TimeParkTot_tHelper.type ();
          _members0[11] = new org.omg.CORBA.StructMember (
            "timeParkTot",
            _tcOf_members0,
            null);
          // The finished TypeCode is cached before __active is cleared, so every later call
          // returns it without rebuilding.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CurElem_tHelper.id (), "CurElem_t", _members0);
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
   * Reads the fields in the exact order write emits them into a new CurElem_t. A count above its
   * bound throws MARSHAL, for example a payCard count of 9 against the bound of 8, and by then the
   * earlier fields have already been consumed from the stream.
   */
  public static CurElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    CurElem_t value = new CurElem_t ();
    int _len0;
    value.date = istream.read_long ();
    value.number = istream.read_ushort ();
    // Each sequence begins with its element count as a long; a count of 0 gives an empty array,
    // not null.
    _len0 = istream.read_long ();
    if (_len0 > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.payCoin = new CoinElem_t[_len0];
    for (int _o1 = 0;_o1 < value.payCoin.length; ++_o1)
      value.payCoin[_o1] = CoinElem_tHelper.read (istream);
    _len0 = istream.read_long ();
    if (_len0 > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.payBill = new BillElem_t[_len0];
    for (int _o1 = 0;_o1 < value.payBill.length; ++_o1)
      value.payBill[_o1] = BillElem_tHelper.read (istream);
    _len0 = istream.read_long ();
    if (_len0 > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.payCheq = new CheqElem_t[_len0];
    for (int _o1 = 0;_o1 < value.payCheq.length; ++_o1)
      value.payCheq[_o1] = CheqElem_tHelper.read (istream);
    _len0 = istream.read_long ();
    if (_len0 > 8)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.payCard = new CardElem_t[_len0];
    for (int _o1 = 0;_o1 < value.payCard.length; ++_o1)
      value.payCard[_o1] = CardElem_tHelper.read (istream);
    _len0 = istream.read_long ();
    if (_len0 > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.payMixte = new MixtPayWay_t[_len0];
    for (int _o1 = 0;_o1 < value.payMixte.length; ++_o1)
      value.payMixte[_o1] = MixtPayWay_tHelper.read (istream);
    value.timePark = TimePark_tHelper.read (istream);
    _len0 = istream.read_long ();
    if (_len0 > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.payStr = new StrElem_t[_len0];
    for (int _o1 = 0;_o1 < value.payStr.length; ++_o1)
      value.payStr[_o1] = StrElem_tHelper.read (istream);
    _len0 = istream.read_long ();
    if (_len0 > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.freeTime = new FreeElem_t[_len0];
    for (int _o1 = 0;_o1 < value.freeTime.length; ++_o1)
      value.freeTime[_o1] = FreeElem_tHelper.read (istream);
    // No count precedes this array, so exactly ten ushort values are read. Java has no unsigned
    // short, so a wire value of 65535 arrives here as -1.
    value.nbrTickTranchePay = new short[10];
    for (int _o1 = 0;_o1 < 10; ++_o1)
      value.nbrTickTranchePay[_o1] = istream.read_ushort ();
    value.timeParkTot = TimeParkTot_tHelper.read (istream);
    return value;
  }

  /**
   * Precondition: every sequence and array field is non-null, because each length is read directly
   * and a null field raises NullPointerException. Each bound check runs before that field's count
   * is written, but the fields earlier in the order are already in the stream when MARSHAL is
   * thrown, and the exception carries COMPLETED_MAYBE.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, CurElem_t value)
  {
    ostream.write_long (value.date);
    ostream.write_ushort (value.number);
    // For example, a payCoin of length 1 writes the long 1 and then one CoinElem_t, while a length
    // of 2 throws before anything for payCoin is written.
    if (value.payCoin.length > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.payCoin.length);
    for (int i = 0;i < value.payCoin.length; ++i)
      CoinElem_tHelper.write (ostream, value.payCoin[i]);
    if (value.payBill.length > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.payBill.length);
    for (int i = 0;i < value.payBill.length; ++i)
      BillElem_tHelper.write (ostream, value.payBill[i]);
    if (value.payCheq.length > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.payCheq.length);
    for (int i = 0;i < value.payCheq.length; ++i)
      CheqElem_tHelper.write (ostream, value.payCheq[i]);
    if (value.payCard.length > 8)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.payCard.length);
    for (int i = 0;i < value.payCard.length; ++i)
      CardElem_tHelper.write (ostream, value.payCard[i]);
    if (value.payMixte.length > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.payMixte.length);
    for (int i = 0;i < value.payMixte.length; ++i)
      MixtPayWay_tHelper.write (ostream, value.payMixte[i]);
    // timePark is a single struct, written through its helper with no count.
    TimePark_tHelper.write (ostream, value.timePark);
    if (value.payStr.length > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.payStr.length);
    for (int i = 0;i < value.payStr.length; ++i)
      StrElem_tHelper.write (ostream, value.payStr[i]);
    if (value.freeTime.length > 1)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.freeTime.length);
    for (int i = 0;i < value.freeTime.length; ++i)
      FreeElem_tHelper.write (ostream, value.freeTime[i]);
    // The length must be exactly 10, not at most 10, because the reader takes ten values with no
    // count; a shorter array throws MARSHAL.
    if (value.nbrTickTranchePay.length != 10)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int i = 0;i < 10; ++i)
      ostream.write_ushort (value.nbrTickTranchePay[i]);
    TimeParkTot_tHelper.write (ostream, value.timeParkTot);
  }

}
