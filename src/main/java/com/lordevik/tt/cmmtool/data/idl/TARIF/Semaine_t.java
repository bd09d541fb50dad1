/*
 * A data record of eight shorts: Feries followed by Lundi through Dimanche, all 0 until set. The
 * full constructor takes them in that same order, so the arguments are easy to swap by mistake.
 * Regle_t carries an array of these in Semaines.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class Semaine_t
	implements org.omg.CORBA.portable.IDLEntity
{
	public short Feries = 0;
	public short Lundi = 0;
	public short Mardi = 0;
	public short Mercredi = 0;
	public short Jeudi = 0;
	public short Vendredi = 0;
	public short Samedi = 0;
	public short Dimanche = 0;

	public Semaine_t ()
	{
	}

	public Semaine_t (
		final short _Feries,
		final short _Lundi,
		final short _Mardi,
		final short _Mercredi,
		final short _Jeudi,
		final short _Vendredi,
		final short _Samedi,
		final short _Dimanche)
	{
		Feries = _Feries;
		Lundi = _Lundi;
		Mardi = _Mardi;
		Mercredi = _Mercredi;
		Jeudi = _Jeudi;
		Vendredi = _Vendredi;
		Samedi = _Samedi;
		Dimanche = _Dimanche;
	}

}
