package com.lordevik.tt.cmmtool.data.idl.TARIF;

/**
 * Calendar of one user category of a rule: the week (SemaineId_t) used in each month and the
 * special days. The IDL of this type is not in the first commit; its members are the two TARIF
 * types that no other type holds (Annee_t, JourParticulierSeq_t).
 */
public final class Usager_t
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Both arrays stay null with the no-arg constructor. JoursParticuliers must be set before
	 * Usager_tHelper.write, whose sequence writer reads its length.
	 */
	public short[] Annee = null;
	public com.lordevik.tt.cmmtool.data.idl.TARIF.JourParticulier_t[] JoursParticuliers = null;

	public Usager_t ()
	{
	}

	/**
	 * Keeps both arrays by reference.
	 */
	public Usager_t (final short[] _Annee,
		final com.lordevik.tt.cmmtool.data.idl.TARIF.JourParticulier_t[] _JoursParticuliers)
	{
		Annee = _Annee;
		JoursParticuliers = _JoursParticuliers;
	}

}
