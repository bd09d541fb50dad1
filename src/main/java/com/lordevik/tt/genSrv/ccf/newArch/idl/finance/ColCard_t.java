/*
 * Mutable data struct pairing a CardType_t with an array of ColCardElem_t, with field-by-field
 * equality and a multi-line text dump. ColCard_tHelper marshals cardType first and then the
 * element sequence.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

final public class ColCard_t implements org.omg.CORBA.portable.IDLEntity {
  private static final long serialVersionUID = 7619446709261845292L;

  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t cardType;
  public ColCardElem_t[] colCardElemSeq;

  /**
   * colCardElemSeq starts null and must be set before the value is written or compared.
   */
  public ColCard_t () {
    cardType = null;
    colCardElemSeq = null;
  }

  public ColCard_t (
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t _cardType,
    ColCardElem_t[] _colCardElemSeq) {
    cardType = _cardType;
    colCardElemSeq = _colCardElemSeq;
  }

  @Override
  public String toString () {
    // cardType is printed through its own toString, and each element is printed on its own line
    // separated by commas.
    StringBuffer _ret = new StringBuffer ("struct ColCard_t {");
    _ret.append ("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CardType_t cardType=");
    _ret.append (cardType);
    _ret.append (",");
    _ret.append ("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColCardElem_t[] colCardElemSeq=");
    _ret.append ("{");
    if (colCardElemSeq == null) {
      _ret.append (colCardElemSeq);
    } else {
      for (int _i0 = 0;_i0 < colCardElemSeq.length; ++_i0) {
        _ret.append ("\n");
        _ret.append (colCardElemSeq[_i0]);
        if (_i0 < colCardElemSeq.length - 1) {
          _ret.append (",");
        }
      }
      _ret.append ("\n");
      _ret.append ("}");
    }
    _ret.append ("\n}");
    return _ret.toString ();
  }

  @Override
  public boolean equals (Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (o instanceof ColCard_t) {
      ColCard_t obj = (ColCard_t)o;
      boolean res = true;
      // Two null cardType values are equal. Otherwise a null on this side gives false, and a
      // non-null one defers to CardType_t.equals.
      res = (cardType == null && obj.cardType == null) || (cardType == null ? false : cardType.equals (obj.cardType));
      if (res == false) {
        return false;
      }
      // A length mismatch skips the loop, so equals returns false without comparing any elements.
      res = colCardElemSeq.length == obj.colCardElemSeq.length;
      for (int _i0 = 0;res && _i0 < colCardElemSeq.length; ++_i0) {
        res = (colCardElemSeq[_i0] == null && obj.colCardElemSeq[_i0] == null)
          || (colCardElemSeq[_i0] == null ? false : colCardElemSeq[_i0].equals (obj.colCardElemSeq[_i0]));
      }
      return res;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The constant 0 keeps hashCode consistent with equals for any field values.
    return 0;
  }
}
