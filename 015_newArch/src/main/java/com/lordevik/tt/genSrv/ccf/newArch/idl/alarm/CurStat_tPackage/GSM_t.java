/*
 * Pairs a short coverage rate with an int coverage rate date as a CORBA IDL struct value. equals
 * compares both fields in order, and toString lists them one per line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

public final class GSM_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 109294881436809728L;
  public short CoverageRate;
  public int CoverageRateDate;

  /**
   * Both fields start at zero, so any two instances built this way compare equal.
   */
  public GSM_t() {
    CoverageRate = 0;
    CoverageRateDate = 0;
  }

  public GSM_t(short _CoverageRate, int _CoverageRateDate) {
    CoverageRate = _CoverageRate;
    CoverageRateDate = _CoverageRateDate;
  }

@Override
public String toString() {
    StringBuffer _ret = new StringBuffer("struct GSM_t {");
    _ret.append("\nshort CoverageRate=");
    _ret.append(CoverageRate);
    _ret.append(",");
    _ret.append("\nint CoverageRateDate=");
    _ret.append(CoverageRateDate);
    _ret.append("\n}");
    return _ret.toString();
}



@Override
public boolean equals(Object o) {
    if (this == o) {
        return true;
    }

    if ( o == null) {
        return false;
    }

    if (o instanceof GSM_t) {
        GSM_t obj = ( GSM_t)o;
        boolean res = (CoverageRate== obj.CoverageRate);
        if (!res) {
            return false;
        }
        res = (CoverageRateDate== obj.CoverageRateDate);
        return res;
    }
    else {
        return false;
    }
}


@Override
public int hashCode() {
   // Returns one constant for every instance, which keeps it consistent with equals for any field
   // values.
   return 0;
}


}
