/*
 * Holds one record of nineteen primitive fields as a mutable value that a CORBA ORB can carry
 * between processes. The helper writes and reads these fields in the order they are declared here
 * and describes them to the ORB in that same order. The holder wraps one instance so the ORB can
 * stream it. equals compares field by field, toString prints every field, and every field is
 * public, so callers set and read them directly.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Implementing IDLEntity makes the type Java-serializable as well as streamable. The class is
 * final, so the instanceof test in equals matches only this exact type.
 */
public final class t_TarifHeader implements org.omg.CORBA.portable.IDLEntity {
  /**
   * Kept fixed so that Java-serialized forms stay readable while the set of fields is unchanged.
   */
  private static final long serialVersionUID = -1183382142032362569L;

  // members
  public short usChecksum;
  public short usIdent;
  /**
   * Octet members such as this one map to Java byte, which is signed, so a wire value of 200 reads
   * back here as -56.
   */
  public byte bEnable;
  /**
   * Carried as a CORBA char: the helper writes it with write_char and describes it with tk_char.
   */
  public char currency;
  public byte nb_parc;
  public byte nb_user;
  public boolean hasCoin;
  public boolean hasCard;
  public boolean hasBill;
  public byte pos_user;
  public byte pos_jour_ferie;
  public byte pos_jour_cx;
  /**
   * The seven short fields from here down come last on the wire, in this order.
   */
  public short usDailyIdx;
  public short usSliceBoundIdx;
  public short usSliceItemIdx;
  public short usFlatTarifIdx;
  public short usMultiIdx;
  public short usAddIdx;
  public short usEndIdx;

  public t_TarifHeader() {
  } // ctor

  /**
   * Copies each argument into the field of the same name with no range checks, so any short, byte
   * or char value is accepted as given.
   */
  public t_TarifHeader(short _usChecksum, short _usIdent, byte _bEnable, char _currency, byte _nb_parc, byte _nb_user, boolean _hasCoin, boolean _hasCard, boolean _hasBill, byte _pos_user, byte _pos_jour_ferie, byte _pos_jour_cx, short _usDailyIdx, short _usSliceBoundIdx,
      short _usSliceItemIdx, short _usFlatTarifIdx, short _usMultiIdx, short _usAddIdx, short _usEndIdx) {
    usChecksum = _usChecksum;
    usIdent = _usIdent;
    bEnable = _bEnable;
    currency = _currency;
    nb_parc = _nb_parc;
    nb_user = _nb_user;
    hasCoin = _hasCoin;
    hasCard = _hasCard;
    hasBill = _hasBill;
    pos_user = _pos_user;
    pos_jour_ferie = _pos_jour_ferie;
    pos_jour_cx = _pos_jour_cx;
    usDailyIdx = _usDailyIdx;
    usSliceBoundIdx = _usSliceBoundIdx;
    usSliceItemIdx = _usSliceItemIdx;
    usFlatTarifIdx = _usFlatTarifIdx;
    usMultiIdx = _usMultiIdx;
    usAddIdx = _usAddIdx;
    usEndIdx = _usEndIdx;
  } // ctor

  /**
   * Emits one line per field, each name prefixed by its IDL type. For example, a header with
   * usChecksum 5 starts "struct t_TarifHeader {\nshort usChecksum=5,". The text ends with "\nshort
   * usEndIdx=", its value and "\n}". Byte fields print signed and booleans as true or false.
   */
  public String toString() {
    StringBuffer _ret = new StringBuffer("struct t_TarifHeader {");
    _ret.append("\nshort usChecksum=");
    _ret.append(usChecksum);
    _ret.append(",");
    _ret.append("\nshort usIdent=");
    _ret.append(usIdent);
    _ret.append(",");
    _ret.append("\nbyte bEnable=");
    _ret.append(bEnable);
    _ret.append(",");
    _ret.append("\nchar currency=");
    _ret.append(currency);
    _ret.append(",");
    _ret.append("\nbyte nb_parc=");
    _ret.append(nb_parc);
    _ret.append(",");
    _ret.append("\nbyte nb_user=");
    _ret.append(nb_user);
    _ret.append(",");
    _ret.append("\nboolean hasCoin=");
    _ret.append(hasCoin);
    _ret.append(",");
    _ret.append("\nboolean hasCard=");
    _ret.append(hasCard);
    _ret.append(",");
    _ret.append("\nboolean hasBill=");
    _ret.append(hasBill);
    _ret.append(",");
    _ret.append("\nbyte pos_user=");
    _ret.append(pos_user);
    _ret.append(",");
    _ret.append("\nbyte pos_jour_ferie=");
    _ret.append(pos_jour_ferie);
    _ret.append(",");
    _ret.append("\nbyte pos_jour_cx=");
    _ret.append(pos_jour_cx);
    _ret.append(",");
    _ret.append("\nshort usDailyIdx=");
    _ret.append(usDailyIdx);
    _ret.append(",");
    _ret.append("\nshort usSliceBoundIdx=");
    _ret.append(usSliceBoundIdx);
    _ret.append(",");
    _ret.append("\nshort usSliceItemIdx=");
    _ret.append(usSliceItemIdx);
    _ret.append(",");
    _ret.append("\nshort usFlatTarifIdx=");
    _ret.append(usFlatTarifIdx);
    _ret.append(",");
    _ret.append("\nshort usMultiIdx=");
    _ret.append(usMultiIdx);
    _ret.append(",");
    _ret.append("\nshort usAddIdx=");
    _ret.append(usAddIdx);
    _ret.append(",");
    _ret.append("\nshort usEndIdx=");
    _ret.append(usEndIdx);
    _ret.append("\n}");
    return _ret.toString();
  } // toString

  /**
   * Compares all nineteen fields in declaration order and returns false at the first difference,
   * so two headers are equal only when every field matches.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A null argument is never equal to a header.
    if (o == null) {
      return false;
    }
    // Any object that is not a t_TarifHeader skips this block and reaches the final return false.
    if (o instanceof t_TarifHeader) {
      t_TarifHeader obj = (t_TarifHeader) o;
      boolean res = (usChecksum == obj.usChecksum);
      if (!res) {
        return false;
      }
      res = (usIdent == obj.usIdent);
      if (!res) {
        return false;
      }
      res = (bEnable == obj.bEnable);
      if (!res) {
        return false;
      }
      res = (currency == obj.currency);
      if (!res) {
        return false;
      }
      res = (nb_parc == obj.nb_parc);
      if (!res) {
        return false;
      }
      res = (nb_user == obj.nb_user);
      if (!res) {
        return false;
      }
      res = (hasCoin == obj.hasCoin);
      if (!res) {
        return false;
      }
      res = (hasCard == obj.hasCard);
      if (!res) {
        return false;
      }
      res = (hasBill == obj.hasBill);
      if (!res) {
        return false;
      }
      res = (pos_user == obj.pos_user);
      if (!res) {
        return false;
      }
      res = (pos_jour_ferie == obj.pos_jour_ferie);
      if (!res) {
        return false;
      }
      res = (pos_jour_cx == obj.pos_jour_cx);
      if (!res) {
        return false;
      }
      res = (usDailyIdx == obj.usDailyIdx);
      if (!res) {
        return false;
      }
      res = (usSliceBoundIdx == obj.usSliceBoundIdx);
      if (!res) {
        return false;
      }
      res = (usSliceItemIdx == obj.usSliceItemIdx);
      if (!res) {
        return false;
      }
      res = (usFlatTarifIdx == obj.usFlatTarifIdx);
      if (!res) {
        return false;
      }
      res = (usMultiIdx == obj.usMultiIdx);
      if (!res) {
        return false;
      }
      res = (usAddIdx == obj.usAddIdx);
      if (!res) {
        return false;
      }
      res = (usEndIdx == obj.usEndIdx);
      return res;
    }
    return false;
  } // equals

  /**
   * Returns the same value for every instance, which keeps the hashes of equal headers equal
   * whatever their fields hold.
   */
  public int hashCode() {
    return 0;
  }
} // class t_TarifHeader
