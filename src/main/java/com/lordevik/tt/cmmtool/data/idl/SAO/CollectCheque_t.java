/*
 * IDL struct joining an EnteteColl_t header and a CommonPayWay_t, both null by default, with a
 * short NbrCheques count that starts at zero.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CollectCheque_t implements org.omg.CORBA.portable.IDLEntity
{
  public EnteteColl_t entete_collecte = null;
  public CommonPayWay_t collect_pay_way = null;
  public short NbrCheques = (short)0;

  public CollectCheque_t ()
  {
  } // ctor

  public CollectCheque_t (EnteteColl_t _entete_collecte, CommonPayWay_t _collect_pay_way, short _NbrCheques)
  {
    entete_collecte = _entete_collecte;
    collect_pay_way = _collect_pay_way;
    NbrCheques = _NbrCheques;
  } // ctor

} // class CollectCheque_t
