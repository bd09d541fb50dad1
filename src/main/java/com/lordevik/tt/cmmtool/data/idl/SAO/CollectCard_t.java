/*
 * IDL struct joining an EnteteColl_t header, a CommonPayWay_t and a PayCard_t; all three start
 * null, and the full constructor keeps the references given.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CollectCard_t implements org.omg.CORBA.portable.IDLEntity
{
  public EnteteColl_t entete_collecte = null;
  public CommonPayWay_t collect_pay_way = null;
  public PayCard_t collect_pay_card = null;

  public CollectCard_t ()
  {
  } // ctor

  public CollectCard_t (EnteteColl_t _entete_collecte, CommonPayWay_t _collect_pay_way, PayCard_t _collect_pay_card)
  {
    entete_collecte = _entete_collecte;
    collect_pay_way = _collect_pay_way;
    collect_pay_card = _collect_pay_card;
  } // ctor

} // class CollectCard_t
