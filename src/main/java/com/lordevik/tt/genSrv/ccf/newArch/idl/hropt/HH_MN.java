/*
 * Holds an hour and a minute as signed bytes, marshalled hour first. equals compares both.
 * hashCode hashes the toString text, e.g. 8 and 30 give "struct HH_MN {\nbyte hour=8,\nbyte
 * minute=30\n}".
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct HH_MN; the fields go on the wire in declaration order.
 */
public final class HH_MN implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * DAILY_TABLE_USER embeds this type for three of its fields, so its layout affects that struct's
   * wire size too.
   */
  public byte hour = (byte) 0;
  public byte minute = (byte) 0;

  public HH_MN ()
  {
  } // ctor

  public HH_MN (byte _hour, byte _minute)
  {
    hour = _hour;
    minute = _minute;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct HH_MN {");
    _ret.append ("\nbyte hour=");
    _ret.append (hour);
    _ret.append (",");
    _ret.append ("\nbyte minute=");
    _ret.append (minute);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof HH_MN))
      return false;
    HH_MN obj = (HH_MN) o;
    return hour == obj.hour
        && minute == obj.minute;
  }

  public int hashCode ()
  {
    // Consistent with equals, since both fields appear in the text.
    return toString ().hashCode ();
  }
}
