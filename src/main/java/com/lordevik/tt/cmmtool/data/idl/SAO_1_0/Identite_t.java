/*
 * Plain data record of twenty-three public fields. CollecteSAO_tHelper carries it as the optional
 * Identite entry of a CollecteSAO_t and reads and writes it through Identite_tHelper. It
 * implements the IDLEntity marker and has no behaviour beyond its two constructors: one leaves
 * every number at zero and every array null, and the other fills every field from its arguments.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_1_0;

import com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CardType_t;

/**
 *	Generated from IDL definition of type "Identite_t"
 */

public final class Identite_t
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Leaves every field at its declared default, so the arrays stay null until a caller assigns
	 * them.
	 */
	public Identite_t () {}
	public int machine_num = 0;
	public int cp_num = 0;
	public int transfert_date = 0;
	public int full_reset_ram_date = 0;
	/**
	 * The array fields, char, byte or element arrays, have no length fixed by this class; whatever
	 * length a caller assigns is kept as is.
	 */
	public char[] version_bdd = null;
	public char[] version_logiciel = null;
	public byte supply_type = (byte)0;
	public int date_last_prog_site = 0;
	public int date_last_transaction = 0;
	public byte[] bitmap_general = null;
	public CanalPiece_t[] canal_piece = null;
	public CanalBillet_t[] canal_billet = null;
	public CardType_t[] type_carte = null;
	public short identif_ville = (short)0;
	public byte state = (byte)0;
	public byte mode = (byte)0;
	public int date_last_prog_auto = 0;
	public byte heure_ete = (byte)0;
	public char[] tarif_config = null;
	public char[] tarif_regle = null;
	public byte[] cp_id = null;
	public byte[] numSamCad = null;
	public byte[] numSamMms = null;

	/**
	 * Stores each argument directly, arrays included, so the struct shares those arrays with the
	 * caller: changing an element of _cp_id afterwards also changes cp_id here. The parameters
	 * follow the field declaration order.
	 */
	public Identite_t (
		int _machine_num,
		int _cp_num,
		int _transfert_date,
		int _full_reset_ram_date,
		char[] _version_bdd,
		char[] _version_logiciel,
		byte _supply_type,
		int _date_last_prog_site,
		int _date_last_transaction,
		byte[] _bitmap_general,
		CanalPiece_t[] _canal_piece,
		CanalBillet_t[] _canal_billet,
		CardType_t[] _type_carte,
		short _identif_ville,
		byte _state,
		byte _mode,
		int _date_last_prog_auto,
		byte _heure_ete,
		char[] _tarif_config,
		char[] _tarif_regle,
		byte[] _cp_id,
		byte[] _numSamCad,
		byte[] _numSamMms)
	{
		this.machine_num = _machine_num;
		this.cp_num = _cp_num;
		this.transfert_date = _transfert_date;
		this.full_reset_ram_date = _full_reset_ram_date;
		this.version_bdd = _version_bdd;
		this.version_logiciel = _version_logiciel;
		this.supply_type = _supply_type;
		this.date_last_prog_site = _date_last_prog_site;
		this.date_last_transaction = _date_last_transaction;
		this.bitmap_general = _bitmap_general;
		this.canal_piece = _canal_piece;
		this.canal_billet = _canal_billet;
		this.type_carte = _type_carte;
		this.identif_ville = _identif_ville;
		this.state = _state;
		this.mode = _mode;
		this.date_last_prog_auto = _date_last_prog_auto;
		this.heure_ete = _heure_ete;
		this.tarif_config = _tarif_config;
		this.tarif_regle = _tarif_regle;
		this.cp_id = _cp_id;
		this.numSamCad = _numSamCad;
		this.numSamMms = _numSamMms;
	}

}
