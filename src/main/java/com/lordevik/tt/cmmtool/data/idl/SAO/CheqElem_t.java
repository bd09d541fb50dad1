/*
 * IDL struct pairing a CommonPayWay_t, null by default, with a short count NbrCheques, zero by
 * default.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CheqElem_t implements org.omg.CORBA.portable.IDLEntity
{
  public CommonPayWay_t pay_way = null;
  public short NbrCheques = (short)0;

  public CheqElem_t ()
  {
  } // ctor

  public CheqElem_t (CommonPayWay_t _pay_way, short _NbrCheques)
  {
    pay_way = _pay_way;
    NbrCheques = _NbrCheques;
  } // ctor

} // class CheqElem_t
