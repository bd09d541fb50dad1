package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct CARD_TYPE; the fields go on the wire in declaration order.
 * The layout is taken from finance.CardType_t (guess).
 */
public final class CARD_TYPE implements org.omg.CORBA.portable.IDLEntity
{
  public byte capCode = (byte) 0;
  /**
   * wording starts as "" because an IDL string has no null value. It must be non-null before
   * CARD_TYPEHelper.write marshals it.
   */
  public String wording = "";

  public CARD_TYPE ()
  {
  } // ctor

  public CARD_TYPE (byte _capCode, String _wording)
  {
    capCode = _capCode;
    wording = _wording;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CARD_TYPE {");
    _ret.append ("\nbyte capCode=");
    _ret.append (capCode);
    _ret.append (",");
    _ret.append ("\nString wording=");
    _ret.append (wording);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CARD_TYPE))
      return false;
    CARD_TYPE obj = (CARD_TYPE) o;
    // A null wording is handled here, and toString prints it as "null", so hashCode still agrees
    // with equals.
    return capCode == obj.capCode
        && (wording == null ? obj.wording == null : wording.equals (obj.wording));
  }

  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
