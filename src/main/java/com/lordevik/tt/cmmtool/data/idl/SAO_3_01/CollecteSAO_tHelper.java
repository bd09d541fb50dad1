/*
 * Marshals CollecteSAO_t values for CORBA. read and write stream the ten members in one fixed
 * order, each as a long element count followed by that many elements encoded by the member's own
 * helper, and type builds the matching struct TypeCode once. Each member is a bounded sequence
 * whose limit appears three times, in type, read and write, so a change to one limit has to be
 * made in all three places. insert and extract move a value into and out of an Any by way of write
 * and read.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_3_01;

import com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_tHelper;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_tHelper;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_tHelper;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_tHelper;
import com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_tHelper;
import com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_tHelper;
import com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_tHelper;
import com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_tHelper;
import com.lordevik.tt.cmmtool.data.idl.SAO.seqCollectCard_tHelper;

abstract public class CollecteSAO_tHelper
{
  /**
   * Repository id, returned by id() and used both for the struct TypeCode and for the recursive
   * placeholder; TypeCodes built from other ids will not describe this struct.
   */
  private static String  _id = "IDL:SAO/CollecteSAO_t:3.01";

  public static void insert (org.omg.CORBA.Any a, CollecteSAO_t that)
  {
    // The Any's TypeCode is set before writing; write throws MARSHAL on an over-long member before
    // read_value ever loads the encoded bytes back into the Any.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CollecteSAO_t extract (org.omg.CORBA.Any a)
  {
    // Decodes straight from the Any's stream with read, so the caller must pass an Any that holds
    // a CollecteSAO_t.
    return read (a.create_input_stream ());
  }

  /**
   * __typeCode caches the built TypeCode, while __active is true only while that TypeCode is being
   * assembled.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Built lazily: the method lock plus the TypeCode.class lock serialise construction, and the
   * repeated null checks make every later call return the cached instance.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // Only reached if building this TypeCode calls back into type() on the same thread,
          // which the re-entrant locks allow; a recursive TypeCode for _id is returned instead so
          // construction does not loop.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // One StructMember per field, in exactly the order read and write stream them.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [10];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = Identite_tHelper.type ();
          // Bound 1 matches the limit that read and write enforce for Identite.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "Identite",
            _tcOf_members0,
            null);
          _tcOf_members0 = CourantElem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "ModuleCourant",
            _tcOf_members0,
            null);
          _tcOf_members0 = CourantElem_tHelper.type ();
          // Arrete is bounded at 12 elements here and in read and write.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (12, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "Arrete",
            _tcOf_members0,
            null);
          _tcOf_members0 = CollectCoin_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (4, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "CollectePiece",
            _tcOf_members0,
            null);
          _tcOf_members0 = CollectBill_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (3, _tcOf_members0);
          _members0[4] = new org.omg.CORBA.StructMember (
            "CollecteBillet",
            _tcOf_members0,
            null);
          // CollecteCarte is nested: an inner sequence of at most 3 CollectCard_t, aliased as
          // seqCollectCard_t, inside an outer sequence of at most 8, giving up to 24 cards in all.
          _tcOf_members0 = CollectCard_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (3, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (seqCollectCard_tHelper.id (), "seqCollectCard_t", _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (8, _tcOf_members0);
          _members0[5] = new org.omg.CORBA.StructMember (
            "CollecteCarte",
            _tcOf_members0,
            null);
          _tcOf_members0 = CollectCheque_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (3, _tcOf_members0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "CollecteCheque",
            _tcOf_members0,
            null);
          _tcOf_members0 = Maintenance_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
          _members0[7] = new org.omg.CORBA.StructMember (
            "Maintenance",
            _tcOf_members0,
            null);
          _tcOf_members0 = Evenement_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (500, _tcOf_members0);
          _members0[8] = new org.omg.CORBA.StructMember (
            "Evenements",
            _tcOf_members0,
            null);
          _tcOf_members0 = TransElem_tHelper.type ();
          // 3000 is the largest bound; read and write check the same value.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (3000, _tcOf_members0);
          _members0[9] = new org.omg.CORBA.StructMember (
            "Transactions",
            _tcOf_members0,
            null);
          // The TypeCode is cached before __active is cleared; the ORB.init() calls with no
          // arguments all use the singleton ORB.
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

  public static CollecteSAO_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // Starts from the no-argument constructor, so every field stays null until its member is read;
    // a MARSHAL thrown part-way means no value is returned at all.
    CollecteSAO_t value = new CollecteSAO_t ();
    // Each length prefix is checked before allocating: for example an Identite count of 2 throws
    // MARSHAL, and a count of 0 yields an empty array rather than null.
    int _len0 = istream.read_long ();
    if (_len0 > ( 1 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.Identite = new Identite_t[_len0];
    for (int _o1 = 0; _o1 < value.Identite.length; ++_o1)
      value.Identite[_o1] = Identite_tHelper.read (istream);
    int _len1 = istream.read_long ();
    if (_len1 > ( 1 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.ModuleCourant = new CourantElem_t[_len1];
    for (int _o2 = 0; _o2 < value.ModuleCourant.length; ++_o2)
      value.ModuleCourant[_o2] = CourantElem_tHelper.read (istream);
    int _len2 = istream.read_long ();
    if (_len2 > ( 12 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.Arrete = new CourantElem_t[_len2];
    for (int _o3 = 0; _o3 < value.Arrete.length; ++_o3)
      value.Arrete[_o3] = CourantElem_tHelper.read (istream);
    int _len3 = istream.read_long ();
    if (_len3 > ( 4 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.CollectePiece = new CollectCoin_t[_len3];
    for (int _o4 = 0; _o4 < value.CollectePiece.length; ++_o4)
      value.CollectePiece[_o4] = CollectCoin_tHelper.read (istream);
    int _len4 = istream.read_long ();
    if (_len4 > ( 3 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.CollecteBillet = new CollectBill_t[_len4];
    for (int _o5 = 0; _o5 < value.CollecteBillet.length; ++_o5)
      value.CollecteBillet[_o5] = CollectBill_tHelper.read (istream);
    int _len5 = istream.read_long ();
    // Only the outer count, at most 8, is checked here; each row is then read as a whole sequence
    // by seqCollectCard_tHelper, so rows are sized independently.
    if (_len5 > ( 8 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.CollecteCarte = new CollectCard_t[_len5][];
    for (int _o6 = 0; _o6 < value.CollecteCarte.length; ++_o6)
      value.CollecteCarte[_o6] = seqCollectCard_tHelper.read (istream);
    int _len6 = istream.read_long ();
    if (_len6 > ( 3 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.CollecteCheque = new CollectCheque_t[_len6];
    for (int _o7 = 0; _o7 < value.CollecteCheque.length; ++_o7)
      value.CollecteCheque[_o7] = CollectCheque_tHelper.read (istream);
    int _len7 = istream.read_long ();
    if (_len7 > ( 1 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.Maintenance = new Maintenance_t[_len7];
    for (int _o8 = 0; _o8 < value.Maintenance.length; ++_o8)
      value.Maintenance[_o8] = Maintenance_tHelper.read (istream);
    int _len8 = istream.read_long ();
    // A count of 500 is accepted and reads 500 events, while 501 throws MARSHAL before any event
    // is read.
    if (_len8 > ( 500 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.Evenements = new Evenement_t[_len8];
    for (int _o9 = 0; _o9 < value.Evenements.length; ++_o9)
      value.Evenements[_o9] = Evenement_tHelper.read (istream);
    int _len9 = istream.read_long ();
    if (_len9 > ( 3000 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    value.Transactions = new TransElem_t[_len9];
    for (int _o10 = 0; _o10 < value.Transactions.length; ++_o10)
      value.Transactions[_o10] = TransElem_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CollecteSAO_t value)
  {
    // Every array field must be non-null here, since .length on a null field throws
    // NullPointerException; the no-argument constructor leaves all ten null, so callers set empty
    // arrays for members they do not use.
    if (value.Identite.length > ( 1 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    // The count is written before the elements so read can size its array; a bound failure on a
    // later member leaves the earlier members already written to the stream.
    ostream.write_long (value.Identite.length);
    for (int _i0 = 0; _i0 < value.Identite.length; ++_i0)
      Identite_tHelper.write (ostream, value.Identite[_i0]);
    if (value.ModuleCourant.length > ( 1 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.ModuleCourant.length);
    for (int _i1 = 0; _i1 < value.ModuleCourant.length; ++_i1)
      CourantElem_tHelper.write (ostream, value.ModuleCourant[_i1]);
    if (value.Arrete.length > ( 12 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.Arrete.length);
    for (int _i2 = 0; _i2 < value.Arrete.length; ++_i2)
      CourantElem_tHelper.write (ostream, value.Arrete[_i2]);
    if (value.CollectePiece.length > ( 4 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.CollectePiece.length);
    for (int _i3 = 0; _i3 < value.CollectePiece.length; ++_i3)
      CollectCoin_tHelper.write (ostream, value.CollectePiece[_i3]);
    if (value.CollecteBillet.length > ( 3 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.CollecteBillet.length);
    for (int _i4 = 0; _i4 < value.CollecteBillet.length; ++_i4)
      CollectBill_tHelper.write (ostream, value.CollecteBillet[_i4]);
    // Only the outer limit of 8 is checked here, matching read.
    if (value.CollecteCarte.length > ( 8 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.CollecteCarte.length);
    // Each row goes out with its own length prefix through seqCollectCard_tHelper, mirroring how
    // read takes it back.
    for (int _i5 = 0; _i5 < value.CollecteCarte.length; ++_i5)
      seqCollectCard_tHelper.write (ostream, value.CollecteCarte[_i5]);
    if (value.CollecteCheque.length > ( 3 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.CollecteCheque.length);
    for (int _i6 = 0; _i6 < value.CollecteCheque.length; ++_i6)
      CollectCheque_tHelper.write (ostream, value.CollecteCheque[_i6]);
    if (value.Maintenance.length > ( 1 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.Maintenance.length);
    for (int _i7 = 0; _i7 < value.Maintenance.length; ++_i7)
      Maintenance_tHelper.write (ostream, value.Maintenance[_i7]);
    if (value.Evenements.length > ( 500 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.Evenements.length);
    for (int _i8 = 0; _i8 < value.Evenements.length; ++_i8)
      Evenement_tHelper.write (ostream, value.Evenements[_i8]);
    // Same limit of 3000 as in type and read, so a value that passes here can be read back.
    if (value.Transactions.length > ( 3000 ))
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_long (value.Transactions.length);
    for (int _i9 = 0; _i9 < value.Transactions.length; ++_i9)
      TransElem_tHelper.write (ostream, value.Transactions[_i9]);
  }

}
