/*
 * Holds a valid octet paired with a DATE_DMY date, with value-based equality and a text form;
 * equals compares both fields, and hashCode hashes the toString text.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct T_VALID_DATE_SEL; the fields go on the wire in declaration order.
 */
public final class T_VALID_DATE_SEL implements org.omg.CORBA.portable.IDLEntity
{
  public byte valid = (byte) 0;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DATE_DMY date = null;

  public T_VALID_DATE_SEL ()
  {
  } // ctor

  public T_VALID_DATE_SEL (byte _valid, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DATE_DMY _date)
  {
    valid = _valid;
    date = _date;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct T_VALID_DATE_SEL {");
    _ret.append ("\nbyte valid=");
    _ret.append (valid);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DATE_DMY date=");
    // StringBuffer.append prints a null reference as the text null, so a missing date does not
    // throw here.
    _ret.append (date);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof T_VALID_DATE_SEL))
      return false;
    T_VALID_DATE_SEL obj = (T_VALID_DATE_SEL) o;
    // A null date equals only another null date; otherwise the comparison goes to DATE_DMY.equals.
    return valid == obj.valid
        && (date == null ? obj.date == null : date.equals (obj.date));
  }

  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
