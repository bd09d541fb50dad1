/*
 * Carries a coin count, a coin amount and a cash box tag as a CORBA IDL struct with public mutable
 * fields. equals tests the count, then the amount, then the tag, and returns false at the first
 * difference. toString quotes the tag unless it is null.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

public final class Coin_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 2707278453761148942L;
  public short CoinTotalNb;
  public int CoinTotalAmount;
  public String CashBoxCoinTag;

  public Coin_t() {
    CoinTotalNb = 0;
    CoinTotalAmount = 0;
    // The no-argument constructor leaves the tag non-null and both counters at zero.
    CashBoxCoinTag = "";
  }

  public Coin_t(short _CoinTotalNb, int _CoinTotalAmount, String _CashBoxCoinTag) {
    CoinTotalNb = _CoinTotalNb;
    CoinTotalAmount = _CoinTotalAmount;
    CashBoxCoinTag = _CashBoxCoinTag;
  }

@Override
public String toString() {
    StringBuffer _ret = new StringBuffer("struct Coin_t {");
    _ret.append("\nshort CoinTotalNb=");
    _ret.append(CoinTotalNb);
    _ret.append(",");
    _ret.append("\nint CoinTotalAmount=");
    _ret.append(CoinTotalAmount);
    _ret.append(",");
    _ret.append("\njava.lang.String CashBoxCoinTag=");
    // A null tag appears as null without quotes; a tag of B7 appears as "B7" in quotes.
    _ret.append(CashBoxCoinTag != null ? ('"' + CashBoxCoinTag + '"') : null);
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

    if (o instanceof Coin_t) {
        Coin_t obj = ( Coin_t)o;
        boolean res = (CoinTotalNb== obj.CoinTotalNb);
        if (!res) {
            return false;
        }
        res = (CoinTotalAmount== obj.CoinTotalAmount);
        if (!res) {
            return false;
        }
        // This comparison handles a null tag on either side without throwing, and treats two nulls
        // as equal.
        res = ((CashBoxCoinTag== null && obj.CashBoxCoinTag== null) || ( CashBoxCoinTag!= null && CashBoxCoinTag.equals(obj.CashBoxCoinTag)));
        return res;
    }
    else {
        return false;
    }
}


@Override
public int hashCode() {
   return 0;
}


}
