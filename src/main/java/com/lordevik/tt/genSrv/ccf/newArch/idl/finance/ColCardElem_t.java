/*
 * Value struct made of three nested records: enteteColl, commonPayWay and payCard. It gives a
 * readable dump and field-wise equality. ColCardElem_tHelper marshals it in this same field order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColCardElem_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 4394073878474131475L;
  public EnteteColl_t enteteColl = null;
  public CommonPayWay_t commonPayWay = null;
  public PayCard_t payCard = null;

  public ColCardElem_t ()
  {
  } // ctor

  public ColCardElem_t (EnteteColl_t _enteteColl, CommonPayWay_t _commonPayWay, PayCard_t _payCard)
  {
    enteteColl = _enteteColl;
    commonPayWay = _commonPayWay;
    payCard = _payCard;
  } // ctor

  /**
   * Each nested record prints through its own toString or as null. The records are separated by
   * commas inside a struct ColCardElem_t wrapper.
   */
  public String toString() {
    StringBuffer _ret = new StringBuffer("struct ColCardElem_t {");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t enteteColl=");
        _ret.append(enteteColl == null ? "null" : enteteColl.toString());
    _ret.append(",");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay=");
        _ret.append(commonPayWay == null ? "null" : commonPayWay.toString());
    _ret.append(",");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.PayCard_t payCard=");
        _ret.append(payCard == null ? "null" : payCard.toString());
    _ret.append("\n}");
    return _ret.toString();
  }
  
  /**
   * Checks the three fields in order and returns false at the first mismatch. A field matches when
   * both sides are null or when this side's equals accepts the other's.
   */
  public boolean equals(Object o) {
    if (this == o) { 
      return true;
    }
    if (o == null) { 
      return false;
    }
    if (o instanceof ColCardElem_t) {
      ColCardElem_t obj = (ColCardElem_t)o;
      boolean res = (enteteColl == null && obj.enteteColl == null) || (enteteColl != null && enteteColl.equals(obj.enteteColl));
      if (!res) {
        return false;
      }
      res = (commonPayWay == null && obj.commonPayWay == null) || (commonPayWay != null && commonPayWay.equals(obj.commonPayWay));
      if (!res) {
        return false;
      }
      res = (payCard == null && obj.payCard == null) || (payCard != null && payCard.equals(obj.payCard));
      return res;
    }
    return false;
  }

  /**
   * Constant for every instance, which keeps it consistent with equals no matter what the nested
   * records contain.
   */
  public int hashCode() {
    return 0;
  }
} // class ColCardElem_t
