/*
 * Holds a begin and an end point, each as a day byte and a month byte, in marshalling order (bday,
 * bmon, eday, emon). equals compares all four bytes, and hashCode hashes the toString text built
 * from the same four.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct HDAY; the fields go on the wire in declaration order.
 */
public final class HDAY implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The b-prefixed pair is marshalled before the e-prefixed pair, and each pair goes day then
   * month.
   */
  public byte bday = (byte) 0;
  public byte bmon = (byte) 0;
  public byte eday = (byte) 0;
  public byte emon = (byte) 0;

  public HDAY ()
  {
  } // ctor

  public HDAY (byte _bday, byte _bmon, byte _eday, byte _emon)
  {
    bday = _bday;
    bmon = _bmon;
    eday = _eday;
    emon = _emon;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct HDAY {");
    _ret.append ("\nbyte bday=");
    _ret.append (bday);
    _ret.append (",");
    _ret.append ("\nbyte bmon=");
    _ret.append (bmon);
    _ret.append (",");
    _ret.append ("\nbyte eday=");
    _ret.append (eday);
    _ret.append (",");
    _ret.append ("\nbyte emon=");
    _ret.append (emon);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof HDAY))
      return false;
    HDAY obj = (HDAY) o;
    return bday == obj.bday
        && bmon == obj.bmon
        && eday == obj.eday
        && emon == obj.emon;
  }

  public int hashCode ()
  {
    // Equal objects produce the same four numbers in the same text, so their hashes match.
    return toString ().hashCode ();
  }
}
