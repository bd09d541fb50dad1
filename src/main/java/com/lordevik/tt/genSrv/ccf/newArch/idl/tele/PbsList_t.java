/*
 * IDL struct holding an int Space and a byte user, with field-by-field equality and a multi-line
 * toString.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

/**
 * tele/PbsList_t.
 */
public final class PbsList_t
  implements IDLEntity
{
  private static final long serialVersionUID = 5754825586861543217L;
  public int Space;
  public byte user;

  /**
   * The no-argument constructor sets both fields to zero.
   */
  public PbsList_t()
  {
    Space = 0;
    user = 0;
  }

  public PbsList_t(int _Space, byte _user)
  {
    Space = _Space;
    user = _user;
  }

  public String toString()
  {
    StringBuffer _ret = new StringBuffer("struct PbsList_t {");
    _ret.append("\nint Space=");
    _ret.append(Space);
    _ret.append(",");
    _ret.append("\nbyte user=");
    _ret.append(user);
    _ret.append("\n}");
    return _ret.toString();
  }

  /**
   * Two instances are equal only when both Space and user match. Any non-PbsList_t argument,
   * including null, gives false.
   */
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null)
    {
      return false;
    }
    if (o instanceof PbsList_t)
    {
      PbsList_t obj = (PbsList_t)o;
      boolean res;
      if (!(res = (Space == obj.Space)))
      {
        return false;
      }
      if (!(res = (user == obj.user)))
      {
        return false;
      }
      return res;
    }
    return false;
  }

  /**
   * Returns 0 for every instance. This stays consistent with equals, but every instance lands in
   * the same bucket of a hash-based collection.
   */
  public int hashCode()
  {
    return 0;
  }

}
