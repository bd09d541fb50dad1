/*
 * Carries a note count, a note amount and a cash box tag as a CORBA IDL struct with public mutable
 * fields. Equality checks the count, then the amount, then the tag, and stops at the first
 * mismatch. toString prints all three fields and quotes the tag.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

public final class Bill_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -3472095377547333694L;
  public short NoteTotalNb;
  public int NoteTotalAmount;
  public String CashBoxBillTag;

  public Bill_t() {
    NoteTotalNb = 0;
    NoteTotalAmount = 0;
    CashBoxBillTag = "";
  }

  public Bill_t(short _NoteTotalNb, int _NoteTotalAmount, String _CashBoxBillTag) {
    NoteTotalNb = _NoteTotalNb;
    NoteTotalAmount = _NoteTotalAmount;
    CashBoxBillTag = _CashBoxBillTag;
  }

@Override
public String toString() {
    StringBuffer _ret = new StringBuffer("struct Bill_t {");
    _ret.append("\nshort NoteTotalNb=");
    _ret.append(NoteTotalNb);
    _ret.append(",");
    _ret.append("\nint NoteTotalAmount=");
    _ret.append(NoteTotalAmount);
    _ret.append(",");
    _ret.append("\njava.lang.String CashBoxBillTag=");
    // A null tag prints as the bare word null; any other tag is wrapped in double quotes, so a tag
    // of A1 shows as "A1".
    _ret.append(CashBoxBillTag != null ? ('"' + CashBoxBillTag + '"') : null);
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

    if (o instanceof Bill_t) {
        Bill_t obj = ( Bill_t)o;
        boolean res = (NoteTotalNb== obj.NoteTotalNb);
        if (!res) {
            return false;
        }
        res = (NoteTotalAmount== obj.NoteTotalAmount);
        if (!res) {
            return false;
        }
        // Two null tags count as equal, and a null tag never equals a non-null one, so this
        // comparison cannot throw on a null tag.
        res = ((CashBoxBillTag== null && obj.CashBoxBillTag== null) || ( CashBoxBillTag!= null && CashBoxBillTag.equals(obj.CashBoxBillTag)));
        return res;
    }
    else {
        return false;
    }
}


@Override
public int hashCode() {
   // The constant result stays consistent with equals for any field values.
   return 0;
}


}
