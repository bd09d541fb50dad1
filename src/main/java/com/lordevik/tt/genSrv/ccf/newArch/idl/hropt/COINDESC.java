package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct COINDESC; the fields go on the wire in declaration order.
 * The (short, int value) layout comes from PersoNeopsMgr and its test; the short's name is a guess.
 */
public final class COINDESC implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * code and value map to IDL short and long, which are 2 and 4 bytes on the wire.
   */
  public short code = (short) 0;
  /**
   * IDL long is 32-bit signed, the same range as a Java int, so no value is narrowed.
   */
  public int value = 0;

  public COINDESC ()
  {
  } // ctor

  public COINDESC (short _code, int _value)
  {
    code = _code;
    value = _value;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct COINDESC {");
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
    if (!(o instanceof COINDESC))
      return false;
    COINDESC obj = (COINDESC) o;
    // Both fields are primitives compared by value. toString prints both of them, so hashCode
    // stays consistent.
    return code == obj.code
        && value == obj.value;
  }

  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
