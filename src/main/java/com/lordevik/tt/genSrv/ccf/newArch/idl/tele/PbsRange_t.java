/*
 * IDL struct of three ints, Begin, End and Step, plus a byte User. It has field-by-field equality,
 * a multi-line toString and a constant hash.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

/**
 * tele/PbsRange_t.
 */
public final class PbsRange_t
  implements IDLEntity
{
  private static final long serialVersionUID = -2963442902424247340L;
  public int Begin;
  public int End;
  public int Step;
  public byte User;

  /**
   * The no-argument constructor sets all four fields to zero.
   */
  public PbsRange_t()
  {
    Begin = 0;
    End = 0;
    Step = 0;
    User = 0;
  }

  public PbsRange_t(int _Begin, int _End, int _Step, byte _User)
  {
    Begin = _Begin;
    End = _End;
    Step = _Step;
    User = _User;
  }

  public String toString()
  {
    StringBuffer _ret = new StringBuffer("struct PbsRange_t {");
    _ret.append("\nint Begin=");
    _ret.append(Begin);
    _ret.append(",");
    _ret.append("\nint End=");
    _ret.append(End);
    _ret.append(",");
    _ret.append("\nint Step=");
    _ret.append(Step);
    _ret.append(",");
    _ret.append("\nbyte User=");
    _ret.append(User);
    _ret.append("\n}");
    return _ret.toString();
  }

  /**
   * Fields are compared in the order Begin, End, Step, User, and the first difference returns
   * false. Only a PbsRange_t with all four fields equal gives true.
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
    if (o instanceof PbsRange_t)
    {
      PbsRange_t obj = (PbsRange_t)o;
      boolean res;
      if (!(res = (Begin == obj.Begin)))
      {
        return false;
      }
      if (!(res = (End == obj.End)))
      {
        return false;
      }
      if (!(res = (Step == obj.Step)))
      {
        return false;
      }
      if (!(res = (User == obj.User)))
      {
        return false;
      }
      return res;
    }
    return false;
  }

  /**
   * Returns 0 for every instance. This is consistent with equals, since equal objects always share
   * the same hash.
   */
  public int hashCode()
  {
    return 0;
  }

}
