package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct Auth_t; the fields go on the wire in declaration order.
 */
public final class Auth_t implements org.omg.CORBA.portable.IDLEntity
{

  public Auth_t ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct Auth_t {");
    _ret.append ("\n}");
    return _ret.toString ();
  }

  /**
   * Any two instances are equal, as the struct has no fields.
   */
  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof Auth_t))
      return false;
    Auth_t obj = (Auth_t) o;
    return true;
  }

  /**
   * All instances print the same text, so they all hash alike.
   */
  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
