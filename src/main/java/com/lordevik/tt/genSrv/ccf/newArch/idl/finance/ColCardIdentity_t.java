/*
 * Value struct pairing an EnteteIdentity_t header with an array of CardType_t entries. It gives a
 * multi-line dump and deep equality. ColCardIdentity_tHelper sends the array as a sequence capped
 * at 8 entries.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColCardIdentity_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -3284913651682986962L;
  public EnteteIdentity_t identityNote = null;
  public CardType_t[] cardType = null;

  public ColCardIdentity_t ()
  {
  } // ctor

  public ColCardIdentity_t (EnteteIdentity_t _identityNote, CardType_t[] _cardType)
  {
    identityNote = _identityNote;
    cardType = _cardType;
  } // ctor

  /**
   * Array entries print one per line, each followed by a comma except the last. The closing brace
   * goes on its own line.
   */
  public String toString() {
    StringBuffer _ret = new StringBuffer("struct ColCardIdentity_t {");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t identityNote=");
        _ret.append(( identityNote == null) ? "null" : identityNote.toString());
    _ret.append(",");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CardType_t[] cardType=");
    _ret.append("{");
     if (cardType == null) {
      _ret.append(cardType);
    } else {
      for (int _i0 = 0; _i0 < cardType.length;_i0++) {
        _ret.append("\n");
        _ret.append(( cardType[_i0] == null) ? "null" : cardType[_i0].toString());
        if (_i0 < cardType.length -1) _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append("\n}");
    return _ret.toString();
  }
  
  /**
   * Checks identityNote first and stops on a mismatch, then compares the cardType arrays.
   */
  public boolean equals(Object o) {
    if (this == o) { 
      return true;
    }
    if (o == null) { 
      return false;
    }
    if (o instanceof ColCardIdentity_t) {
      ColCardIdentity_t obj = (ColCardIdentity_t)o;
      boolean res = (identityNote == null && obj.identityNote == null) || (identityNote != null && identityNote.equals(obj.identityNote));
      if (!res) {
        return false;
      }
      // When either array is null they match only if both are. Otherwise the lengths must agree
      // before the loop compares entries, so {a} never equals {a, b}.
      res = (cardType == null || obj.cardType == null) ? (cardType == obj.cardType) : (cardType.length == obj.cardType.length);
      for (int _i0 = 0; res && cardType != null && _i0 < cardType.length; _i0++) {
        // Entries match when both are null or when the left entry's equals accepts the right one.
        // Order matters, so {a, b} differs from {b, a}.
        res = (cardType[_i0] == null && obj.cardType[_i0] == null) || (cardType[_i0] != null && cardType[_i0].equals(obj.cardType[_i0]));
      }
      return res;
    }
    return false;
  }

  /**
   * Same value for every instance, so it agrees with equals for any contents.
   */
  public int hashCode() {
    return 0;
  }
} // class ColCardIdentity_t
