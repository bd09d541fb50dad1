/*
 * Holds one record as ten public arrays of SAO element types; CollecteSAO_tHelper marshals them
 * field by field in declaration order and enforces each array's size limit.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_4_01;

public final class CollecteSAO_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Every field starts null, and the helper's write reads each array's length, so all ten must be
   * assigned (empty arrays are fine) before the struct is marshalled.
   */
  public Identite_t Identite[] = null;
  public com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t ModuleCourant[] = null;
  public com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t Arrete[] = null;
  public com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_t CollectePiece[] = null;
  public com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_t CollecteBillet[] = null;
  /**
   * Two-dimensional: up to 8 inner arrays, each marshalled as a seqCollectCard_t sequence, so rows
   * can have different lengths.
   */
  public com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_t CollecteCarte[][] = null;
  public com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_t CollecteCheque[] = null;
  public com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_t Maintenance[] = null;
  public com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t Evenements[] = null;
  public com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_t Transactions[] = null;

  public CollecteSAO_t ()
  {
  } // ctor

  /**
   * Stores each argument by reference without copying or checking lengths; limits such as at most
   * 1 Identite or 3000 Transactions are enforced when the helper writes or reads.
   */
  public CollecteSAO_t (Identite_t[] _Identite, com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t[] _ModuleCourant, com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t[] _Arrete, com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_t[] _CollectePiece, com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_t[] _CollecteBillet, com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_t[][] _CollecteCarte, com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_t[] _CollecteCheque, com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_t[] _Maintenance, com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t[] _Evenements, com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_t[] _Transactions)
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
