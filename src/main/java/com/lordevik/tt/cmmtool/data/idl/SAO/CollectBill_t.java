/*
 * IDL struct combining an EnteteColl_t header, a CommonPayWay_t and the NbrCan short array;
 * CollectBill_tHelper marshals them in that order and types NbrCan as fourteen unsigned shorts.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CollectBill_t implements org.omg.CORBA.portable.IDLEntity
{
  public EnteteColl_t entete_collecte = null;
  public CommonPayWay_t collect_pay_way = null;
  public short NbrCan[] = null;

  public CollectBill_t ()
  {
  } // ctor

  public CollectBill_t (EnteteColl_t _entete_collecte, CommonPayWay_t _collect_pay_way, short[] _NbrCan)
  {
    entete_collecte = _entete_collecte;
    collect_pay_way = _collect_pay_way;
    NbrCan = _NbrCan;
  } // ctor

} // class CollectBill_t
