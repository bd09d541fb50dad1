/*
 * IDL struct pairing a CommonPayWay_t with a short array NbrCan; both start null and are stored by
 * reference.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CoinElem_t implements org.omg.CORBA.portable.IDLEntity
{
  public CommonPayWay_t pay_way = null;
  public short NbrCan[] = null;

  public CoinElem_t ()
  {
  } // ctor

  public CoinElem_t (CommonPayWay_t _pay_way, short[] _NbrCan)
  {
    pay_way = _pay_way;
    NbrCan = _NbrCan;
  } // ctor

} // class CoinElem_t
