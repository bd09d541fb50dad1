/*
 * Plain IDL struct value made of ten public arrays of record types; it contains no marshalling
 * logic, and its fields are read and written directly by callers.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_1_0;

public final class CollecteSAO_t implements org.omg.CORBA.portable.IDLEntity
{        
  public com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t[] Identite;
  public com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t[] ModuleCourant;
  public com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t[] Arrete;
  public com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_t[] CollectePiece;
  public com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_t[] CollecteBillet;
  /**
   * This field is two-dimensional, and each inner array is a separate list of CollectCard_t
   * records.
   */
  public com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_t[][] CollecteCarte;
  public com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_t[] CollecteCheque;
  public com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_t[] Maintenance;
  public com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t[] Evenements;
  public com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_t[] Transactions;

  /**
   * Leaves every field null.
   */
  public CollecteSAO_t ()
  {
  } // ctor

  /**
   * Each array reference is stored as given and not copied, so later changes to the caller's
   * arrays show through this object.
   */
  public CollecteSAO_t (com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t[] _Identite, com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t[] _ModuleCourant, com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t[] _Arrete, com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_t[] _CollectePiece, com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_t[] _CollecteBillet, com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_t[][] _CollecteCarte, com.lordevik.tt.cmmtool.data.idl.SAO.CollectCheque_t[] _CollecteCheque, com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_t[] _Maintenance, com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t[] _Evenements, com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_t[] _Transactions)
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
