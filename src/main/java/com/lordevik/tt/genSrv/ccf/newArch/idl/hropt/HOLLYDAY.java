package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct HOLLYDAY; the fields go on the wire in declaration order.
 * No file of the program shows this layout; it is the plainest one that its users allow (guess).
 */
public final class HOLLYDAY implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * day and mon are single IDL octets. Values above 127 read as negative in Java.
   */
  public byte day = (byte) 0;
  public byte mon = (byte) 0;

  public HOLLYDAY ()
  {
  } // ctor

  public HOLLYDAY (byte _day, byte _mon)
  {
    day = _day;
    mon = _mon;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct HOLLYDAY {");
    _ret.append ("\nbyte day=");
    _ret.append (day);
    _ret.append (",");
    _ret.append ("\nbyte mon=");
    _ret.append (mon);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof HOLLYDAY))
      return false;
    HOLLYDAY obj = (HOLLYDAY) o;
    // Both fields must match. toString prints both, so hashCode agrees with equals.
    return day == obj.day
        && mon == obj.mon;
  }

  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
