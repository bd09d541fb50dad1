/*
 * A data record of a DATA.Date_t, a short Plage and a boolean AnneesSuivantes. The no-argument
 * form leaves Date null, Plage at 0 and the flag false until the fields are set.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class JourParticulier_t
	implements org.omg.CORBA.portable.IDLEntity
{
	public com.lordevik.tt.cmmtool.data.idl.DATA.Date_t Date = null;
	public short Plage = 0;
	public boolean AnneesSuivantes = false;

	public JourParticulier_t ()
	{
	}

	public JourParticulier_t (
		final com.lordevik.tt.cmmtool.data.idl.DATA.Date_t _Date,
		final short _Plage,
		final boolean _AnneesSuivantes)
	{
		Date = _Date;
		Plage = _Plage;
		AnneesSuivantes = _AnneesSuivantes;
	}

}
