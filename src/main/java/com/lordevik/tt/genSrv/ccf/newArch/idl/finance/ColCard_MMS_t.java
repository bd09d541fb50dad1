/*
 * Mutable data struct for one card record, made of a byte cardNb, an array of ColCardElem_t and a
 * byte array colCardSeqSign, with field-by-field equality and a text dump. ColCard_MMS_tHelper
 * marshals it and accepts only a colCardSeqSign of exactly 8 bytes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

final public class ColCard_MMS_t implements org.omg.CORBA.portable.IDLEntity {
  private static final long serialVersionUID = 5566633907599191929L;

  public byte cardNb;
  public ColCardElem_t[] colCardElemSeq;
  /**
   * Must hold exactly 8 bytes when marshalled, because the helper throws MARSHAL for any other
   * length.
   */
  public byte[] colCardSeqSign;

  /**
   * Both arrays start null and must be set before the value is written or compared with equals.
   */
  public ColCard_MMS_t () {
    cardNb = 0;
    colCardElemSeq = null;
    colCardSeqSign = null;
  }

  public ColCard_MMS_t (
    byte _cardNb,
    ColCardElem_t[] _colCardElemSeq,
    byte[] _colCardSeqSign) {
    cardNb = _cardNb;
    colCardElemSeq = _colCardElemSeq;
    colCardSeqSign = _colCardSeqSign;
  }

  @Override
  public String toString () {
    // Elements of colCardElemSeq each get their own line, while the sign bytes stay on one line as
    // signed decimals. For example, bytes 0x01 and 0xFF print as {1,-1}.
    StringBuffer _ret = new StringBuffer ("struct ColCard_MMS_t {");
    _ret.append ("\nbyte cardNb=");
    _ret.append (cardNb);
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
    _ret.append (",");
    _ret.append ("\nbyte[] colCardSeqSign=");
    _ret.append ("{");
    if (colCardSeqSign == null) {
      _ret.append (colCardSeqSign);
    } else {
      for (int _i1 = 0;_i1 < colCardSeqSign.length; ++_i1) {
        _ret.append (colCardSeqSign[_i1]);
        if (_i1 < colCardSeqSign.length - 1) {
          _ret.append (",");
        }
      }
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
    if (o instanceof ColCard_MMS_t) {
      ColCard_MMS_t obj = (ColCard_MMS_t)o;
      boolean res = true;
      // Fields are compared in declaration order and the method stops at the first mismatch.
      // Elements use their equals, with two nulls treated as equal.
      res = cardNb == obj.cardNb;
      if (res == false) {
        return false;
      }
      res = colCardElemSeq.length == obj.colCardElemSeq.length;
      for (int _i0 = 0;res && _i0 < colCardElemSeq.length; ++_i0) {
        res = (colCardElemSeq[_i0] == null && obj.colCardElemSeq[_i0] == null)
          || (colCardElemSeq[_i0] == null ? false : colCardElemSeq[_i0].equals (obj.colCardElemSeq[_i0]));
      }
      if (res == false) {
        return false;
      }
      // The sign arrays must match in length and then byte by byte. A length mismatch skips the
      // loop and returns false.
      res = colCardSeqSign.length == obj.colCardSeqSign.length;
      for (int _i1 = 0;res && _i1 < colCardSeqSign.length; ++_i1) {
        res = colCardSeqSign[_i1] == obj.colCardSeqSign[_i1];
      }
      return res;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The constant 0 satisfies the equals/hashCode contract whatever the field values are.
    return 0;
  }
}
