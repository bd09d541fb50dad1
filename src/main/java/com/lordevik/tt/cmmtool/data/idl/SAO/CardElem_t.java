/*
 * IDL struct pairing a CommonPayWay_t with a PayCard_t; both fields start null, and the full
 * constructor keeps the references it is given.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CardElem_t implements org.omg.CORBA.portable.IDLEntity
{
  public CommonPayWay_t pay_way = null;
  public PayCard_t elem_pay_card = null;

  public CardElem_t ()
  {
  } // ctor

  public CardElem_t (CommonPayWay_t _pay_way, PayCard_t _elem_pay_card)
  {
    pay_way = _pay_way;
    elem_pay_card = _elem_pay_card;
  } // ctor

} // class CardElem_t
