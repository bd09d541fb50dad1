package com.lordevik.tt.cmmtool.data.idl.TARIF;

/**
 * A tariff of a rule, that the time ranges (Plage_t.Tarif) point at. The IDL of this type is not
 * in the first commit and no code of the tool reads or sets its content: only its name is kept.
 */
public final class Tarif_t
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Stays null with the no-arg constructor, and writing it then throws NullPointerException.
	 */
	public String Nom = null;

	public Tarif_t ()
	{
	}

	public Tarif_t (final String _Nom)
	{
		Nom = _Nom;
	}

}
