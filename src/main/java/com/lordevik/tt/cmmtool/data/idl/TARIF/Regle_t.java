/*
 * A data record for one rule: a name, an int DateValidite, and arrays of Usager_t, Semaine_t,
 * Plage_t and Tarif_t. Regle_tHelper streams these fields in the declared order.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class Regle_t
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Regle_tHelper rejects a name longer than 20 characters on both read and write, and its write
	 * needs this field to be non-null.
	 */
	public String Nom = null;
	public int DateValidite = 0;
	public com.lordevik.tt.cmmtool.data.idl.TARIF.Usager_t[] Usagers = null;
	public com.lordevik.tt.cmmtool.data.idl.TARIF.Semaine_t[] Semaines = null;
	public com.lordevik.tt.cmmtool.data.idl.TARIF.Plage_t[] Plages = null;
	public com.lordevik.tt.cmmtool.data.idl.TARIF.Tarif_t[] Tarifs = null;

	public Regle_t ()
	{
	}

	public Regle_t (
		final String _Nom,
		final int _DateValidite,
		final com.lordevik.tt.cmmtool.data.idl.TARIF.Usager_t[] _Usagers,
		final com.lordevik.tt.cmmtool.data.idl.TARIF.Semaine_t[] _Semaines,
		final com.lordevik.tt.cmmtool.data.idl.TARIF.Plage_t[] _Plages,
		final com.lordevik.tt.cmmtool.data.idl.TARIF.Tarif_t[] _Tarifs)
	{
		Nom = _Nom;
		DateValidite = _DateValidite;
		Usagers = _Usagers;
		Semaines = _Semaines;
		Plages = _Plages;
		Tarifs = _Tarifs;
	}

}
