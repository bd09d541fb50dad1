/*
 * Holds a note count, a total amount and a cash box tag as a CORBA IDL struct, with a text form
 * that quotes the tag and an equality check that tolerates a null tag. The hash code is constant,
 * so it agrees with equals for any field values.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

import org.omg.CORBA.portable.IDLEntity;

public final class Bill_t
	implements IDLEntity
{
		private static final long serialVersionUID = -8273001247487999967L;
	public short NoteTotalNb = (short)0;
	public int NoteTotalAmount = 0;
	/**
	 * Defaults to the empty string, but the constructor and public access can set it to null,
	 * which toString and equals both handle.
	 */
	public java.lang.String CashBoxBillTag = "";

	public Bill_t() {}

	public Bill_t (short _NoteTotalNb, int _NoteTotalAmount, java.lang.String _CashBoxBillTag)
	{
		NoteTotalNb = _NoteTotalNb;
		NoteTotalAmount = _NoteTotalAmount;
		CashBoxBillTag = _CashBoxBillTag;
	}

  public String toString()
  {
    StringBuffer _ret = new StringBuffer ("struct Bill_t {");
    _ret.append("\nshort NoteTotalNb=");
      _ret.append(this.NoteTotalNb);
    _ret.append(",");
    _ret.append("\nint NoteTotalAmount=");
      _ret.append(this.NoteTotalAmount);
    _ret.append(",");
    _ret.append("\njava.lang.String CashBoxBillTag=");
      // A non-null tag is wrapped in double quotes, so tag AB prints as "AB"; a null tag prints as
      // the bare word null.
      _ret.append(this.CashBoxBillTag != null? (('"' + CashBoxBillTag) + '"') : null);
    _ret.append("\n}");

    return _ret.toString ();
  }

  public boolean equals (Object obj)
  {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    boolean res;

    if (obj instanceof Bill_t) {
      Bill_t o = (Bill_t) obj;

        res = (this.NoteTotalNb == o.NoteTotalNb);
        if (!res)
          return false;
        res = (this.NoteTotalAmount == o.NoteTotalAmount);
        if (!res)
          return false;
        // Two null tags count as equal; a null tag never equals a non-null one, and the check runs
        // only after both numeric fields matched.
        res = (
          (this.CashBoxBillTag == null && o.CashBoxBillTag == null) ||
          (this.CashBoxBillTag != null && this.CashBoxBillTag.equals (o.CashBoxBillTag))
        );
        if (!res)
          return false;

      return res;
    }

    return false;
  }

  public int hashCode ()
  {
    // A constant result stays consistent with equals, including when CashBoxBillTag is null.
    return 0;
  }
}
