/*
 * Holds a day, month and year, each in one signed byte, declared in the order DATE_DMYHelper
 * marshals them. equals compares all three bytes, and hashCode hashes the toString text, so equal
 * dates hash alike.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct DATE_DMY; the fields go on the wire in declaration order.
 */
public final class DATE_DMY implements org.omg.CORBA.portable.IDLEntity
{
  public byte day = (byte) 0;
  public byte month = (byte) 0;
  /**
   * A byte holds only -128 to 127. Storing a larger int needs a cast that keeps the low 8 bits,
   * e.g. (byte) 200 is -56.
   */
  public byte year = (byte) 0;

  public DATE_DMY ()
  {
  } // ctor

  public DATE_DMY (byte _day, byte _month, byte _year)
  {
    day = _day;
    month = _month;
    year = _year;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct DATE_DMY {");
    _ret.append ("\nbyte day=");
    _ret.append (day);
    _ret.append (",");
    _ret.append ("\nbyte month=");
    _ret.append (month);
    _ret.append (",");
    _ret.append ("\nbyte year=");
    _ret.append (year);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof DATE_DMY))
      return false;
    DATE_DMY obj = (DATE_DMY) o;
    return day == obj.day
        && month == obj.month
        && year == obj.year;
  }

  public int hashCode ()
  {
    // Equal field values give identical toString text and therefore the same hash.
    return toString ().hashCode ();
  }
}
