package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct CARD_ACCEPTANCE; the fields go on the wire in declaration order.
 * No file of the program shows this layout; it is the plainest one that its users allow (guess).
 */
public final class CARD_ACCEPTANCE implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * accept is an IDL octet kept in a signed Java byte. An octet of 200 reads back as -56, so mask
   * with 0xFF to get the unsigned value.
   */
  public byte accept = (byte) 0;

  public CARD_ACCEPTANCE ()
  {
  } // ctor

  public CARD_ACCEPTANCE (byte _accept)
  {
    accept = _accept;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CARD_ACCEPTANCE {");
    _ret.append ("\nbyte accept=");
    _ret.append (accept);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CARD_ACCEPTANCE))
      return false;
    CARD_ACCEPTANCE obj = (CARD_ACCEPTANCE) o;
    return accept == obj.accept;
  }

  public int hashCode ()
  {
    // toString prints the one field that equals compares, so equal structs always hash alike.
    return toString ().hashCode ();
  }
}
