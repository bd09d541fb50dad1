/*
 * Converts Regle_t to and from CORBA streams and Anys, and builds its struct type code. write
 * checks the name length, then sends Nom, DateValidite and the four sequences in field order
 * through their sequence helpers. read consumes them in exactly that order into a new Regle_t, so
 * the two methods must stay in step with each other and with the member list in type(). insert
 * writes into a fresh stream from the Any and loads it back under this type code.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public abstract class Regle_tHelper
{
	private static String  _id = "IDL:TARIF/Regle_t:1.0";

	public static void insert (org.omg.CORBA.Any a, Regle_t that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static Regle_t extract (final org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	/**
	 * Builds the struct type code lazily and caches it. The null test is repeated under a lock on
	 * TypeCode.class, and __active stays set while the member helpers produce their own codes.
	 */
	public static synchronized org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					// re-entered while the type code is being built: hand out a recursive reference
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [6];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
						// Nom is a string bounded to 20 characters and aliased as String20_t, the
						// same limit that read and write check by hand.
						_tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (20);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.TARIF.String20_tHelper.id (), "String20_t", _tcOf_members0);
					_members0[0] = new org.omg.CORBA.StructMember (
						"Nom",
						_tcOf_members0,
						null);
						// DateValidite is a 32-bit CORBA long, which matches the Java int field,
						// aliased as Time_t from the DATA module.
						_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.DATA.Time_tHelper.id (), "Time_t", _tcOf_members0);
					_members0[1] = new org.omg.CORBA.StructMember (
						"DateValidite",
						_tcOf_members0,
						null);
						// Each array becomes an unbounded sequence (bound 0) of the element
						// helper's type code and then gets its named alias. The same pattern
						// repeats for Semaines, Plages and Tarifs.
						_tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.TARIF.Usager_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.TARIF.UsagerSeq_tHelper.id (), "UsagerSeq_t", _tcOf_members0);
					_members0[2] = new org.omg.CORBA.StructMember (
						"Usagers",
						_tcOf_members0,
						null);
						_tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.TARIF.Semaine_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.TARIF.SemaineSeq_tHelper.id (), "SemaineSeq_t", _tcOf_members0);
					_members0[3] = new org.omg.CORBA.StructMember (
						"Semaines",
						_tcOf_members0,
						null);
						_tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.TARIF.Plage_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.TARIF.PlageSeq_tHelper.id (), "PlageSeq_t", _tcOf_members0);
					_members0[4] = new org.omg.CORBA.StructMember (
						"Plages",
						_tcOf_members0,
						null);
						_tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.TARIF.Tarif_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.TARIF.TarifSeq_tHelper.id (), "TarifSeq_t", _tcOf_members0);
					_members0[5] = new org.omg.CORBA.StructMember (
						"Tarifs",
						_tcOf_members0,
						null);
					// The member order here must match the order read and write use, or the type
					// description and the bytes disagree.
					__typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.cmmtool.data.idl.TARIF.Regle_tHelper.id (),"Regle_t", _members0);
					// Cleared only after the struct code is stored, so later calls find __typeCode
					// set and skip construction.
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

	public static Regle_t read (final org.omg.CORBA.portable.InputStream istream)
	{
		Regle_t value = new Regle_t ();
		value.Nom = istream.read_string ();
	// The check runs after the string is read, so an over-long name throws MARSHAL with the stream
	// already advanced past it.
	if (value.Nom.length() > 20) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.DateValidite = istream.read_long ();
		value.Usagers = com.lordevik.tt.cmmtool.data.idl.TARIF.UsagerSeq_tHelper.read (istream);
		value.Semaines = com.lordevik.tt.cmmtool.data.idl.TARIF.SemaineSeq_tHelper.read (istream);
		value.Plages = com.lordevik.tt.cmmtool.data.idl.TARIF.PlageSeq_tHelper.read (istream);
		value.Tarifs = com.lordevik.tt.cmmtool.data.idl.TARIF.TarifSeq_tHelper.read (istream);
		return value;
	}

	public static void write (final org.omg.CORBA.portable.OutputStream ostream, Regle_t value)
	{
	// Checked before anything is written, so an over-long name leaves the stream untouched; a null
	// Nom throws NullPointerException here.
	if (value.Nom.length() > 20) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		ostream.write_string (value.Nom);
		ostream.write_long (value.DateValidite);
		com.lordevik.tt.cmmtool.data.idl.TARIF.UsagerSeq_tHelper.write (ostream,value.Usagers);
		com.lordevik.tt.cmmtool.data.idl.TARIF.SemaineSeq_tHelper.write (ostream,value.Semaines);
		com.lordevik.tt.cmmtool.data.idl.TARIF.PlageSeq_tHelper.write (ostream,value.Plages);
		com.lordevik.tt.cmmtool.data.idl.TARIF.TarifSeq_tHelper.write (ostream,value.Tarifs);
	}

}
