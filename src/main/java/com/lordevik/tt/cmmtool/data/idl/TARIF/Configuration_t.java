/*
 * A data record pairing the name Nom with an array of Regle_t rules. Both fields start null, and
 * the constructor stores the given references unchanged.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class Configuration_t
	implements org.omg.CORBA.portable.IDLEntity
{
	public String Nom = null;
	public com.lordevik.tt.cmmtool.data.idl.TARIF.Regle_t[] Regles = null;

	public Configuration_t ()
	{
	}

	public Configuration_t (
		final String _Nom,
		final com.lordevik.tt.cmmtool.data.idl.TARIF.Regle_t[] _Regles)
	{
		Nom = _Nom;
		Regles = _Regles;
	}

}
