/*
 * Plain data record of ten public array fields that CollecteSAO_tHelper fills from a CORBA stream
 * in read and sends in write, taking the fields in the same fixed order as they are declared here.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_5_01;

import com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_t;

import org.omg.CORBA.portable.IDLEntity;

/**
*	Generated from IDL definition of struct "CollecteSAO_t"
*/

public final class CollecteSAO_t
	implements IDLEntity
{        
	/**
	 * All ten arrays start as null, and CollecteSAO_tHelper.write reads the length of each one, so
	 * every field must be set, even to an empty array, before the record is written.
	 */
	public Identite_t[] Identite = null;
	public CourantElem_t[] ModuleCourant = null;
	public CourantElem_t[] Arrete = null;
	public CollectCoin_t[] CollectePiece = null;
	public CollectBill_t[] CollecteBillet = null;
	/**
	 * Array of arrays: in the helper's type code the outer level is a sequence bounded at 8, and
	 * each inner array is a seqCollectCard_t bounded at 3.
	 */
	public CollectCard_t[][] CollecteCarte = null;
	public CollectCheque_t[] CollecteCheque = null;
	public Maintenance_t[] Maintenance = null;
	public Evenement_t[] Evenements = null;
	public TransElem_t[] Transactions = null;

	public CollecteSAO_t ()
	{
	} // ctor

	/**
	 * Stores the given array references as they are, without copying, so later changes to a
	 * caller's array show through in this record.
	 */
	public CollecteSAO_t (
		Identite_t[] _Identite,
		CourantElem_t[] _ModuleCourant,
		CourantElem_t[] _Arrete,
		CollectCoin_t[] _CollectePiece,
		CollectBill_t[] _CollecteBillet,
		CollectCard_t[][] _CollecteCarte,
		CollectCheque_t[] _CollecteCheque,
		Maintenance_t[] _Maintenance,
		Evenement_t[] _Evenements,
		TransElem_t[] _Transactions
	)
	{
		Identite = _Identite;
		ModuleCourant = _ModuleCourant;
		Arrete = _Arrete;
		CollectePiece = _CollectePiece;
		CollecteBillet = _CollecteBillet;
		CollecteCarte = _CollecteCarte;
		CollecteCheque = _CollecteCheque;
		Maintenance = _Maintenance;
		Evenements = _Evenements;
		Transactions = _Transactions;
	} // ctor

} // class CollecteSAO_t
