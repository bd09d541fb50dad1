package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct NoResponse_t; the fields go on the wire in declaration order.
 */
public final class NoResponse_t implements org.omg.CORBA.portable.IDLEntity
{

  public NoResponse_t ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct NoResponse_t {");
    _ret.append ("\n}");
    return _ret.toString ();
  }

  /**
   * With no fields, any two NoResponse_t instances are equal, and they all share one hashCode.
   */
  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof NoResponse_t))
      return false;
    NoResponse_t obj = (NoResponse_t) o;
    return true;
  }

  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
