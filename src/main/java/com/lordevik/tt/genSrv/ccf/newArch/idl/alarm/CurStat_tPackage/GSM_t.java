/*
 * Holds a short coverage rate and the int that goes with it as a CORBA IDL struct, with a text
 * form, field-wise equality and a constant hash code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

import org.omg.CORBA.portable.IDLEntity;

public final class GSM_t
	implements IDLEntity
{
		private static final long serialVersionUID = -5117891407267479654L;
	public short CoverageRate = (short)0;
	public int CoverageRateDate = 0;

	public GSM_t() {}

	public GSM_t (short _CoverageRate, int _CoverageRateDate)
	{
		CoverageRate = _CoverageRate;
		CoverageRateDate = _CoverageRateDate;
	}

  public String toString()
  {
    StringBuffer _ret = new StringBuffer ("struct GSM_t {");
    _ret.append("\nshort CoverageRate=");
      _ret.append(this.CoverageRate);
    _ret.append(",");
    _ret.append("\nint CoverageRateDate=");
      _ret.append(this.CoverageRateDate);
    _ret.append("\n}");

    return _ret.toString ();
  }

  /**
   * Both fields must match exactly; any null or non-GSM_t argument returns false.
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

    if (obj instanceof GSM_t) {
      GSM_t o = (GSM_t) obj;

        res = (this.CoverageRate == o.CoverageRate);
        if (!res)
          return false;
        res = (this.CoverageRateDate == o.CoverageRateDate);
        if (!res)
          return false;

      return res;
    }

    return false;
  }

  /**
   * A constant value satisfies the rule that equal instances share a hash code.
   */
  public int hashCode ()
  {
    return 0;
  }
}
