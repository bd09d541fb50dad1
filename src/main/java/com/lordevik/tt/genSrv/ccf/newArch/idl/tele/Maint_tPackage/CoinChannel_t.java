/*
 * Holds a selector id string and an array of T_VALID_DATE_SEL entries as public mutable fields.
 * CoinChannel_tHelper limits the string to six characters and requires exactly 14 array entries on
 * the wire. The class adds null-tolerant equality and a multi-line text form, and the constructors
 * keep the references they are given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL;



public final class CoinChannel_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 6780663500488695252L;
  /**
   * Starts as an empty string rather than null, but the constructor or direct assignment can still
   * set null, which toString and equals both handle.
   */
  public String coinSelectorId = "";

  public T_VALID_DATE_SEL coinValidDate[] = null;

  public CoinChannel_t ()
  {
  }

  public CoinChannel_t (String _coinSelectorId, T_VALID_DATE_SEL[] _coinValidDate)
  {
    coinSelectorId = _coinSelectorId;
    coinValidDate = _coinValidDate;
  }

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer("struct CoinChannel_t {");
    _ret.append("\njava.lang.String coinSelectorId=");
    // Wraps a non-null id in double quotes and prints null bare, so an id of "B7" and a null id
    // stay distinguishable.
    _ret.append(coinSelectorId != null ? '"' + coinSelectorId + '"' : null);
    _ret.append(",");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL[] coinValidDate=");
    _ret.append("{");
    if ( coinValidDate == null )
    {
      _ret.append(coinValidDate);
    }
    else
    {
      // Each entry goes on its own line using that entry's own toString, with a comma between
      // entries.
      for (int _i0=0;_i0 < coinValidDate.length; _i0++)
      {
        _ret.append("\n");
        _ret.append(coinValidDate[_i0]);
        if ( _i0 < coinValidDate.length - 1 )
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
    if ( o instanceof CoinChannel_t )
    {
      CoinChannel_t obj = (CoinChannel_t)o;
      // Two null ids count as equal; otherwise String.equals decides.
      boolean res = (this.coinSelectorId == null && obj.coinSelectorId == null) || (this.coinSelectorId != null && this.coinSelectorId.equals(obj.coinSelectorId));
      if ( ! res )
        return false;
      res = this.coinValidDate.length == obj.coinValidDate.length;
      // Entries are compared pairwise by index: both null is a match, a null on one side only is a
      // mismatch, and otherwise the entry's equals decides.
      for (int _i0=0;res && _i0 < this.coinValidDate.length; _i0++)
        res = (this.coinValidDate[_i0] == null && obj.coinValidDate[_i0] == null) || (this.coinValidDate[_i0] != null && this.coinValidDate[_i0].equals(obj.coinValidDate[_i0]));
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
