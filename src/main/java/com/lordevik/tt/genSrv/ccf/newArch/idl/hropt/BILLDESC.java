package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct BILLDESC; the fields go on the wire in declaration order.
 * The bill counterpart of COINDESC; its layout is taken from COINDESC (guess).
 */
public final class BILLDESC implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * code maps to IDL short and value to IDL long (32 bits).
   */
  public short code = (short) 0;
  public int value = 0;

  public BILLDESC ()
  {
  } // ctor

  public BILLDESC (short _code, int _value)
  {
    code = _code;
    value = _value;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct BILLDESC {");
    _ret.append ("\nshort code=");
    _ret.append (code);
    _ret.append (",");
    _ret.append ("\nint value=");
    _ret.append (value);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof BILLDESC))
      return false;
    BILLDESC obj = (BILLDESC) o;
    return code == obj.code
        && value == obj.value;
  }

  /**
   * Built from toString, so it follows both fields. Equal structs print alike, which keeps the
   * hash consistent with equals.
   */
  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
