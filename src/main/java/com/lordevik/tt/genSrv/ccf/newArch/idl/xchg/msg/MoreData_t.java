package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct MoreData_t; the fields go on the wire in declaration order.
 */
public final class MoreData_t implements org.omg.CORBA.portable.IDLEntity
{

  public MoreData_t ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct MoreData_t {");
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof MoreData_t))
      return false;
    MoreData_t obj = (MoreData_t) o;
    // With no fields, every MoreData_t equals every other.
    return true;
  }

  public int hashCode ()
  {
    // The text is the same for every instance, so all instances share one hash, as equals
    // requires.
    return toString ().hashCode ();
  }
}
