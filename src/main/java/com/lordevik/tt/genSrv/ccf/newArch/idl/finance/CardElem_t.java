/*
 * Groups commonPayWay, a one-byte capCode and a payCard. Equality compares all three, and the hash
 * comes from the text form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct CardElem_t; the fields go on the wire in declaration order.
 */
public final class CardElem_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The reference fields start null and capCode starts at 0; CardElem_tHelper.write passes them to
   * the member helpers as they are.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay = null;
  public byte capCode = (byte) 0;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t payCard = null;

  public CardElem_t ()
  {
  } // ctor

  public CardElem_t (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t _commonPayWay, byte _capCode, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t _payCard)
  {
    commonPayWay = _commonPayWay;
    capCode = _capCode;
    payCard = _payCard;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CardElem_t {");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay=");
    _ret.append (commonPayWay);
    _ret.append (",");
    _ret.append ("\nbyte capCode=");
    // A byte is appended as an int, so a capCode of (byte) 200 prints as -56.
    _ret.append (capCode);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t payCard=");
    _ret.append (payCard);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CardElem_t))
      return false;
    CardElem_t obj = (CardElem_t) o;
    // Nested values use their own equals, each with a null check first, so two instances whose
    // payCard is null and whose other fields match are equal.
    return (commonPayWay == null ? obj.commonPayWay == null : commonPayWay.equals (obj.commonPayWay))
        && capCode == obj.capCode
        && (payCard == null ? obj.payCard == null : payCard.equals (obj.payCard));
  }

  public int hashCode ()
  {
    // Derived from toString, so the hash also depends on how CommonPayWay_t and PayCard_t print
    // themselves.
    return toString ().hashCode ();
  }
}
