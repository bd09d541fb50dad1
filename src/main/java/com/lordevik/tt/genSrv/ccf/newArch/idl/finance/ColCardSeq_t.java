/*
 * Mutable data struct for a card collection, made of an int fullResetRamDate, an array of
 * ColCard_t and a currency byte, with field-by-field equality and a multi-line text dump.
 * ColCardSeq_tHelper marshals it in the same field order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

final public class ColCardSeq_t implements org.omg.CORBA.portable.IDLEntity {
  private static final long serialVersionUID = 5086872536439141826L;

  public int fullResetRamDate;
  public ColCard_t[] colCardSeq;
  public byte currency;

  /**
   * The no-arg constructor leaves colCardSeq null, so the array must be assigned before the value
   * is written, compared with equals or used in hashing.
   */
  public ColCardSeq_t () {
    fullResetRamDate = 0;
    colCardSeq = null;
    currency = 0;
  }

  public ColCardSeq_t (
    int _fullResetRamDate,
    ColCard_t[] _colCardSeq,
    byte _currency) {
    fullResetRamDate = _fullResetRamDate;
    colCardSeq = _colCardSeq;
    currency = _currency;
  }

  @Override
  public String toString () {
    // Prints a header and then each field on its own line. Array elements each get their own line,
    // separated by commas, and each element's own toString is embedded as is.
    StringBuffer _ret = new StringBuffer ("struct ColCardSeq_t {");
    _ret.append ("\nint fullResetRamDate=");
    _ret.append (fullResetRamDate);
    _ret.append (",");
    _ret.append ("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColCard_t[] colCardSeq=");
    _ret.append ("{");
    if (colCardSeq == null) {
      _ret.append (colCardSeq);
    } else {
      for (int _i0 = 0;_i0 < colCardSeq.length; ++_i0) {
        _ret.append ("\n");
        _ret.append (colCardSeq[_i0]);
        if (_i0 < colCardSeq.length - 1) {
          _ret.append (",");
        }
      }
      _ret.append ("\n");
      _ret.append ("}");
    }
    _ret.append (",");
    _ret.append ("\nbyte currency=");
    _ret.append (currency);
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
    if (o instanceof ColCardSeq_t) {
      ColCardSeq_t obj = (ColCardSeq_t)o;
      boolean res = true;
      // Fields are compared in declaration order and the method returns false at the first
      // mismatch. Array elements are compared with their equals, and two null slots count as
      // equal.
      res = fullResetRamDate == obj.fullResetRamDate;
      if (res == false) {
        return false;
      }
      // A length mismatch sets res false, and the loop condition then skips every element
      // comparison.
      res = colCardSeq.length == obj.colCardSeq.length;
      for (int _i0 = 0;res && _i0 < colCardSeq.length; ++_i0) {
        res = (colCardSeq[_i0] == null && obj.colCardSeq[_i0] == null)
          || (colCardSeq[_i0] == null ? false : colCardSeq[_i0].equals (obj.colCardSeq[_i0]));
      }
      if (res == false) {
        return false;
      }
      res = currency == obj.currency;
      return res;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Returning the constant 0 keeps hashCode consistent with equals for any field values, so
    // every instance hashes alike.
    return 0;
  }
}
