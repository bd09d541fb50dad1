package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct POS_SYMB_DEVISE; the fields go on the wire in declaration order.
 * No file of the program shows this layout; it is the plainest one that its users allow (guess).
 */
public final class POS_SYMB_DEVISE implements org.omg.CORBA.portable.IDLEntity
{
  public short devise = (short) 0;
  /**
   * Maps to an IDL octet, but Java bytes are signed, so octet 200 reads back as -56.
   */
  public byte position = (byte) 0;

  public POS_SYMB_DEVISE ()
  {
  } // ctor

  public POS_SYMB_DEVISE (short _devise, byte _position)
  {
    devise = _devise;
    position = _position;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct POS_SYMB_DEVISE {");
    _ret.append ("\nshort devise=");
    _ret.append (devise);
    _ret.append (",");
    _ret.append ("\nbyte position=");
    _ret.append (position);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof POS_SYMB_DEVISE))
      return false;
    POS_SYMB_DEVISE obj = (POS_SYMB_DEVISE) o;
    return devise == obj.devise
        && position == obj.position;
  }

  /**
   * Equal structs print the same text, so this hash agrees with equals.
   */
  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
