/*
 * Pairs an int Date with a short Code as a CORBA IDL struct, the element type of the fail
 * sequence, with a text form, field-wise equality and a constant hash code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

import org.omg.CORBA.portable.IDLEntity;

public final class Fail_t
	implements IDLEntity
{
		private static final long serialVersionUID = -6333074537906324442L;
	public int Date = 0;
	public short Code = (short)0;

	public Fail_t() {}

	public Fail_t (int _Date, short _Code)
	{
		Date = _Date;
		Code = _Code;
	}

  public String toString()
  {
    StringBuffer _ret = new StringBuffer ("struct Fail_t {");
    _ret.append("\nint Date=");
      _ret.append(this.Date);
    _ret.append(",");
    _ret.append("\nshort Code=");
      _ret.append(this.Code);
    _ret.append("\n}");

    return _ret.toString ();
  }

  /**
   * Date is compared before Code, and both must match; a null or another type returns false.
   */
  public boolean equals (Object obj)
  {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    boolean res;

    if (obj instanceof Fail_t) {
      Fail_t o = (Fail_t) obj;

        res = (this.Date == o.Date);
        if (!res)
          return false;
        res = (this.Code == o.Code);
        if (!res)
          return false;

      return res;
    }

    return false;
  }

  /**
   * A constant value keeps equal instances on the same hash code.
   */
  public int hashCode ()
  {
    return 0;
  }
}
