/*
 * Value struct holding a ColCardIdentity_t, a byte array identitySign and an array of
 * ColCard_MMS_t records. It gives a multi-line dump and deep equality. Equality checks
 * identityCard with its own equals, then compares both arrays by length and element.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColCardSeq_MMS_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -6773923536618655742L;
  public ColCardIdentity_t identityCard = null;
  public byte[] identitySign = null;
  public ColCard_MMS_t[] colCardSeq = null;

  public ColCardSeq_MMS_t ()
  {
  } // ctor

  public ColCardSeq_MMS_t (ColCardIdentity_t _identityCard, byte[] _identitySign, ColCard_MMS_t[] _colCardSeq)
  {
    identityCard = _identityCard;
    identitySign = _identitySign;
    colCardSeq = _colCardSeq;
  } // ctor

  /**
   * identitySign bytes print inline as signed values, so bytes 0x01 and 0xFF show as {1,-1}.
   * colCardSeq entries print one per line.
   */
  public String toString() {
    StringBuffer _ret = new StringBuffer("struct ColCardSeq_MMS_t {");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColCardIdentity_t identityCard=");
        _ret.append(( identityCard == null) ? "null" : identityCard.toString());
    _ret.append(",");
    _ret.append("\nbyte[] identitySign=");
    _ret.append("{");
     if (identitySign == null) {
      _ret.append(identitySign);
    } else {
      for (int _i0 = 0; _i0 < identitySign.length;_i0++) {
        _ret.append(identitySign[_i0]);
        if (_i0 < identitySign.length -1) _ret.append(",");
      }
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColCard_MMS_t[] colCardSeq=");
    _ret.append("{");
     if (colCardSeq == null) {
      _ret.append(colCardSeq);
    } else {
      for (int _i1 = 0; _i1 < colCardSeq.length;_i1++) {
        _ret.append("\n");
        _ret.append(( colCardSeq[_i1] == null) ? "null" : colCardSeq[_i1].toString());
        if (_i1 < colCardSeq.length -1) _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append("\n}");
    return _ret.toString();
  }
  
  /**
   * Compares identityCard, then identitySign, then colCardSeq, and returns false at the first
   * field that differs.
   */
  public boolean equals(Object o) {
    if (this == o) { 
      return true;
    }
    if (o == null) { 
      return false;
    }
    if (o instanceof ColCardSeq_MMS_t) {
      ColCardSeq_MMS_t obj = (ColCardSeq_MMS_t)o;
      boolean res = (identityCard == null && obj.identityCard == null) || (identityCard != null && identityCard.equals(obj.identityCard));
      if (!res) {
        return false;
      }
      // The byte arrays must have equal length, and then every byte must match. The loop stops at
      // the first differing byte.
      res = ((identitySign.length == obj.identitySign.length));
      for (int _i0 = 0; res && _i0 < identitySign.length; _i0++) {
        res = (identitySign[_i0] == obj.identitySign[_i0]);
      }
      if (!res) {
        return false;
      }
      // colCardSeq entries match in pairs when both are null or when the left entry's equals
      // accepts the right one. Order matters, so {a, b} differs from {b, a}.
      res = ((colCardSeq.length == obj.colCardSeq.length));
      for (int _i1 = 0; res && _i1 < colCardSeq.length; _i1++) {
        res = (colCardSeq[_i1] == null && obj.colCardSeq[_i1] == null) || (colCardSeq[_i1] != null && colCardSeq[_i1].equals(obj.colCardSeq[_i1]));
      }
      return res;
    }
    return false;
  }

  /**
   * One constant for every instance keeps it consistent with equals whatever the arrays hold.
   */
  public int hashCode() {
    return 0;
  }
} // class ColCardSeq_MMS_t
