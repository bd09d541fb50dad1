/*
 * Holds a selector id string and an array of T_VALID_DATE_SEL entries as public mutable fields.
 * BillChannel_tHelper limits the string to six characters and requires exactly 14 array entries on
 * the wire. The class adds null-tolerant equality and a multi-line text form, and the constructors
 * keep the references they are given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL;



public final class BillChannel_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 240019203060707298L;
  /**
   * Starts as an empty string rather than null, but the constructor or direct assignment can still
   * set null, which toString and equals both handle.
   */
  public String billSelectorId = "";

  public T_VALID_DATE_SEL billValidDate[] = null;

  public BillChannel_t ()
  {
  }

  public BillChannel_t (String _billSelectorId, T_VALID_DATE_SEL[] _billValidDate)
  {
    billSelectorId = _billSelectorId;
    billValidDate = _billValidDate;
  }

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer("struct BillChannel_t {");
    _ret.append("\njava.lang.String billSelectorId=");
    // Wraps a non-null id in double quotes and prints null bare, so an id of "A1" and a null id
    // stay distinguishable.
    _ret.append(billSelectorId != null ? '"' + billSelectorId + '"' : null);
    _ret.append(",");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL[] billValidDate=");
    _ret.append("{");
    if ( billValidDate == null )
    {
      _ret.append(billValidDate);
    }
    else
    {
      // Each entry goes on its own line using that entry's own toString, with a comma between
      // entries.
      for (int _i0=0;_i0 < billValidDate.length; _i0++)
      {
        _ret.append("\n");
        _ret.append(billValidDate[_i0]);
        if ( _i0 < billValidDate.length - 1 )
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append("\n}");
    return _ret.toString();
  }

  public boolean equals (Object o)
  {
    if ( this == o )
      return true;
    if ( o == null )
      return false;
    if ( o instanceof BillChannel_t )
    {
      BillChannel_t obj = (BillChannel_t)o;
      // Two null ids count as equal; otherwise String.equals decides.
      boolean res = (this.billSelectorId == null && obj.billSelectorId == null) || (this.billSelectorId != null && this.billSelectorId.equals(obj.billSelectorId));
      if ( ! res )
        return false;
      res = this.billValidDate.length == obj.billValidDate.length;
      // Entries are compared pairwise by index: both null is a match, a null on one side only is a
      // mismatch, and otherwise the entry's equals decides.
      for (int _i0=0;res && _i0 < this.billValidDate.length; _i0++)
        res = (this.billValidDate[_i0] == null && obj.billValidDate[_i0] == null) || (this.billValidDate[_i0] != null && this.billValidDate[_i0].equals(obj.billValidDate[_i0]));
      return res;
    }
    else
    {
      return false;
    }
  }

  /**
   * Constant for every instance, which stays consistent with equals.
   */
  public int hashCode ()
  {
    return 0;
  }

}
