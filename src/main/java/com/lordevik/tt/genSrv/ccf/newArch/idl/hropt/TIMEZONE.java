package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct TIMEZONE; the fields go on the wire in declaration order.
 * No file of the program shows this layout; it is the plainest one that its users allow (guess).
 */
public final class TIMEZONE implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * A 16-bit signed value; this class does not fix its unit.
   */
  public short offset = (short) 0;

  public TIMEZONE ()
  {
  } // ctor

  public TIMEZONE (short _offset)
  {
    offset = _offset;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct TIMEZONE {");
    _ret.append ("\nshort offset=");
    _ret.append (offset);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof TIMEZONE))
      return false;
    TIMEZONE obj = (TIMEZONE) o;
    return offset == obj.offset;
  }

  /**
   * Hash comes from the printed offset, so equal offsets hash alike.
   */
  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
