package com.lordevik.tt.cmmtool.data.idl.SAO_3_01;

import com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_t;

/**
 * Struct for the IDL type SAO/CollecteSAO_t; every field is a bounded sequence whose maximum
 * length is enforced by CollecteSAO_tHelper on both read and write, using the same limits as the
 * Persistance notes.
 */
public final class CollecteSAO_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
  <b>Persistance :</b> 1 par CP<br>
   **/
  public Identite_t[] Identite = null;

  /**
  <b>Persistance :</b> 1 par CP<br>
   **/
  public CourantElem_t[] ModuleCourant = null;

  /**
  <b>Persistance :</b> 12 par CP<br>
   **/
  public CourantElem_t[] Arrete = null;

  /**
  <b>Persistance :</b> 4 par CP<br>
   **/
  public CollectCoin_t[] CollectePiece = null;

  /**
  <b>Persistance :</b> 3 par CP<br>
   **/
  public CollectBill_t[] CollecteBillet = null;

  /**
  <b>Persistance :</b> 3*8 par CP<br>
   **/
  public CollectCard_t[][] CollecteCarte = null;

  /**
  <b>Persistance :</b> 3 par CP<br>
   **/
  public CollectCheque_t[] CollecteCheque = null;

  /**
  <b>Persistance :</b> 1 par CP<br>
   **/
  public Maintenance_t[] Maintenance = null;

  /**
  <b>Persistance :</b> 500 par CP<br>
   **/
  public Evenement_t[] Evenements = null;

  /**
  <b>Persistance :</b> 3000 par CP<br>
   **/
  public TransElem_t[] Transactions = null;

  /**
   * Leaves every array null; such an instance cannot be passed to CollecteSAO_tHelper.write, which
   * reads each field's length and so fails on null.
   */
  public CollecteSAO_t ()
  {
  } // ctor

  /**
   * Stores the given arrays by reference without copying or checking lengths; bounds are only
   * checked when the value is marshalled.
   */
  public CollecteSAO_t (Identite_t[] _Identite, CourantElem_t[] _ModuleCourant, CourantElem_t[] _Arrete, CollectCoin_t[] _CollectePiece, CollectBill_t[] _CollecteBillet, CollectCard_t[][] _CollecteCarte, CollectCheque_t[] _CollecteCheque, Maintenance_t[] _Maintenance, Evenement_t[] _Evenements, TransElem_t[] _Transactions)
  {
    Identite = _Identite;
    ModuleCourant = _ModuleCourant;
    Arrete = _Arrete;
    CollectePiece = _CollectePiece;
    CollecteBillet = _CollecteBillet;
    // CollecteCarte is an outer sequence of at most 8 whose elements are seqCollectCard_t
    // sequences of at most 3, hence the 3*8 note above.
    CollecteCarte = _CollecteCarte;
    CollecteCheque = _CollecteCheque;
    Maintenance = _Maintenance;
    Evenements = _Evenements;
    Transactions = _Transactions;
  } // ctor

} // class CollecteSAO_t
