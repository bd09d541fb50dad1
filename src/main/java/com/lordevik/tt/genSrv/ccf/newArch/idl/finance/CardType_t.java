/*
 * Pairs a one-byte capCode with a text wording, compared field by field and hashed through the
 * text form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct CardType_t; the fields go on the wire in declaration order.
 */
public final class CardType_t implements org.omg.CORBA.portable.IDLEntity
{
  public byte capCode = (byte) 0;
  /**
   * Defaults to the empty string rather than null.
   */
  public java.lang.String wording = "";

  public CardType_t ()
  {
  } // ctor

  public CardType_t (byte _capCode, java.lang.String _wording)
  {
    capCode = _capCode;
    wording = _wording;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CardType_t {");
    _ret.append ("\nbyte capCode=");
    _ret.append (capCode);
    _ret.append (",");
    _ret.append ("\njava.lang.String wording=");
    // A non-null wording is printed in double quotes and a null one without them, so a wording of
    // "null" and a null wording give different text.
    _ret.append ((wording != null) ? ('"' + wording + '"') : null);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CardType_t))
      return false;
    CardType_t obj = (CardType_t) o;
    // wording is compared with String.equals, so the case must match exactly.
    return capCode == obj.capCode
        && (wording == null ? obj.wording == null : wording.equals (obj.wording));
  }

  public int hashCode ()
  {
    // The hash comes from toString, which includes capCode and the quoted wording.
    return toString ().hashCode ();
  }
}
