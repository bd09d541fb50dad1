/*
 * Holds a begin and an end date, each as day, month and year bytes, in marshalling order (bday,
 * bmon, byear, eday, emon, eyear). equals compares all six bytes. hashCode is taken from the
 * toString text, which lists the same six values, so it agrees with equals.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct HDAY_YEAR; the fields go on the wire in declaration order.
 */
public final class HDAY_YEAR implements org.omg.CORBA.portable.IDLEntity
{
  public byte bday = (byte) 0;
  public byte bmon = (byte) 0;
  /**
   * Like every field here it is a signed byte, so only -128 to 127 fits; (byte) 200, for example,
   * is stored as -56.
   */
  public byte byear = (byte) 0;
  public byte eday = (byte) 0;
  public byte emon = (byte) 0;
  /**
   * The three e-prefixed fields follow all three b-prefixed ones, unlike an interleaved begin/end
   * order.
   */
  public byte eyear = (byte) 0;

  public HDAY_YEAR ()
  {
  } // ctor

  public HDAY_YEAR (byte _bday, byte _bmon, byte _byear, byte _eday, byte _emon, byte _eyear)
  {
    bday = _bday;
    bmon = _bmon;
    byear = _byear;
    eday = _eday;
    emon = _emon;
    eyear = _eyear;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct HDAY_YEAR {");
    _ret.append ("\nbyte bday=");
    _ret.append (bday);
    _ret.append (",");
    _ret.append ("\nbyte bmon=");
    _ret.append (bmon);
    _ret.append (",");
    _ret.append ("\nbyte byear=");
    _ret.append (byear);
    _ret.append (",");
    _ret.append ("\nbyte eday=");
    _ret.append (eday);
    _ret.append (",");
    _ret.append ("\nbyte emon=");
    _ret.append (emon);
    _ret.append (",");
    _ret.append ("\nbyte eyear=");
    _ret.append (eyear);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof HDAY_YEAR))
      return false;
    HDAY_YEAR obj = (HDAY_YEAR) o;
    // Compares all six bytes, so two ranges differing only in eyear are unequal.
    return bday == obj.bday
        && bmon == obj.bmon
        && byear == obj.byear
        && eday == obj.eday
        && emon == obj.emon
        && eyear == obj.eyear;
  }

  public int hashCode ()
  {
    // Hash of the six-value text. Any change to toString's format changes every hash.
    return toString ().hashCode ();
  }
}
