/*
 * IDL struct with the same header, pay way and NbrCan fields as CollectBill_t plus a short NumKey;
 * CollectCoin_tHelper marshals them in that order, NumKey last.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CollectCoin_t implements org.omg.CORBA.portable.IDLEntity
{
  public EnteteColl_t entete_collecte = null;
  public CommonPayWay_t collect_pay_way = null;
  public short NbrCan[] = null;
  public short NumKey = (short)0;

  public CollectCoin_t ()
  {
  } // ctor

  public CollectCoin_t (EnteteColl_t _entete_collecte, CommonPayWay_t _collect_pay_way, short[] _NbrCan, short _NumKey)
  {
    entete_collecte = _entete_collecte;
    collect_pay_way = _collect_pay_way;
    NbrCan = _NbrCan;
    NumKey = _NumKey;
  } // ctor

} // class CollectCoin_t
