/*
 * Plain value struct with public fields: a CommonPayWay_t and a short array nbrCan. It gives a
 * readable dump and field-by-field equality. Its wire form comes from CoinElem_tHelper, which
 * requires nbrCan to hold exactly 14 entries.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class CoinElem_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 6424923259244158693L;
  public CommonPayWay_t commonPayWay = null;
  public short[] nbrCan = null;

  public CoinElem_t ()
  {
  } // ctor

  public CoinElem_t (CommonPayWay_t _commonPayWay, short[] _nbrCan)
  {
    commonPayWay = _commonPayWay;
    nbrCan = _nbrCan;
  } // ctor

  /**
   * Builds a multi-line dump. A non-null nbrCan is printed inline, so an array holding 3 and 7
   * appears as {3,7}.
   */
  public String toString() {
    StringBuffer _ret = new StringBuffer("struct CoinElem_t {");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay=");
        _ret.append(( commonPayWay == null) ? "null" : commonPayWay.toString());
    _ret.append(",");
    _ret.append("\nshort[] nbrCan=");
    _ret.append("{");
     if (nbrCan == null) {
      _ret.append(nbrCan);
    } else {
      for (int _i0 = 0; _i0 < nbrCan.length;_i0++) {
        _ret.append(nbrCan[_i0]);
        if (_i0 < nbrCan.length -1) _ret.append(",");
      }
      _ret.append("}");
    }
    _ret.append("\n}");
    return _ret.toString();
  }
  
  /**
   * Compares commonPayWay with its own equals, where two nulls match, then nbrCan by length and
   * then element by element. Two null arrays match; a null array against a non-null one does not.
   */
  public boolean equals(Object o) {
    if (this == o) { 
      return true;
    }
    if (o == null) { 
      return false;
    }
    if (o instanceof CoinElem_t) {
      CoinElem_t obj = (CoinElem_t)o;
      boolean res = (commonPayWay == null && obj.commonPayWay == null) || (commonPayWay != null && commonPayWay.equals(obj.commonPayWay));
      if (!res) {
        return false;
      }
      res = (nbrCan == obj.nbrCan) || (nbrCan != null && obj.nbrCan != null && nbrCan.length == obj.nbrCan.length);
      for (int _i0 = 0; res && nbrCan != null && _i0 < nbrCan.length; _i0++) {
        res = (nbrCan[_i0] == obj.nbrCan[_i0]);
      }
      return res;
    }
    return false;
  }

  /**
   * Returns the same value for every instance, so it stays consistent with equals whatever the
   * fields hold.
   */
  public int hashCode() {
    return 0;
  }
} // class CoinElem_t
