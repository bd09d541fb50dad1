/*
 * Holds a commonPayWay value and a cheque count, with field-wise equality and a hash taken from
 * the text form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct CheqElem_t; the fields go on the wire in declaration order.
 */
public final class CheqElem_t implements org.omg.CORBA.portable.IDLEntity
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay = null;
  /**
   * A primitive short that defaults to 0, so unlike commonPayWay it is never null.
   */
  public short nbrCheques = (short) 0;

  public CheqElem_t ()
  {
  } // ctor

  public CheqElem_t (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t _commonPayWay, short _nbrCheques)
  {
    commonPayWay = _commonPayWay;
    nbrCheques = _nbrCheques;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CheqElem_t {");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay=");
    _ret.append (commonPayWay);
    _ret.append (",");
    _ret.append ("\nshort nbrCheques=");
    // Appended as an int, so the count prints in signed decimal, for example -1 for 0xFFFF.
    _ret.append (nbrCheques);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CheqElem_t))
      return false;
    CheqElem_t obj = (CheqElem_t) o;
    // commonPayWay is compared with a null check first, and nbrCheques by value.
    return (commonPayWay == null ? obj.commonPayWay == null : commonPayWay.equals (obj.commonPayWay))
        && nbrCheques == obj.nbrCheques;
  }

  public int hashCode ()
  {
    // Equal instances hash alike whenever CommonPayWay_t's toString agrees with its equals.
    return toString ().hashCode ();
  }
}
