/*
 * Holds one commonPayWay value and an array of counts, nbrCan. Equality compares the array by
 * content, and hashing uses the text form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct BillElem_t; the fields go on the wire in declaration order.
 */
public final class BillElem_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Both fields start null; BillElem_tHelper.write reads nbrCan.length, so a default instance
   * needs nbrCan set before it is marshalled.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay = null;
  public short[] nbrCan = null;

  public BillElem_t ()
  {
  } // ctor

  public BillElem_t (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t _commonPayWay, short[] _nbrCan)
  {
    commonPayWay = _commonPayWay;
    nbrCan = _nbrCan;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct BillElem_t {");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay=");
    _ret.append (commonPayWay);
    _ret.append (",");
    _ret.append ("\nshort[] nbrCan=");
    // Arrays.toString prints the contents, for example [1, 2], or null for a null array.
    _ret.append (java.util.Arrays.toString (nbrCan));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof BillElem_t))
      return false;
    BillElem_t obj = (BillElem_t) o;
    // nbrCan is compared by content, so two distinct arrays holding {1, 2} match, and two null
    // arrays match as well.
    return (commonPayWay == null ? obj.commonPayWay == null : commonPayWay.equals (obj.commonPayWay))
        && java.util.Arrays.equals (nbrCan, obj.nbrCan);
  }

  public int hashCode ()
  {
    // The hash comes from toString, so it depends on commonPayWay's own text form as well as the
    // array contents.
    return toString ().hashCode ();
  }
}
