package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct AuthDenied_x; the fields go on the wire in declaration order.
 */
public final class AuthDenied_x implements org.omg.CORBA.portable.IDLEntity
{

  public AuthDenied_x ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct AuthDenied_x {");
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
    if (!(o instanceof AuthDenied_x))
      return false;
    AuthDenied_x obj = (AuthDenied_x) o;
    return true;
  }

  /**
   * Hashes the printed form, so all instances hash alike.
   */
  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
