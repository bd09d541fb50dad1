package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct SW_DATE; the fields go on the wire in declaration order.
 * No file of the program shows this layout; it is the plainest one that its users allow (guess).
 */
public final class SW_DATE implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Each field is one signed byte. Values 0 to 127 keep their sign, and octets 128 to 255 come
   * back negative.
   */
  public byte day = (byte) 0;
  public byte mon = (byte) 0;
  public byte hour = (byte) 0;

  public SW_DATE ()
  {
  } // ctor

  public SW_DATE (byte _day, byte _mon, byte _hour)
  {
    day = _day;
    mon = _mon;
    hour = _hour;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct SW_DATE {");
    _ret.append ("\nbyte day=");
    _ret.append (day);
    _ret.append (",");
    _ret.append ("\nbyte mon=");
    _ret.append (mon);
    _ret.append (",");
    _ret.append ("\nbyte hour=");
    _ret.append (hour);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof SW_DATE))
      return false;
    SW_DATE obj = (SW_DATE) o;
    return day == obj.day
        && mon == obj.mon
        && hour == obj.hour;
  }

  /**
   * Derived from toString, which lists all three fields, so it stays consistent with equals.
   */
  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
