/*
 * A data record of four shorts, HeureDebut, HeureFin, Tarif and PlageSuivante, all 0 until set.
 * Regle_t keeps an array of these in its Plages field.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class Plage_t
	implements org.omg.CORBA.portable.IDLEntity
{
	public short HeureDebut = 0;
	public short HeureFin = 0;
	public short Tarif = 0;
	public short PlageSuivante = 0;

	public Plage_t ()
	{
	}

	public Plage_t (
		final short _HeureDebut,
		final short _HeureFin,
		final short _Tarif,
		final short _PlageSuivante)
	{
		HeureDebut = _HeureDebut;
		HeureFin = _HeureFin;
		Tarif = _Tarif;
		PlageSuivante = _PlageSuivante;
	}

}
