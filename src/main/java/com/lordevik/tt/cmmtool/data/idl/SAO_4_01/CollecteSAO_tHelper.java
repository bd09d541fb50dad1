/*
 * Converts CollecteSAO_t to and from CORBA streams and Any values, and builds its TypeCode. write
 * emits the ten array fields in declaration order, each as a count from write_long followed by the
 * elements through the element type's helper, and read consumes them in that same order. The two
 * methods must therefore change together, along with the member list in type(). Both sides enforce
 * the same per-field upper bounds and throw MARSHAL when a count exceeds one. The TypeCode is
 * built once and cached in static state, and insert and the Holder class both use it.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_4_01;

abstract public class CollecteSAO_tHelper
{
  /**
   * Repository id returned by id(). It is used as the struct TypeCode's id and as the target of
   * the recursive TypeCode handed out during construction.
   */
  private static String  _id = "IDL:SAO/CollecteSAO_t:4.01";

  /**
   * Stores a struct in an Any: the value is written to a scratch stream obtained from the Any,
   * then read back into the Any under this type's TypeCode, so the Any ends up holding the
   * marshalled form.
   */
  public static void insert (org.omg.CORBA.Any a, CollecteSAO_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes the Any's contents with read and compares no TypeCode here, so the Any must already
   * hold data in the layout that write produces.
   */
  public static CollecteSAO_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached struct TypeCode; it stays null until a build inside type() completes.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is building the TypeCode, so a nested call made during that build can
   * be detected.
   */
  private static boolean __active = false;
  /**
   * Returns the cached TypeCode or builds it. Each member's element TypeCode from its helper is
   * wrapped in a bounded sequence whose bound equals the limit that read and write check, and the
   * ten members are then combined into a struct TypeCode.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The inner lock is on the TypeCode class object, which other code can also lock, and the
      // null test is repeated under it.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // Re-entered while this TypeCode is still being built: hand out a recursive reference
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          // Set before any member helper is called, so a call back into this method during the
          // build returns a recursive reference instead of recursing forever.
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [10];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = Identite_tHelper.type ();
          // The bound of 1 matches the Identite check in read and write. If a bound changes here
          // but not in both methods, the TypeCode no longer describes what is actually marshalled.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "Identite",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "ModuleCourant",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (12, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "Arrete",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (4, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "CollectePiece",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (3, _tcOf_members0);
          _members0[4] = new org.omg.CORBA.StructMember (
            "CollecteBillet",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_tHelper.type ();
          // CollecteCarte is nested. Each inner element is a sequence of at most 3 CollectCard_t
          // under the alias seqCollectCard_t, and the outer sequence holds at most 8 of those.
          // read and write hand each inner array to seqCollectCard_tHelper rather than checking
          // its length here.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (3, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.SAO.seqCollectCard_tHelper.id (), "seqCollectCard_t", _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (8, _tcOf_members0);
          _members0[5] = new org.omg.CORBA.StructMember (
            "CollecteCarte",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (3, _tcOf_members0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "CollecteCheque",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[7] = new org.omg.CORBA.StructMember (
            "Maintenance",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (500, _tcOf_members0);
          _members0[8] = new org.omg.CORBA.StructMember (
            "Evenements",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (3000, _tcOf_members0);
          _members0[9] = new org.omg.CORBA.StructMember (
            "Transactions",
            _tcOf_members0,
            null);
          // Published only after all ten members are filled in; __active is cleared afterwards.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CollecteSAO_tHelper.id (), "CollecteSAO_t", _members0);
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
   * Builds a fresh struct by reading the fields in declaration order. Each field starts with a
   * count from read_long, which is checked against its bound before the array is allocated, so an
   * oversized count fails before any of its elements are read.
   */
  public static CollecteSAO_t read (org.omg.CORBA.portable.InputStream istream)
  {
    CollecteSAO_t value = new CollecteSAO_t ();
    int _len0 = istream.read_long ();
    // Example: a count of 2 for Identite exceeds the bound of 1 and throws MARSHAL after the count
    // has already been consumed from the stream. A count of 0 gives an empty array, not null.
    if (_len0 > (1))
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value.Identite = new Identite_t[_len0];
    for (int _o1 = 0;_o1 < value.Identite.length; ++_o1)
      value.Identite[_o1] = Identite_tHelper.read (istream);
    int _len1 = istream.read_long ();
    if (_len1 > (1))
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value.ModuleCourant = new com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t[_len1];
    for (int _o2 = 0;_o2 < value.ModuleCourant.length; ++_o2)
      value.ModuleCourant[_o2] = com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_tHelper.read (istream);
    int _len2 = istream.read_long ();
    if (_len2 > (12))
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value.Arrete = new com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t[_len2];
    for (int _o3 = 0;_o3 < value.Arrete.length; ++_o3)
      value.Arrete[_o3] = com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_tHelper.read (istream);
    int _len3 = istream.read_long ();
    if (_len3 > (4))
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value.CollectePiece = new com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_t[_len3];
    for (int _o4 = 0;_o4 < value.CollectePiece.length; ++_o4)
      value.CollectePiece[_o4] = com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_tHelper.read (istream);
    int _len4 = istream.read_long ();
    if (_len4 > (3))
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value.CollecteBillet = new com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_t[_len4];
    for (int _o5 = 0;_o5 < value.CollecteBillet.length; ++_o5)
      value.CollecteBillet[_o5] = com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_tHelper.read (istream);
    int _len5 = istream.read_long ();
    if (_len5 > (8))
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    // Only the outer dimension is allocated here; each row is the array returned by
    // seqCollectCard_tHelper.read, so row lengths can differ.
    value.CollecteCarte = new com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_t[_len5][];
    for (int _o6 = 0;_o6 < value.CollecteCarte.length; ++_o6)
      value.CollecteCarte[_o6] = com.lordevik.tt.cmmtool.data.idl.SAO.seqCollectCard_tHelper.read (istream);
    int _len6 = istream.read_long ();
    if (_len6 > (3))
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value.CollecteCheque = new com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_t[_len6];
    for (int _o7 = 0;_o7 < value.CollecteCheque.length; ++_o7)
      value.CollecteCheque[_o7] = com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_tHelper.read (istream);
    int _len7 = istream.read_long ();
    if (_len7 > (1))
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value.Maintenance = new com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_t[_len7];
    for (int _o8 = 0;_o8 < value.Maintenance.length; ++_o8)
      value.Maintenance[_o8] = com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_tHelper.read (istream);
    int _len8 = istream.read_long ();
    if (_len8 > (500))
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value.Evenements = new com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t[_len8];
    for (int _o9 = 0;_o9 < value.Evenements.length; ++_o9)
      value.Evenements[_o9] = com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_tHelper.read (istream);
    int _len9 = istream.read_long ();
    if (_len9 > (3000))
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    value.Transactions = new com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_t[_len9];
    for (int _o10 = 0;_o10 < value.Transactions.length; ++_o10)
      value.Transactions[_o10] = com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_tHelper.read (istream);
    // Every array field of the returned value is non-null, even when its count was zero, so the
    // result can be passed straight to write.
    return value;
  }

  /**
   * Writes the fields in the order read expects. Every array field of value must be non-null,
   * because each length is read first, and the CollecteSAO_t field defaults are null.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, CollecteSAO_t value)
  {
    // Each bound check runs just before its own field is written, so a violation in a later field
    // throws after earlier fields are already on the stream. For example, 13 Arrete entries fail
    // after Identite and ModuleCourant have been written.
    if (!((value.Identite.length <= (1))))
      throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.Identite.length);
    for (int _i0 = 0;_i0 < value.Identite.length; ++_i0)
      Identite_tHelper.write (ostream, value.Identite[_i0]);
    if (!((value.ModuleCourant.length <= (1))))
      throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.ModuleCourant.length);
    for (int _i1 = 0;_i1 < value.ModuleCourant.length; ++_i1)
      com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_tHelper.write (ostream, value.ModuleCourant[_i1]);
    if (!((value.Arrete.length <= (12))))
      throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.Arrete.length);
    for (int _i2 = 0;_i2 < value.Arrete.length; ++_i2)
      com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_tHelper.write (ostream, value.Arrete[_i2]);
    if (!((value.CollectePiece.length <= (4))))
      throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.CollectePiece.length);
    for (int _i3 = 0;_i3 < value.CollectePiece.length; ++_i3)
      com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_tHelper.write (ostream, value.CollectePiece[_i3]);
    if (!((value.CollecteBillet.length <= (3))))
      throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.CollecteBillet.length);
    for (int _i4 = 0;_i4 < value.CollecteBillet.length; ++_i4)
      com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_tHelper.write (ostream, value.CollecteBillet[_i4]);
    // Only the outer count (at most 8) is checked here; each inner array is passed to
    // seqCollectCard_tHelper.write.
    if (!((value.CollecteCarte.length <= (8))))
      throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.CollecteCarte.length);
    for (int _i5 = 0;_i5 < value.CollecteCarte.length; ++_i5)
      com.lordevik.tt.cmmtool.data.idl.SAO.seqCollectCard_tHelper.write (ostream, value.CollecteCarte[_i5]);
    if (!((value.CollecteCheque.length <= (3))))
      throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.CollecteCheque.length);
    for (int _i6 = 0;_i6 < value.CollecteCheque.length; ++_i6)
      com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_tHelper.write (ostream, value.CollecteCheque[_i6]);
    if (!((value.Maintenance.length <= (1))))
      throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.Maintenance.length);
    for (int _i7 = 0;_i7 < value.Maintenance.length; ++_i7)
      com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_tHelper.write (ostream, value.Maintenance[_i7]);
    if (!((value.Evenements.length <= (500))))
      throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.Evenements.length);
    for (int _i8 = 0;_i8 < value.Evenements.length; ++_i8)
      com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_tHelper.write (ostream, value.Evenements[_i8]);
    // Example: 3000 transactions pass and are written as the count 3000 followed by each element,
    // while 3001 throws MARSHAL.
    if (!((value.Transactions.length <= (3000))))
      throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.Transactions.length);
    for (int _i9 = 0;_i9 < value.Transactions.length; ++_i9)
      com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_tHelper.write (ostream, value.Transactions[_i9]);
  }

}
