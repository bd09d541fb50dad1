/*
 * Converts a CollecteSAO_t record to and from a CORBA stream and supplies its TypeCode. write puts
 * ten sequence fields on the stream in a fixed order, each as a 32-bit count followed by its
 * elements, and each element goes through its own type's helper. read consumes the same layout in
 * the same order, and type() records that order and each sequence's maximum length, so all three
 * must change together. insert and extract wrap write and read around an Any. The TypeCode is
 * built on the first call to type() and cached in a static field shared by every caller.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_1_0;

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

/**
 *	Generated from IDL definition of type "CollecteSAO_t"
 */

public abstract class CollecteSAO_tHelper
{
	/**
	 * Repository id returned by id(), given to the struct TypeCode built in type(), and used for
	 * the recursive TypeCode returned while that build is still running.
	 */
	private static String  _id = "IDL:SAO/CollecteSAO_t:1.0";

	/**
	 * Marshals s into a fresh output stream taken from the Any, then loads those bytes back into
	 * the Any with read_value, so the Any ends up holding the encoded struct tagged with type().
	 * The type is set before writing; if write throws MARSHAL because a sequence is over its
	 * bound, read_value is never reached.
	 */
	public static void insert (org.omg.CORBA.Any any, CollecteSAO_t s)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, s);
		any.read_value (out.create_input_stream (), type ());
	}

	/**
	 * Decodes straight from the Any's contents with read; the Any's TypeCode is not compared with
	 * type() here, so the caller must already know that it holds a CollecteSAO_t.
	 */
	public static CollecteSAO_t extract (org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream ());
	}

	/**
	 * Cached struct TypeCode; it stays null until a build in type() completes and is never reset
	 * afterwards.
	 */
	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * True only while type() is building the TypeCode, so a nested call during the build can be
	 * told apart from a first call.
	 */
	private static boolean __active = false;
	/**
	 * Builds the TypeCode lazily: each member is a bounded sequence TypeCode wrapped around the
	 * element helper's type(), placed in the same slot order that read and write use. The method
	 * lock and the lock on TypeCode.class are both held during the build, so other threads wait
	 * and then get the finished cached value.
	 */
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					// Reached only when building this TypeCode leads back into type() on the same
					// thread, since both locks are reentrant. Returning a recursive TypeCode for
					// _id here stops endless recursion, and that placeholder is not cached.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					// Ten members, one per field; each index must match that field's position in
					// read and write.
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [10];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = Identite_tHelper.type ();
					// The first argument is the sequence bound, so Identite may hold 0 or 1
					// element, the same limit that read and write check.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (1, _tcOf_members0);
					_members0[0] = new org.omg.CORBA.StructMember (
						"Identite",
						_tcOf_members0,
						null);
					_tcOf_members0 = CourantElem_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (1, _tcOf_members0);
					_members0[1] = new org.omg.CORBA.StructMember (
						"ModuleCourant",
						_tcOf_members0,
						null);
					_tcOf_members0 = CourantElem_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (12, _tcOf_members0);
					_members0[2] = new org.omg.CORBA.StructMember (
						"Arrete",
						_tcOf_members0,
						null);
					_tcOf_members0 = CollectCoin_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (4, _tcOf_members0);
					_members0[3] = new org.omg.CORBA.StructMember (
						"CollectePiece",
						_tcOf_members0,
						null);
					_tcOf_members0 = CollectBill_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (3, _tcOf_members0);
					_members0[4] = new org.omg.CORBA.StructMember (
						"CollecteBillet",
						_tcOf_members0,
						null);
					// CollecteCarte is a sequence of sequences. The inner sequence of up to 3
					// CollectCard_t is wrapped in the seqCollectCard_t alias, and the outer
					// sequence allows up to 8 of those, so a full value holds at most 8 × 3 = 24
					// cards.
					_tcOf_members0 = CollectCard_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (3, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc (seqCollectCard_tHelper.id (), "seqCollectCard_t", _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (8, _tcOf_members0);
					_members0[5] = new org.omg.CORBA.StructMember (
						"CollecteCarte",
						_tcOf_members0,
						null);
					_tcOf_members0 = CollectCheque_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (3, _tcOf_members0);
					_members0[6] = new org.omg.CORBA.StructMember (
						"CollecteCheque",
						_tcOf_members0,
						null);
					_tcOf_members0 = Maintenance_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (1, _tcOf_members0);
					_members0[7] = new org.omg.CORBA.StructMember (
						"Maintenance",
						_tcOf_members0,
						null);
					_tcOf_members0 = Evenement_tHelper.type ();
					// Bounds differ from member to member; 500 events here and 3000 transactions
					// below are the largest, and read and write check the same numbers.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (500, _tcOf_members0);
					_members0[8] = new org.omg.CORBA.StructMember (
						"Evenements",
						_tcOf_members0,
						null);
					_tcOf_members0 = TransElem_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (3000, _tcOf_members0);
					_members0[9] = new org.omg.CORBA.StructMember (
						"Transactions",
						_tcOf_members0,
						null);
					// Once this is stored, later calls skip the whole build and return the cached
					// value.
					__typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CollecteSAO_tHelper.id (),"CollecteSAO_t",_members0);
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
		// Fields are consumed in exactly the order write produced them. For each one, a 32-bit
		// count is read and checked against the sequence bound before any array is allocated, and
		// then that many elements are decoded by the element helper.
		CollecteSAO_t value = new CollecteSAO_t ();
		// read value Identite
		int _len0 = istream.read_long ();
		// A count over the bound throws MARSHAL with COMPLETED_MAYBE; the bytes of earlier fields
		// have already been consumed, and the partly filled value is discarded.
		if (_len0 > 1)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.Identite = new Identite_t[_len0];
		for (int _o1 = 0;_o1 < value.Identite.length; ++_o1)
			value.Identite[_o1] = Identite_tHelper.read (istream);
		// read value ModuleCourant
		int _len1 = istream.read_long ();
		if (_len1 > 1)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.ModuleCourant = new CourantElem_t[_len1];
		for (int _o1 = 0;_o1 < value.ModuleCourant.length; ++_o1)
			value.ModuleCourant[_o1] = CourantElem_tHelper.read (istream);
		// read value Arrete
		int _len2 = istream.read_long ();
		// Example: a count of 13 for Arrete throws here, after Identite and ModuleCourant have
		// been read from the stream.
		if (_len2 > 12)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.Arrete = new CourantElem_t[_len2];
		for (int _o1 = 0;_o1 < value.Arrete.length; ++_o1)
			value.Arrete[_o1] = CourantElem_tHelper.read (istream);
		// read value CollectePiece
		int _len3 = istream.read_long ();
		if (_len3 > 4)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.CollectePiece = new CollectCoin_t[_len3];
		for (int _o1 = 0;_o1 < value.CollectePiece.length; ++_o1)
			value.CollectePiece[_o1] = CollectCoin_tHelper.read (istream);
		// read value CollecteBillet
		int _len4 = istream.read_long ();
		if (_len4 > 3)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.CollecteBillet = new CollectBill_t[_len4];
		for (int _o1 = 0;_o1 < value.CollecteBillet.length; ++_o1)
			value.CollecteBillet[_o1] = CollectBill_tHelper.read (istream);
		// read value CollecteCarte
		int _len5 = istream.read_long ();
		if (_len5 > 8)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		// Only the outer dimension is allocated here; each row is the whole array returned by
		// seqCollectCard_tHelper.read, so rows can differ in length.
		value.CollecteCarte = new CollectCard_t[_len5][];
		for (int _o1 = 0;_o1 < value.CollecteCarte.length; ++_o1)
			value.CollecteCarte[_o1] = seqCollectCard_tHelper.read (istream);
		// read value CollecteCheque
		int _len6 = istream.read_long ();
		if (_len6 > 3)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.CollecteCheque = new CollectCheque_t[_len6];
		for (int _o1 = 0;_o1 < value.CollecteCheque.length; ++_o1)
			value.CollecteCheque[_o1] = CollectCheque_tHelper.read (istream);
		// read value Maintenance
		int _len7 = istream.read_long ();
		if (_len7 > 1)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.Maintenance = new Maintenance_t[_len7];
		for (int _o1 = 0;_o1 < value.Maintenance.length; ++_o1)
			value.Maintenance[_o1] = Maintenance_tHelper.read (istream);
		// read value Evenements
		int _len8 = istream.read_long ();
		if (_len8 > 500)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.Evenements = new Evenement_t[_len8];
		for (int _o1 = 0;_o1 < value.Evenements.length; ++_o1)
			value.Evenements[_o1] = Evenement_tHelper.read (istream);
		// read value Transactions
		int _len9 = istream.read_long ();
		if (_len9 > 3000)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.Transactions = new TransElem_t[_len9];
		for (int _o1 = 0;_o1 < value.Transactions.length; ++_o1)
			value.Transactions[_o1] = TransElem_tHelper.read (istream);
		// Every array field of the result is non-null; an array is empty when its count was 0.
		return value;
	}

	/**
	 * Every array field of value must be non-null, because each one is read through .length. The
	 * bound check runs before the count is written, but the fields earlier in the order have
	 * already gone to ostream by the time a later field fails.
	 */
	public static void write (org.omg.CORBA.portable.OutputStream ostream, CollecteSAO_t value)
	{
		// write value Identite
		if (value.Identite.length > 1)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		ostream.write_long (value.Identite.length);
		for (int _i0 = 0;_i0 < value.Identite.length; ++_i0)
			Identite_tHelper.write (ostream, value.Identite[_i0]);
		// write value ModuleCourant
		if (value.ModuleCourant.length > 1)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		ostream.write_long (value.ModuleCourant.length);
		for (int _i1 = 0;_i1 < value.ModuleCourant.length; ++_i1)
			CourantElem_tHelper.write (ostream, value.ModuleCourant[_i1]);
		// write value Arrete
		if (value.Arrete.length > 12)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		ostream.write_long (value.Arrete.length);
		for (int _i2 = 0;_i2 < value.Arrete.length; ++_i2)
			CourantElem_tHelper.write (ostream, value.Arrete[_i2]);
		// write value CollectePiece
		if (value.CollectePiece.length > 4)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		ostream.write_long (value.CollectePiece.length);
		for (int _i3 = 0;_i3 < value.CollectePiece.length; ++_i3)
			CollectCoin_tHelper.write (ostream, value.CollectePiece[_i3]);
		// write value CollecteBillet
		if (value.CollecteBillet.length > 3)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		ostream.write_long (value.CollecteBillet.length);
		for (int _i4 = 0;_i4 < value.CollecteBillet.length; ++_i4)
			CollectBill_tHelper.write (ostream, value.CollecteBillet[_i4]);
		// write value CollecteCarte
		if (value.CollecteCarte.length > 8)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		// Writes the outer count of rows, after which seqCollectCard_tHelper writes each row in
		// turn.
		ostream.write_long (value.CollecteCarte.length);
		for (int _i5 = 0;_i5 < value.CollecteCarte.length; ++_i5)
			seqCollectCard_tHelper.write (ostream, value.CollecteCarte[_i5]);
		// write value CollecteCheque
		if (value.CollecteCheque.length > 3)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		ostream.write_long (value.CollecteCheque.length);
		for (int _i6 = 0;_i6 < value.CollecteCheque.length; ++_i6)
			CollectCheque_tHelper.write (ostream, value.CollecteCheque[_i6]);
		// write value Maintenance
		if (value.Maintenance.length > 1)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		ostream.write_long (value.Maintenance.length);
		for (int _i7 = 0;_i7 < value.Maintenance.length; ++_i7)
			Maintenance_tHelper.write (ostream, value.Maintenance[_i7]);
		// write value Evenements
		if (value.Evenements.length > 500)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		ostream.write_long (value.Evenements.length);
		for (int _i8 = 0;_i8 < value.Evenements.length; ++_i8)
			Evenement_tHelper.write (ostream, value.Evenements[_i8]);
		// write value Transactions
		if (value.Transactions.length > 3000)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		ostream.write_long (value.Transactions.length);
		for (int _i9 = 0;_i9 < value.Transactions.length; ++_i9)
			TransElem_tHelper.write (ostream, value.Transactions[_i9]);
	}

}
